/* Stand-in for MPAndroidChart 3.0.x's BarChart (not served here): a Chart of BarData with an x axis;
 * a highlight picks the bar at its x value. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected Entry entryFor(Highlight highlight) {
        BarDataSet set = getData().getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(highlight.getX());
    }
}
