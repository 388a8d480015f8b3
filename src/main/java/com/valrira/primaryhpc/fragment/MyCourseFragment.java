/*
 * Lists the user's courses in a pull-to-refresh RecyclerView, with a blank layout when the list is
 * empty or the first load fails, plus buttons to the download list and viewing history. initData
 * shows a loading window and fetches with chapter -1, and onRefresh repeats the fetch with
 * chapterId. Reloads come from a CourseNotifyEvent on the event bus and from a VIDEO_INFO_CHANGE
 * result code. After a login, a reload also happens the next time the fragment is shown, and
 * needsReload carries that case from onLoginStateChanged to onHiddenChanged.
 */
package com.valrira.primaryhpc.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.DownloadListActivity;
import com.valrira.primaryhpc.activity.VideoHistoryActivity;
import com.valrira.primaryhpc.adapter.RvMyCourseAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.MyChapterBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.observable.LoginStateObserver;
import com.valrira.primaryhpc.utils.eventBus.Event;
import com.valrira.primaryhpc.utils.eventBus.EventBus;
import com.valrira.primaryhpc.utils.eventBus.EventObserver;
import com.valrira.primaryhpc.utils.eventBus.Events.CourseNotifyEvent;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyCourseFragment extends BaseFragment implements  CanRefreshLayout.OnRefreshListener, EventObserver<CourseNotifyEvent>, LoginStateObserver {

    @BindView(R.id.can_content_view)
    public RecyclerView rvCourse;
    @BindView(R.id.iv_history)
    public ImageView ivHistory;
    @BindView(R.id.iv_download)
    public ImageView ivDownload;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.iv_blank)
    public ImageView ivBlank;
    @BindView(R.id.layout_blank)
    public RelativeLayout layoutBlank;
    /**
     * Sent as the chapter argument by onRefresh; it starts at -1, the same value initData passes.
     */
    private int chapterId = -1;
    private RvMyCourseAdapter courseAdapter;
    /**
     * Set by onLoginStateChanged and cleared by either initData callback; while true, the next
     * show calls initData.
     */
    private boolean needsReload = false;


    /**
     * Starts empty and is handed to the adapter in initHolder; each successful response replaces
     * the reference, and upData passes the new list to the adapter.
     */
    private List<MyChapterBean.CourseBean> courses = new ArrayList<>();

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.theme_color));
        return inflater.inflate(R.layout.fragment_my_course, container, false);
    }

    @Override
    public void initData() {
        // The loading window is hidden in both callbacks.
        showLoadWindow("正在加载中....");
        mAPIService.getMyChapter(ConstantData.APP_USE_DEVICE_ID, -1, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                // On failure the blank layout is shown even if an earlier load filled the list.
                // needsReload is cleared, so a failed attempt is not retried on the next show.
                layoutBlank.setVisibility(View.VISIBLE);
                needsReload = false;
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                hideLoadWindow();
                needsReload = false;
                MyChapterBean myChapterBean = response.getData();
                courses = myChapterBean.getCourse();
                // Both null and an empty list show the blank layout, and the adapter is left
                // untouched in that case.
                if (courses != null && courses.size() != 0) {
                    layoutBlank.setVisibility(View.GONE);
                    courseAdapter.upData(courses);
                } else {
                    layoutBlank.setVisibility(View.VISIBLE);
                }

            }
        });


    }

    @Override
    public void initHolder(View view) {
        // Registered here and unregistered in onDetach, so update fires only while the fragment is
        // attached.
        EventBus.getBus().register(this, CourseNotifyEvent.class);
        crlRefresh.setOnRefreshListener(this);
        // courseAdapter must exist before any fetch response arrives, since both onSuccess
        // callbacks call upData on it.
        courseAdapter = new RvMyCourseAdapter(mContext, courses);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvCourse.setLayoutManager(llm);
        rvCourse.setAdapter(courseAdapter);

    }

    @Override
    public void bindListener() {
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DownloadListActivity.class));
            }
        });

        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inHistory = new Intent(mContext,VideoHistoryActivity.class);
                startActivity(inHistory);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any returning screen that sets
        // VIDEO_INFO_CHANGE_RESULT_CODE reloads the list.
        if (resultCode == ConstantData.VIDEO_INFO_CHANGE_RESULT_CODE) {
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Same request as initData, but the refresh spinner replaces the loading window, and
        // refreshComplete in both callbacks stops it. Unlike initData, an error leaves the list,
        // the blank layout and needsReload as they were.
        mAPIService.getMyChapter(ConstantData.APP_USE_DEVICE_ID, chapterId, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                crlRefresh.refreshComplete();
            }

            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                MyChapterBean myChapterBean = response.getData();
                courses = myChapterBean.getCourse();
                if (courses != null && courses.size() != 0) {
                    layoutBlank.setVisibility(View.GONE);
                    courseAdapter.upData(courses);
                } else {
                    layoutBlank.setVisibility(View.VISIBLE);
                }

                crlRefresh.refreshComplete();
            }
        });
    }

    @Override
    public void update(Event<CourseNotifyEvent> event) {
        // Any CourseNotifyEvent triggers a full reload with the loading window; the event's
        // contents are not read.
        initData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getBus().unRegister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.theme_color));
            // A login while this fragment was hidden set needsReload; the reload happens here on
            // the next show.
            if (needsReload) {
                initData();
            }

        }
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // A logout sets it false, which cancels a reload still pending from an earlier login.
        needsReload = isLogin;
    }
}
