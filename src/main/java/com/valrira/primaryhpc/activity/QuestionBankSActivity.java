/*
 * Shows the questions for one subject in two tabs, a look-through view and a practice view, and
 * switches between two fragments with a radio group. Both fragments get the same arguments bundle
 * carrying the subject id from the launching intent. Only the first fragment is added at start;
 * the second is added the first time its tab is chosen. After that, switching only hides and
 * shows, so both fragments stay attached and keep their state.
 */
package com.valrira.primaryhpc.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.fragment.DoExerciseFragment;
import com.valrira.primaryhpc.fragment.LookExerciseFragment;
import com.valrira.primaryhpc.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库详细界面,选择做题，看题界面
 */
public class QuestionBankSActivity extends BaseActivity {

    @BindView(R.id.textView_questionbank_backIcon)
    public IconTextView textViewQuestionbankBackIcon;
    @BindView(R.id.relativeLayout_questionbank_back)
    public RelativeLayout relativeLayoutQuestionbankBack;
    @BindView(R.id.radioButton_questionbank_lookQuestion)
    public RadioButton radioButtonQuestionbankLookQuestion;
    @BindView(R.id.radioButton_questionbank_DoQuestion)
    public RadioButton radioButtonQuestionbankDoQuestion;
    @BindView(R.id.radioGroup_questionbank_choose)
    public RadioGroup radioGroupQuestionbankChoose;
    @BindView(R.id.relativelayout_questionbank_topBar)
    public RelativeLayout relativelayoutQuestionbankTopBar;
    @BindView(R.id.frameLayout_questionbank_container)
    public FrameLayout frameLayoutQuestionbankContainer;
    /**
     * An index into fragments: 0 is the look fragment and 1 is the practice fragment. It is
     * updated only by switchFragment.
     */
    private int currentTab = 0;
    private List<Fragment> fragments = new ArrayList<>();
    private int subjectId;

    /**
     * The radio buttons in child order, filled in initView. Position i here matches position i in
     * fragments.
     */
    private RadioButton[] tabButtons;

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionbanks;
    }

    @Override
    public void bindListener() {
        relativeLayoutQuestionbankBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        radioGroupQuestionbankChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Converts the checked button id into its child index. Example: checking the
                // second button calls switchFragment(1).
                for (int index = 0; index < radioGroupQuestionbankChoose.getChildCount(); index++) {
                    if (tabButtons[index].getId() == checkedId) {
                        switchFragment(index);
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        //获取跳转过来的subjectId
        Bundle extras = getIntent().getExtras();
        // Without extras, subjectId stays 0 and 0 is passed to both fragments.
        if (extras != null) {
            subjectId = extras.getInt("subject");
        }

        LookExerciseFragment lookExerciseFragment = new LookExerciseFragment();
        Bundle bundle = new Bundle();
        // The same bundle object is set as the arguments of both fragments.
        bundle.putInt("subject", subjectId);
        lookExerciseFragment.setArguments(bundle);
        fragments.add(lookExerciseFragment);


        DoExerciseFragment doExerciseFragment = new DoExerciseFragment();
        doExerciseFragment.setArguments(bundle);
        fragments.add(doExerciseFragment);

        // Only the fragment for currentTab (initially 0) is added now.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_questionbank_container, fragments.get(currentTab)).commit();
    }

    @Override
    public void initView() {
        String[] tabTitles = getResources().getStringArray(R.array.arrTikuTitles);
        tabButtons = new RadioButton[tabTitles.length];
        RadioButton tabButton;
        // Needs at least as many titles in the string array as the group has children, or the
        // title lookup goes out of bounds.
        for (int index = 0; index < radioGroupQuestionbankChoose.getChildCount(); index++) {
            tabButton = (RadioButton) radioGroupQuestionbankChoose.getChildAt(index);
            tabButtons[index] = tabButton;
            tabButton.setText(tabTitles[index]);
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("题库页面（题目展示）");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("题库页面（题目展示）");
        super.onResume();
    }


    public void switchFragment(int toIndex) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment from = fragments.get(currentTab);
        Fragment to = fragments.get(toIndex);
        // Example: the first switch from 0 to 1 hides the look fragment and adds the practice
        // fragment. Switching back to 0 hides the practice fragment and shows the look fragment,
        // so neither is recreated.
        if (!to.isAdded()) {
            ft.hide(from).add(R.id.frameLayout_questionbank_container, to);
        } else {
            ft.hide(from).show(to);
        }
        ft.commit();
        // Updated after the commit call, so the next switch hides the fragment that is on screen
        // now.
        currentTab = toIndex;
    }

}
