/*
 * Feeds a single-choice ListView of schools. Each item_single_choice row shows a school name and a
 * tick that is visible only when the school's id equals selectedId; changeselected moves the tick
 * and redraws.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.SchoolBean;

import java.util.List;

/**
 * Lists schools by name and ticks the chosen one. The choice is a school id. It shows the very list
 * it is given, so the caller fills that list and notifies.
 */
public class ListViewSchoolAdapter extends BaseAdapter {
    private Context context;
    private List<SchoolBean> schools;
    /**
     * Compared by id, not position, so the tick follows the school when the list is refilled; an
     * id absent from the list ticks no row.
     */
    private int selectedId;

    public ListViewSchoolAdapter(Context context, List<SchoolBean> schools, int selectedId) {
        this.context = context;
        this.schools = schools;
        this.selectedId = selectedId;
    }

    public void changeselected(int id) {
        // Redraws only when the choice changes, so repeating the same id does nothing.
        if (id != selectedId) {
            selectedId = id;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return schools == null ? 0 : schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The school id becomes the row id, which the ListView passes as the id argument of
        // item-click callbacks.
        return schools.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_choice, parent, false);
        }
        SchoolBean school = schools.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(school.getName());
        // INVISIBLE rather than GONE keeps the tick's space in the row.
        convertView.findViewById(R.id.tv_check).setVisibility(school.getId() == selectedId ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
