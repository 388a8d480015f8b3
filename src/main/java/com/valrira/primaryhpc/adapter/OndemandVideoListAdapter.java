/*
 * Feeds an AdapterView with on-demand video rows, each showing the bean's image, title and
 * formatted expiry time. Inflated rows are reused through a ViewHolder stored in the view's tag.
 * The last row gets extra bottom padding. upData swaps in a new list and redraws.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.OndemadVideoBean;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.image.ImageManager;

import java.util.List;

public class OndemandVideoListAdapter extends BaseAdapter {

    private Context context;          //上下文
    /**
     * Kept by reference; getCount treats null as empty, while getItem and getView expect a
     * non-null list.
     */
    private List<OndemadVideoBean> beans;  //数据集合
    private TokenStore tokenStore;

    public OndemandVideoListAdapter(Context mContext, List<OndemadVideoBean> mList) {
        this.context = mContext;
        this.beans = mList;
        tokenStore = TokenStore.getTokenStore();
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {

        @BindView(R.id.ll_container)
        public LinearLayout llContainer;

        @BindView(R.id.iv_video_pic)
        public ImageView ivVideoPic;

        @BindView(R.id.tv_video_name)
        public TextView tvVideoName;

        @BindView(R.id.tv_expire_time_end)
        public TextView tvExpireTimeEnd;

        @BindView(R.id.tv_expire_time)
        public TextView tvExpireTime;

        @BindView(R.id.tv_expire_time_fore)
        public TextView tvExpireTimeFore;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only a null convertView is inflated and bound; a recycled one already carries its holder in
     * its tag. So every field written here must be written on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the item layout's root params
            // without attaching the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.ondemand_video_list_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置数据
        OndemadVideoBean bean = beans.get(position);

        ImageManager.getInstance().loadUrlImage(bean.getImg(), holder.ivVideoPic, 107, 67);
        //课程名称
        holder.tvVideoName.setText(bean.getTitle());
        //课程有效期
        holder.tvExpireTime.setText(DateUtils.transformTimeNoSec(bean.getExpire_time()));

        //最后一条补充底边
        if (position == beans.size() - 1) {
            // The else branch resets the padding because rows are reused. With 10 rows, position 9
            // gets the bottom padding from DensityUtil.dip2px(context, 18), and a view recycled
            // from it into position 3 goes back to 0.
            holder.llContainer.setPadding(0, 0, 0, DensityUtil.dip2px(context, 18));
        } else {
            holder.llContainer.setPadding(0, 0, 0, 0);
        }

        return convertView;
    }

    /**
     * Replaces the reference rather than copying it; passing null shows an empty list.
     */
    public void upData(List<OndemadVideoBean> list) {
        this.beans = list;
        notifyDataSetChanged();
    }
}
