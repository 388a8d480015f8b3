/*
 * Receives each rotation step in degrees along with the midpoint of the two fingers.
 */
package com.valrira.primaryhpc.view;

public interface OnRotateListener {
    void onRotate(float rotateAngle,float focusX,float focusY);
}
