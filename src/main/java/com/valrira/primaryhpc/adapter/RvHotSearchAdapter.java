/*
 * Shows a list of search strings, one text view per row, with each row's text taken straight from
 * the inherited list. The strings go to the base class through its two-argument constructor. Rows
 * have no click handling here.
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

import java.util.List;

public class RvHotSearchAdapter extends BaseRvAdapter<String, RvHotSearchAdapter.ViewHolder> {
    public RvHotSearchAdapter(Context mContext, List<String> mList) {
        // Unlike the sibling adapters, this passes the list to the base constructor directly
        // instead of calling addALL.
        super(mContext, mList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String title = mList.get(position);
        holder.tvBtn.setText(title);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row's own layout_* attributes are not applied against
        // the RecyclerView, and it supplies its default layout params instead.
        View view = mInflater.inflate(R.layout.item_rv_hotsearch, null, false);
        return new ViewHolder(view);
    }

    /**
     * Static because it touches no adapter state such as mContext; it only holds the bound text
     * view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_btn)
        public TextView tvBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
