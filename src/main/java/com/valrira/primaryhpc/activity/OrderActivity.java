/*
 * Hosts a tabbed list of orders: initData reads the tab titles from a string array, builds five
 * OrderFragment pages, hands both to a VpMyOrderAdapter, links the TabLayout to the ViewPager and
 * opens the page named by the launching intent. The activity then serves as the refresh hub for
 * those pages. onActivityResult and the four OrderFragment.OnFragmentNotifyListener callbacks each
 * call notifyFragment on a fixed set of pages, and every one of those paths also refreshes the
 * first page. The fragment list is filled only in initData, so the refresh methods rely on it
 * having run first.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.VpMyOrderAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements OrderFragment.OnFragmentNotifyListener{
    @BindView(R.id.tab_my_order)
    public TabLayout tabMyOrder;
    @BindView(R.id.vp_my_order)
    public ViewPager vpMyOrder;
    /**
     * Pages in tab order; the refresh methods index this list by position, not by the number each
     * page was created with.
     */
    private List<BaseFragment> fragments;
    private String [] orderTitles;

    @Override
    public void bindListener() {
    }

    @Override
    public void initData() {
        orderTitles = getResources().getStringArray(R.array.arrOrder);
        fragments = new ArrayList<>();
        fragments.add(OrderFragment.newInstance(0));
        fragments.add(OrderFragment.newInstance(1));
        fragments.add(OrderFragment.newInstance(2));
        // Positions 3 and 4 are created with 4 and 3, so for the last two pages the list index and
        // the newInstance argument differ.
        fragments.add(OrderFragment.newInstance(4));
        fragments.add(OrderFragment.newInstance(3));
        VpMyOrderAdapter adapter = new VpMyOrderAdapter(getSupportFragmentManager(),fragments,orderTitles);
        vpMyOrder.setAdapter(adapter);
        // This runs after setAdapter, so the tabs are filled at once from that adapter and its
        // titles.
        tabMyOrder.setupWithViewPager(vpMyOrder);
        int currentItem = 0;
        // The "type" extra selects a page position, not an OrderFragment argument: type 3 opens
        // the fourth page, which was created with newInstance(4). Without extras, the first page
        // shows.
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            currentItem = extras.getInt("type",0);
        }
        vpMyOrder.setCurrentItem(currentItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //根据返回结果刷新相关的订单列表
        if (resultCode==ConstantData.APPLY_REFUND_RESULT_CODE){
            if (fragments.get(3)!=null){
                ((OrderFragment) fragments.get(3)).notifyFragment();
            }
            if (fragments.get(4)!=null){
                ((OrderFragment) fragments.get(2)).notifyFragment();
            }
            if (fragments.get(0)!=null){
                ((OrderFragment) fragments.get(0)).notifyFragment();
            }
        }else if (resultCode == ConstantData.ON_DEMAND_ORDER_RESULT_CODE){
            // For on-demand orders the request code picks the pages; a request code other than
            // these two refreshes nothing.
            if (requestCode==ConstantData.ON_DEMAND_NEWLY_BUY_ORDER_REQUEST_CODE){
                if (fragments.get(3)!=null){
                    ((OrderFragment) fragments.get(2)).notifyFragment();
                }
                if (fragments.get(0)!=null){
                    ((OrderFragment) fragments.get(0)).notifyFragment();
                }
            }else if (requestCode==ConstantData.ON_DEMAND_PAY_ORDER_REQUEST_CODE){
                if (fragments.get(1)!=null){
                    ((OrderFragment) fragments.get(2)).notifyFragment();
                }
                if (fragments.get(0)!=null){
                    ((OrderFragment) fragments.get(0)).notifyFragment();
                }
            }
        }

    }

    @Override
    public void initView() {

    }

    /**
     * Called back by an OrderFragment; like the three callbacks below, it calls notifyFragment on
     * three pages, one of which is always the first.
     */
    @Override
    public void onFragmentCancelNotify() {
        if (fragments.get(3)!=null){
            ((OrderFragment) fragments.get(4)).notifyFragment();
        }
        if (fragments.get(1)!=null){
            ((OrderFragment) fragments.get(1)).notifyFragment();
        }
        if (fragments.get(0)!=null){
            ((OrderFragment) fragments.get(0)).notifyFragment();
        }
    }

    @Override
    public void onFragmentCancelRefundNotify() {
        if (fragments.get(4)!=null){
            ((OrderFragment) fragments.get(3)).notifyFragment();
        }
        if (fragments.get(2)!=null){
            ((OrderFragment) fragments.get(2)).notifyFragment();
        }
        if (fragments.get(0)!=null){
            ((OrderFragment) fragments.get(0)).notifyFragment();
        }
    }

    @Override
    public void onFragmentDeleteNotify() {
        if (fragments.get(3)!=null){
            ((OrderFragment) fragments.get(3)).notifyFragment();
        }
        if (fragments.get(4)!=null){
            ((OrderFragment) fragments.get(4)).notifyFragment();
        }
        if (fragments.get(0)!=null){
            ((OrderFragment) fragments.get(0)).notifyFragment();
        }
    }

    @Override
    public void onFragmentNewlyNotify() {
        if (fragments.get(3)!=null){
            ((OrderFragment) fragments.get(4)).notifyFragment();
        }
        if (fragments.get(0)!=null){
            ((OrderFragment) fragments.get(0)).notifyFragment();
        }
        if (fragments.get(1)!=null){
            ((OrderFragment) fragments.get(1)).notifyFragment();
        }
    }

    /**
     * The layout must contain tab_my_order and vp_my_order, because the binding looks both up as
     * required views.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_my_order;
    }
}
