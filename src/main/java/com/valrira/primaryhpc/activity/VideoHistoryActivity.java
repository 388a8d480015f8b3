/*
 * Shows the user's watch history as a paged vertical list inside a pull-to-refresh layout. A
 * request asks the service for one page, keyed by the app subject id, the device id and the
 * current page number. Pull-down resets to page 1 and empties the list before fetching. Pull-up
 * advances the page before fetching. The response callback appends rows, switches the blank view
 * and stops both refresh indicators. historyList and page are the state these paths share, and a
 * row tap reads historyList by adapter position to open VideoDetailActivity.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvVideoHistoryAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.VideoHistoryData;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.listener.OnRecylerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VideoHistoryActivity extends BaseActivity
        implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    public RecyclerView rvVideoHistory;
    @BindView(R.id.fl_blank)
    public FrameLayout flNoRecord;

    /**
     * Collects every page received since the last refresh. Row taps index into it by adapter
     * position, so it must keep the same order and length as the adapter's rows.
     */
    private List<VideoHistoryData> historyList=new ArrayList<>();
    /**
     * The page number sent with the next request. It starts at 1 and is reset to 1 by onRefresh.
     */
    private int page=1;
    private RvVideoHistoryAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_history;
    }

    @Override
    public void initView() {
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        // The adapter is handed historyList when it is created. Later updates go through upData
        // and addALL.
        adapter=new RvVideoHistoryAdapter(mContext,historyList);
        layoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        rvVideoHistory.setAdapter(adapter);
        rvVideoHistory.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        loadVideoHistory();
    }

    /**
     * 获取视频历史数据
     */
    private void loadVideoHistory() {
        // The request is asynchronous. page is read when it is sent, so a refresh or load-more
        // that changes page while a request is pending affects how the reply is handled.
        mAPIService.getVideoHistory(ConstantData.APP_SUBJECT_ID,ConstantData.APP_USE_DEVICE_ID,page)
                .enqueue(new HttpCallback<BaseResponse<List<VideoHistoryData>>>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        crlRefresh.loadMoreComplete();
                        crlRefresh.refreshComplete();
                        // Rolls a failed load-more back so the next pull asks for the same page
                        // again. For example, if page 3 fails, page returns to 2 and the next pull
                        // requests 3. Page 1 is never decremented.
                        if(page>1){
                            page--;
                        }
                        Toast.makeText(mContext,errorMsg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<List<VideoHistoryData>>> call, BaseResponse<List<VideoHistoryData>> response) {
                        List<VideoHistoryData>data=response.getData();
                        // A null or empty list counts as no data. On page 1 it shows the blank
                        // view. On a later page it shows a "no more data" toast, and page stays
                        // advanced, so after an empty page 3 the next pull asks for page 4.
                        if(data!=null&&data.size()>0){
                            historyList.addAll(data);
                            flNoRecord.setVisibility(View.GONE);
                            if(page==1){
                                //刷新数据
                                adapter.upData(data);
                            }else{
                                //加载更多
                                adapter.addALL(data);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            if(page==1){
                                flNoRecord.setVisibility(View.VISIBLE);
                            }else{
                                //没有更多数据了
                                Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
                            }
                        }
                        crlRefresh.loadMoreComplete();
                        crlRefresh.refreshComplete();
                    }
                });
    }

    @Override
    public void bindListener() {
        rvVideoHistory.addOnItemTouchListener(new OnRecylerViewItemClickListener(rvVideoHistory) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Reads the tapped row from historyList rather than the adapter, which relies on
                // the two staying in step.
                VideoHistoryData data=historyList.get(vh.getAdapterPosition());
                Intent intent=new Intent(mContext,VideoDetailActivity.class);
                Bundle bundle=new Bundle();
                // The detail screen receives the history entry's cid under "cid" and its id under
                // "vid".
                bundle.putString("cid",data.getCid());
                bundle.putString("vid",data.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /*
        * 刷新
        * */
    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the success callback take the refresh branch and replace the
        // adapter's rows rather than append to them.
        page=1;
        //清除历史数据
        historyList.clear();
        adapter.upData(new ArrayList<VideoHistoryData>());
        //获取网络数据
        loadVideoHistory();
    }

    /*
* 加载更多
* */
    @Override
    public void onLoadMore() {
        // The page is advanced before the request. An empty reply leaves it advanced; a failed
        // reply rolls it back.
        page++;
        loadVideoHistory();
    }
}
