/*
 * Shows a list of ready-made bitmaps, one per row, each image view resized to the width and height
 * stored in its LongImageInfoBean. Rows are reused through a ViewHolder kept in the view's tag.
 * recycleBitmap frees every bitmap and drops the list, and upData installs a new list and redraws.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.LongImageInfoBean;

import java.util.Iterator;
import java.util.List;

public class PackageImgListAdapter extends BaseAdapter {

    private Context context;          //上下文
    private List<LongImageInfoBean> imageList;  //数据集合

    public PackageImgListAdapter(Context mContext, List<LongImageInfoBean> imageList) {
        this.context = mContext;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {

        @BindView(R.id.iv_display)
        public ImageView ivDisplay;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the item layout's root params are not applied; the
            // image view's own params are changed below.
            convertView = LayoutInflater.from(context).inflate(R.layout.package_img_adapter_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置数据
        LongImageInfoBean bean = imageList.get(position);
        // The existing LayoutParams object is edited in place, in pixels, so each reused row takes
        // the size of its current bean.
        holder.ivDisplay.getLayoutParams().width = bean.getImageWidth();
        holder.ivDisplay.getLayoutParams().height = bean.getImageHeight();
        holder.ivDisplay.setImageBitmap(bean.getBitmap());
        return convertView;
    }

    /**
     * 释放内存，回收 Bitmap
     */
    public void recycleBitmap() {
        // Each bean must hold a non-null bitmap, since recycle() is called on every one.
        // Afterwards imageList is null, so getCount reports 0 until upData supplies a new list,
        // and the recycled bitmaps can no longer be drawn.
        if (imageList != null) {
            Iterator<LongImageInfoBean> iterator = imageList.iterator();
            while (iterator.hasNext()) {
                LongImageInfoBean bean = iterator.next();
                bean.getBitmap().recycle();
            }

            imageList = null;
        }

        // Only requests a garbage collection; the runtime decides whether one runs.
        System.gc();
    }

    public void upData(List<LongImageInfoBean> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

}
