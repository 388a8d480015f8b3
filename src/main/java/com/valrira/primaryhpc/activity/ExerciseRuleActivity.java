package com.valrira.primaryhpc.activity;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;

/**
 * 练习规则: the rules of the video exercises (credits, result, lottery), as static text. The top
 * bar's back finishes the screen.
 */
public class ExerciseRuleActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_rule;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListener() {
    }
}
