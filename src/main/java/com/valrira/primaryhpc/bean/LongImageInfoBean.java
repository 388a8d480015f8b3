package com.valrira.primaryhpc.bean;

import android.graphics.Bitmap;

/**
 * One slice of a package's long description image and the size it is shown at (built locally, not
 * from JSON).
 */
public class LongImageInfoBean {
    private Bitmap bitmap;
    private int imageWidth;
    private int imageHeight;
    private boolean closeHardware;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setCloseHardware(boolean closeHardware) {
        this.closeHardware = closeHardware;
    }
}
