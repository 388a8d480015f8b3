/*
 * Shows a string array as single-line rows and marks the selected row with the theme color, while
 * every other row gets a fixed color. Callers move the mark with changeselected, which triggers a
 * redraw so that getView recolors each visible row. Rows reuse their views through a ViewHolder
 * stored on the view's tag.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.primaryhpc.R;

public class ListViewSingleCenterAdapter extends BaseAdapter {

    private Context              context;
    private String[]             items;
    /**
     * Starts at 0, so the first row is highlighted before changeselected is ever called.
     */
    private int                  selectedPosition = 0;

    public ListViewSingleCenterAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void changeselected(int position) {
        // Choosing the already selected row again causes no redraw.
        if(position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of an exception.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null == convertView) {
            holder = new ViewHolder();
            convertView = (View) LayoutInflater.from(context)
                                               .inflate(R.layout.item_list_single_center, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            // The holder is kept on the view's tag so a recycled row skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(items[position]);
        // Both branches set a color because a recycled view still carries the color of the row it
        // last showed.
        if(selectedPosition == position) {
            holder.nameView.setTextColor(ContextCompat.getColor(convertView.getContext(),
                                                                R.color.theme_color));
        } else {
            holder.nameView.setTextColor(0xff515151);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;

        private ViewHolder() {}
    }
}
