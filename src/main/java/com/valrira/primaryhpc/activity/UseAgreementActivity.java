/*
 * Shows the user agreement layout with no listeners or data loading, and reports page start and
 * end to Umeng analytics on resume and pause.
 */
package com.valrira.primaryhpc.activity;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UseAgreementActivity extends BaseActivity {
    @Override
    public void bindListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_useagreement;
    }

    @Override
    public void onPause() {
        // Must use the same page name as onResume so the analytics session closes.
        MobclickAgent.onPageEnd("用户协议页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("用户协议页面");
        super.onResume();
    }
}
