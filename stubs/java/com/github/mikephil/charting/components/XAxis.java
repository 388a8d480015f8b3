/* Stand-in for MPAndroidChart 3.0.x's XAxis (not served here): the horizontal axis of a bar chart. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
