package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.AdsData;

import java.util.List;

/**
 * Rows of the ads list: title, picture and start date. It shows the very list it is given, so
 * AdsActivity adds to that list and notifies. Taps are handled by AdsActivity.
 */
public class RvAdsAdapter extends BaseRvAdapter<AdsData.DataBean, RvAdsAdapter.ViewHolder> {

    public RvAdsAdapter(Context context, List<AdsData.DataBean> list) {
        super(context);
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_rv_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AdsData.DataBean ad = mList.get(position);
        holder.tvTitle.setText(ad.getTitle());
        holder.tvTime.setText(ad.getStart_time());
        mImageManager.loadUrlImage(ad.getImg(), holder.ivAd);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvTime;
        public ImageView ivAd;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivAd = itemView.findViewById(R.id.iv_ad);
        }
    }
}
