/*
 * Lists the user's courses in a pull-to-refresh RecyclerView, with a blank layout when there are
 * none and icons for back, downloads and video history. initView wires the refresh listener and
 * the adapter. initData loads the list once behind a loading window, and onRefresh repeats the
 * same getMyChapter request on each pull. Both success paths replace courses with the response's
 * list, then either show the blank layout for a null or empty list or hand the list to
 * adapter.upData.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvMyCourseAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.MyChapterBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.view.IconTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MycourseActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_history)
    public ImageView ivHistory;
    @BindView(R.id.iv_download)
    public ImageView ivDownload;
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    public RecyclerView rvCourse;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.iv_blank)
    public ImageView ivBlank;
    @BindView(R.id.layout_blank)
    public RelativeLayout layoutBlank;
    @BindView(R.id.itv_bach)
    public IconTextView itvBack;
    /**
     * Passed to getMyChapter by onRefresh; initData passes -1 directly instead.
     */
    private int chapterId = -1;
    private boolean loading = false;
    /**
     * Given to the adapter in initView; each successful load points this field at the response's
     * list.
     */
    private List<MyChapterBean.CourseBean> courses=new ArrayList<>();
    private RvMyCourseAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    public void initView() {
        crlRefresh.setOnRefreshListener(this);
        // The adapter must exist before any load callback reaches upData.
        adapter = new RvMyCourseAdapter(mContext, courses);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvCourse.setLayoutManager(manager);
        rvCourse.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Hidden again in both callbacks, so the window does not stay up once the request ends.
        showLoadWindow("正在加载中....");
        mAPIService.getMyChapter(ConstantData.APP_USE_DEVICE_ID, -1, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                hideLoadWindow();
                loading = false;
                MyChapterBean myChapterBean = response.getData();
                courses=myChapterBean.getCourse();
                // A null list and an empty list both show the blank layout; upData is not called,
                // so the adapter keeps whatever it held.
                if ((courses == null || courses.size() == 0)) {
                    layoutBlank.setVisibility(View.VISIBLE);
                } else {
                    layoutBlank.setVisibility(View.GONE);
                    adapter.upData(courses);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // A failed first load shows the blank layout and the server message as a toast.
                layoutBlank.setVisibility(View.VISIBLE);
                loading = false;
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindListener() {
        // Back icon closes this screen.
        itvBack.setOnClickListener(new View.OnClickListener() {//返回按钮
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Download and history icons each open their own screen.
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, DownloadListActivity.class));
            }
        });

        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reload triggered by the pull gesture; no loading window here, the refresh header shows
        // progress instead.
        mAPIService.getMyChapter(ConstantData.APP_USE_DEVICE_ID, chapterId, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                MyChapterBean myChapterBean = response.getData();
                courses=myChapterBean.getCourse();
                if ((courses == null || courses.size() == 0)) {
                    layoutBlank.setVisibility(View.VISIBLE);
                } else {
                    layoutBlank.setVisibility(View.GONE);
                    adapter.upData(courses);
                }
                // refreshComplete runs on success and on error alike; without it the header would
                // stay in its refreshing state.
                crlRefresh.refreshComplete();
            }

            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                crlRefresh.refreshComplete();
            }
        });

    }
}
