/*
 * Produces colors from a start color and an end color for a given progress, either by fading the
 * start color's alpha or by blending the two colors channel by channel.
 */
package com.valrira.primaryhpc.view;

import android.graphics.Color;

public class LinearGradientUtil {

    private int startColor,endColor;

    public LinearGradientUtil(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getAlphaColor(float progress){
        int r = Color.red(startColor);
        int g = Color.green(startColor);
        int b = Color.blue(startColor);
        // Progress 0.5 gives alpha 127, because the cast truncates 127.5.
        int alpha = (int) (progress*255);
        return Color.argb(alpha,r,g,b);
    }


    public int getColor(float progress){
        int startRed = Color.red(startColor);
        int endRed = Color.red(endColor);

        int startGreen = Color.green(startColor);
        int endGreen = Color.green(endColor);

        int startBlue = Color.blue(startColor);
        int endBlue = Color.blue(endColor);

        // The added 0.5 rounds instead of truncating: red going from 0 to 255 at progress 0.5
        // gives 127.5 + 0.5, so 128.
        double redFixRadio = progress * (endRed - startRed) + 0.5;
        double greenFixRadio = progress * (endGreen - startGreen) + 0.5;
        double blueFixRadio = progress * (endBlue - startBlue) + 0.5;
        // The alpha of both input colors is ignored, and the result is fully opaque.
        return Color.argb(255,(int) (startRed + redFixRadio),(int) (startGreen + greenFixRadio),(int) (startBlue + blueFixRadio));
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }
}
