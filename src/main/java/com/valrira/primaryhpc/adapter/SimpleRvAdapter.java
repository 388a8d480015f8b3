/*
 * Turns a String array into rows of a caller-chosen layout, putting each string into that layout's
 * android.R.id.text1 view.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Shows one string per row in the given item layout, whose text view has the id
 * android.R.id.text1.
 */
public class SimpleRvAdapter extends BaseRvAdapter<String, SimpleRvAdapter.ViewHolder> {
    /**
     * Every row, whatever its view type, is inflated from this one layout.
     */
    private int itemLayoutId;

    public SimpleRvAdapter(Context context, int itemLayoutId, String[] items) {
        // Arrays.asList wraps the array as a fixed-size list backed by that same array, so
        // elements cannot be added to or removed from it.
        super(context, Arrays.asList(items));
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(mList.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // If the layout has no text1 view, textView is null and onBindViewHolder throws a
            // NullPointerException on its first row.
            textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
