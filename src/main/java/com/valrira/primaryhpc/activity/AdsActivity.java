/*
 * Lists ads from the server in a vertical RecyclerView and opens the tapped ad's link in
 * WebDisActivity. initView gives the adapter adsList. initData shows a loading window, enqueues
 * getAdsData and, on success, appends the results to that list and notifies the adapter. A null
 * data payload shows the no-ads panel instead. The loading window is hidden on every path.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvAdsAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.AdsData;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.listener.OnRecylerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AdsActivity extends BaseActivity {

    @BindView(R.id.rv_ads)
    public RecyclerView rvAds;
    @BindView(R.id.tv_no_ads)
    public TextView tvNoAds;
    @BindView(R.id.rl_no_ads)
    public RelativeLayout rlNoAds;
    @BindView(R.id.activity_ads)
    public FrameLayout activityAds;
    private RvAdsAdapter adapter;
    /**
     * Initialized at declaration so initView can hand it to the adapter before any data arrives;
     * initData only appends to it.
     */
    private List<AdsData.DataBean> adsList = new ArrayList<>();

    /**
     * Returns the raw List type, so callers cast each element back to AdsData.DataBean.
     */
    public static List getAdsList(AdsActivity activity) {
        return activity.adsList;
    }

    public static RvAdsAdapter getAdapter(AdsActivity activity) {
        return activity.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ads;
    }

    @Override
    public void bindListener() {

        // 点击监听
        rvAds.addOnItemTouchListener(new OnRecylerViewItemClickListener(rvAds) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The holder's adapter position is used as a direct index into adsList.
                int position = vh.getAdapterPosition();
                AdsData.DataBean dataBean = (AdsData.DataBean) getAdsList(AdsActivity.this).get(position); // 获取数据
                Intent webIntent = new Intent(mContext, WebDisActivity.class);
                Bundle bundle = new Bundle();
                // The tapped ad's link goes to WebDisActivity under the jump_url key.
                bundle.putString("jump_url", dataBean.getLinkurl());
                webIntent.putExtras(bundle);
                startActivity(webIntent);
            }
        });

    }

    @Override
    public void initData() {
        showLoadWindow("正在加载...");
        Call<BaseResponse<List<AdsData.DataBean>>> listCall = mAPIService.getAdsData();
        listCall.enqueue(new HttpCallback<BaseResponse<List<AdsData.DataBean>>>() {
            @Override
            public void onError(int code, String errorMsg) {
                // Closes the loading window before showing the server's error text.
                hideLoadWindow();
                Toast.makeText(AdsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<AdsData.DataBean>>> call, BaseResponse<List<AdsData.DataBean>> response) {
                // Only a null payload shows the empty panel; an empty list hides it and leaves the
                // RecyclerView with no rows.
                if(response.getData() != null){ // 有数据
                    rlNoAds.setVisibility(View.GONE); // 隐藏暂无广告
                    // Results are appended rather than replacing entries already in the list.
                    getAdsList(AdsActivity.this).addAll(response.getData());
                    getAdapter(AdsActivity.this).notifyDataSetChanged();
                } else { // 无数据
                    rlNoAds.setVisibility(View.VISIBLE); // 显示暂无广告
                }
                // Runs after both branches, so the loading window always closes on success.
                hideLoadWindow();
            }
        });
    }

    @Override
    public void initView() {
        rvAds.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter is given adsList itself; the callback in initData adds to that list and then
        // calls notifyDataSetChanged.
        adapter = new RvAdsAdapter(mContext, adsList);
        rvAds.setAdapter(adapter);
    }
}
