/*
 * Paged message list. initView wires the refresh layout's pull-to-refresh and load-more callbacks
 * and attaches an adapter over the message list to a vertical RecyclerView, and initData loads
 * page 1. Refresh resets page to 1 and load-more increments it; both go through loadMessages,
 * which replaces the list on page 1 and appends on later pages. The page counter is rolled back
 * when a later page fails or comes back empty, so the next load-more asks for that page again.
 */
package com.valrira.primaryhpc.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvMyMessageAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.MyMessageBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyMessageActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener{
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    public RecyclerView canContentView;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    private List<MyMessageBean> messages = new ArrayList<>();
    /**
     * 1-based page index sent to the server with each request.
     */
    private int page = 1;
    private RvMyMessageAdapter adapter;

    @Override
    public int getLayoutId() {
        // Sets the status bar colour during layout lookup, before the content view is created.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.white));
        return R.layout.activity_my_message;
    }

    @Override
    public void initData() {
        loadMessages();

    }

    @Override
    public void initView() {
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        canRefreshHeader.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg_F3F3F3));
        adapter = new RvMyMessageAdapter(mContext,messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        canContentView.setLayoutManager(layoutManager);
        canContentView.setAdapter(adapter);

    }

    public void bindListener() {

    }
    private void loadMessages() {
        showLoadWindow("正在加载...");
        mAPIService.getMyMessageData(page).enqueue(new HttpCallback<BaseResponse<List<MyMessageBean>>>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                // Both completion calls are made on every outcome, because the callback does not
                // know whether a refresh or a load-more started the request.
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
                // Rolls back a failed load-more. For example, page 3 failing returns page to 2, so
                // the next load-more retries page 3. Page 1 is never decremented.
                if (page > 1) page--;
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<MyMessageBean>>> call, BaseResponse<List<MyMessageBean>> response) {
                List<MyMessageBean> data = response.getData();
                if (data!=null){
                    if (page==1){
                        // On page 1 the list field is replaced by the response list and handed to
                        // the adapter through upData; later pages are appended to the list field
                        // and the adapter is notified.
                        messages = data;
                        adapter.upData(messages);
                    }else{
                        messages.addAll(data);
                        adapter.notifyDataSetChanged();
                    }

                }
                crlRefresh.refreshComplete();
                // An empty or missing later page is undone the same way, so repeated load-more at
                // the end keeps requesting the page after the last non-empty one instead of
                // drifting past it.
                if ((data == null || data.isEmpty()) && page > 1) page--;
                crlRefresh.loadMoreComplete();
                hideLoadWindow();
            }
        });

    }
    @Override
    public void onRefresh() {
        page = 1;
        loadMessages();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadMessages();
    }
}
