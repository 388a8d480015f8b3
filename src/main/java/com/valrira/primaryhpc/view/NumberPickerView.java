package com.valrira.primaryhpc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.valrira.primaryhpc.R;

/**
 * Scrolling wheel of values. With displayed values (refreshByNewDisplayedValues, or
 * app:npv_DisplayedValues in the layout) value i shows the i-th text; the range is then 0..n-1.
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);
        CharSequence[] texts = typedArray.getTextArray(R.styleable.NumberPickerView_npv_DisplayedValues);
        typedArray.recycle();
        if (texts != null) {
            String[] values = new String[texts.length];
            for (int i = 0; i < texts.length; i++) {
                values[i] = texts[i].toString();
            }
            refreshByNewDisplayedValues(values);
        }
    }

    /**
     * Shows the given texts as values 0..length-1. A value past the new end moves to the last one.
     */
    public void refreshByNewDisplayedValues(String[] displayedValues) {
        // NumberPicker reads one text per value in the range, so the old texts are dropped before
        // the range changes and the new ones set after it.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(displayedValues.length - 1);
        setDisplayedValues(displayedValues);
    }

    /**
     * Called when the user scrolls to another value; setValue does not call it.
     */
    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    /**
     * The picked value's index from the start of the range.
     */
    public int getPickedIndexRelativeToRaw() {
        return getValue() - getMinValue();
    }
}
