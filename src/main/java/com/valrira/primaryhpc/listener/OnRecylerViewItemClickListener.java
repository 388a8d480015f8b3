/*
 * Turns raw RecyclerView touches into item clicks and long presses. Every intercepted event is fed
 * to a GestureDetectorCompat. On a single tap or a long press, the detector's listener finds the
 * child view under the touch point and passes its ViewHolder to onItemClick or onItemLongClick.
 * Those two methods do nothing here, so subclasses override them to act.
 */
package com.valrira.primaryhpc.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecycleView的Item单击监听
 */

public class OnRecylerViewItemClickListener implements  RecyclerView.OnItemTouchListener {

    public RecyclerView recyclerView;// 点击事件监听的RecyclerView

    private GestureDetectorCompat gestureDetector;

    public OnRecylerViewItemClickListener(RecyclerView recyclerView ){
        this.recyclerView=recyclerView;
        gestureDetector=new GestureDetectorCompat(recyclerView.getContext(),
                new ItemTouchHelperGestureListener());
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false means the RecyclerView never claims the gesture, so scrolling and the
        // children's own clicks still work. The detector still sees the whole event stream, so it
        // can recognise taps.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * 单击事件，子类在重用时需要重写该方法
     * @param viewHolder 当前被触达的ViewHolder
     */
    public void onItemClick(RecyclerView.ViewHolder viewHolder){

    }

    /**
     * 长按事件，子类在重用时需要重写该方法
     * @param viewHolder 当前被触达的ViewHolder
     */
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder){

    }

    /**
     * Inner (non-static) class, so it can reach the outer recyclerView and the overridable
     * onItemClick/onItemLongClick of the enclosing instance.
     */
    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener{
        private ItemTouchHelperGestureListener(){
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // findChildViewUnder returns null when the touch lands where there is no item, for
            // example the blank space below the last row. In that case no callback fires.
            View childView=recyclerView.findChildViewUnder(e.getX(),e.getY());
            if(childView!=null){
                RecyclerView.ViewHolder vh=recyclerView.getChildViewHolder(childView);
                onItemClick(vh);
            }
            // Consumes the tap for the detector only; the RecyclerView still gets the event,
            // because interception returns false.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View childView=recyclerView.findChildViewUnder(e.getX(),e.getY());
            if(childView!=null){
                RecyclerView.ViewHolder vh=recyclerView.getChildViewHolder(childView);
                onItemLongClick(vh);
            }
        }
    }
}
