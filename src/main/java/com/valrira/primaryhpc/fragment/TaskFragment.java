/*
 * Shows a vertical list of tasks fetched from the server for one task type. getInstance stores the
 * type in the arguments and onCreate reads it back. onCreateView inflates and configures the
 * RecyclerView once and caches the root view. onActivityCreated, which Android calls after
 * onCreateView, wraps an empty list in the adapter, attaches it and starts the asynchronous load.
 * On success the fetched list replaces the field and is passed to the adapter's reloadAll.
 */
package com.valrira.primaryhpc.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.MyRecyclerViewTaskAdapter;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.TaskListBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TaskFragment extends ListFragment {
    private View rootView;
    private MyRecyclerViewTaskAdapter adapter;
    // RecyclerView,显示使用
    private RecyclerView recyclerView;

    /**
     * Used as the request type when no arguments are set; onCreate overwrites it from the "type"
     * argument, and Bundle.getInt gives 0 if that key is missing.
     */
    private int type = 1;

    public List<TaskListBean> list;

    /**
     * Returns null until onActivityCreated has created the adapter, so the load callback must not
     * run before that.
     */
    public static MyRecyclerViewTaskAdapter getAdapter(TaskFragment taskFragment) {
        return taskFragment.adapter;
    }

    /**
     * 加载任务列表数据
     */
    private void loadTaskList() {
        // The call is enqueued, so the callbacks run later. onError does nothing, so on failure
        // the list keeps its earlier content.
        RetrofitClient.getAPIService().getTaskListData(type).enqueue(new HttpCallback<BaseResponse<List<TaskListBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<TaskListBean>>> call, BaseResponse<List<TaskListBean>> response) {
                TaskFragment.this.list = response.getData();
                //刷新列表
                getAdapter(TaskFragment.this).reloadAll(TaskFragment.this.list);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });


    }

    /**
     * Factory that passes the type through the arguments Bundle rather than a constructor, so
     * onCreate can read it back.
     */
    public static TaskFragment getInstance(int type) {
        TaskFragment fragment = new TaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = new ArrayList<>();
        // recyclerView is already set here because onCreateView runs before onActivityCreated.
        adapter = new MyRecyclerViewTaskAdapter(getActivity(), list, recyclerView);
        recyclerView.setAdapter(adapter);
        //任务列表数据
        loadTaskList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a second onCreateView returns the same view and
        // recyclerView keeps pointing at the widget the adapter was attached to.
        if (rootView == null) {
            View view = inflater.inflate(R.layout.fragment_task, container, false);
            // 取控件
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_task);

            //界面滚动优化
            recyclerView.setHasFixedSize(true);

            //设置垂直方向
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            //为RecyclerView指定布局管理器
            recyclerView.setLayoutManager(linearLayoutManager);
            //设置增加或删除条目的动画
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            rootView = view;
        }
        return rootView;
    }
}
