/*
 * Activity whose layout id is 0 and whose initData, initView and bindListener hooks do nothing.
 */
package com.valrira.primaryhpc.activity;

import com.valrira.primaryhpc.baseclass.BaseActivity;

public class MyCouponActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void bindListener() {

    }


}
