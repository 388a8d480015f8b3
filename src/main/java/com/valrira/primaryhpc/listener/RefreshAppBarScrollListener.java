/*
 * Switches refreshLayout on or off (setEnabled) from the app bar's collapse state and the list's
 * scroll position. It recomputes the setting on every app bar offset change and every list scroll.
 * The constructor registers itself with both the app bar and the list, but only when all three
 * views are non-null.
 */
package com.valrira.primaryhpc.listener;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valrira.primaryhpc.utils.DesignViewUtils;

/**
 * 一个可监听RecyclerView数据列表滑动刷新的监听类
 * 该类支持在设定值内tab项不停靠在头部
 * 一定值后tab停靠在顶部以便视觉呈现
 */
public class RefreshAppBarScrollListener extends RecyclerView.OnScrollListener  implements
        AppBarLayout.OnOffsetChangedListener{
    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private ViewGroup refreshLayout;
    /**
     * Assumed open and not closed until the first offset callback sets the real state.
     */
    private boolean appBarOpened=true;
    private boolean appBarClosed;

    public RefreshAppBarScrollListener(AppBarLayout appBarLayout,  ViewGroup refreshLayout,RecyclerView recyclerView) {
        this.appBarLayout = appBarLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        addListeners();
    }

    private void updateRefreshEnabled(){
        /**
         * 三个"可用在此区"的情况
         * 1.当前headerBar为开时，refresh可监听
         * 2.当前RecyclerView在顶部且没有数据下拉时，refresh可监听
         * 3.headerBar处于0->N(0<N<上限)时，refresh开关需要改，
         */
        if(recyclerView==null||appBarLayout==null||refreshLayout==null){
            return;
        }
        // The content fits on screen, because the list can scroll neither up nor down. In that
        // case refresh follows only whether the app bar is fully open.
        if(!ViewCompat.canScrollVertically(recyclerView,-1)&&!ViewCompat.canScrollVertically(recyclerView,1)){
            if(appBarOpened){
                refreshLayout.setEnabled(true);
            }else{
                refreshLayout.setEnabled(false);
            }
        }else{
            // Scrollable list: refresh is on only when the app bar is fully open and the list is
            // at its top, or fully closed and the list is at its bottom. Any in-between app bar
            // offset turns it off. For example, a half-collapsed bar gives disabled.
            if(appBarOpened||appBarClosed){
                //当商品高度于屏幕高时，滑动只有两种模式，处于顶部或处于底部
                if(!ViewCompat.canScrollVertically(recyclerView,-1)&&appBarOpened){
                    refreshLayout.setEnabled(true);
                }else if(appBarClosed&&!ViewCompat.canScrollVertically(recyclerView,1)){
                    refreshLayout.setEnabled(true);
                }
                else{
                    refreshLayout.setEnabled(false);
                }
            }else{
                refreshLayout.setEnabled(false);
            }
        }
    }

    private void addListeners(){
        // If any view is null, nothing is registered and this listener never fires.
        if(appBarLayout!=null&&recyclerView!=null&&refreshLayout!=null) {
            appBarLayout.addOnOffsetChangedListener(this);
            recyclerView.addOnScrollListener(this);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Both flags are refreshed from the same offset before the enable state is recomputed, so
        // they always describe one position.
        appBarOpened= DesignViewUtils.isAppBarLayoutOpen(verticalOffset);
        appBarClosed=DesignViewUtils.isAppBarLayoutClose(appBarLayout,verticalOffset);
        updateRefreshEnabled();
    }


    /**
     * Adds nothing beyond super; the refresh state changes only in onScrolled and onOffsetChanged.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateRefreshEnabled();
    }
}
