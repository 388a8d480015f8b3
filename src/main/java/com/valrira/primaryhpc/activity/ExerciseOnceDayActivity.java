/*
 * Runs the daily practice screen: a start, continue or finished panel laid over a pager of
 * per-question web fragments, with a bottom button that confirms an answer, moves on, and finally
 * submits a score. The day's summary request picks the starting state, and a question list saved
 * per user together with today's date lets an unfinished set resume on the same day without a new
 * fetch. Questions are fetched on the first tap of the panel, turned into fragments by
 * loadFragmentsTask and written back to the cache. Fragments report picks through
 * markDoQuestionByFm, a one-second timer measures each answer, and after submission a fresh
 * summary plus a true Boolean event drive the animated totals.
 */
package com.valrira.primaryhpc.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.ExerciseOnceDayBean;
import com.valrira.primaryhpc.bean.ExerciseOnceDayData;
import com.valrira.primaryhpc.bean.QuestionBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.fragment.ExerciseWebFragment;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.ValueStore;
import com.valrira.primaryhpc.utils.VisibleUtil;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.eventBus.Event;
import com.valrira.primaryhpc.utils.eventBus.EventBus;
import com.valrira.primaryhpc.utils.eventBus.EventObserver;
import com.valrira.primaryhpc.view.NoScrollViewPager;
import com.valrira.primaryhpc.view.TopBar;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Observes Boolean events from the app's EventBus; update shows the credit gain animation when the
 * event carries true.
 */
public class ExerciseOnceDayActivity extends BaseActivity implements EventObserver<Boolean> {

    @BindView(R.id.vp_exercise)
    public NoScrollViewPager vpExercise;
    @BindView(R.id.fm_state)
    public FrameLayout fmState;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.tv_rank)
    public TextView tvRank;
    @BindView(R.id.tv_credits)
    public TextView tvCredits;
    @BindView(R.id.tv_continue_count)
    public TextView tvContinueCount;
    @BindView(R.id.tv_loading_count)
    public TextView tvLoadingCount;
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.tv_state_des)
    public TextView tvStateDes;
    @BindView(R.id.tv_choose)
    public TextView tvChoose;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(R.id.tv_continue)
    public TextView tvContinue;
    @BindView(R.id.rl_continue)
    public RelativeLayout rlContinue;
    @BindView(R.id.ll_counts)
    public LinearLayout llCounts;
    @BindView(R.id.tv_add_count)
    public TextView tvAddCounts;
    @BindView(R.id.tv_add_rank)
    public TextView tvAddRanks;
    @BindView(R.id.tv_add_credits)
    public TextView tvAddCredits;
    @BindView(R.id.rl_first)
    public RelativeLayout rlFirst;
    @BindView(R.id.iv_state_bg)
    public ImageView ivStateBg;
    /**
     * Adapter and list are linked: the adapter reads fragments directly, so every change to the
     * list must be followed by notifyDataSetChanged.
     */
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Summary fetched after submitting; only loadDayData(false) assigns it, and
     * showCreditsAnimation reads it, so it must be set before a true event arrives.
     */
    private ExerciseOnceDayData dayData;
    private Handler handler;
    private Runnable loadFragmentsTask;
    private Runnable timerRunnable;
    private Dialog loadingDialog;
    /**
     * Totals as shown when the screen first loaded; the animation subtracts them from dayData to
     * get the gains, so they must parse as integers.
     */
    private String lastCounts = "0";
    private String lastRank = "0";
    private String lastCredits = "0";

    /**
     * Cache keys for the two per-user maps; both maps are always written together so a saved list
     * always has a matching date.
     */
    public static final String EXERCISE_ONCEDAY_QUESTION = "EXERCISE_ONCEDAY_QUESTION_MAP";//Map<String,List<QuestionBean>>,key:uid
    public static final String EXERCISE_ONCEDAY_DATE = "EXERCISE_ONCEDAY_DATE_MAP";//Map<String,String> key:uid
    private Map<String,List<QuestionBean>> questionCache;
    private Map<String,String> dateMap;
    private String userId;
    private int resumePosition = 0;//恢复第一次开始做题的页数
    private int selectedPosition = -1;//当前滑动到的页面
    private String selectedChoice = "";//用户当前选择的选项(已选择但没提交)
    private int answerSeconds = 0;//正在做的题的时间
    private static final int STATE_START = 0;//开始
    private static final int STATE_FINISHED = 1;//完成
    private static final int STATE_CONTINUE = -1;//继续
    private int doState;//做题状态：开始0； 继续-1；完成1;
    /**
     * Today's question list, either fetched from the server or restored from the cache; it stays
     * null until one of those happens, and most methods below assume it is set.
     */
    private List<QuestionBean> questions;
    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_once_day;
    }

    @Override
    public void initView() {
        // Page count and pages come straight from the fragments list, which loadFragmentsTask
        // fills one question at a time.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        vpExercise.setAdapter(pagerAdapter);
        tvLoadingCount.setVisibility(View.GONE);
        rlContinue.setVisibility(View.GONE);
        topbar.getTv_right().setVisibility(View.GONE);
        // Registered here and unregistered in onDestroy; Boolean events reach update.
        EventBus.getBus().register(this,Boolean.class);
    }

    @Override
    public void initData() {
        ValueStore.put(this,"APP_SHARE_KEY",ConstantData.QUESTION_SHARE);
        userId = CacheUtils.getString(mContext,"USER_ID");
        // A missing cache entry yields a fresh empty map, so later put calls never hit null.
        HashMap<String,List<QuestionBean>> cachedQuestions = (HashMap<String, List<QuestionBean>>) CacheUtils.getObject(mContext,EXERCISE_ONCEDAY_QUESTION);
        if(cachedQuestions==null){
            questionCache = new HashMap<>();
        }else{
            questionCache = cachedQuestions;
        }
        HashMap<String,String> dates = (HashMap<String,String>)CacheUtils.getObject(mContext,EXERCISE_ONCEDAY_DATE);
        if(dates==null){
            dateMap = new HashMap<>();
        }else{
            dateMap = dates;
        }

        handler=new Handler();

        // Posted to the main handler once the questions are known; builds one fragment per
        // question and saves the list under the user id with today's date so a same-day reopen can
        // restore it.
        loadFragmentsTask=new Runnable() {
            @Override
            public void run() {

                if(questionCache!=null&&questions!=null){
                    resumePosition = 0;
                    // resumePosition ends as the number of answered questions, e.g. 3 of 5 done
                    // gives 3, so the pager opens on the fourth question when answers were given
                    // in order.
                    for(int i=0;i<questions.size();i++){
                        QuestionBean questionBean = questions.get(i);
                            if(questionBean.isdo()==true){
                                resumePosition++;
                            }
                        ExerciseWebFragment fragment = new ExerciseWebFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exercise", questionBean);
                        bundle.putInt("position", i);
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                        // Refreshes the pager after each added fragment and keeps it on the resume
                        // page; runOnUiThread runs the block at once here because the task already
                        // runs on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pagerAdapter.notifyDataSetChanged();
                                vpExercise.setCurrentItem(resumePosition);

                            }
                        });
                    }
                    //questions保存还没做完的题
                    questionCache.put(userId,questions);
                    // The date stamp is what makes loadDayData treat the cached list as today's on
                    // the next open.
                    dateMap.put(userId,getToday());
                    //存已经加载的questions到文件
                    CacheUtils.putObject(mContext,EXERCISE_ONCEDAY_QUESTION,questionCache);
                    CacheUtils.putObject(mContext,EXERCISE_ONCEDAY_DATE,dateMap);
                }
            }
        };

        // Adds one second per tick and reposts itself, so it keeps counting until removeCallbacks
        // is called; each start point posts it with a one-second delay.
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                answerSeconds ++;
                handler.postDelayed(this, 1000);
            }
        };
        // true marks the first load, which decides the panel state and fills the totals instead of
        // only storing dayData.
        loadDayData(true);

    }

    /**
     * 计算已做的题
     * @return
     */
    private int countDone() {
        //已做题数
        int doneCount = 0;
        if(questions!=null){
            for(QuestionBean questionBean:questions){
                if(questionBean.isdo()==true)
                    doneCount++;
            }
        }

        return doneCount;
    }

    /**
     * 计算积分
     * 1.基础积分10分
     * 2.每道题做对了，积5分
     * 3.全做对了：+50
     */
    private int calculateCredits() {
        // Example with 5 questions: 3 correct gives 10 + 3 × 5 = 25; all 5 correct gives 10 + 25 +
        // 50 = 85. Unanswered questions earn nothing and block the full-marks bonus.
        if(questions!=null){
            int totalCredit = 10;
            int right = 0;
            for(QuestionBean questionBean:questions){
                if(questionBean.isdo()){
                    // The choice is upper-cased before comparison, so a lower-case pick still
                    // matches an upper-case answer key.
                    if(questionBean.getChoice().toUpperCase().equals(questionBean.getAnswer())){
                        right++;
                        totalCredit += 5;
                    }
                }
            }
            if(right==questions.size()){
                totalCredit += 50;
            }
            return totalCredit;
        }else{
            return 0;
        }

    }

    /**
     * Sends the computed credits; on success the summary is reloaded in non-first mode, which only
     * stores it in dayData for the later animation.
     */
    private void commitResult() {
        mAPIService.getCommitExerciseOnceDay(calculateCredits()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                //刷新题数、积分、排名
                loadDayData(false);
            }

            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the date saved for the current user, or an empty string when the map has no entry,
     * which never equals today's date.
     */
    private String getLastAnsweredDate(){
        if(dateMap!=null){
            for(Map.Entry<String,String> dateInfo:dateMap.entrySet()){
                if(userId.equals(dateInfo.getKey())){
                    return dateInfo.getValue();
                }
            }
        }
        return "";
    }

    /**
     * When isFisrt is true the response sets the panel state and the visible totals; otherwise the
     * response is only kept in dayData.
     */
    private void loadDayData(final boolean isFisrt) {
        mAPIService.getExercisesOnceDayData().enqueue(new HttpCallback<BaseResponse<ExerciseOnceDayData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ExerciseOnceDayData>> call, BaseResponse<ExerciseOnceDayData> response) {
                ExerciseOnceDayData data = response.getData();
                if(isFisrt){
                    // The server flag decides first; only a not-done flag is then checked against
                    // the local cache.
                    doState = data.getIs_done();
                    if(doState==STATE_START){
                        // A list saved today means the user already started: restore it, rebuild
                        // the pages, and show progress rather than the start prompt.
                        if(getToday().equals(getLastAnsweredDate())){
                            doState = STATE_CONTINUE;
                            questions = questionCache.get(userId);
                            // Posted rather than run, so the pages are built after this callback
                            // returns; countDone below uses the restored list and does not need
                            // the fragments.
                            handler.post(loadFragmentsTask);
                            // If every cached question is answered the panel shows finished, even
                            // though the server still reported not done.
                            if(countDone()==questions.size()){
                                doState = STATE_FINISHED;
                            }
                            initFmState(countDone());

                        }else{
                            initFmState(0);
                        }
                    }else{
                        initFmState(0);
                    }
                    //上次刷新的积分、排名、题目数，与上次做题时的积分、排名、题目数有差异，结合动画效果显示
                    lastCounts = data.getCounts();
                    // Kept as the baseline for the gains shown after submitting.
                    lastRank = data.getRank();
                    lastCredits = data.getCredits();
                    //我的积分、排名、题目数
                    tvCount.setText(data.getCounts());
                    tvCredits.setText(data.getCredits());
                    tvRank.setText(data.getRank());
                }else{
                    // Stored without touching the views; showCreditsAnimation applies it later.
                    dayData = response.getData();
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(ExerciseOnceDayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs only from the start state; a list already in memory is kept and the response is
     * ignored, so restored answers are never replaced.
     */
    private void loadQuestions() {
        mAPIService.getExercisesOnceDay().enqueue(new HttpCallback<BaseResponse<ExerciseOnceDayBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ExerciseOnceDayBean>> call, BaseResponse<ExerciseOnceDayBean> response) {
                //判断是否题保存到缓存内存的questions
                if(questions==null){
                    questions = response.getData().getExercises();
                    // Page building and the loading spin start together; the spin's end listener
                    // opens the answering view.
                    handler.post(loadFragmentsTask);
                    runLoadingAnimation();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Same "yyyy-MM-dd" format as the values in dateMap, so a plain string compare tells whether
     * the cache is from today.
     */
    private String getToday(){
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Spins the state image from 1080 degrees back to 0 over three seconds while showing a
     * percentage, then switches to answering mode.
     */
    private void runLoadingAnimation() {

        ObjectAnimator startAnimatior = ObjectAnimator.ofFloat(ivStateBg, "rotation", 1080f, 0);
        startAnimatior.setDuration(3000);
        startAnimatior.setInterpolator(new AccelerateDecelerateInterpolator());
        startAnimatior.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Switching to continue here means a later tap on the panel resumes instead of
                // fetching again.
                doState = STATE_CONTINUE;
                tvLoadingCount.setText("100%");
                VisibleUtil.setVisibleWithAlpha(rlFirst,View.GONE);
                rlBottom.setVisibility(View.VISIBLE);
                topbar.getTv_right().setVisibility(View.VISIBLE);
                //开始计时
                handler.postDelayed(timerRunnable,1000);
                // With the bottom bar now visible, initFmState jumps the pager to page 0 and sets
                // the title.
                initFmState(0);
            }

        });

        startAnimatior.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Percent from elapsed time, e.g. 1500 ms of 3000 ms gives 50%; the end listener
                // then writes exactly 100%.
                int progress = (int) ((float)animation.getCurrentPlayTime()/animation.getDuration()*100);;
                tvLoadingCount.setText(progress+"%");
            }
        });
        startAnimatior.start();
    }


    @Override
    public void bindListener() {
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback is allowed only for an answered question; the current pager index is
                // used for both the list and the fragments, which stay in the same order.
                if(questions.get(vpExercise.getCurrentItem()).isdo()){
                    ExerciseWebFragment exerciseWebFragment = (ExerciseWebFragment) fragments.get(vpExercise.getCurrentItem());
                    exerciseWebFragment.showFeedbackWindow();
                }else{
                    Toast.makeText(mContext, "做完此习题才能报错", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps when the pager is past the list or when no pick has ever been
                // reported.
                if (vpExercise.getCurrentItem()>=questions.size()||(selectedPosition==-1&&TextUtils.isEmpty(selectedChoice))) {
                    return;
                }


                // The button's text is its state: confirm, then next or finish; each branch
                // changes the text to move to the next state.
                if(tvChoose.getText().equals("确定选择")){
                    //停止计时
                    handler.removeCallbacks(timerRunnable);
                    //题目在myquestions中标记为已完成
                    QuestionBean questionBean = questions.get(selectedPosition);
                    // Marking uses selectedPosition, the page that last reported a pick, and the
                    // same flag drives countDone, the credits and the cache.
                    questionBean.setIsdo(true);
                    questionBean.setChoice(selectedChoice);
                    //刷新倒三角数量
                    refreshFmState();

                    ExerciseWebFragment fragment = (ExerciseWebFragment) fragments.get(selectedPosition);
                    // A zero time is raised to one second before it is shown.
                    if(answerSeconds==0){
                        answerSeconds++;
                    }
                    if(questionBean.getChoice().toUpperCase().equals(questionBean.getAnswer())){
                        //打钩提示
                        fragment.showResult(DateUtils.transformTime(answerSeconds),true);
                    }else{
                        fragment.showResult(DateUtils.transformTime(answerSeconds),false);
                    }
                    // Reset so the next question's timer starts from zero.
                    answerSeconds = 0;

                    //如果是最后一题，按钮显示“完成”
                    if (selectedPosition==questions.size()-1) {
                        tvChoose.setText("完成");
                    }else{
                        tvChoose.setText("下一题");
                    }

                }
                else if(tvChoose.getText().equals("下一题")){//当前选中的题是任意一题，跳转到下一个
                    // Moves one page on and waits for a new pick: the button stays disabled until
                    // markDoQuestionByFm enables it.
                    vpExercise.setCurrentItem(vpExercise.getCurrentItem() + 1, true);
                    tvChoose.setText("确定选择");

                    //将按钮置灰、禁用点击事件
                    tvChoose.setEnabled(false);
                    tvChoose.setTextColor(ContextCompat.getColor(mContext, R.color.font_82));

                    //开始计时
                    handler.postDelayed(timerRunnable,1000);

                }else if(tvChoose.getText().equals("完成")){
                    // Only the final question shows this text, so the score is sent once every
                    // question has been confirmed.
                    commitResult();
                }
            }
        });
        rlFirst.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the panel blocks the pager beneath it
                // while it is shown.
                return true;
            }
        });
        fmState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start fetches questions and shows the spin; continue just reveals the answering
                // view; the finished state ignores taps.
                if(doState==STATE_START){
                    tvLoadingCount.setVisibility(View.VISIBLE);
                    ivStateBg.setImageResource(R.drawable.exer_onceday_loading);
                    loadQuestions();
                }else if(doState==STATE_CONTINUE){
                    // No fetch here: questions and fragments already exist from the earlier load
                    // or the cache.
                    VisibleUtil.setVisibleWithAlpha(rlFirst,View.GONE);
                    rlBottom.setVisibility(View.VISIBLE);
                    topbar.getTv_right().setVisibility(View.VISIBLE);
                    //开始计时
                    handler.postDelayed(timerRunnable,1000);
                    topbar.setTitle(String.format("每日练习（%d/%d)",vpExercise.getCurrentItem()+1,questions.size()));
                }
            }
        });
        vpExercise.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                // The title tracks the page only while answering; the panel screen keeps the plain
                // title.
                if(rlBottom.getVisibility()==View.VISIBLE){
                    topbar.setTitle(String.format("每日练习（%d/%d)",position+1,questions.size()));
                }
            }
        });

    }

    /**
     * 和状态有关的所有显示
     */
    public void initFmState(int countDone) {
        // Sets every view tied to the state; the continue branch reads questions, so it must not
        // run before the list is set.
        switch (doState){
            case STATE_START:
                ivStateBg.setImageResource(R.drawable.exer_onceday_cando);
                tvStateDes.setText("点击开始");
                break;
            case STATE_FINISHED:
                tvStateDes.setVisibility(View.VISIBLE);
                rlContinue.setVisibility(View.GONE);
                ivStateBg.setImageResource(R.drawable.exer_onceday_finish);
                tvStateDes.setText("已完成");
                break;
            case STATE_CONTINUE:
                ivStateBg.setImageResource(R.drawable.exer_onceday_continue);
                tvLoadingCount.setVisibility(View.GONE);
                tvStateDes.setVisibility(View.GONE);
                rlContinue.setVisibility(View.VISIBLE);
                // Progress as done/total, e.g. 2 answered of 5 shows 2/5.
                tvContinueCount.setText(countDone+"/"+questions.size());
                //做题界面可见时，跳到已做题数对应的页
                if(rlBottom.getVisibility()==View.VISIBLE){
                    // With 2 answered the pager goes to index 2, the third question; when
                    // countDone is 0 the pager may already be on page 0, and setting the same page
                    // fires no onPageSelected, so the title is set here directly.
                    vpExercise.setCurrentItem(countDone);
                    if(countDone==0){
                        topbar.setTitle(String.format("每日练习（%d/%d)",1,questions.size()));
                    }
                }
                break;
        }
    }


    /**
     * 通过接口设置该题是否选中
     * @param position 选中的题的位置
     * @param selected 选中的选项
     */
    public void markDoQuestionByFm(int position,String selected) {
        // Picks reported before a list exists are dropped.
        if (questions == null) {
            return;
        }

        //更改题的选择状态
        this.selectedPosition = position;
        this.selectedChoice = selected;
        // Any reported pick enables the confirm button in white, undoing the greyed state set
        // after moving to a new page.
        tvChoose.setEnabled(true);
        tvChoose.setTextColor(Color.WHITE);

    }

    /**
     * Returns to the panel and floats the gains since first load over the totals, then writes the
     * new totals when the animation ends.
     */
    private void showCreditsAnimation() {
        VisibleUtil.setVisibleWithAlpha(rlFirst,View.VISIBLE);
        rlBottom.setVisibility(View.GONE);
        topbar.setTitle("每日练习");

        topbar.getTv_right().setVisibility(View.GONE);

        // Gain is new minus baseline, e.g. counts 12 now and 7 at load give +5; every value must
        // parse as an integer or parseInt throws.
        String addCount = "+"+String.valueOf(Integer.parseInt(dayData.getCounts())-Integer.parseInt(lastCounts));
        String addCredits = "+"+String.valueOf(Integer.parseInt(dayData.getCredits())-Integer.parseInt(lastCredits));
        // A smaller rank number is better: rank 30 at load and 25 now gives -5, shown as +5; a
        // larger number gets a minus sign.
        int addRank = Integer.parseInt(dayData.getRank())-Integer.parseInt(lastRank);
        String strRank;
        if(addRank>0){
            strRank="-"+String.valueOf(addRank);
        }else if(addRank<0){
            strRank="+"+String.valueOf(Math.abs(addRank));
        }else{
            strRank="0";
        }

        // One shared set: move up 50 pixels and fade out over one second.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation transAnimation = new TranslateAnimation(0,0,0,-50);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
        animationSet.addAnimation(transAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        //动画结束后显示最新的数据
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Totals switch to the new values only after the float-up, so the gain is seen
                // before the total changes.
                tvCount.setText(dayData.getCounts());
                tvCredits.setText(dayData.getCredits());
                tvRank.setText(dayData.getRank());

                tvAddCounts.setVisibility(View.GONE);
                tvAddRanks.setVisibility(View.GONE);
                tvAddCredits.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvAddCounts.setText(addCount);
        tvAddRanks.setText(strRank);
        tvAddCredits.setText(addCredits);
        tvAddCounts.setVisibility(View.VISIBLE);
        tvAddRanks.setVisibility(View.VISIBLE);
        tvAddCredits.setVisibility(View.VISIBLE);
        tvAddCounts.startAnimation(animationSet);
        // An unchanged rank shows 0 without the float-up.
        if(!strRank.equals("0"))
            tvAddRanks.startAnimation(animationSet);
        tvAddCredits.startAnimation(animationSet);
        // Closes a dialog if one was set.
        if(loadingDialog!=null)
            loadingDialog.dismiss();
    }

    /**
     * Recounts answers after a confirm; unlike initFmState it never moves the pager, so the user
     * stays on the question just answered.
     */
    private void refreshFmState() {
        if(questions!=null){
            int doneNumber = 0;
            for(QuestionBean questionBean:questions){
                if(questionBean.isdo()==true)
                    doneNumber++;
            }
            if(doneNumber==questions.size()){
                doState = STATE_FINISHED;
                initFmState(doneNumber);
            }else{
                doState = STATE_CONTINUE;
                // Same views as the continue branch of initFmState, minus the page jump and title
                // change.
                ivStateBg.setImageResource(R.drawable.exer_onceday_continue);
                tvLoadingCount.setVisibility(View.GONE);
                tvStateDes.setVisibility(View.GONE);
                rlContinue.setVisibility(View.VISIBLE);
                tvContinueCount.setText(doneNumber+"/"+questions.size());
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to UMShareAPI first so share flows started from this screen receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onBackPressed() {
        // While answering, back returns to the panel instead of closing; the current question's
        // elapsed time is dropped and the timer stops.
        if(rlFirst.getVisibility()==View.GONE){
            VisibleUtil.setVisibleWithAlpha(rlFirst,View.VISIBLE);
            handler.removeCallbacks(timerRunnable);
            answerSeconds = 0;
            rlBottom.setVisibility(View.GONE);
            topbar.setTitle("每日练习");
            topbar.getTv_right().setVisibility(View.GONE);
        }else{
            // Only from the panel does back close the screen.
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the share key and event registration set up at start.
        ValueStore.remove(this,"APP_SHARE_KEY");
        EventBus.getBus().unRegister(this);

        // Stops both queued tasks so neither runs after the screen is gone.
        if(handler!=null&&loadFragmentsTask!=null){
            handler.removeCallbacks(loadFragmentsTask);
            handler.removeCallbacks(timerRunnable);
        }
        // A list whose saved date is not today is emptied, so the size check below skips saving
        // it; e.g. a user with no saved date has nothing cached.
        if(!getToday().equals(getLastAnsweredDate())){
            if(questions!=null)
                questions.clear();
        }
        // Saves answers so far with today's date, so reopening today resumes from the same
        // progress.
        if(questions!=null&&questions.size()!=0){
            questionCache.put(userId,questions);
            CacheUtils.putObject(mContext,EXERCISE_ONCEDAY_QUESTION,questionCache);
            dateMap.put(userId,getToday());
            CacheUtils.putObject(mContext,EXERCISE_ONCEDAY_DATE,dateMap);
        }
    }

    @Override
    public void onPause() {
        // Hides the loading window whenever the screen leaves the foreground.
        hideLoadWindow();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void update(Event<Boolean> event) {
        hideLoadWindow();
        // A true event means submission finished, so the gain animation runs; false only hides the
        // loading window.
        if(event.data){
            showCreditsAnimation();
        }
    }
}
