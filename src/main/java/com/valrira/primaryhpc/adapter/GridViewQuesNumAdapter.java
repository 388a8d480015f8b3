/*
 * Feeds a GridView of question-bank subjects. getView reuses or inflates a grid_ques_num_item
 * cell, keeps its two TextViews in a ViewHolder tag, and writes the subject's name and its
 * question count.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.MyQuestionSubjectData;

import java.util.List;

/**
 * 题库科目GridView的适配器: each cell shows a subject and how many of its questions are in the
 * bank.
 */
public class GridViewQuesNumAdapter extends BaseAdapter {
    private Context context;
    private List<MyQuestionSubjectData> subjects;

    /**
     * The list is kept by reference; the caller fills it and calls notifyDataSetChanged.
     */
    public GridViewQuesNumAdapter(Context context, List<MyQuestionSubjectData> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid; getItem and getView expect a non-null list.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_ques_num_item, parent, false);
            viewHolder.subjectText = (TextView) convertView.findViewById(R.id.tv_ques_subject);
            viewHolder.numText = (TextView) convertView.findViewById(R.id.tv_ques_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyQuestionSubjectData subject = subjects.get(position);
        viewHolder.subjectText.setText(subject.getName());
        // The count is joined to a suffix, so a count of 12 shows as "12题".
        viewHolder.numText.setText(subject.getCount() + "题");
        return convertView;
    }

    /**
     * An inner class with a private constructor, so only this adapter creates holders; each one is
     * tied to one cell view through its tag.
     */
    public class ViewHolder {
        public TextView subjectText;
        public TextView numText;

        private ViewHolder() {}
    }
}
