/*
 * Lists labels from a String array and shows a tick on the row whose position equals
 * selectedPosition. Only changeselected moves that choice, and it redraws the list only when the
 * position actually changes.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.primaryhpc.R;

/**
 * Single-choice list of labels; the chosen row is ticked. The choice is a position, -1 for none.
 */
public class SingleChoiceAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    /**
     * Any value that matches no row, such as -1, leaves every tick hidden.
     */
    private int selectedPosition;

    public SingleChoiceAdapter(Context context, String[] items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    /**
     * When the selection is 2, calling changeselected(2) does nothing and skips the redraw.
     * Calling changeselected(-1) clears every tick.
     */
    public void changeselected(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null array gives zero rows, so getItem and getView are never called for it.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position, so ids are not stable when the array changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is, and only its text and tick are reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_choice, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(items[position]);
        // INVISIBLE, unlike GONE, keeps the tick's layout space on unselected rows.
        convertView.findViewById(R.id.tv_check).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
