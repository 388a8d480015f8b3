package com.valrira.primaryhpc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvMyCourseAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.MyChapterBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Shows the courses of one module in a pull-to-refresh list, with a blank placeholder when the
 * list is empty. The module id comes from the arguments in onCreate and is sent with each
 * getMyChapter request. Loading is lazy: setUserVisibleHint calls initData only while dataIsLoaded
 * is false. initData fetches only when the root view exists and the fragment is visible. A
 * successful response replaces courseList, updates the adapter, toggles layoutBlank and sets
 * dataIsLoaded. notifyInModule, onActivityResult and setDataIsLoaded clear the flag so the next
 * visible hint fetches again. onRefresh repeats the request for pull-to-refresh.
 */
public class CoursePagerItemFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    public RecyclerView rvCourse;
    @BindView(R.id.layout_blank)
    public FrameLayout layoutBlank;

    private RvMyCourseAdapter courseAdapter;
    /**
     * Stays -1 when no arguments were given, and that value is then sent to the server unchanged.
     */
    private int moduleId = -1;
    /**
     * Starts empty so initHolder can build the adapter before any response arrives. Each
     * successful response replaces this reference.
     */
    private List<MyChapterBean.CourseBean> courseList = new ArrayList<>();

    //标识fragment中的数据是否被加载过，避免重复加载
    private boolean dataIsLoaded = false;

    public static CoursePagerItemFragment newInstance(int moduleId) {
        CoursePagerItemFragment coursePagerItemFragment = new CoursePagerItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("module", moduleId);
        coursePagerItemFragment.setArguments(bundle);
        return coursePagerItemFragment;
    }


    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_course_list, container, false);
    }

    @Override
    public void initData() {
        // A visible hint that arrives before the view exists does nothing here, and dataIsLoaded
        // remains false, so the load waits for a later call.
        if (rootView != null && getUserVisibleHint()) {
            // Cleared before the request so that a failed request leaves it false and the next
            // visible hint retries.
            dataIsLoaded = false;
            showLoadWindow("努力加载中...");
            mAPIService.getMyChapter(ConstantData.APP_USE_DEVICE_ID, moduleId, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
                @Override
                public void onError(int code, String errorMsg) {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    hideLoadWindow();
                }

                @Override
                public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> body) {
                    courseList = body.getData().getCourse();
                    courseAdapter.upData(courseList);
                    // The placeholder depends on the adapter's count after the update. For
                    // example, zero items make it VISIBLE and three items make it GONE.
                    layoutBlank.setVisibility(courseAdapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
                    dataIsLoaded = true;
                    hideLoadWindow();
                }
            });
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initHolder(View view) {
        crlRefresh.setOnRefreshListener(this);
        courseAdapter = new RvMyCourseAdapter(mContext, courseList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvCourse.setLayoutManager(linearLayoutManager);
        rvCourse.setAdapter(courseAdapter);
    }

    /**
     * 标记数据未加载并重新加载
     */
    public void notifyInModule() {
        // Clearing the flag before passing true forces setUserVisibleHint into initData even if
        // data was already loaded.
        dataIsLoaded = false;
        setUserVisibleHint(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this result code triggers a reload. Every result, including this one, is still
        // passed on to super.
        if (resultCode == ConstantData.VIDEO_INFO_CHANGE_RESULT_CODE) {
            dataIsLoaded = false;
            setUserVisibleHint(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            moduleId = bundle.getInt("module");
        }
    }

    @Override
    public void onRefresh() {
        // Sends the same request as initData but does not show the loading window. Both the
        // success path and the error path call refreshComplete, so the pull indicator is dismissed
        // either way.
        mAPIService.getMyChapter(ConstantData.APP_USE_DEVICE_ID, moduleId, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                crlRefresh.refreshComplete();
            }

            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> body) {
                courseList = body.getData().getCourse();
                courseAdapter.upData(courseList);
                layoutBlank.setVisibility(courseAdapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
                dataIsLoaded = true;
                crlRefresh.refreshComplete();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A request starts only when nothing is loaded and the fragment becomes visible. Otherwise
        // the loading window is hidden; for example, if the data is loaded and the fragment is
        // visible, no request is sent.
        if (!dataIsLoaded && isVisibleToUser) {
            initData();
        } else {
            hideLoadWindow();
        }
    }

    /**
     * Passing false makes the next visible hint fetch the list again.
     */
    public void setDataIsLoaded(boolean dataIsLoaded) {

        this.dataIsLoaded = dataIsLoaded;
    }

    public boolean getDataIsLoaded() {
        return dataIsLoaded;
    }
}
