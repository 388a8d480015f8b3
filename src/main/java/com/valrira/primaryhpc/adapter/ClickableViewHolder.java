package com.valrira.primaryhpc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of an AbsRecyclerViewAdapter row; the row view is clickable.
 */
public class ClickableViewHolder extends RecyclerView.ViewHolder {

    public ClickableViewHolder(View itemView) {
        super(itemView);
        itemView.setClickable(true);
    }
}
