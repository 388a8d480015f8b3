/*
 * Lists courses in a ListView, and each row shows the first string of its inner list. The adapter
 * keeps the list it was given. reloadlistView refills that same list in place and then notifies
 * the view, so the caller's list changes as well.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.primaryhpc.R;

import java.util.List;

/**
 * 我的课程页面listview的Adapter
 */
public class MyListViewCourseAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<List<String>> data = null;

    public MyListViewCourseAdapter(Context context, List<List<String>> data) {
        this.data = data;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取ListView对应的单项布局。

        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Passing parent with false applies the row's XML layout parameters without attaching
            // the row, since the ListView adds it itself.
            convertView=inflater.inflate(R.layout.item_textview, parent, false);
            viewHolder.versionView = (TextView) convertView.findViewById(R.id.textView_myCourse_version);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        // Every inner list needs at least one element, because only index 0 is read.
        viewHolder.versionView.setText(data.get(position).get(0));

        return convertView;
    }

    public void reloadlistView(List<List<String>> data ){
        // A null argument is ignored and the current rows stay.
        if (null!=data) {
            this.data.clear();
            // The incoming rows are copied into the existing list object, not swapped in, so the
            // adapter keeps the same list reference.
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        private TextView versionView;
    }

}
