/*
 * Runs a timed online exercise for one video: a local HTML page in a WebView renders each
 * question, while this activity fetches questions, submits answers, and shows the result and
 * feedback dialogs. initView builds the script bridge and the clock, and bindListener relies on
 * that bridge, so initView must run first. initData reads the video id and requests a question.
 * showQuestion runs only once both the page has loaded and a question has arrived, whichever
 * happens last. The next button walks answerState from unchosen to choosing (set by the page) to
 * chosen (after a successful submit). questionId, set by showQuestion, is sent with both the next
 * fetch and each submission.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.SimpleRvAdapter;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.ExcersizeResultBean;
import com.valrira.primaryhpc.bean.ExerciseBean;
import com.valrira.primaryhpc.bean.SubmitAnswerData;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.javascript.ExerciseJavaScript;
import com.valrira.primaryhpc.listener.OnSingleChoseRecylerViewListener;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.utils.ADFilterTool;
import com.valrira.primaryhpc.utils.ClockUtils;
import com.valrira.primaryhpc.utils.PhoneInfoUtils;
import com.valrira.primaryhpc.utils.ShowCriditsWindow;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.ValueStore;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.TopBar;

import java.util.Arrays;

import retrofit2.Call;

/**
 * 在线练习页
 */
public class ExerciseOnlineActivity extends ShareActivity {

    /**
     * Answer states: 0 means a question is shown with nothing chosen, 1 means the page reported a
     * choice not yet submitted, and 2 means the answer was submitted and accepted.
     */
    public static final int UN_CHIOSE_STATE = 0;
    public static final int CHIOSING_STATE = 1;
    public static final int CHIOSED_STATE = 2;
    @BindView(R.id.tb)
    public TopBar tb;
    @BindView(R.id.icon_time)
    public IconTextView iconTime;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.icon_cridits)
    public IconTextView iconCridits;
    @BindView(R.id.tv_credits)
    public TextView tvCredits;
    @BindView(R.id.icon_hard)
    public IconTextView iconHard;
    @BindView(R.id.tv_hard)
    public TextView tvHard;
    @BindView(R.id.icon_rightrate)
    public IconTextView iconRightrate;
    @BindView(R.id.tv_correct_degree)
    public TextView tvCorrectDegree;
    @BindView(R.id.webview_exercise)
    public WebView webviewExercise;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.btn_end)
    public Button btnEnd;
    @BindView(R.id.iv_answer_result)
    public ImageView ivAnswerResult;
    @BindView(R.id.tv_multiple)
    public TextView tvMultiple;
    @BindView(R.id.iv_multiple)
    public ImageView ivMultiple;
    @BindView(R.id.rl_multiple)
    public RelativeLayout rlMultiple;
    @BindView(R.id.rl_bule_bg)
    public RelativeLayout rlBuleBg;
    @BindView(R.id.rl_answer_result)
    public RelativeLayout rlAnswerResult;
    @BindView(R.id.tv_answer_result)
    public TextView tvAnswerResult;

    /**
     * Times the current question: restarted in showQuestion, then read and stopped in postAnswer.
     */
    private ClockUtils timer;
    private int videoId;
    /**
     * Id of the question last shown; it stays 0 until the first showQuestion.
     */
    private int questionId;
    private ExerciseBean exerciseBean;
    private ExerciseJavaScript javaScript;
    /**
     * Becomes true in onPageFinished; until then a fetched question is only stored, not rendered.
     */
    private boolean pageLoaded;
    private int answerState;
    /**
     * Answer text reported by the page's confirm callback and submitted unchanged.
     */
    private String answer;
    private AlertDialog feedbackDialog;
    private AlertDialog resultDialog;
    // 练习结果界面
    private ResultDialogViewHolder resultHolder;
    /**
     * Number of lottery chances from the result response; it enables the lottery button and is
     * passed to LotteryActivity.
     */
    private int lotteryCount;
    // 意见反馈Dialog
    private FeedBackViewHolder feedbackHolder;
    // 选中的反馈问题类型，-1 表示未选择
    private int feedbackType = -1;
    /**
     * Optional intent extra, used only when opening the share dialog.
     */
    private String from;

    @Override
    public void bindListener() {
        tb.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ExerciseRuleActivity.class);
                startActivity(intent);
            }
        });

        // Uses javaScript, which exists only after initView has called initWebView.
        javaScript.setOnWebClickListener(new ExerciseJavaScript.OnWebClickListener() {

            // The page reports the chosen answer; switching the label and state makes the next
            // press submit instead of fetching.
            @Override
            public void onConfirmClick(String answerStr) {
                answer = answerStr;
                answerState = CHIOSING_STATE;
                btnNext.setText("确定");
            }
            @Override
            public void onFeedbackClick() {
                showFeedbackDialog();
            }

            @Override
            public void onRecommendVideoClick() {

            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States 0 and 2 both fetch another question, and only state 1 submits. Example:
                // the page confirms "B" (state 1), a press submits, success sets state 2, and the
                // next press fetches.
                switch (answerState) {
                    case UN_CHIOSE_STATE:
                        getQuestion();
                        break;
                    case CHIOSING_STATE:
                        // A press in state 1 before any question has arrived does nothing.
                        if (exerciseBean != null) {
                            // The page reveals the correct answer right away, before the server
                            // has answered the submission.
                            javaScript.showResult(exerciseBean.getQuestion().getAnswer());
                            postAnswer();
                        }
                        break;
                    case CHIOSED_STATE:
                        getQuestion();
                        break;
                }
            }
        });
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestExerciseResult();
            }
        });
    }

    @Override
    public void initData() {
        // The share key is stored for the lifetime of this screen and removed again in onDestroy.
        ValueStore.put(this, "APP_SHARE_KEY", ConstantData.QUESTION_SHARE);
        Intent intent = getIntent();
        // Falls back to 0 when the caller supplied no "vid" extra.
        videoId = intent.getIntExtra("vid", 0);
        from = intent.getStringExtra("from");
        getQuestion();
    }

    @Override
    public void initView() {
        initWebView();
        timer = new ClockUtils(mContext);
        // The clock writes its formatted time into tvTime.
        timer.init("mm:ss:S", tvTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the lottery screen with this request code disables the lottery button,
        // whatever the result code. resultHolder exists by then because only the result dialog
        // launches that screen.
        if (requestCode == ConstantData.LOTTERY_REQUEST_CODE) {
            resultHolder.btnLottery.setEnabled(false);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_online;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ValueStore.remove(this, "APP_SHARE_KEY");
    }

    // 获取题目
    public void getQuestion() {

        // Sends the current questionId; it is 0 on the first request.
        mAPIService.getVideoQuestion(videoId, questionId, 0).enqueue(new HttpCallback<BaseResponse<ExerciseBean>>() {
            @Override
            public void onError(int errorType, String message) {
                // Error type 40001 disables the next button, and nothing in this class enables it
                // again; other errors only show the message.
                if (errorType == 40001) {
                    btnNext.setEnabled(false);
                }
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ExerciseBean>> call, BaseResponse<ExerciseBean> response) {
                exerciseBean = response.getData();
                // If the page is still loading, onPageFinished renders the stored question later.
                if (pageLoaded) {
                    showQuestion();
                }
            }
        });
    }

    // 显示题目
    private void showQuestion() {
        if (exerciseBean != null) {
            ExerciseBean.QuestionBean curQuestion = exerciseBean.getQuestion();
            // Recorded here so the next fetch and postAnswer both refer to the question now on
            // screen.
            questionId = curQuestion.getId();
            ExerciseBean.QuestionBean.OptionsBean optionsBean = curQuestion.getOptions();
            String[] arrIconHard = getResources().getStringArray(R.array.arrIconExerciseHard);
            String[] arrHard = getResources().getStringArray(R.array.arrExerciseHard);
            String hard = curQuestion.getHard();
            // The difficulty text is looked up in arrExerciseHard, and the same index picks the
            // icon from arrIconExerciseHard. The two arrays must be in the same order, and hard
            // must match one of their entries.
            int index = Arrays.asList(arrHard).indexOf(hard);
            String iconHardText = arrIconHard[index];
            iconHard.setText(iconHardText);
            tvHard.setText(hard);
            // Shows earned over total credits, for example "30/100".
            tvCredits.setText(exerciseBean.getAnswered_credits() + "/" + exerciseBean.getTotal_credits());
            // 重新开始计时
            timer.reStart();
            tvCorrectDegree.setText("正确率" + exerciseBean.getCorrect_rate() + "%");
            String question = curQuestion.getQuestion();
            String optionA = optionsBean.getA();
            String optionB = optionsBean.getB();
            String optionC = optionsBean.getC();
            String optionD = optionsBean.getD();
            String analysis = curQuestion.getDescription();
            javaScript.setContent(question, optionA, optionB, optionC, optionD, analysis);
            tvCount.setText(exerciseBean.getCurrent() + "/" + exerciseBean.getTotal());
            // Resets the flow so a press fetches again unless the page reports a choice first.
            answerState = UN_CHIOSE_STATE;
            btnNext.setText("下一题");
        }
    }

    // 加载WebView 配置 进行WebViewJavaScript对象的初始化
    private void initWebView() {
        javaScript = new ExerciseJavaScript(mContext, webviewExercise);
        webviewExercise.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                pageLoaded = true;
                if(exerciseBean != null){
                    showQuestion();
                }
            }

            // 请求地址含有广告时返回空的响应数据
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // The lowercased URL is used both for the ad check and for the request passed on.
                String urlS = url.toLowerCase();  //转化为小写
                if (!ADFilterTool.hasAd(mContext, urlS)) {
                    return super.shouldInterceptRequest(view, urlS);
                }
                // An empty response with null MIME type, encoding and data replaces any request
                // that ADFilterTool flags.
                return new WebResourceResponse(null, null, null);
            }

            // The request-based overload converts to a URL string and delegates, so both overloads
            // share one filter.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return shouldInterceptRequest(view, url);
            }
        });
        String defaultUserAgent = webviewExercise.getSettings().getUserAgentString();
        // Appends 500 characters from StringUtils.getRandomString to the WebView's default user
        // agent.
        webviewExercise.getSettings().setUserAgentString(defaultUserAgent+ StringUtils.getRandomString(500));
        webviewExercise.getSettings().setJavaScriptEnabled(true);
        webviewExercise.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes the bridge to the page's script under the name "android".
        webviewExercise.addJavascriptInterface(javaScript, "android");
        // TEXT_AUTOSIZING is used on KitKat and later, and NORMAL is used below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webviewExercise.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webviewExercise.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webviewExercise.setWebChromeClient(new WebChromeClient());
        webviewExercise.loadUrl("file:///android_asset/questionWeb/onlineExercise.html");
    }

    /**
     * 提交试题
     */
    public void postAnswer() {
        showLoadWindow("正在提交...");
        // Elapsed milliseconds become whole seconds by integer division, for example 83500 becomes
        // 83. The clock then stays stopped until showQuestion restarts it.
        int curTimeSec = (int) (timer.getTime() / 1000L);
        timer.stop();
        mAPIService.postSubmitAnswer(questionId, answer, curTimeSec).enqueue(new HttpCallback<BaseResponse<SubmitAnswerData>>() {

            @Override
            public void onError(int errorType, String message) {
                // On failure answerState stays at 1, so the next press submits again.
                hideLoadWindow();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitAnswerData>> call, BaseResponse<SubmitAnswerData> response) {
                // Tells the calling screen that the video's exercise data changed.
                setResult(ConstantData.VIDEO_INFO_CHANGE_RESULT_CODE);
                hideLoadWindow();
                SubmitAnswerData submitAnswerData = response.getData();
                int credits = submitAnswerData.getCredits();
                int level_up = submitAnswerData.getLevel_up();
                int complete = submitAnswerData.getComplete();
                int iseStrue = submitAnswerData.getIstrue();
                int multiple = submitAnswerData.getMultiple();
                // 显示新的正确率
                String correctRate = submitAnswerData.getCorrect_rate();
                tvCorrectDegree.setText("准确率" + correctRate + "%");
                // 显示新的能力积分 和 level_up
                exerciseBean.setAnswered_credits(exerciseBean.getAnswered_credits() + credits);

                int answeredCridits = exerciseBean.getAnswered_credits();
                int totalCridits = exerciseBean.getTotal_credits();
                // Requests the result dialog when all credits are earned, the level went up, or
                // the server flags completion. For example, 100/100 triggers it, and the answer
                // overlay below still appears.
                if (answeredCridits == totalCridits || level_up == 1 || complete == 1) {
                    requestExerciseResult();
                }
                // 显示结果 弹出答案状态图
                rlAnswerResult.setVisibility(View.VISIBLE);
                // istrue greater than 0 counts as a correct answer, choosing the happy image and
                // text.
                mImageManager.loadResImage(iseStrue > 0 ? R.drawable.answer_result_happy : R.drawable.answer_result_cry, ivAnswerResult);
                tvAnswerResult.setText(iseStrue > 0 ? "恭喜你~回答正确" : "啊哦~回答错了哟");
                // 并在固定时间后隐藏该状态图
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        rlAnswerResult.setVisibility(View.GONE);
                    }
                };
                // Hides the answer overlay after 700 ms.
                handler.postDelayed(runnable, 700L);
                answerState = CHIOSED_STATE;
                btnNext.setText("下一题");
                // Only a correct answer shows the credit popup and refreshes tvCredits; after a
                // wrong answer the old count stays on screen.
                if (iseStrue > 0) {
                    ShowCriditsWindow.showCriditsWindow(mContext, credits, multiple);
                    tvCredits.setText(answeredCridits + "/" + totalCridits);
                }
            }
        });
    }

    // 获取练习结果
    private void requestExerciseResult() {

        mAPIService.getExcersizeResult(videoId).enqueue(new HttpCallback<BaseResponse<ExcersizeResultBean>>() {
            @Override
            public void onError(int errorType, String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ExcersizeResultBean>> call, BaseResponse<ExcersizeResultBean> response) {
                final ExcersizeResultBean resultBean = response.getData();
                // Stored before showResultDialog because that method reads lotteryCount to enable
                // the lottery button.
                lotteryCount = resultBean.getIslottery();
                // 显示对话框
                showResultDialog(resultBean.getComplete());
                String defeatCountStr = resultBean.getDefeat() + "%";
                String beatPreStr = "你击败了全球";
                String sureStr = beatPreStr + defeatCountStr + "的人";
                // Finds the percentage inside the sentence so it can be coloured. For example,
                // defeat 85 gives "85%" at start 6 and end 9, after the six-character prefix.
                int start = sureStr.indexOf(defeatCountStr);
                int end = start + defeatCountStr.length();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(sureStr);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_orange)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // 设置内容
                resultHolder.tvBeat.setText(spannableString);
                resultHolder.tvCridits.setText(resultBean.getCredits());
                resultHolder.tvRightrate.setText(resultBean.getCorrect_rate() + "%");
                // ex selects one of the five result images, so it must be from 0 to 4.
                int index = resultBean.getEx();
                int[] resultImageIds = new int[]{R.drawable.exercise_result0, R.drawable.exercise_result1,
                        R.drawable.exercise_result2, R.drawable.exercise_result3, R.drawable.exercise_result4};
                mImageManager.loadCircleImageWithBorder(resultImageIds[index], resultHolder.imageStatus, Color.parseColor("#ffccd7e1"));
                // Set here rather than in showResultDialog because sharing needs this resultBean.
                resultHolder.btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareDialog(mContext,false,resultBean,from);
                    }
                });
            }
        });
    }

    // 显示练习结果
    private void showResultDialog(int complete) {

        // Each call inflates and shows a new dialog and replaces resultDialog and resultHolder.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_exercise_result, null, false);
        resultDialog = new MyDailogBuilder(mContext, R.style.dialog_common)
                .setCustomView(dialogView, true)
                .setWidth(0.84f)
                .create()
                .show();
        // Views are bound after show(), from the dialog that now holds the inflated layout.
        resultHolder = new ResultDialogViewHolder(resultDialog);
        // A final copy lets the close listeners dismiss this dialog even if a later call replaces
        // resultDialog.
        final AlertDialog shownDialog = resultDialog;
        // complete 为1 则 不能退出 否则能退出
        boolean canClose = complete != 1;
        resultHolder.btnGoOn.setEnabled(canClose);
        resultDialog.setCancelable(canClose);
        // 抽奖机会大于0 才能抽奖
        resultHolder.btnLottery.setEnabled(lotteryCount > 0);
        resultHolder.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到上一页面
                setResult(ConstantData.NEXT_VIDEO_RESULT_CODE, getIntent());
                finish();
            }
        });
        resultHolder.btnLottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LotteryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("hasLotteryCount", lotteryCount);
                // The video id travels as a string in the "vid" extra.
                bundle.putString("vid", videoId + "");
                intent.putExtras(bundle);
                startActivityForResult(intent, ConstantData.LOTTERY_REQUEST_CODE);
            }
        });
        resultHolder.btnGoOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭对话框
                shownDialog.dismiss();
            }
        });
        resultHolder.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭对话框
                shownDialog.dismiss();
            }
        });
    }

    /**
     * 弹出对题目进行反馈的对话框
     */
    private void showFeedbackDialog() {
        final String[] arrQuestionType = getResources().getStringArray(R.array.arrExerciseFeedback);
        // The hint array is parallel to the feedback types, so a selected position indexes both.
        final String[] arrEditHint = getResources().getStringArray(R.array.arrExerciseFeedbackHint);

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_question_feedback, null, false);
        feedbackDialog = new MyDailogBuilder(mContext)
                .setCustomView(dialogView, true)
                .setWidth(0.84f)
                .create()
                .show();
        Window window = feedbackDialog.getWindow();
        // 让弹框中的输入框可以弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        feedbackHolder = new FeedBackViewHolder(feedbackDialog);
        feedbackHolder.rvQuestionType.setAdapter(new SimpleRvAdapter(mContext, R.layout.item_question_feedback_rv, arrQuestionType));
        // Feedback types are laid out in three columns.
        feedbackHolder.rvQuestionType.setLayoutManager(new GridLayoutManager(mContext, 3));
        feedbackHolder.rvQuestionType.addOnItemTouchListener(new OnSingleChoseRecylerViewListener(feedbackHolder.rvQuestionType) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                super.onItemClick(vh);
                // selectPosition is a static field of the listener class. The type is that
                // position plus 1, so the first item gives type 1, and the hint comes from the
                // same position.
                feedbackType = OnSingleChoseRecylerViewListener.selectPosition + 1;
                feedbackHolder.editDesc.setHint(arrEditHint[OnSingleChoseRecylerViewListener.selectPosition]);

            }
        });

        feedbackHolder.iconFeedbackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDialog.dismiss();
            }
        });

        // Reset for each new dialog so an earlier selection does not carry over.
        feedbackType = -1;
        feedbackHolder.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types 0 through 5 pass this check; -1 means nothing has been selected.
                if (feedbackType < 0 || feedbackType >= 6) {
                    Toast.makeText(mContext, "请选择问题类型", Toast.LENGTH_SHORT).show();
                } else {
                    // A description needs at least 10 characters.
                    if (feedbackHolder.editDesc.getText().toString().length() >= 10) {
                        submitFeedback(questionId, feedbackType);
                    } else {
                        Toast.makeText(mContext, "请输入问题描述，且内容不低于10个字符", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 调用意见反馈会后台
     *
     * @param qid  题目id
     * @param type 反馈问题类型
     */
    private void submitFeedback(int qid, int type) {
        // The sent text is the user's description plus a source marker and the device details from
        // PhoneInfoUtils.
        String content = feedbackHolder.editDesc.getText().toString()
                + "\n 来源:android \n" + PhoneInfoUtils.getPhoneInfo(this);

        // Uses a service obtained from RetrofitClient rather than mAPIService.
        RetrofitClient.getAPIService().postExcerciseFeedback(qid, type, 3, content)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int errorType, String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "问题已提交成功，我们会尽快核查解决，谢谢您的帮助与支持", Toast.LENGTH_SHORT).show();
                        // The dialog closes only on success, so after an error the typed
                        // description is still there for another try.
                        feedbackDialog.dismiss();
                    }
                });
    }

    /**
     * 练习结果的对话框试图 ViewHolder
     */
    public static class ResultDialogViewHolder {
        /**
         * Result-dialog fields, filled by ButterKnife through the matching _ViewBinding class.
         */
        @BindView(R.id.image_status)
        public ImageView imageStatus;
        @BindView(R.id.tv_beat)
        public TextView tvBeat;
        @BindView(R.id.tv_cridits)
        public TextView tvCridits;
        @BindView(R.id.tv_rightrate)
        public TextView tvRightrate;
        @BindView(R.id.ll_content)
        public LinearLayout llContent;
        @BindView(R.id.btn_go_on)
        public Button btnGoOn;
        @BindView(R.id.btn_share)
        public Button btnShare;
        @BindView(R.id.btn_next)
        public Button btnNext;
        @BindView(R.id.btn_lottery)
        public Button btnLottery;
        @BindView(R.id.itv_cancel)
        public IconTextView ivCancel;

        public ResultDialogViewHolder(Dialog resultDialog) {
            // The shown dialog's layout must contain every bound id, or binding throws.
            ButterKnife.bind(this, resultDialog);
        }
    }

    /**
     * 题目反馈的对话框 ViewHolder
     */
    public static class FeedBackViewHolder {
        /**
         * Feedback-dialog fields, filled by ButterKnife through the matching _ViewBinding class.
         */
        @BindView(R.id.icon_feedback_close)
        public TextView iconFeedbackClose;
        @BindView(R.id.rv_question_type)
        public RecyclerView rvQuestionType;
        @BindView(R.id.edit_desc)
        public EditText editDesc;
        @BindView(R.id.tv_sure)
        public TextView tvSure;

        public FeedBackViewHolder(Dialog dialog) {
            // Binding runs after the dialog is shown, so the inflated feedback layout is already
            // in the dialog.
            ButterKnife.bind(this, dialog);
        }
    }
}
