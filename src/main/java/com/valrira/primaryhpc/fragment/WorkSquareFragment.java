/*
 * Builds a screen of two tabs, each page holding a WorkSquareInnerFragment, shown in a ViewPager
 * that is tied to a custom TabLayout. getLayourView colours the status bar, inflates the layout
 * and binds the views. initHolder uses those bound views: it moves the container below the status
 * bar and creates the two inner fragments with "type" arguments 0 and 1. It then gives them, with
 * titles from a string array, to a pager adapter, and links the tabs to the pager.
 */
package com.valrira.primaryhpc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.BaseFmPagerAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarTools;
import com.valrira.primaryhpc.view.TabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * - 作业广场 -
 */
public class WorkSquareFragment extends BaseFragment {

    //tab相关
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Created with type 0, which WorkSquareInnerFragment shows as a paged two-column grid.
     */
    private WorkSquareInnerFragment showTaskFragment;
    /**
     * Created with type 1, which WorkSquareInnerFragment shows as a single-column list with
     * load-more turned off.
     */
    private WorkSquareInnerFragment taskGoodFragment;
    private String title;


    @BindView(R.id.tl_work_square)
    public TabLayout tlWorkSquare;
    @BindView(R.id.vp_work_square)
    public ViewPager vpWorkSquare;
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;


    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.theme_color));
        View contentView = inflater.inflate(R.layout.fragment_work_square, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initHolder(View view) {
        //留出状态栏位置
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llContainer.getLayoutParams();
        // The cast above requires llContainer's parent to be a FrameLayout. The top margin equals
        // the status bar height, so the content starts below the bar.
        params.setMargins(0, StatusBarTools.getStatusBarHeight(mContext), 0, 0);

        //tab相关
        //初始化fragment
        showTaskFragment = new WorkSquareInnerFragment();
        Bundle showTaskBundle = new Bundle();
        // WorkSquareInnerFragment.initHolder reads this key to choose its list style and loader.
        // Only 0 and 1 produce a list there.
        showTaskBundle.putInt("type", 0);
        showTaskFragment.setArguments(showTaskBundle);
        taskGoodFragment = new WorkSquareInnerFragment();
        Bundle taskGoodBundle = new Bundle();
        taskGoodBundle.putInt("type", 1);
        taskGoodFragment.setArguments(taskGoodBundle);
        //存储fragment
        fragments.add(showTaskFragment);
        fragments.add(taskGoodFragment);
        BaseFmPagerAdapter baseFmPagerAdapter = new BaseFmPagerAdapter(
                getChildFragmentManager(),
                fragments,
                getResources().getStringArray(R.array.workSquareType)
        );
        //设置适配器
        vpWorkSquare.setAdapter(baseFmPagerAdapter);
        //绑定
        tlWorkSquare.setupWithViewPager(vpWorkSquare);
        //定制tab
        tlWorkSquare.getTabAt(0).setCustomView(R.layout.layout_work_square_tab_item);
        // Tabs 0 and 1 are fetched only after setupWithViewPager has linked the pager. If getTabAt
        // returned null, these calls would throw. Each tab gets a different custom layout.
        tlWorkSquare.getTabAt(1).setCustomView(R.layout.layout_work_square_tab_item2);
    }

    /**
     * Empty because each inner fragment starts its own request in its initHolder.
     */
    @Override
    public void initData() {

    }

    @Override
    public void bindListener() {

    }

}
