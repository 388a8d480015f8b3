/*
 * Runs a multiple-choice practice session inside a WebView that loads a local HTML page and talks
 * to it in both directions. When the page finishes loading, the questions for the exercise id from
 * the launching intent are fetched, and the first one is pushed into the page through a JavaScript
 * setContent call. Clicks in the page come back through the JavaScriptInterface object off the UI
 * thread and are turned into messages. messageHandler handles them on the UI thread, either
 * checking an answer or advancing questionIndex. The questions list, questionIndex and
 * questionCount are shared by the network callback, the message handlers and the static helpers.
 */
package com.valrira.primaryhpc.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.OnlineExcerciseData;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.StringTransform;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ReExerciseActivity2 extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.tv_titlename)
    public TextView tvTitlename;
    @BindView(R.id.icon_grade)
    public IconTextView iconGrade;
    @BindView(R.id.tv_grade)
    public TextView tvGrade;
    @BindView(R.id.tv_maxnum)
    public TextView tvMaxnum;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.webviewContent)
    public WebView webviewContent;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.image_logo)
    public TextView imageLogo;
    @BindView(R.id.layout_progress)
    public LinearLayout layoutProgress;
    @BindView(R.id.layout_loading)
    public FrameLayout layoutLoading;
    @BindView(R.id.layout_bule_bg)
    public RelativeLayout layoutBuleBg;
    @BindView(R.id.image_answer_result)
    public ImageView imageAnswerResult;
    @BindView(R.id.tv_answer_result)
    public TextView tvAnswerResult;
    @BindView(R.id.layout_answer_result)
    public RelativeLayout layoutAnswerResult;
    @BindView(R.id.Layout_all)
    public RelativeLayout LayoutAll;


    private String answerText = "";
    /**
     * Created in initWebView before the page loads and registered with the page as "android". Java
     * code also uses it to call into the page.
     */
    private JavaScriptInterface jsInterface;
    private int unusedCount;
    private String exerciseId;

    /**
     * Zero-based position in questions of the question on screen. The progress text shows this
     * value plus one.
     */
    private int questionIndex = 0;
    /**
     * Set from the list size after each load, or through setQuestionCount.
     */
    private int questionCount;//题目总数量
    /**
     * Created empty in initData and refilled by each successful load. Every lookup below reads the
     * entry at questionIndex.
     */
    private List<OnlineExcerciseData.QuestionsBean> questions;

    /**
     * Posted with a delay after each answer so the right/wrong overlay closes by itself. It is
     * kept as one instance so that removeCallbacks can cancel a pending hide.
     */
    private final Runnable hideAnswerResult = new Runnable() {
        @Override
        public void run() {
            layoutAnswerResult.setVisibility(View.GONE);
        }
    };

    /**
     * Values for Message.what: the JavaScript bridge sends them and messageHandler switches on
     * them, so each value must stay distinct.
     */
    private final int MSG_START = 0;
    private final int MSG_RESERVED = 1;
    private final int MSG_PAINT_COMPLETE = 2;//题目绘制完成，滚动到最上端
    private final int MSG_CONFIRM = 3;//提交答案
    private final int MSG_SKIP = 4;//跳到下一题
    private final int MSG_NEXT = 5;//下一题
    private final int MSG_EXERCISE_END = 6;//练习结束


    @Override
    public int getLayoutId() {
        return R.layout.activity_reexercise2;
    }

    @Override
    public void initData() {
        // The launching intent must carry extras with a "vid" string. That string is the id sent
        // with the question request.
        exerciseId = getIntent().getExtras().getString("vid");
        questions = new ArrayList<OnlineExcerciseData.QuestionsBean>();
    }

    @Override
    public void initView() {
        // Only the WebView is set up here. Questions are fetched later, once the page has loaded.
        initWebView();
    }

    private void loadQuestions() {
        // The request runs asynchronously. HttpCallback delivers either onError, whose message is
        // shown as a toast, or onSuccess with the parsed body.
        mAPIService.getQuestion(exerciseId).enqueue(new HttpCallback<BaseResponse<OnlineExcerciseData>>() {
            @Override
            public void onError(int errCode, String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<OnlineExcerciseData>> call, BaseResponse<OnlineExcerciseData> body) {
                final OnlineExcerciseData data = body.getData();
                // The list is refilled from the response, not appended to, and questionCount
                // follows the list size.
                questions.clear();
                // Resetting to zero makes a reload start again from the first question.
                questionIndex = 0;
                questions.addAll(data.getQuestions());//问题总数应该用这个
                questionCount = questions.size();
                tvTitlename.setText("当前练习：" + data.getTitle());
                //最大数量
                tvMaxnum.setText("/" + questionCount);
                //当前练习进度
                tvProgress.setText("" + (questionIndex + 1));
                //难度
                tvGrade.setText(questions.get(0).getHard());
                //附加解析
                String comment = questions.get(0).getDescription();
                // Index 0 is read directly, so a response must carry at least one question. The
                // first question reaches the page the same way nextQuestion sends later ones.
                jsInterface.setContent(questions.get(0).getQuestion(), //题目
                        questions.get(0).getOptions().getA(), //A选项
                        questions.get(0).getOptions().getB(), //B选项
                        questions.get(0).getOptions().getC(), //C选项
                        questions.get(0).getOptions().getD(), //D选项
                        comment);
            }
        });
    }

    @Override
    public void bindListener() {

    }

    private void initWebView() {
        jsInterface = new JavaScriptInterface(this);
        // Loading questions from onPageFinished means the page's script is already loaded when
        // setContent is first called on it.
        webviewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadQuestions();
            }
        });

        webviewContent.getSettings().setJavaScriptEnabled(true);//设置支持JS
        webviewContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持打开新窗口
        // The page reaches this object as window.android. Only methods marked @JavascriptInterface
        // are visible to it.
        webviewContent.addJavascriptInterface(jsInterface, "android");
        // TEXT_AUTOSIZING exists from KitKat on; older systems get NORMAL layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webviewContent.setWebChromeClient(new WebChromeClient());
        // Starts the chain: page load, then onPageFinished, then loadQuestions.
        webviewContent.loadUrl("file:///android_asset/questionWeb/reExercise.html");
    }

    /**
     * Called for MSG_CONFIRM with the letter the page sent, such as "A". It compares that letter
     * with the stored answer, shows the happy or sad overlay, and sends the right answer to the
     * page.
     */
    private void showAnswerResult(String state) {
        // True while questionIndex is a valid position; for example, size 5 and index 4 gives 5 >=
        // 5.
        if (questions.size() >= questionIndex + 1) {
            tvProgress.setText("" + (questionIndex + 1));
            jsInterface.showResult(questions.get(questionIndex).getAnswer());
            layoutAnswerResult.setVisibility(View.VISIBLE);
            // Case is ignored, so "a" matches a stored answer of "A".
            if (questions.get(questionIndex).getAnswer().equalsIgnoreCase(state)) {
                imageAnswerResult.setImageBitmap(mImageManager.readBitMap(this, R.drawable.answer_result_happy));
                tvAnswerResult.setText("恭喜你~回答正确");
            } else {
                imageAnswerResult.setImageBitmap(mImageManager.readBitMap(this, R.drawable.answer_result_cry));
                tvAnswerResult.setText("啊哦~回答错了哟");
            }

            // Removing any pending hide first means a second answer within two seconds restarts
            // the 2000 ms timer. Otherwise the earlier timer would close the new overlay early.
            messageHandler.removeCallbacks(hideAnswerResult);
            messageHandler.postDelayed(hideAnswerResult, 2000);

            // Closes the loading window that messageHandler opened with "正在提交" before calling
            // here.
            hideLoadWindow();

        }
    }


    // 下一题
    private void nextQuestion() {
        // Advances only if another question follows. With 3 questions and questionIndex 1, 3 > 2
        // holds, so the index becomes 2 and progress shows "3". At index 2, 3 > 3 fails, so a
        // toast is shown and the activity finishes.
        if (questions.size() > questionIndex + 1) {

            // The pre-increment moves questionIndex before the lookup, so difficulty, progress and
            // content all come from the new question.
            tvGrade.setText(questions.get(++questionIndex).getHard());
            tvProgress.setText("" + (questionIndex + 1));//当前练习

            jsInterface.setContent(questions.get(questionIndex).getQuestion(), //题目
                    questions.get(questionIndex).getOptions().getA(), //A选项
                    questions.get(questionIndex).getOptions().getB(), //B选项
                    questions.get(questionIndex).getOptions().getC(), //C选项
                    questions.get(questionIndex).getOptions().getD(), //D选项
                    questions.get(questionIndex).getDescription()); //附加解析

        } else {
            //提示无题目
            Toast.makeText(this, "没有题目啦，请进行下一节的学习吧", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Runs on both branches, so the answer overlay closes when moving on even if its timer has
        // not fired yet.
        layoutAnswerResult.setVisibility(View.GONE);
    }

    //跳过，下一题
    private void skipQuestion() {

        // Same stepping and end-of-list rule as nextQuestion, but here the answer overlay is left
        // to close on its own timer.
        if (questions.size() > questionIndex + 1) {

            tvGrade.setText(questions.get(++questionIndex).getHard());
            tvProgress.setText("" + (questionIndex + 1));//当前练习
            jsInterface.setContent(questions.get(questionIndex).getQuestion(), //题目
                    questions.get(questionIndex).getOptions().getA(), //A选项
                    questions.get(questionIndex).getOptions().getB(), //B选项
                    questions.get(questionIndex).getOptions().getC(), //C选项
                    questions.get(questionIndex).getOptions().getD(), //D选项
                    questions.get(questionIndex).getDescription()); //附加解析

        } else {
            //提示无题目
            Toast.makeText(this, "没有题目啦，请进行下一节的学习吧", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Bridge object that the page calls as window.android. The methods called from the page run on
     * a WebView thread rather than the UI thread, so they only build messages for messageHandler.
     * setContent and showResult instead post work to the WebView itself, which also lets Java code
     * call them directly.
     */
    public class JavaScriptInterface {
        public Context context;

        /**
         * 非UI线程调用，答题结束了
         */
        @JavascriptInterface//不可少
        public void exerciseEnd() {
            // The message carries only what. messageHandler answers it by going back.
            Message message = new Message();
            message.what = MSG_EXERCISE_END;
            messageHandler.sendMessage(message);
        }

        /**
         * 非UI线程调用，确认答案
         *
         * @param answer --"A"
         */
        @JavascriptInterface
        public void confirmClick(String answer) {
            // The chosen letter travels in the message's Bundle under "answerStr", the key that
            // messageHandler reads it back with.
            Message message = new Message();
            message.what = MSG_CONFIRM;
            final Bundle bundle = new Bundle();
            bundle.putString("answerStr", answer);
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }

        /**
         * 非UI线程调用，跳过，下一题
         */
        @JavascriptInterface
        public void skipClick() {
            Message message = new Message();
            message.what = MSG_SKIP;
            messageHandler.sendMessage(message);
        }

        /**
         * 非UI线程调用，下一题
         */
        @JavascriptInterface
        public void nextClick() {
            Message message = new Message();
            message.what = MSG_NEXT;
            messageHandler.sendMessage(message);
        }


        /**
         * 非UI线程调用,绘制完成，滚动到最上端
         */
        @JavascriptInterface
        public void paintComplete() {
            // The handler answers by scrolling the outer ScrollView back to the top, so a new
            // question does not appear already scrolled.
            Message message = new Message();
            message.what = MSG_PAINT_COMPLETE;
            messageHandler.sendMessage(message);

        }

        /**
         * 把题目内容填充到WEBVIEW，在UI线程执行
         */
        @JavascriptInterface
        public void setContent(final String stem, final String A, final String B, final String C, final String D, final String comment) {
            // loadUrl must run on the UI thread, so the call is posted to the WebView. Each value
            // goes through StringTransform.stringToJson and is placed inside single quotes. The
            // six values must stay in the parameter order of the page's setContent function.
            webviewContent.post(new Runnable() {
                @Override
                public void run() {
                    webviewContent.loadUrl("javascript: setContent('" +
                            StringTransform.stringToJson(stem, true) + "','" + //题目
                            StringTransform.stringToJson(A, true) + "','" + //A选项
                            StringTransform.stringToJson(B, true) + "','" +  //B选项
                            StringTransform.stringToJson(C, true) + "','" + //C选项
                            StringTransform.stringToJson(D, true) + "','" + //D选项
                            StringTransform.stringToJson(comment, true) + "')");  //附加解析
                }
            });
        }

        /**
         * 显示答案
         *
         * @param showAnswer --   "A"
         */
        @JavascriptInterface
        public void showResult(final String showAnswer) {
            // Posted for the same reason as setContent. The answer letter passes through
            // escapeJsString so it stays one quoted argument.
            webviewContent.post(new Runnable() {
                @Override
                public void run() {
                    webviewContent.loadUrl("javascript: showResult('" + escapeJsString(showAnswer) + "')");
                }
            });
        }

        public JavaScriptInterface(Context context) {
            this.context = context;
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            // The four letters null then appear inside the quotes, so the page receives the string
            // 'null'.
            return "null";
        }
        // The buffer gets 16 spare characters because each escaped character grows from one to
        // six.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    //页面加载完成后加载题目
    public static void onPageReady(ReExerciseActivity2 activity) {
        // Starts the same load that onPageFinished starts.
        activity.loadQuestions();
    }

    //get-set
    public static List getQuestions(ReExerciseActivity2 activity) {
        // Returns the activity's own list, so a caller that changes it changes what the activity
        // shows next.
        return activity.questions;
    }

    public static int getQuestionCount(ReExerciseActivity2 activity) {
        return activity.questionCount;
    }

    /**
     * Returns the value just assigned. Only the field changes; tvMaxnum keeps its old text.
     */
    public static int setQuestionCount(ReExerciseActivity2 activity, int num) {
        return activity.questionCount = num;
    }

    public static int getQuestionIndex(ReExerciseActivity2 activity) {
        return activity.questionIndex;
    }

    public static JavaScriptInterface getJsInterface(ReExerciseActivity2 activity) {
        return activity.jsInterface;
    }

    public static Handler getMessageHandler(ReExerciseActivity2 activity) {
        return activity.messageHandler;
    }

    //提交答案
    public static void onConfirmAnswer(ReExerciseActivity2 activity, String answerStr) {
        activity.showAnswerResult(answerStr);
    }

    public static void onSkip(ReExerciseActivity2 activity) {
        activity.skipQuestion();
    }

    public static void onNext(ReExerciseActivity2 activity) {
        activity.nextQuestion();
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it uses the main Looper and handleMessage runs there. That is why its cases may touch
     * views.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAINT_COMPLETE:
                    scrollView.scrollTo(0, 0);
                    break;
                // The loading window is shown before the check, and showAnswerResult closes it.
                case MSG_CONFIRM:
                    //提示
                    showLoadWindow("正在提交");
                    String answerStr = msg.getData().getString("answerStr");
                    onConfirmAnswer(ReExerciseActivity2.this, answerStr);
                    break;
                case MSG_SKIP:
                    onSkip(ReExerciseActivity2.this);
                    break;
                case MSG_NEXT:
                    onNext(ReExerciseActivity2.this);
                    break;
                // When the page reports that the exercise has ended, the activity leaves through
                // normal back handling.
                case MSG_EXERCISE_END:
                    onBackPressed();
                default:
                    break;
            }
        }
    };
}
