/*
 * Fills a subject-module GridView with one icon-and-label cell per SubjectIndexData entry. getView
 * inflates grid_subject_item only for fresh cells and caches its two views in a tag-held
 * ViewHolder. On every call it sets the drawable resource and the text taken from the entry at
 * that position.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.SubjectIndexData;

import java.util.List;

/**
 * 功能：科目模块GridView的展示适配器
 */
public class GridViewModuleAdapter extends BaseAdapter {

    private Context context;
    private List<SubjectIndexData> subjects;

    public GridViewModuleAdapter(Context context, List<SubjectIndexData> SubjectIndexDataList) {
        this.subjects = SubjectIndexDataList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so the grid never calls getItem or getView.
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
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
            // Passing the parent with attachToRoot false keeps the item root's layout params
            // without adding the view yet. The grid attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_subject_item, parent, false);
            viewHolder.subjectIcon = (ImageView) convertView.findViewById(R.id.iv_subject);
            viewHolder.subjectText = (TextView) convertView.findViewById(R.id.tv_subject);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every call rebinds both views, so a recycled cell never shows the previous entry's icon
        // or text.
        SubjectIndexData data = subjects.get(position);
        viewHolder.subjectIcon.setImageResource(data.getModuleBgResId());
        viewHolder.subjectText.setText(data.getModuleStr());
        return convertView;
    }

    public class ViewHolder {
        public ImageView subjectIcon;
        public TextView subjectText;

        /**
         * A private constructor still lets the enclosing adapter create holders, but nothing
         * outside it can.
         */
        private ViewHolder() {}
    }
}
