package com.valrira.primaryhpc.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Shows HTML text whose &lt;img&gt; tags (comment faces) load from the web into the TextView.
 */
public class ImageTextUtil {

    /**
     * placeholder: drawn where an image still loads (null: nothing). width/height: the image size
     * in px; -1 sizes it to the text's line height, keeping its aspect ratio.
     */
    public static void setImageText(final TextView textView, String html, final Drawable placeholder,
                                    final int width, final int height) {
        if (html == null) {
            textView.setText(null);
            return;
        }
        Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                UrlDrawable drawable = new UrlDrawable(textView, placeholder, width, height);
                Picasso.with(textView.getContext()).load(source).into(drawable.target);
                return drawable;
            }
        };
        textView.setText(Html.fromHtml(html, getter, null));
    }

    /**
     * Stands in an ImageSpan until its picture has loaded, then draws it and re-lays the text.
     */
    private static class UrlDrawable extends BitmapDrawable {
        private Drawable drawable;
        // Picasso keeps targets only weakly; the span's drawable holds this one.
        final Target target;

        UrlDrawable(final TextView textView, Drawable placeholder, final int width, final int height) {
            int line = textView.getLineHeight();
            setBounds(0, 0, width > 0 ? width : line, height > 0 ? height : line);
            if (placeholder != null) {
                drawable = placeholder;
                drawable.setBounds(getBounds());
            }
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    int h = height > 0 ? height : textView.getLineHeight();
                    int w = width > 0 ? width : h * bitmap.getWidth() / Math.max(1, bitmap.getHeight());
                    drawable = new BitmapDrawable(textView.getResources(), bitmap);
                    drawable.setBounds(0, 0, w, h);
                    setBounds(0, 0, w, h);
                    textView.setText(textView.getText());
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
