/* Stand-in for MPAndroidChart 3.0.x's DataSet (not served here): a labelled list of entries and
 * their colours. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    /** The first entry at x, or null. */
    public T getEntryForXValue(float x) {
        for (T entry : values) {
            if (entry.getX() == x) {
                return entry;
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }
}
