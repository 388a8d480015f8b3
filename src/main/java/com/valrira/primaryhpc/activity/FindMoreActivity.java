/*
 * Shows a vertical list of other apps fetched from the server. initView() must run before
 * initData(), because the request's success callback passes its result to the adapter built there.
 * Until a non-empty list arrives, the adapter holds the empty list created in initView(). The back
 * icon only closes the screen.
 */
package com.valrira.primaryhpc.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvFindMoreAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.FindMoreAppBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FindMoreActivity extends BaseActivity {
    @BindView(R.id.find_more_back_iv)
    public ImageView ivTopbarBack;
    @BindView(R.id.find_more_rv)
    public RecyclerView rvOtherApp;
    private List<FindMoreAppBean.ListEntity> otherApps;
    private RvFindMoreAdapter mRvFindMoreAdapter;

    @Override
    public int getLayoutId() {
        // The status bar colour is set here as a side effect of the base class asking for the
        // layout id.
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        return R.layout.activity_findmore;
    }

    @Override
    public void initView() {
        otherApps = new ArrayList<>();
        // The adapter starts over this empty list, so the screen shows no rows until a request
        // succeeds with data.
        mRvFindMoreAdapter = new RvFindMoreAdapter(mContext, otherApps);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView
                .VERTICAL, false);
        rvOtherApp.setLayoutManager(layoutManager);
        rvOtherApp.setAdapter(mRvFindMoreAdapter);
    }

    @Override
    public void initData() {
        loadOtherApps();
    }

    private void loadOtherApps() {
        // The loading window opened here is closed in both the error and the success callback.
        showLoadWindow("正在加载中....");
        // The device id constant is sent as a string, and the reply's data object carries the app
        // list.
        mAPIService.getFindMoreAppData(String.valueOf(ConstantData.APP_USE_DEVICE_ID)).enqueue(new HttpCallback<BaseResponse<FindMoreAppBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<FindMoreAppBean>> call, BaseResponse<FindMoreAppBean> response) {
                List<FindMoreAppBean.ListEntity> list = response.getData().getList();
                // A null or empty list leaves the adapter untouched, so an empty reply does not
                // clear rows already shown.
                if (list != null && list.size() != 0){
                    mRvFindMoreAdapter.upData(list);
                }
                hideLoadWindow();
            }
        });
    }

    @Override
    public void bindListener() {
        ivTopbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
