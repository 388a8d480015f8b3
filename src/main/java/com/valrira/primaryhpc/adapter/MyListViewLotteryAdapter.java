/*
 * Renders lottery entries as rows with a nick, the lottery text and an avatar. The list is held by
 * ArrayAdapter itself, so getItem and getCount come from the superclass. getView inflates a row
 * once, caches its three views in a tagged ViewHolder and rebinds them on every call.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.LotteryListBean;
import com.valrira.primaryhpc.utils.image.ImageManager;

import java.util.List;

public class MyListViewLotteryAdapter extends ArrayAdapter<LotteryListBean.LotlistBean> {
    private Context context;

    // 适配器的构造函数
    public MyListViewLotteryAdapter(Context context, List<LotteryListBean.LotlistBean> namelist) {
        // The resource id 0 is never used, because getView is overridden and inflates its own
        // layout.
        super(context, 0, namelist);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 界面渲染逻辑
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_list_lotteryuser, null);
            holder.nickView = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.lotteryView = (TextView) convertView.findViewById(R.id.tv_lottery);
            holder.avatarView= (ImageView) convertView.findViewById(R.id.avatar);
            // Kept on the tag so recycled rows reuse the views that were already looked up.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem comes from ArrayAdapter and returns the entry at this position of the list
        // passed to the constructor.
        LotteryListBean.LotlistBean user = getItem(position);
        holder.nickView.setText(user.getNick());
        holder.lotteryView.setText(user.getLottery());
        // The avatar is loaded on every bind, so a reused row is given the current entry's image.
        ImageManager.getInstance().loadCircleImage( user.getAvatar(), holder.avatarView);
        return convertView;
    }

    public class ViewHolder {
        public  TextView nickView;
        public TextView lotteryView;
        public  ImageView avatarView;

        private ViewHolder() {}
    }
}
