/*
 * Lists video index labels and tracks the selected one through selectedView, the label TextView
 * last passed through setSelectedHolder. That method clears the old label, marks the new one and
 * calls the optional listener when the selection moves; taps reach it via selectViewHolder and
 * binding reaches it for items whose selected flag is set. Binding also sets the first item's left
 * margin and each label's text.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.utils.DensityUtil;

import java.util.List;

public class RecycleVideoIndexAdapter extends BaseRvAdapter<RecycleVideoIndexAdapter.VideoIndexData, RecycleVideoIndexAdapter.ViewHolder> {

    /**
     * 当前选中的view
     */
    private View selectedView;

    /**
     * Optional; when null, selection changes are made without notifying anyone.
     */
    private OnItemClickListener onItemClickListener;

    public RecycleVideoIndexAdapter(Context mContext, List<VideoIndexData> mList) {
        super(mContext, mList);
    }

    /**
     * Static entry used by the click listener set in onBindViewHolder; it only forwards to
     * setSelectedHolder.
     */
    public static void selectViewHolder(RecycleVideoIndexAdapter recycleVideoIndexAdapter, ViewHolder viewHolder) {
        recycleVideoIndexAdapter.setSelectedHolder(viewHolder);
    }

    private void setSelectedHolder(ViewHolder viewHolder) {
        // Identity check on the label view: selecting the label that is already selected changes
        // nothing and does not call the listener again, while selectedView is assigned either way.
        if (selectedView != viewHolder.tvVideoIndex) {
            if (selectedView != null)
                selectedView.setSelected(false);
            viewHolder.tvVideoIndex.setSelected(true);

            // Reached from a tap and also from binding an item whose flag is set, so the listener
            // can fire without a user click.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(viewHolder);
            }
        }
        selectedView = viewHolder.tvVideoIndex;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        VideoIndexData item = mList.get(position);
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.llContainer.getLayoutParams();
        if (position == 0) {
            // Only position 0 gets a 13.5 dp left margin; others are reset to 0 because holders
            // are recycled.
            params.leftMargin = DensityUtil.dip2px(mContext, 13.5f);
        } else {
            params.leftMargin = DensityUtil.dip2px(mContext, 0);
        }
        if (item.isSelected()) {
            setSelectedHolder(holder);
        } else {
            // A recycled holder now showing an unselected item is cleared, and if its label was
            // the tracked one, selectedView is dropped so a later selection does not deselect a
            // view that now shows another item.
            holder.tvVideoIndex.setSelected(false);
            if (selectedView == holder.tvVideoIndex)
                selectedView = null;
        }
        holder.tvVideoIndex.setText(item.getIndexStr());
        holder.tvVideoIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectViewHolder(RecycleVideoIndexAdapter.this, holder);
            }
        });
    }

    @Override
    public RecycleVideoIndexAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_index_item_layout, parent, false);
        return new RecycleVideoIndexAdapter.ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder viewHolder);
    }

    /**
     * A non-static inner class, so each instance must be created through an existing adapter
     * instance.
     */
    public class VideoIndexData {
        private boolean selected;
        private String indexStr;

        public String getIndexStr() {
            return indexStr;
        }

        public boolean isSelected() {
            return selected;
        }


        public void setIndexStr(String indexStr) {
            this.indexStr = indexStr;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_video_index)
        public TextView tvVideoIndex;
        @BindView(R.id.ll_container)
        public LinearLayout llContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
