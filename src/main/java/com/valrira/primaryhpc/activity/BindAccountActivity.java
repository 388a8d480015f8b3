/*
 * Hosts two account-binding fragments in a tabbed pager. initData copies the openid, type and
 * access_token extras into fields and then calls setupViewPager. setupViewPager packs those values
 * into one Bundle that becomes the arguments of both fragments. It then puts the fragments in a
 * list and passes that list, with the tab titles, to the pager adapter before linking the tab
 * strip to the pager. The fragment list and the title array are matched by index, so their orders
 * must agree.
 */
package com.valrira.primaryhpc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.BaseFmPagerAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.fragment.HaveAccountBindFragment;
import com.valrira.primaryhpc.fragment.NoAccountBindFragment;
import com.valrira.primaryhpc.view.TabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BindAccountActivity extends BaseActivity {
    @BindView(R.id.tl_bind_account)
    public TabLayout tlBindAccount;

    @BindView(R.id.vp_bind_account)
    public ViewPager vpBindAccount;

    /**
     * Index 0 labels the first fragment added in setupViewPager and index 1 the second, so adding
     * a page also needs a title here.
     */
    private static final String[] tabTitles = {"已有小学硬笔书法账号", "没有小学硬笔书法账号"};// Tab显示标题
    /**
     * Filled in setupViewPager in the same order as tabTitles; the adapter pairs them by position.
     */
    private List<Fragment> fragments;// ViewPager显示的fragment集合
    private HaveAccountBindFragment haveAccountFragment;// 已有账号绑定Fragment
    private NoAccountBindFragment noAccountFragment;// 没有账号绑定Fragment
    private String openId;
    private String loginType;// 登录类型
    private String accessToken;
    @Override
    public int getLayoutId() {
        return R.layout.activity_bindaccount;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // With no extras the three fields stay null, and setupViewPager still runs, passing null
        // values on to both fragments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            openId = bundle.getString("openid");
            loginType = bundle.getString("type");
            accessToken = bundle.getString("access_token");
        }

        setupViewPager();
    }

    /**
     * 绑定ViewPager
     */
    private void setupViewPager() {
        // The same Bundle instance becomes the arguments of both fragments, so they receive
        // identical openid, access_token and type values.
        Bundle bundle = new Bundle();
        bundle.putString("openid", openId);
        bundle.putString("access_token", accessToken);
        bundle.putString("type", loginType);

        // 实例化Fragment对象
        haveAccountFragment = new HaveAccountBindFragment();
        haveAccountFragment.setArguments(bundle);
        noAccountFragment = new NoAccountBindFragment();
        noAccountFragment.setArguments(bundle);

        // 加入到集合中
        fragments = new ArrayList<>();
        fragments.add(haveAccountFragment);
        fragments.add(noAccountFragment);

        // 给ViewPager设置适配器
        vpBindAccount.setAdapter(new BaseFmPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // 让Tab指示器根据文字自动调整宽度
        tlBindAccount.setIndicatorAutoFitText(true);
        //TabLayout绑定ViewPager
        tlBindAccount.setupWithViewPager(vpBindAccount);
    }

    @Override
    public void bindListener() {

    }
}
