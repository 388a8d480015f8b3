/*
 * Base for RecyclerView adapters that keeps its items in its own list mList and can put one
 * optional header view in front of them. When mHeaderView is set, adapter position 0 is the header
 * and item i sits at position i+1. getItemCount and getItemViewType follow this rule, and
 * subclasses must allow for it when binding. Only upData, addOneDataLast and the two AndUpdata
 * methods notify the RecyclerView; add, addALL, addALLInFirst, clearAll and remove change mList
 * silently, so callers must notify afterwards.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.valrira.primaryhpc.utils.image.ImageManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<E,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;  //说明是不带有header和footer的
    public List<E> mList = new ArrayList<>();
    public LayoutInflater mInflater;
    public View mHeaderView;
    public Context mContext;
    public ItemClickListener listener;
    public ImageManager mImageManager ;

    public BaseRvAdapter(Context context){
        this.mContext=context;
        mInflater=LayoutInflater.from(context);
        mImageManager=ImageManager.getInstance();
    }
    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show up here.
     */
    public BaseRvAdapter(Context context,List<E> mList){
        this(context);
        this.mList.addAll(mList);

    }
    public void add(E e){
        mList.add(e);
    }
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public View getHeaderView(){
        return mHeaderView;
    }
    @Override
    public int getItemViewType(int position) {
        // Without a header every position is a normal item; with one, only position 0 is the
        // header.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }
    @Override
    public int getItemCount() {
        if (mHeaderView == null) {
            return mList.size();
        } else {
            return mList.size() + 1;
        }
    }
    public class Holder extends RecyclerView.ViewHolder{
        public Holder(View itemView) {
            super(itemView);
            if(itemView==mHeaderView)return;
        }
    }
    public void addALL(List<E> objects){
        // Null or empty input leaves the list untouched.
        if(objects==null)return;
        if(objects.size()==0)return;
        mList.addAll(objects);
    }

    public void addALLInFirst(List<E> object){
        if(object==null)return;
        if(object.size()==0)return;
        mList.addAll(0,object);
    }
    /**
     * Clears, refills and redraws everything in one step; a null or empty list leaves the adapter
     * empty.
     */
    public void upData(List<E>lists){
        clearAll();
        addALL(lists);
        notifyDataSetChanged();
    }
    public void addOneDataLast(E object){
        mList.add(object);
        // The new item's adapter position shifts by one when a header occupies position 0: with a
        // header and three items, the fourth item lands at position 4, not 3.
        notifyItemInserted(mHeaderView == null ? mList.size()-1 : mList.size());
    }
    public void clearAll(){
        mList.clear();
    }
    /**
     * Returns the live list, so changes made through it skip notification just like add and
     * remove.
     */
    public List<E> getData(){
        return mList;
    }

    public void addAllAndUpdata(List<E> objects){
        this.addALL(objects);
        notifyDataSetChanged();
    }
    public void addAllInFirstAndUpdata(List<E> objects){
        this.addALLInFirst(objects);
        notifyDataSetChanged();
    }
    public void remove(E object){
        mList.remove(object);
    }

    public interface ItemClickListener{
        void onItemClickListner(View view, int position);
    }
    public void setClickListener(ItemClickListener listener){
        this.listener=listener;
    }

}
