/*
 * Lists on-demand videos. initData attaches an adapter over an empty list. Each onResume refetches
 * the list from the API, toggles the blank-state layout and passes the result to the adapter.
 * Tapping a row builds a VideoFullActivity intent from that row's video and starts it depending on
 * the network type and a cached setting for playing over mobile data. onPause and onResume report
 * page end and start to MobclickAgent under the same page name.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.OndemandVideoListAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.OndemadVideoBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.NetworkUtil;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyOndemandListActivity extends BaseActivity {
    private OndemandVideoListAdapter adapter;
    private List<OndemadVideoBean> videos;
    @BindView(R.id.lv_ondemand)
    public ListView lvOndemand;
    @BindView(R.id.tv_blank)
    public TextView tvBlank;
    @BindView(R.id.ll_blank)
    public LinearLayout llBlank;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_ondemnad_list;
    }

    @Override
    public void initData() {

        // The adapter starts empty; rows appear once loadVideoList succeeds in onResume.
        videos = new ArrayList<>();
        adapter = new OndemandVideoListAdapter(mContext,videos);
        lvOndemand.setAdapter(adapter);
    }

    @Override
    public void initView() {

    }
    public void onPause() {
        // The page name must match the one passed to onPageStart in onResume so the start and end
        // events pair up.
        MobclickAgent.onPageEnd("我的点播列表页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the list after returning from playback or settings.
        loadVideoList();
        MobclickAgent.onPageStart("我的点播列表页面");
        super.onResume();
    }
    @Override
    public void bindListener() {
        lvOndemand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the videos field, which onSuccess replaces with the latest response, so
                // the position indexes the list last given to the adapter.
                OndemadVideoBean video = videos.get(position);
                Intent intent = new Intent(MyOndemandListActivity.this,VideoFullActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("vid",video.getVid());
                bundle.putString("title",video.getTitle());
                bundle.putString("picUrl",video.getImg());
                // Sharing is turned off for videos opened from this list.
                bundle.putBoolean("canShare",false);
                intent.putExtras(bundle);
                // A network type of -1 only shows a toast, and 1 plays directly. Any other value
                // falls to default, which plays only when the cached CARD_NET_SWITCH flag is true.
                int netType = NetworkUtil.GetNetype(mContext);
                boolean cardNetSwitch= CacheUtils.getBoolean(mContext,"CARD_NET_SWITCH");
                switch (netType){
                    case -1:
                        Toast.makeText(mContext,"无网络连接",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // With the flag set, the video starts and a toast warns that mobile data
                        // is in use.
                        if (cardNetSwitch){
                            startActivity(intent);
                            Toast.makeText(mContext,"您正在使用流量观看",Toast.LENGTH_SHORT).show();
                        }else{
                            // Without the flag the video is not started; the confirm button only
                            // opens SettingActivity and closes the dialog.
                            new MyDailogBuilder(mContext)
                                    .setTitle("提示")
                                    .setContent("当前无wifi，是否允许用流量播放")
                                    .addCancelBtn()
                                    .addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {
                                        @Override
                                        public void confirmBtnOnClick(AlertDialog dialog) {
                                            Intent intent = new Intent(mContext,SettingActivity.class);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                        break;
                    case 1:
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    private void loadVideoList() {
        mAPIService.getOndemandVideoListData().enqueue(new HttpCallback<BaseResponse<List<OndemadVideoBean>>>() {
            @Override
            public void onError(int code, String errorMsg) {
                // On error the blank layout is shown, but the adapter keeps whatever rows it had
                // before.
                llBlank.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<OndemadVideoBean>>> call, BaseResponse<List<OndemadVideoBean>> response) {
                // A null or empty response shows the blank layout. Either way the adapter receives
                // the response list, including null.
                videos = response.getData();
                if (videos!=null){
                    if (videos.size()>0){
                        llBlank.setVisibility(View.GONE);
                    }else{
                        llBlank.setVisibility(View.VISIBLE);
                    }
                }else{
                    llBlank.setVisibility(View.VISIBLE);
                }
                adapter.upData(videos);
            }
        });
    }


}
