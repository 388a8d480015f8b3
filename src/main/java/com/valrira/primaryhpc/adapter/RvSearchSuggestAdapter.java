/*
 * Shows each SearchActivity.BindData as a single title row; the adapter binds only the text.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.SearchActivity;

import java.util.ArrayList;

/**
 * Course titles suggested when a search finds nothing. Taps are handled by SearchActivity.
 */
public class RvSearchSuggestAdapter extends BaseRvAdapter<SearchActivity.BindData, RvSearchSuggestAdapter.ViewHolder> {

    /**
     * Hands the given list to the base adapter.
     */
    public RvSearchSuggestAdapter(Context mContext, ArrayList<SearchActivity.BindData> mList) {
        super(mContext, mList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_list_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind reads only the title of the item at that position.
        holder.tvTitle.setText(mList.get(position).getTitle());
    }

    /**
     * Static because it needs nothing from the adapter; ButterKnife fills tvTitle in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
