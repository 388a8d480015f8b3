/*
 * Shows one of two lists in a pull-to-refresh RecyclerView, chosen by the integer "type" argument.
 * Type 0 loads show tasks page by page into a two-column grid: load-more raises page and refresh
 * resets it to 1. Type 1 loads task goods with no page number into a single-column list, and its
 * load-more is turned off. Both adapters are built over the dataList field. Every callback ends
 * the refresh animation whether or not data came back. The page counter is shared between the
 * loaders and their callbacks.
 */
package com.valrira.primaryhpc.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvShowTaskAdapter;
import com.valrira.primaryhpc.adapter.RvTaskGoodAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.ShowTaskBean;
import com.valrira.primaryhpc.bean.TaskGoodBean;
import com.valrira.primaryhpc.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * - 作业广场内嵌预览 -
 */
public class WorkSquareInnerFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    /**
     * Read from the "type" argument in initHolder. Any value other than 0 or 1 leaves the
     * RecyclerView without an adapter.
     */
    private int viewType;//布局类型

    //显示任务
    private int page = 1;
    private RvShowTaskAdapter showTaskAdapter;

    //任务好货
    private RvTaskGoodAdapter taskGoodAdapter;

    /**
     * The list passed to whichever adapter is created. For type 0, later pages are appended to it.
     * loadTaskGoods instead replaces this reference with the response list. It is a raw type so it
     * can hold either bean class.
     */
    private List dataList = new ArrayList();

    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView crvHeader;
    @BindView(R.id.can_content_view)
    public RecyclerView rvContentView;


    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_inner_work_square, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initHolder(View view) {
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments Bundle, as WorkSquareFragment does. If
        // the "type" key is missing, getInt reads it as 0.
        viewType = arguments.getInt("type");

        crlRefresh.setOnRefreshListener(this);
        // Type 1 has no paging, so pulling up for more is disabled for it rather than left without
        // a listener.
        if (viewType == 0) {
            crlRefresh.setOnLoadMoreListener(this);
        } else {
            crlRefresh.setLoadMoreEnabled(false);
        }
        crvHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_f6f6f6));

        switch (viewType) {
            case 0:
                showTaskAdapter = new RvShowTaskAdapter(mContext, dataList);
                // Two columns, scrolling vertically, not reversed.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
                rvContentView.setAdapter(showTaskAdapter);
                rvContentView.setLayoutManager(gridLayoutManager);
                // The first request uses page 1, the field's starting value.
                loadShowTasks();
                break;
            case 1:
                taskGoodAdapter = new RvTaskGoodAdapter(mContext, dataList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                rvContentView.setAdapter(taskGoodAdapter);
                rvContentView.setLayoutManager(linearLayoutManager);
                loadTaskGoods();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onLoadMore() {
        // page is raised before the request is sent, which is why onError steps it back when that
        // request fails.
        if (viewType == 0) {
            page++;
            loadShowTasks();
        }
    }

    @Override
    public void onRefresh() {
        if (viewType == 0) {
            // Resetting to 1 makes the success handler give the new list to upData instead of
            // appending it.
            page = 1;
            loadShowTasks();
        } else {
            loadTaskGoods();
        }
    }

    private void loadShowTasks() {
        // The callbacks read page again to decide whether the response replaces the list or is
        // appended.
        mAPIService
                .getShowTaskData(page)
                .enqueue(new HttpCallback<BaseResponse<List<ShowTaskBean>>>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        Toast.makeText(mContext, "出现异常，请重试！", Toast.LENGTH_SHORT).show();
                        crlRefresh.refreshComplete();
                        // Both are ended because this loader serves both refresh and load-more.
                        crlRefresh.loadMoreComplete();
                        // A failed later page is requested again on the next load-more.
                        if (page > 1) {
                            // For example, a load-more that raised page to 3 and failed sets it
                            // back to 2, so the next load-more asks for 3 again. Page 1 is never
                            // lowered.
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<List<ShowTaskBean>>> call, BaseResponse<List<ShowTaskBean>> response) {
                        List<ShowTaskBean> showTaskBeanList = response.getData();
                        // An empty or null page leaves the list unchanged. After a load-more, page
                        // stays raised, so the next load-more asks for the page after it.
                        if (showTaskBeanList == null || showTaskBeanList.size() == 0) {
                            //没有数据
                        } else {
                            if (page == 1) {
                                showTaskAdapter.upData(showTaskBeanList);
                            } else {
                                // Later pages are appended to dataList, the list the adapter was
                                // constructed with, and then the whole adapter is told to redraw.
                                dataList.addAll(showTaskBeanList);
                                showTaskAdapter.notifyDataSetChanged();
                            }
                        }

                        // Reached on every successful response, including an empty one, so the
                        // animations stop either way.
                        crlRefresh.refreshComplete();
                        crlRefresh.loadMoreComplete();
                    }
                });
    }

    private void loadTaskGoods() {
        // Takes no page argument, so refresh simply asks for the list again.
        mAPIService
                .getTaskGoodData()
                .enqueue(new HttpCallback<BaseResponse<List<TaskGoodBean>>>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        Toast.makeText(mContext, "出现异常，请重试！", Toast.LENGTH_SHORT).show();
                        // Only refresh needs ending, as load-more is disabled for this type.
                        crlRefresh.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<List<TaskGoodBean>>> call, BaseResponse<List<TaskGoodBean>> response) {
                        List<TaskGoodBean> taskGoodBeanList = response.getData();
                        if (taskGoodBeanList == null || taskGoodBeanList.size() == 0) {
                            //没有数据
                        } else {
                            // dataList now refers to the response list itself, not the list the
                            // adapter was constructed with.
                            dataList = taskGoodBeanList;
                            taskGoodAdapter.upData(dataList);
                        }

                        crlRefresh.refreshComplete();
                    }
                });
    }

}
