/*
 * Shows a three-page swipeable guide and sends the user to LoginActivity, storing
 * "IS_NOT_FIRST_RUN" as true, when the login or register button is tapped or when a drag on the
 * last page ends without moving to another page. initView stores the current day of the year and
 * an interval of 3 in the cache, fills the pager with three fragments and turns on the screenshot
 * block. bindListener wires the pager's scroll-state listener and both buttons. The pageSettled
 * flag carries state between scroll-state callbacks, so the idle state can tell a drag that
 * stopped in place from one that settled onto a page.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.BaseFmPagerAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.fragment.GuidefirstFragemnt;
import com.valrira.primaryhpc.fragment.GuidesecondFragment;
import com.valrira.primaryhpc.fragment.GuidethirdFragment;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.view.AutoHeightViewpager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 向导页（点击按钮或滑过最后一页跳转到登录页面）
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.viewPager_guide)
    public AutoHeightViewpager viewPagerGuide;//存放引导图片
    @BindView(R.id.tv_register)
    public TextView tvRegister;//注册按钮
    @BindView(R.id.tv_login)
    public TextView tvLogin;//登陆按钮
    @BindView(R.id.ll_button)
    public RelativeLayout llButton;//点击按钮布局
    private boolean pageSettled;//手指拖动中为false，页面切换或停止后为true
    private ArrayList<Fragment> fragments;
    private BaseFmPagerAdapter pagerAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
        // Only the scroll state is used; the scroll offset and page selection callbacks are left
        // empty.
        viewPagerGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // A normal swipe goes DRAGGING, SETTLING, IDLE, so the flag is true again on
                // reaching IDLE. A drag against the edge with no page change goes straight from
                // DRAGGING to IDLE, so the flag is still false.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 滑动结束
                        if (!pageSettled){
                            // Index 2 is the third and last fragment. A drag that stops there with
                            // no page change means the user tried to swipe past the end.
                            if (viewPagerGuide.getCurrentItem() == 2 ){
                                // The flag is written before leaving, the same as in both button
                                // handlers, so every way out of the guide records it.
                                CacheUtils.putBoolean(mContext,"IS_NOT_FIRST_RUN",true);
                                Intent intent = new Intent();
                                intent.setClass(mContext,LoginActivity.class);
                                startActivity(intent);
                                // Finishing removes the guide from the back stack, so Back from
                                // the login screen does not return here.
                                finish();
                            }
                        }
                        // Reset on every idle so a later idle without a fresh drag cannot trigger
                        // the redirect again.
                        pageSettled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // 手势滑动中
                        pageSettled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        // 界面切换中
                        pageSettled = true;
                        break;

                }
            }
        });
        //点击登陆按钮
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将"IS_NOT_FIRST_RUN"的值设置为true
                CacheUtils.putBoolean(mContext,"IS_NOT_FIRST_RUN",true);
                Intent intent = new Intent();
                intent.setClass(mContext,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //注册按钮
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.putBoolean(mContext,"IS_NOT_FIRST_RUN",true);
                // The register button does the same as the login button and opens LoginActivity,
                // not a separate screen.
                Intent intent = new Intent(mContext,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        //记录当前日期
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR runs from 1 to 366, so a value stored in late December is larger than one
        // stored early in January.
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // "lastTime" and "intervalTime" are written on each initView call, so every visit to the
        // guide resets them.
        CacheUtils.putInt(this, "lastTime", dayOfYear);
        CacheUtils.putInt(this, "intervalTime", 3);

        //加入三个Fragment
        GuidefirstFragemnt fm1  = new GuidefirstFragemnt();
        GuidesecondFragment fm2  = new GuidesecondFragment();
        GuidethirdFragment fm3  = new GuidethirdFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(fm1);
        fragments.add(fm2);
        fragments.add(fm3);
        //初始化pagerAdapter
        pagerAdapter = new BaseFmPagerAdapter(getSupportFragmentManager(), fragments, null);
        // The adapter gets the list in order, so the page index matches the list index: 0 for fm1
        // through 2 for fm3, which the idle check relies on.
        viewPagerGuide.setAdapter(pagerAdapter);
        //禁止截屏
        forbidScreenShotListener(true);
    }

    @Override
    public void onPause() {
        // Ends the "GuideScreen" timing that onResume starts, so each visible period is counted
        // once.
        MobclickAgent.onPageEnd("GuideScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("GuideScreen");
        super.onResume();
    }
}
