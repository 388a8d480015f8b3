/*
 * Lists the screencast devices found by the Lelink SDK and highlights the one matching selectInfo.
 * Rows are inflated from the layout id given to the constructor. Each bind stores the row's
 * position and device info as tags on the name view, and one shared click listener reads them back
 * and passes them to OnItemClickListener. updateDatas copies a new result set into the adapter's
 * own list and redraws.
 */
package com.valrira.primaryhpc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏设备展示列表
 */
public class PolyvScreencastDeviceListAdapter extends AbsRecyclerViewAdapter {

    /**
     * One instance serves every row and relies on the tags set in onBindViewHolder, so the
     * position it reports is the one from the row's last bind.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.id_position);
            LelinkServiceInfo info = (LelinkServiceInfo) v.getTag(R.id.id_info);
            if (onItemClickListener != null) {
                onItemClickListener.onClick(position, info);
            }
        }
    };

    /**
     * Owned by the adapter: updateDatas copies into it, so later changes to the caller's list do
     * not show until the next update.
     */
    private List<LelinkServiceInfo> infos = new ArrayList<LelinkServiceInfo>();
    private OnItemClickListener onItemClickListener;
    private int layoutId;
    private LelinkServiceInfo selectInfo;


    public PolyvScreencastDeviceListAdapter(RecyclerView recyclerView, int layoutId) {
        super(recyclerView);
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    public LelinkServiceInfo getSelectInfo() {
        return selectInfo;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the device; rows change their highlight when they are next bound, for example
     * after notifyDataSetChanged.
     */
    public void setSelectInfo(LelinkServiceInfo selectInfo) {
        this.selectInfo = selectInfo;
    }

    /**
     * A null list is ignored and the old devices stay; an empty list clears them.
     */
    public void updateDatas(List<LelinkServiceInfo> infos) {
        if (infos != null) {
            this.infos.clear();
            this.infos.addAll(infos);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final LelinkServiceInfo info = infos.get(position);
            // A null entry returns early, leaving the row's text, selection and tags as its
            // previous bind set them.
            if (info == null) {
                return;
            }
            String deviceName = info.getName();
            holder.nameView.setText(deviceName);

            // Matches by identity or by an equal non-null uid. So a new info object for the
            // already selected device, such as a fresh updateDatas result brings, is still
            // highlighted.
            if (info == selectInfo || (selectInfo != null && info.getUid() != null && info.getUid().equals(selectInfo.getUid()))) {
                holder.nameView.setSelected(true);
            } else {
                holder.nameView.setSelected(false);
            }
            holder.nameView.setTag(R.id.id_position, position);
            holder.nameView.setTag(R.id.id_info, info);
            holder.nameView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        bindContext(viewGroup.getContext());
        // Inflating against viewGroup with attachToRoot false keeps the layout's root params
        // without attaching the view.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public interface OnItemClickListener {
        void onClick(int position, LelinkServiceInfo info);
    }

    public class ItemViewHolder extends ClickableViewHolder {
        public TextView nameView;

        public ItemViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_device_name);
        }
    }
}
