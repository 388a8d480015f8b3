/*
 * Turns two-finger touch events into rotation steps. It tracks the slope of the line between the
 * first two pointers and, on each move, reports the change in that line's angle together with the
 * pointers' midpoint.
 */
package com.valrira.primaryhpc.view;

import android.view.MotionEvent;

public class RotateGestureDetector {
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float previousSlope;
    private float currentSlope;
    private static final int maxAngle = 120;

    private OnRotateListener rotateListener;

    public RotateGestureDetector(OnRotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /**
     * Also stores both pointer positions, which are used for the midpoint. Equal x values give an
     * infinite slope, and coincident points give NaN.
     */
    private float calculateSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        return (secondY - firstY) / (secondX - firstX);
    }

    public void onTouchEvent(MotionEvent event) {


        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The baseline slope is reset only when the event has exactly two pointers.
                if (event.getPointerCount() != 2) return;
                previousSlope = calculateSlope(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currentSlope = calculateSlope(event);
                    double currentDegrees = Math.toDegrees(Math.atan(currentSlope));
                    double previousDegrees = Math.toDegrees(Math.atan(previousSlope));
                    double rotateAngle = currentDegrees - previousDegrees;
                    // atan keeps each angle between -90 and 90, so crossing vertical jumps by
                    // nearly 180, for example 89 to -89 gives -178, and this limit drops such
                    // steps. A NaN angle also fails the test.
                    if (Math.abs(rotateAngle) <= maxAngle)
                        rotateListener.onRotate((float) rotateAngle, (secondX + firstX) / 2, (secondY + firstY) / 2);

                    previousSlope = currentSlope;

                }
                break;
        }
    }
}
