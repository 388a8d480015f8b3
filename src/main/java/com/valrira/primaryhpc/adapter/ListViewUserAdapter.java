/*
 * Turns a list of user records into rows that show each user's nick and avatar. getView inflates a
 * row once and caches its two views in a ViewHolder stored on the view's tag. On every call it
 * rebinds the nick text and passes the avatar value and image view to the ImageManager instance
 * fetched in the constructor.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.AppShareBean;
import com.valrira.primaryhpc.utils.image.ImageManager;

import java.util.List;

public class ListViewUserAdapter extends BaseAdapter {

    private Context                        context;
    /**
     * Held by reference and must not be null, because getCount calls size() on it directly.
     */
    private List<AppShareBean.UserInfoBean> users;

    private ImageManager                   imageManager;

    public ListViewUserAdapter(Context context, List<AppShareBean.UserInfoBean> users) {
        this.context = context;
        this.users = users;
        imageManager = ImageManager.getInstance();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;//当前列表等于它的position
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_inviteuser, null);
            holder.nickView = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img_avatar);
            // Later calls get the cached views back from the tag instead of searching the layout
            // again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppShareBean.UserInfoBean user = users.get(position);
        holder.nickView.setText(user.nick);
        // Runs on every bind, so a recycled row is given the current user's avatar instead of
        // keeping the previous one.
        imageManager.loadCircleImage(user.avatar, holder.avatarView);
        return convertView;
    }

    public class ViewHolder {
        public TextView  nickView;
        public ImageView avatarView;

        private ViewHolder() {}
    }
}
