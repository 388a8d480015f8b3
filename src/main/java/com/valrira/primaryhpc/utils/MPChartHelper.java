package com.valrira.primaryhpc.utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fills the statistics bar and pie charts. Bar x values are positions in the label list, so the
 * x axis shows the labels through StringAxisValueFormatter.
 */
public class MPChartHelper {

    /**
     * One bar per value, the first at x firstX, coloured from colors in order.
     *
     * @param label        the data set's label; null gives none
     * @param showXLabels  label the x axis with xLabels
     * @param touchEnabled whether a bar can be selected
     */
    public static void setBarChart(BarChart chart, List<String> xLabels, List<Float> values, int firstX, String label,
                                   List<Integer> colors, boolean showXLabels, boolean touchEnabled) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            entries.add(new BarEntry(firstX + i, values.get(i)));
        }
        BarDataSet dataSet = new BarDataSet(entries, label == null ? "" : label);
        dataSet.setColors(colors);
        if (showXLabels) {
            chart.getXAxis().setValueFormatter(new StringAxisValueFormatter(xLabels));
        }
        chart.setTouchEnabled(touchEnabled);
        chart.setData(new BarData(dataSet));
    }

    /**
     * The background of a bar chart: one bar of height max for each label, in the given colours,
     * not selectable. With max 0 only the labels show.
     */
    public static void setNoDataBarchart(BarChart chart, List<String> xLabels, List<Integer> colors, float max) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < xLabels.size(); i++) {
            entries.add(new BarEntry(i, max));
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColors(colors);
        chart.getXAxis().setValueFormatter(new StringAxisValueFormatter(xLabels));
        chart.setTouchEnabled(false);
        chart.setData(new BarData(dataSet));
    }

    /**
     * One slice per value (a percentage share), coloured from colors in order.
     *
     * @param showPercentLabels label each slice with its value as "n%"
     * @param touchEnabled      whether a slice can be selected
     */
    public static void setPieChart(PieChart chart, List<Float> values, List<Integer> colors, boolean showPercentLabels,
                                   boolean touchEnabled) {
        List<PieEntry> entries = new ArrayList<>();
        for (Float value : values) {
            entries.add(showPercentLabels ? new PieEntry(value, String.format(Locale.ENGLISH, "%.0f%%", value))
                    : new PieEntry(value));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        chart.setTouchEnabled(touchEnabled);
        chart.setData(new PieData(dataSet));
    }

    /**
     * A whole circle in the no-data colour.
     */
    public static void setNoDataPiechart(PieChart chart, int noDataColor) {
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(100f));
        PieDataSet dataSet = new PieDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();
        colors.add(noDataColor);
        dataSet.setColors(colors);
        chart.setData(new PieData(dataSet));
    }
}
