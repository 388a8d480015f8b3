/*
 * Shows the user's tasks as three TaskFragment pages in a tabbed ViewPager, and shows a tip dialog
 * on resume until it has been seen once. initView builds the pager adapter over the still-empty
 * fragments list and links the TabLayout to the pager. initData then fills that same list and
 * notifies the adapter, so initView must run first or pagerAdapter is null there. Tab titles come
 * from the arrMyTaskType string array.
 */
package com.valrira.primaryhpc.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.BaseFmPagerAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.fragment.TaskFragment;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class MyTaskActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.tl_task_type)
    public TabLayout tlTaskType;
    @BindView(R.id.vp_task)
    public ViewPager vpTask;

    /**
     * Shared with pagerAdapter, which receives it while still empty; pages appear only after
     * initData fills it and notifies.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private BaseFmPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mytask;
    }

    @Override
    public void initView() {
        pagerAdapter = new BaseFmPagerAdapter(getSupportFragmentManager(), fragments, getResources().getStringArray(R.array.arrMyTaskType));
        vpTask.setAdapter(pagerAdapter);
        tlTaskType.setupWithViewPager(vpTask);
    }

    @Override
    public void initData() {
        // Adds pages for task types 1, 2 and 3 in that tab order.
        for (int i = 1; i < 4; i++) {
            fragments.add(TaskFragment.getInstance(i));
        }
        // Without this notify the pager would keep the zero page count it had when setAdapter ran.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the tip while the cached "mytask" flag reads false, then stores true so later
        // resumes skip the dialog.
        if (!CacheUtils.getBoolean(this, "mytask")) {
            new MyDailogBuilder(this)
                    .setTitle("温馨提示")
                    .addOtherIcon(R.string.icon_bulb, getResources().getColor(R.color.theme_blue))
                    .setContent("  做任务就会获得丰厚的积分奖励，积分可用于在商场兑换礼物哦~")
                    .addConfirmBtn("我知道了")
                    .create().show();
            CacheUtils.putBoolean(this, "mytask", true);
        }
    }

}
