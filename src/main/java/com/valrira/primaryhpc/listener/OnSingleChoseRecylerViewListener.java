/*
 * Keeps at most one row visibly selected. On each tap, it clears the selected state of the
 * previously tapped holder, selects the new one and records its layout position.
 */
package com.valrira.primaryhpc.listener;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView的单选监听
 */
public class OnSingleChoseRecylerViewListener extends OnRecylerViewItemClickListener{
    private RecyclerView.ViewHolder selectedViewHolder;
    /**
     * Static, so it is shared by every instance, and each constructor resets it to -1, meaning
     * nothing is selected. For example, tapping the third row sets it to 2.
     */
    public static int selectPosition=-1;

    public OnSingleChoseRecylerViewListener(RecyclerView recyclerView) {
        super(recyclerView);
        selectPosition=-1;
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
       if(selectedViewHolder!=null){
           selectedViewHolder.itemView.setSelected(false);
       }
        viewHolder.itemView.setSelected(true);
        selectPosition=viewHolder.getLayoutPosition();
        selectedViewHolder=viewHolder;
    }
}
