/* Stand-in for MPAndroidChart 3.0.x's BarData (not served here). */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
