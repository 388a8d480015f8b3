/*
 * Shows a grid of time strings and highlights the one equal to the current selection. getView
 * recycles cells through a tag-held holder. On every call it picks the text color and background
 * by comparing the row's string with selectedTime. setSelectTime replaces the selection and
 * requests a redraw, so the highlight moves. Duplicate entries equal to the selection are all
 * highlighted.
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

public class GridViewTimeChooseAdapter extends BaseAdapter {
    private String[] times;
    private String selectedTime;
    private Context context;

    public GridViewTimeChooseAdapter(Context context, String[] times, String selectTime) {
        this.times = times;
        this.context = context;
        selectedTime = selectTime;
    }

    @Override
    public int getCount() {
        return times.length;
    }

    @Override
    public Object getItem(int position) {
        return times[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gird_time_choose_item, null);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.timeText.setText(times[position]);
        // equals is called on selectedTime, so the selection must be non-null. For example, with
        // times {"8:00","9:00"} and a selection of "9:00", only the second cell gets the
        // current-style color and background.
        if (selectedTime.equals(times[position])) {
            // Both branches set the color and the background, so a recycled cell never keeps the
            // other state's styling.
            viewHolder.timeText.setTextColor(ContextCompat.getColor(context,R.color.theme_coor_color));
            viewHolder.timeText.setBackgroundResource(R.drawable.bg_time_choose_current);
        } else {
            viewHolder.timeText.setTextColor(ContextCompat.getColor(context,R.color.font_a2));
            viewHolder.timeText.setBackgroundResource(R.drawable.bg_time_choose_blue);
        }
        return convertView;
    }

    public void setSelectTime(String time) {
        selectedTime = time;
        // notifyDataSetChanged rebinds every visible cell, so the old cell and the new cell both
        // switch their styling.
        this.notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView timeText;

        private ViewHolder() {}
    }
}
