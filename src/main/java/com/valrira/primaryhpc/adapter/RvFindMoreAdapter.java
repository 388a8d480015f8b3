/*
 * Shows a list of app entries, each with icon, title, description and a learning count, and opens
 * an entry's link when its row is tapped. The constructor passes the beans to the inherited list
 * through addALL. onBindViewHolder fills the views from that list and stores the bean on the
 * holder. The click listener, installed once per holder, reads the stored bean at tap time, logs
 * an analytics event with the title, and fires a VIEW intent for the link.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.FindMoreAppBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class RvFindMoreAdapter extends BaseRvAdapter<FindMoreAppBean.ListEntity, RvFindMoreAdapter.ViewHolder> {

    /**
     * Uses the one-argument base constructor and then addALL, so the list goes through the base
     * class's add path.
     */
    public RvFindMoreAdapter(Context mContext, List<FindMoreAppBean.ListEntity> mList) {
        super(mContext);
        addALL(mList);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FindMoreAppBean.ListEntity bean = mList.get(position);
        mImageManager.loadUrlImage(bean.getImg(), holder.ivIcon);
        holder.tvContent.setText(bean.getDesc());
        // The count gets the fixed suffix appended, so an on_line value of 120 shows as "120次学习".
        holder.tvDownloadNum.setText(bean.getOn_line() + "次学习");
        holder.tvTitle.setText(bean.getTitle());
        // Saving the bean here matters because holders are recycled: the listener never captures a
        // position and reads whatever was bound last.
        holder.bindItem(holder, bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rv_find_more, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row bean from the latest bind, read by the click listener.
         */
        public FindMoreAppBean.ListEntity item;

        //存放icon图标
        @BindView(R.id.item_find_more_icon_iv)
        public ImageView ivIcon;
        //存放文字
        @BindView(R.id.item_find_more_title_tv)
        public TextView tvTitle;
        //存放文字
        @BindView(R.id.item_find_more_content_tv)
        public TextView tvContent;
        //存放学习次数
        @BindView(R.id.item_find_more_download_num_tv)
        public TextView tvDownloadNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Installed once per holder rather than on every bind, so it must read item at click
            // time.
            setupClickListener();
        }

        public void bindItem(ViewHolder holder, FindMoreAppBean.ListEntity item) {
            holder.setItem(item);
        }

        private void setItem(FindMoreAppBean.ListEntity item) {
            this.item= item;
        }

        private void setupClickListener() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The title is sent as the appName attribute of the find_app_detail event.
                    map.put("appName",item.getTitle());
                    MobclickAgent.onEvent(mContext,"find_app_detail",map);
                    Intent intent=new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The link string is parsed as given and opened by whichever activity answers
                    // the VIEW action.
                    Uri uri=Uri.parse(item.getLinkurl());
                    intent.setData(uri);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
