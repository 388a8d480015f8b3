package com.valrira.primaryhpc.view;

import android.graphics.RectF;

/**
 * Where an image is drawn on screen, as taken by PhotoView.getImageViewInfo. PhotoView.animaFrom
 * and animaTo move a photo between its own place and this one.
 */
public class Info {

    /**
     * The drawn part of the image, in screen coordinates.
     */
    public final RectF imageRect;

    public Info(RectF imageRect) {
        this.imageRect = imageRect;
    }
}
