/*
 * Shows a list of storage volumes, one row each with a name, total and free size formatted by
 * CacheManager, a bar of used space, and a mark icon. The icon tells whether the row's path equals
 * the selected storagePath. changePath swaps the selection and redraws only when the path actually
 * changes.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.StorageBean;
import com.valrira.primaryhpc.utils.cache.CacheManager;

import java.util.List;

public class AdapterStorage extends ArrayAdapter<StorageBean> {
    /**
     * Path of the selected storage, compared with each item's getStoragePath to pick the mark
     * icon; the constructor replaces the initial value with its argument.
     */
    private String storagePath="none";

    public AdapterStorage(Context context, List<StorageBean> datalist,String path) {
        super(context, 0,datalist);
        storagePath=path;
    }

    public void changePath(String path){
        // Skipping the redraw when the path is unchanged avoids rebinding every visible row for
        // nothing.
        if(!storagePath.equals(path)){
            storagePath=path;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder{
        public ProgressBar sizeProgress;
        public TextView nameView;
        public TextView totalSizeView;
        public TextView availableSizeView;
        public ImageView markIcon;

        private ViewHolder() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        View view=null;
        // A new row is inflated only when the list offers no recycled view; its child views are
        // looked up once and kept in the tag, and a recycled row gets them back from getTag.
        if(convertView==null){
            viewHolder=new ViewHolder();
            view= LayoutInflater.from(getContext()).inflate(R.layout.adapter_list_storage, null);
            viewHolder.nameView=(TextView)view.findViewById(R.id.tv_name);
            viewHolder.totalSizeView=(TextView)view.findViewById(R.id.tv_TotalSize);
            viewHolder.availableSizeView=(TextView)view.findViewById(R.id.tv_AvaliableSize);
            viewHolder.sizeProgress=(ProgressBar)view.findViewById(R.id.progressBar_size);
            viewHolder.markIcon=(ImageView)view.findViewById(R.id.image_mark);
            view.setTag(viewHolder);
        }else{
            view=convertView;
            viewHolder=(ViewHolder)convertView.getTag();
        }
        StorageBean storageBean=getItem(position);
        viewHolder.nameView.setText(storageBean.getStorageName());
        viewHolder.totalSizeView.setText("总容量："+ CacheManager.getFormatSize(storageBean.getTotalSize()));
        viewHolder.availableSizeView.setText("可用容量："+CacheManager.getFormatSize(storageBean.getAvaSize()));
        //显示提示图标
        if(storagePath.equals(storageBean.getStoragePath())){
            viewHolder.markIcon.setImageResource(R.drawable.geren_true);
        }else{
            viewHolder.markIcon.setImageResource(R.drawable.geren_false);
        }
        //计算占比
        long total=storageBean.getTotalSize()/1048576;  //单位 Mb
        long ava=storageBean.getAvaSize()/1048576; //单位Mb
        long used=total-ava;
        viewHolder.sizeProgress.setMax((int)total);
        viewHolder.sizeProgress.setProgress((int)used);
        return view;
    }
}
