/*
 * Lets the user page through a subject's past exercise questions one at a time, filtered by scope,
 * by right or wrong result and by time range, and shows each question in a local HTML page inside
 * a WebView. When the page finishes loading, the first fetch starts. fetchQuestions requests pages
 * of pageSize questions and appends them to questions, while page, loadedPages, currentIndex and
 * totalCount hold the paging position that the next and previous buttons and the three filter
 * popups all share. Any filter change clears the list, resets those fields and fetches the first
 * page again. The page calls back through JavaScriptInterface, whose methods send messages to a
 * main-thread Handler.
 */
package com.valrira.primaryhpc.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.adapter.MyRecyclerViewQueResultAdapter;
import com.valrira.primaryhpc.adapter.MyRecyclerViewQueScopeAdapter;
import com.valrira.primaryhpc.adapter.MyRecyclerViewQueTimeAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.LookQuestionBean;
import com.valrira.primaryhpc.bean.QuestionHistoryCountBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.StringTransform;
import com.valrira.primaryhpc.utils.dialog.LoadingDialogBuilder;
import com.valrira.primaryhpc.view.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * questions stays null until initData runs, and every listener, callback and handler branch reads
 * it, so initData has to run before the page load or any tap can reach them.
 */
public class DoExerciseFragment extends BaseFragment{

    /**
     * MSG_PAINT_COMPLETE scrolls this outer container back to the top, so each new question starts
     * at its beginning.
     */
    @BindView(R.id.scrollView)
    public  ScrollView scrollView;
    //范围选择布局及文字相关控件
    @BindView(R.id.layout_exercise_range)
    public RelativeLayout layoutExerciseRange;
    @BindView(R.id.tv_exercise_range)
    public TextView tvExerciseRange;
    @BindView(R.id.icon_exercise_range)
    public IconTextView iconExerciseRange;
    @BindView(R.id.view_divider1)
    public View viewDivider1;

    //部分正确布局及文字相关控件
    @BindView(R.id.layout_exercise_result)
    public RelativeLayout layoutExerciseResult;
    @BindView(R.id.tv_exercise_result)
    public TextView tvExerciseResult;
    @BindView(R.id.icon_exercise_result)
    public IconTextView iconExerciseResult;
    @BindView(R.id.view_divider2)
    public View viewDivider2;

    //时间范围布局及文字相关控件
    @BindView(R.id.layout_exercise_time)
    public RelativeLayout layoutExerciseTime;
    @BindView(R.id.tv_exercise_time)
    public TextView tvExerciseTime;
    @BindView(R.id.icon_exercise_time)
    public IconTextView iconExerciseTime;


    //弹出框显示位置的分割线
    @BindView(R.id.view_divider4)
    public View viewDivider4;

    @BindView(R.id.tv_video_title)
    public TextView tvVideoTitle;
    @BindView(R.id.webviewContent)
    public WebView webviewContent;
    @BindView(R.id.tv_blank)
    public TextView tvBlank;
    /**
     * Made visible when a first-page load returns no questions, and hidden again when a later
     * first-page load returns some.
     */
    @BindView(R.id.layout_blank)
    public FrameLayout layoutBlank;
    @BindView(R.id.view_divider3)
    public View viewDivider3;


    /**
     * Shows the 1-based position over the total count: for example, currentIndex 2 with totalCount
     * 25 shows "3/25".
     */
    @BindView(R.id.tv_exercise_progress)
    public TextView tvExerciseProgress;
    @BindView(R.id.tv_exerciseInfo)
    public TextView tvExerciseInfo;


    @BindView(R.id.btn_last)
    public Button btnLast;
    /**
     * Disabled while any fetch is in flight and re-enabled by both fetch callbacks, so a second
     * tap cannot move past a page that has not arrived yet.
     */
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.layout_button)
    public RelativeLayout layoutButton;
    @BindView(R.id.layout_range_chose)
    public LinearLayout layoutRangeChose;




    /**
     * Replaced on each showLoadWindow call, which dismisses the previous dialog first so only one
     * stays open.
     */
    public AlertDialog loadingDialog;

    //年级科目id
    private int subject;

    //我的练习查询
    private int page = 1;
    /**
     * Number of questions asked for per request. It also sets the index boundary at which the next
     * button starts a load instead of showing a loaded question.
     */
    private int pageSize = 10;
    /**
     * Set only by a successful first-page load, and set to 0 when that load is empty. The next
     * button uses it as its upper bound.
     */
    private int totalCount = 0; //题目总数
    /**
     * 0-based index into questions. The progress text shows it plus one.
     */
    private int currentIndex = 0;//当前的题目序号
    /**
     * Starts at 0 and goes up once for each next-page fetch, so it counts pages requested beyond
     * the first. The next button compares it with currentIndex / pageSize so it does not request
     * the same page twice.
     */
    private int loadedPages = 0; //已经加载的页

    /**
     * An empty string means no time filter; the time popup sets values such as "3 day" or "1
     * month".
     */
    private String timeRange = "";
    /**
     * -1 means all results, 1 means right, 0 means wrong, mapped from result popup positions 0, 1
     * and 2.
     */
    private int resultFilter = -1;
    /**
     * -1 until a scope is tapped, then the id of the chosen history-count entry.
     */
    private int scopeId = -1;

    /**
     * Each popup is null until its header is first tapped, which builds it. After that, taps on
     * the header switch it between showing and dismissed.
     */
    private PopupWindow scopePopup;//选择范围弹出框
    private PopupWindow resultPopup;//选择结果弹出框
    private PopupWindow timePopup;//选择时间弹出框

    private RecyclerView scopeRecycler;//范围列表
    private RecyclerView resultRecycler;//结果列表
    private RecyclerView timeRecycler;//时间列表

    //范围个数 题目正确情况以及时间范围名称集合
    private String resultLabels[] = {"全部", "正确", "错误"};
    /**
     * initTimePopup maps positions 0 to 5 to "", "1 day", "3 day", "7 day", "1 month" and "3
     * month", so the order of these labels must match that chain.
     */
    private String timeLabels[] = {"全部", "今天", "三天内", "七天内", "一个月内", "三个月内"};

    //范围集合
    private List<QuestionHistoryCountBean> historyCounts = new ArrayList<>();
    //正确状态列表
    private List<Map<String, String>> resultItems = new ArrayList<>();

    //时间范围列表
    private List<Map<String, String>> timeItems = new ArrayList<>();

    /**
     * Stays null until initScopePopup creates it. fetchHistoryCounts is called only after that
     * assignment, because its callback uses the adapter.
     */
    private MyRecyclerViewQueScopeAdapter scopeAdapter;
    private MyRecyclerViewQueResultAdapter resultAdapter;
    private MyRecyclerViewQueTimeAdapter timeAdapter;

    //当前已经加载的题目集合
    private List<LookQuestionBean.QuestionsBean> questions;

    /**
     * Created in initHolder before the page URL is loaded. It is used both by the fragment to push
     * content and by the page to call back.
     */
    private JavaScriptInterface jsInterface;
    /**
     * Each bridge callback sends one of these codes to handler, so the work runs on the main
     * thread. Methods exposed with JavascriptInterface are called on a WebView background thread,
     * not the UI thread.
     */
    private final int MSG_REVISE = 1;
    private final int MSG_PAINT_COMPLETE = 2;
    private final int MSG_CONFIRM_CLICK = 3;
    /**
     * A Handler built with no Looper binds to the thread that creates it. This one is created with
     * the fragment, so it runs on the main thread, where starting activities and changing views
     * are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Opens the video for the current question, passing its cid and vid. The size
                // check skips this when the list is empty, for example after a filter that
                // returned nothing.
                case MSG_REVISE:
                    if (currentIndex < questions.size()) {
                        Intent intent = new Intent(mContext, VideoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cid", questions.get(currentIndex).getCid());
                        bundle.putString("vid", questions.get(currentIndex).getVid());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case MSG_PAINT_COMPLETE:
                    // The page reports that it has finished drawing a question, and the outer view
                    // then jumps back to the top.
                    scrollView.scrollTo(0, 0);
                    break;
                case MSG_CONFIRM_CLICK:
                    // Sends the stored true answer of the current question to the page's
                    // showResult, so the page checks the answer itself.
                    if (currentIndex < questions.size()) {
                        jsInterface.showResult(questions.get(currentIndex).getTrue_answer());
                    }
                    break;
            }
        }
    };

    @Override
    public void bindListener() {

        // Fetching waits for the page to finish loading because setContent calls a page function
        // that exists only after the HTML has loaded. Resetting here makes a reload start again
        // from the first page.
        webviewContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                questions.removeAll(questions);
                currentIndex = 0;
                loadedPages = 0;
                page = 1;
                fetchQuestions(true);
            }
        });

        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection, does not start.
        webviewContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // All three popups drop down under the same divider, so they open at the same place below
        // the filter bar.
        layoutExerciseRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (scopePopup != null) {
                    if (scopePopup.isShowing()) {
                        scopePopup.dismiss();
                    } else {
                        scopePopup.showAsDropDown(viewDivider4);
                    }
                } else {
                    // The first tap builds the popup; for the scope popup this also starts loading
                    // its list.
                    initScopePopup();
                    scopePopup.showAsDropDown(viewDivider4);
                }
            }
        });
        layoutExerciseResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultPopup != null) {
                    if (resultPopup.isShowing()) {
                        resultPopup.dismiss();
                    } else {
                        resultPopup.showAsDropDown(viewDivider4);
                    }
                } else {
                    initResultPopup();
                    resultPopup.showAsDropDown(viewDivider4);
                }
            }
        });
        layoutExerciseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timePopup != null) {
                    if (timePopup.isShowing()) {
                        timePopup.dismiss();
                    } else {
                        timePopup.showAsDropDown(viewDivider4);

                    }
                } else {
                    initTimePopup();
                    timePopup.showAsDropDown(viewDivider4);

                }
            }
        });

        //下一题
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index moves first and is moved back if out of range. Example with pageSize
                // 10, totalCount 25 and 10 loaded: at index 9, Next gives 10, and 10 % 10 == 0 and
                // 10 == size, so page becomes 2, loadedPages becomes 1, and onSuccess then shows
                // index 10. Coming back to index 10 later, size is 20, so it is shown straight
                // away.
                currentIndex++;
                // With totalCount 0, after an empty filter result, every tap is moved back and
                // shows the last-question toast.
                if (currentIndex <= totalCount - 1) {
                    //预加载下一页数据
                    if ((currentIndex % pageSize == 0) && (currentIndex == questions.size())) {
                        btnNext.setEnabled(false);
                        if (loadedPages <= (currentIndex) / pageSize) {
                            page++;
                            fetchQuestions(false);
                            loadedPages++;
                        }
                    } else {
                        showCurrentQuestion();
                    }
                } else {
                    // Moves the index back so it stays on the last question.
                    currentIndex--;
                    Toast.makeText(getActivity(), "当前已是最后一题", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //上一题
        btnLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages that have loaded are kept in questions, so moving back never needs a
                // fetch.
                currentIndex--;
                if (currentIndex >= 0) {
                    showCurrentQuestion();
                } else {
                    currentIndex++;
                    Toast.makeText(getActivity(), "当前已是第一题", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 加载题目
     * @param firstPage true：加载第一页及更新切换范围 false：下一页动作加载
     */
    private void fetchQuestions(final boolean firstPage) {
        // The request carries all three filters plus page and pageSize. Next stays disabled and
        // the loading dialog stays up until one of the callbacks runs.
        btnNext.setEnabled(false);
        showLoadWindow("正在加载中...");
        mAPIService.getLookQuestionData(subject, timeRange, resultFilter, scopeId, page, pageSize)
                .enqueue(new HttpCallback<BaseResponse<LookQuestionBean>>() {

                    @Override
                    public void onError(int errorCode, String message) {
                        // Rolls back the step that a next-page tap made, with guards that keep
                        // loadedPages at or above 0, page at or above 1 and currentIndex at or
                        // above 0. A failed page-2 load from index 10 returns to page 1,
                        // loadedPages 0 and index 9. A failed first page is already at those
                        // floors and stays the same.
                        if (loadedPages != 0) {
                            loadedPages--;
                        }
                        if (page != 1) {
                            page--;
                        }
                        if (currentIndex != 0) {
                            currentIndex--;
                        }
                        hideLoadWindow();
                        btnNext.setEnabled(true);
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<LookQuestionBean>> call, BaseResponse<LookQuestionBean> response) {
                        // getData can be null, and the next line handles that case.
                        final LookQuestionBean bean = response.getData();
                        // No data counts as an empty list.
                        List<LookQuestionBean.QuestionsBean> list = bean == null ? null : bean.getQuestions();
                        if (list != null && list.size() != 0) {
                            questions.addAll(list);
                            // firstPage is true only after the paging state was reset to index 0.
                            // So the first item is shown, and totalCount is refreshed.
                            if (firstPage) {
                                layoutBlank.setVisibility(View.GONE);
                                //加载新的范围或者切换范围
                                totalCount = bean.getCount();
                                // After the reset, currentIndex is 0, so item 0 is the current
                                // question.
                                LookQuestionBean.QuestionsBean item = questions.get(0);
                                tvVideoTitle.setText(item.getTitle());
                                tvExerciseProgress.setText((currentIndex + 1) + "/" + totalCount);
                                tvExerciseInfo.setText("做对"+item.getRights()+"次  做错"+item.getWrongs()+"次  习题完成时间:"+item.getTime());
                                jsInterface.setContent(item.getQuestion(), item.getOptions().getA(), item.getOptions().getB(), item.getOptions().getC(),
                                        item.getOptions().getD(), item.getDescription());
                            } else {
                                showCurrentQuestion();
                            }
                        } else {
                            // An empty result after a filter change shows the blank layer over
                            // the cleared list, with no questions to count. A next-page load
                            // that returns nothing leaves the view unchanged and undoes the
                            // next button's step.
                            if (firstPage) {
                                totalCount = 0;
                                layoutBlank.setVisibility(View.VISIBLE);
                            } else {
                                loadedPages--;
                                page--;
                                currentIndex--;
                            }
                        }

                        // Re-enabled on both the data and no-data paths.
                        btnNext.setEnabled(true);
                        hideLoadWindow();
                    }
                });
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching; the container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_lookexercise, container, false);
    }


    @Override
    public void initData() {
        // The fragment must be created with an arguments Bundle. If the "subject" key is missing,
        // getInt returns 0.
        subject = getArguments().getInt("subject");
        questions = new ArrayList<>();
    }

    @Override
    public void initHolder(View view) {
        // From KitKat on, the page inside this WebView can be inspected through remote debugging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        jsInterface = new JavaScriptInterface(getActivity());
        webviewContent.getSettings().setJavaScriptEnabled(true);
        webviewContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Makes the bridge visible to page script as the global "android". On newer platforms,
        // only the methods marked JavascriptInterface can be called from there.
        webviewContent.addJavascriptInterface(jsInterface, "android");
        // TEXT_AUTOSIZING exists only from KitKat, so older releases fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webviewContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webviewContent.setWebChromeClient(new WebChromeClient());
        // Loading this asset leads to onPageFinished, which starts the first fetch.
        webviewContent.loadUrl("file:///android_asset/questionWeb/doExercise.html");
    }

    /**
     * 将当前需要显示的值赋值给webview
     */
    private void showCurrentQuestion() {
        // Requires currentIndex < questions.size(); the button handlers and the next-page success
        // path call it only in that case.
        final LookQuestionBean.QuestionsBean item = questions.get(currentIndex);
        LookQuestionBean.QuestionsBean.OptionsBean options = item.getOptions();
        jsInterface.setContent(item.getQuestion(), options.getA(), options.getB(), options.getC(), options.getD(),
                item.getDescription());
        tvVideoTitle.setText(item.getTitle());
        tvExerciseProgress.setText((currentIndex + 1) + "/" + totalCount);
        tvExerciseInfo.setText("做对"+item.getRights()+"次  做错"+item.getWrongs()+"次  习题完成时间:"+item.getTime());
    }

    @Override
    public void showLoadWindow(String msg) {
        hideLoadWindow();
        loadingDialog = new LoadingDialogBuilder(getActivity()).create().show(msg);
    }

    @Override
    public void hideLoadWindow() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Dismisses only while the fragment is still attached and not being removed; otherwise
            // the dialog is left as it is.
            if (!isDetached() && !isRemoving()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void fetchHistoryCounts () {

        // Fetches the per-scope entries shown in the scope popup. It runs once, because
        // initScopePopup runs only while scopePopup is null.
        mAPIService.getQuestionHistoryCount(subject)
                .enqueue(new HttpCallback<BaseResponse<List<QuestionHistoryCountBean>>>() {

                    @Override
                    public void onError(int errorCode, String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<List<QuestionHistoryCountBean>>> call,
                                             BaseResponse<List<QuestionHistoryCountBean>> response) {
                        List<QuestionHistoryCountBean> datas = response.getData();
                        // A null or empty result leaves the scope list and its selection
                        // unchanged. A non-empty one highlights the first entry, while scopeId
                        // stays -1 until an entry is tapped.
                        if (datas != null && datas.size() != 0) {
                            historyCounts.addAll(datas);
                            scopeAdapter.addAllAndUpdata(historyCounts);
                            scopeAdapter.changeSelected(0);
                        }

                    }
                });

    }


    private void initScopePopup () {
        // All three popups inflate this same layout and differ only in their adapter and click
        // handling.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_courseversions,null);
        scopeRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_courseversion);
        //初始化组件
        scopePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        scopePopup.setBackgroundDrawable(new BitmapDrawable());
        // Tapping the empty area inside the popup's own layout also closes it.
        view.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scopePopup.dismiss();
            }
        });
        //设置内容布局
        scopeRecycler.setHasFixedSize(true);
        // Lays out the entries in three columns.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        scopeRecycler.setLayoutManager(manager);
        scopeAdapter = new MyRecyclerViewQueScopeAdapter(getActivity(), historyCounts, scopeRecycler);
        scopeRecycler.setAdapter(scopeAdapter);

        //设置列表点击事件
        scopeAdapter.setOnRecyclerViewListener(new MyRecyclerViewQueScopeAdapter.OnRecyclerViewQueScopeListener() {
            @Override
            public boolean onItemLongClick(View view, int i) {
                return false;
            }

            @Override
            public void onItemClick(View view, int i) {

                // Highlights the tapped scope, keeps its id for the request, resets the paging
                // state and loads the first page of that scope.
                scopeAdapter.changeSelected(i);
                scopeId = historyCounts.get(i).getId();

                //重置数据集合
                questions.removeAll(questions);
                currentIndex = 0;
                loadedPages = 0;
                page = 1;
                fetchQuestions(true);
                scopePopup.dismiss();
            }
        });


        //填充数据项
        fetchHistoryCounts();
    }

    private void initResultPopup() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_courseversions, null);
        resultRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_courseversion);
        //初始化组件
        resultPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        resultPopup.setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultPopup.dismiss();
            }
        });
        //设置内容布局
        resultRecycler.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        resultRecycler.setLayoutManager(manager);

        // Fills one map per label under the key "resultchoose". This runs once, because the popup
        // is built only while resultPopup is null.
        for (int i = 0; i < resultLabels.length; i++) {
            Map<String, String> item = new HashMap<>();
            item.put("resultchoose", resultLabels[i]);
            resultItems.add(item);
        }
        resultAdapter = new MyRecyclerViewQueResultAdapter(getActivity(), resultItems, resultRecycler);
        resultRecycler.setAdapter(resultAdapter);
        // Starts with "all" highlighted, which matches resultFilter's starting value of -1.
        resultAdapter.changeSelected(0);
        //设置列表点击事件
        resultAdapter.setOnRecyclerViewListener(new MyRecyclerViewQueResultAdapter.OnRecyclerViewQueResultListener() {
            @Override
            public void onItemClick(View view, int position) {
                resultAdapter.changeSelected(position);
                // Position 1 ("right") sends 1 and position 2 ("wrong") sends 0, so the request
                // value is not the same as the position.
                if (position == 0) {
                    resultFilter = -1;
                } else if (position == 1) {
                    resultFilter = 1;
                } else if (position == 2) {
                    resultFilter = 0;
                }

                //重置数据集合
                questions.removeAll(questions);
                page = 1;
                currentIndex = 0;
                loadedPages = 0;
                fetchQuestions(true);
                resultPopup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    private void initTimePopup() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_courseversions, null);
        timeRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_courseversion);
        //初始化组件
        timePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.view_window_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePopup.dismiss();
            }
        });
        //设置内容布局
        timeRecycler.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        timeRecycler.setLayoutManager(manager);

        // Fills one map per label under the key "timechoose", once for the life of the popup.
        for (int position = 0; position < timeLabels.length; position++) {
            Map<String, String> item = new HashMap<>();
            item.put("timechoose", timeLabels[position]);
            timeItems.add(item);
        }
        timeAdapter = new MyRecyclerViewQueTimeAdapter(getActivity(), timeItems, timeRecycler);
        timeRecycler.setAdapter(timeAdapter);
        // Starts with "all" highlighted, which matches the empty starting timeRange.
        timeAdapter.changeSelected(0);
        //设置列表点击事件
        timeAdapter.setOnRecyclerViewListener(new MyRecyclerViewQueTimeAdapter.OnRecyclerViewQueTimeListener() {
            @Override
            public void onItemClick(View view, int position) {
                timeAdapter.changeSelected(position);
                // For example, tapping position 2 sends "3 day" as the time range of the next
                // request.
                if (position == 0) {
                    timeRange = "";
                } else if (position == 1) {
                    timeRange = "1 day";
                } else if (position == 2) {
                    timeRange = "3 day";
                } else if (position == 3) {
                    timeRange = "7 day";
                } else if (position == 4) {
                    timeRange = "1 month";
                } else if (position == 5) {
                    timeRange = "3 month";
                }

                //重置数据集合
                questions.removeAll(questions);
                page = 1;
                currentIndex = 0;
                loadedPages = 0;
                fetchQuestions(true);
                timePopup.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

    }

    /**
     * Bridge between the page and the fragment. reviseClick, paintComplete and confirmClick each
     * send one message to handler. setContent and showResult send data to the page by running a
     * javascript: URL that the WebView posts to its UI thread.
     */
    public class JavaScriptInterface {
        public Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void reviseClick() {
            // A new Message is built for each call and handed to handler, which then owns it.
            Message msg = new Message();
            msg.what = MSG_REVISE;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void paintComplete() {
            Message msg = new Message();
            msg.what = MSG_PAINT_COMPLETE;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void confirmClick(String answerStr) {
            Message msg = new Message();
            msg.what = MSG_CONFIRM_CLICK;
            Bundle bundle = new Bundle();
            // The answer text the page reports is stored under "answerStr" in the message data.
            bundle.putString("answerStr", answerStr);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        /**
         * 给webview赋值
         */
        @JavascriptInterface
        public void setContent(final String question, final String A, final String B, final String C, final String D, final String description) {
            // Posting to the WebView runs the load on the UI thread, so this method works whether
            // the fragment calls it or page script calls it through the bridge.
            webviewContent.post(new Runnable() {
                @Override
                public void run() {
                    // Each argument goes through StringTransform.stringToJson with true before
                    // being placed between single quotes. For example, it produces
                    // setContent('question','A','B','C','D','description') in the page.
                    webviewContent.loadUrl("javascript: setContent('" + StringTransform.stringToJson(question, true) + "','" + StringTransform.stringToJson(A, true) + "','" + StringTransform.stringToJson(B, true) + "','" + StringTransform.stringToJson(C, true) + "','" + StringTransform.stringToJson(D, true) + "','" + StringTransform.stringToJson(description, true) + "')");
                }
            });
        }

        /**
         * 核对结果
         */
        @JavascriptInterface
        public void showResult(final String answer) {
            webviewContent.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's showResult with the converted true answer, and the page
                    // then shows the checked result.
                    webviewContent.loadUrl("javascript: showResult('" + StringTransform.stringToJson(answer, true) + "')");
                }
            });
        }
    }

}
