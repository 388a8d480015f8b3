/*
 * Shows one practice question inside a WebView running a local HTML page, bridged through
 * ExerciseJavaScript registered as the android object. initHolder wires the WebView, initData
 * reads the question and position from the arguments and starts the page load, and onPageFinished
 * marks the page ready and draws the question, so content is pushed only after the page exists.
 * Page clicks come back through the bridge listener: a confirm forwards the choice to the hosting
 * activity, and feedback opens a dialog whose submission goes to the API. The host later calls
 * showResult to reveal the answer and the time taken.
 */
package com.valrira.primaryhpc.fragment;

import android.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.ExerciseOnceDayActivity;
import com.valrira.primaryhpc.activity.ExerciseOnlineActivity;
import com.valrira.primaryhpc.adapter.SimpleRvAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.QuestionBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.javascript.ExerciseJavaScript;
import com.valrira.primaryhpc.listener.OnSingleChoseRecylerViewListener;
import com.valrira.primaryhpc.utils.PhoneInfoUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;

import retrofit2.Call;

/**
 * One page of the daily practice: the question of the "exercise" argument in the exercise page,
 * at pager position "position". A choice made in the page is handed to ExerciseOnceDayActivity,
 * which decides when it is confirmed and then calls showResult.
 */
public class ExerciseWebFragment extends BaseFragment {
    private WebView webView;
    private LinearLayout llResult;
    private TextView tvAnswerTime;
    private TextView tvAnswerState;

    private QuestionBean question;
    private int position;
    private ExerciseJavaScript javaScript;
    /**
     * Set only by onPageFinished; showQuestion returns early until it is true.
     */
    private boolean pageLoaded;
    private AlertDialog feedbackDialog;
    /**
     * Server code of the chosen feedback type, equal to the list position plus one, so the first
     * item sends 1; -1 means nothing is chosen and blocks submission.
     */
    private int feedbackType = -1;

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_exercise_web, container, false);
    }

    @Override
    public void initHolder(View view) {
        webView = (WebView) view.findViewById(R.id.wv_exercise);
        llResult = (LinearLayout) view.findViewById(R.id.ll_answer_result);
        tvAnswerTime = (TextView) view.findViewById(R.id.tv_answer_time);
        tvAnswerState = (TextView) view.findViewById(R.id.tv_answer_state);
        // The same bridge object is registered below under the name android and is also used from
        // Java to push content into the page.
        javaScript = new ExerciseJavaScript(mContext, webView);
        // Without JavaScript enabled, neither the page's script nor the android bridge runs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(javaScript, "android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The flag is set before drawing so showQuestion passes its guard; each finished
                // page load runs this again and redraws the question.
                pageLoaded = true;
                showQuestion();
            }
        });
    }

    @Override
    public void initData() {
        // A missing key yields null, and showQuestion then does nothing.
        question = (QuestionBean) getArguments().getSerializable("exercise");
        // Defaults to 0 when absent; it identifies this page to the activity when a choice is
        // confirmed.
        position = getArguments().getInt("position");
        // The question is drawn once the page has loaded (onPageFinished).
        webView.loadUrl("file:///android_asset/questionWeb/onlineExercise.html");
    }

    @Override
    public void bindListener() {
        javaScript.setOnWebClickListener(new ExerciseJavaScript.OnWebClickListener() {
            @Override
            public void onConfirmClick(String choice) {
                // A question already answered keeps its answer.
                if (!question.isdo() && getActivity() instanceof ExerciseOnceDayActivity) {
                    ((ExerciseOnceDayActivity) getActivity()).markDoQuestionByFm(position, choice);
                }
            }

            @Override
            public void onFeedbackClick() {
                showFeedbackWindow();
            }

            @Override
            public void onRecommendVideoClick() {

            }
        });
    }

    /**
     * Puts the question in the page; an answered one (restored from the cache) also shows its
     * choice and the correct answer.
     */
    private void showQuestion() {
        if (!pageLoaded || question == null) {
            return;
        }
        // The question text, exactly four options A to D, and the description go to the page in
        // one call.
        QuestionBean.OptionsBean options = question.getOptions();
        javaScript.setContent(question.getQuestion(), options.getA(), options.getB(), options.getC(), options.getD(),
                question.getDescription());
        // For a question answered earlier, the page shows the stored choice and the correct
        // answer, and the result row appears; the time label is set only by showResult.
        if (question.isdo()) {
            javaScript.showChoice(question.getChoice());
            javaScript.showResult(question.getAnswer());
            // The choice is upper-cased before comparing, so choice "b" with answer "B" counts as
            // right; the answer is compared exactly as stored.
            showAnswerState(question.getChoice().toUpperCase().equals(question.getAnswer()));
        }
    }

    /**
     * Shows the correct answer in the page, and under it the answering time and whether the
     * choice was right.
     */
    public void showResult(String time, boolean right) {
        // Called by the host activity once it has confirmed the choice; the time string is shown
        // exactly as given, after the prefix.
        javaScript.showResult(question.getAnswer());
        tvAnswerTime.setText("用时 " + time);
        tvAnswerTime.setVisibility(View.VISIBLE);
        showAnswerState(right);
    }

    private void showAnswerState(boolean right) {
        llResult.setVisibility(View.VISIBLE);
        tvAnswerState.setText(right ? "回答正确" : "回答错误");
        // The right flag picks both the state text and its colour.
        tvAnswerState.setTextColor(getResources().getColor(right ? R.color.theme_blue : R.color.font_FF6C15));
    }

    /**
     * 弹出对题目进行反馈的对话框
     */
    public void showFeedbackWindow() {
        // The two arrays are read by the same index, so the chosen type's position also selects
        // its input hint.
        final String[] arrQuestionType = getResources().getStringArray(R.array.arrExerciseFeedback);
        final String[] arrEditHint = getResources().getStringArray(R.array.arrExerciseFeedbackHint);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.alertdialog_question_feedback, null, false);
        feedbackDialog = new MyDailogBuilder(mContext)
                .setCustomView(dialogView, true)
                .setWidth(0.84f)
                .create()
                .show();
        // 让弹框中的输入框可以弹出软键盘
        feedbackDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Reuses the holder type declared in ExerciseOnlineActivity to find the dialog's views.
        final ExerciseOnlineActivity.FeedBackViewHolder holder = new ExerciseOnlineActivity.FeedBackViewHolder(feedbackDialog);
        holder.rvQuestionType.setAdapter(new SimpleRvAdapter(mContext, R.layout.item_question_feedback_rv, arrQuestionType));
        // Feedback types are laid out in three columns.
        holder.rvQuestionType.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.rvQuestionType.addOnItemTouchListener(new OnSingleChoseRecylerViewListener(holder.rvQuestionType) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                super.onItemClick(vh);
                // selectPosition is read through the listener class rather than the instance,
                // after super.onItemClick has run. For example, position 2 sends type 3 and shows
                // hint 2.
                feedbackType = OnSingleChoseRecylerViewListener.selectPosition + 1;
                holder.editDesc.setHint(arrEditHint[OnSingleChoseRecylerViewListener.selectPosition]);
            }
        });
        holder.iconFeedbackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackDialog.dismiss();
            }
        });
        // Reset every time the dialog opens, so a type chosen in an earlier dialog does not carry
        // over.
        feedbackType = -1;
        holder.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackType < 0) {
                    Toast.makeText(mContext, "请选择问题类型", Toast.LENGTH_SHORT).show();
                } else if (holder.editDesc.getText().toString().length() >= 10) {
                    submitFeedback(holder.editDesc.getText().toString());
                } else {
                    Toast.makeText(mContext, "请输入问题描述，且内容不低于10个字符", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void submitFeedback(String desc) {
        // The content sent to the server is the user's text, a source line, and device info from
        // PhoneInfoUtils, in that order.
        String content = desc + "\n 来源:android \n" + PhoneInfoUtils.getPhoneInfo(mContext);
        // The question id is parsed as an int here; a non-numeric id throws NumberFormatException
        // before any request is made.
        mAPIService.postExcerciseFeedback(Integer.parseInt(question.getId()), feedbackType, 3, content)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onError(int errorType, String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "问题已提交成功，我们会尽快核查解决，谢谢您的帮助与支持", Toast.LENGTH_SHORT).show();
                        // On error the dialog stays open with the typed text so the user can send
                        // again; it closes only on success.
                        feedbackDialog.dismiss();
                    }
                });
    }
}
