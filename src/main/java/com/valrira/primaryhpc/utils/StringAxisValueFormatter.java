/*
 * Turns a chart axis position into a text label by using the position as an index into the label
 * list given at construction.
 */
package com.valrira.primaryhpc.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class StringAxisValueFormatter implements IAxisValueFormatter {

    private List<String> values;

    public StringAxisValueFormatter(List<String> labels){
        this.values = labels;
    }





    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // The cast truncates, so 2.7 reads the label at index 2. Positions must fall between 0 and
        // size minus 1, or List.get throws.
        int index = (int) value;
        return values.get(index);
    }


}
