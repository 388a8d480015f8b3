/*
 * Shows the progress of one refund request as a four-step timeline and lets the user cancel it.
 * initData reads the refund id from the launch intent's "rid" extra and loads its detail; the
 * success callback fills step one from the first reason entry, then fills or reveals later steps
 * by numeric status. The cancel button posts a cancel request for the same id and reports the
 * outcome by toast only; the timeline is not reloaded.
 */
package com.valrira.primaryhpc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.RefundDetailBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class RefundWayActivity extends BaseActivity{


    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.image_t1)
    public ImageView imageT1;
    @BindView(R.id.image_t2)
    public ImageView imageT2;
    @BindView(R.id.image_t3)
    public ImageView imageT3;
    @BindView(R.id.image_t4)
    public ImageView imageT4;

    @BindView(R.id.layout_talk1)
    public RelativeLayout layoutTalk1;
    @BindView(R.id.layout_talk2)
    public RelativeLayout layoutTalk2;
    @BindView(R.id.layout_talk3)
    public RelativeLayout layoutTalk3;
    @BindView(R.id.layout_talk4)
    public RelativeLayout layoutTalk4;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;
    @BindView(R.id.tv_status1)
    public TextView tvStatus1;
    @BindView(R.id.tv_desc1)
    public TextView tvDesc1;
    @BindView(R.id.tv_time1)
    public TextView tvTime1;

    @BindView(R.id.tv_status2)
    public TextView tvStatus2;
    @BindView(R.id.tv_desc2)
    public TextView tvDesc2;
    @BindView(R.id.tv_time2)
    public TextView tvTime2;

    @BindView(R.id.tv_status3)
    public TextView tvStatus3;
    @BindView(R.id.tv_desc4)
    public TextView tvDesc4;
    @BindView(R.id.tv_time3)
    public TextView tvTime3;

    @BindView(R.id.tv_status4)
    public TextView tvStatus4;
    @BindView(R.id.tv_time4)
    public TextView tvTime4;

    @BindView(R.id.line1)
    public View line1;
    @BindView(R.id.line2)
    public View line2;
    @BindView(R.id.line3)
    public View line3;

    @BindView(R.id.tv_num1)
    public TextView tvNum1;
    @BindView(R.id.tv_num2)
    public TextView tvNum2;
    @BindView(R.id.tv_num3)
    public TextView tvNum3;
    @BindView(R.id.tv_num4)
    public TextView tvNum4;
    /**
     * Null when the intent had no extras and an empty string when the extras lack "rid"; passed as
     * is to both requests.
     */
    private String refundId;


    @Override
    public void initView() {

    }

    private void cancelRefund(String refundId) {

        // Both outcomes only show a toast; no view on this screen changes after cancelling.
        RetrofitClient.getAPIService().postCancelRefundOrder(refundId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(RefundWayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(RefundWayActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void loadRefundDetail(String r_id) {
        mAPIService.getRefundDetailData(r_id).enqueue(new HttpCallback<BaseResponse<RefundDetailBean>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<RefundDetailBean>> call, BaseResponse<RefundDetailBean> response) {
                RefundDetailBean detailBean = response.getData();
                // The status arrives as a string; a null or non-numeric value makes parseInt throw
                // NumberFormatException inside this callback, before any step is filled.
                int status = Integer.parseInt(detailBean.getStatus());
                // The first reason entry holds the application reason and its time for step one;
                // with no entries step one keeps its layout text.
                if (detailBean.getReason() != null && detailBean.getReason().size() != 0) {
                    RefundDetailBean.ReasonBean reasonBean = detailBean.getReason().get(0);
                    tvDesc1.setText("申请原因：" + reasonBean.getReason());
                    tvTime1.setText(reasonBean.getCtime());
                }

                // Status 1 marks step two as under review; 2 marks review finished, stamps the
                // refund time on steps two to four and reveals steps three and four with their
                // lines, numbers and images; 3 shows a refusal. Status 0 and any other value
                // change nothing past step one.
                switch (status) {

                    case 0:
                        break;
                    case 1:
                        tvStatus2.setText("审核中");
                        tvDesc2.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvStatus2.setText("审核结束");
                        String refundTime = detailBean.getRefund_time();
                        tvTime2.setText(refundTime);
                        tvTime3.setText(refundTime);
                        tvTime4.setText(refundTime);
                        tvDesc4.setText("点化币已退至您的账户");
                        tvDesc2.setVisibility(View.GONE);
                        line2.setVisibility(View.VISIBLE);
                        line3.setVisibility(View.VISIBLE);
                        tvNum3.setVisibility(View.VISIBLE);
                        tvNum4.setVisibility(View.VISIBLE);
                        imageT3.setVisibility(View.VISIBLE);
                        imageT4.setVisibility(View.VISIBLE);
                        layoutTalk3.setVisibility(View.VISIBLE);
                        layoutTalk4.setVisibility(View.VISIBLE);

                        break;
                    case 3:
                        // A refusal is shown only when there are exactly two reason entries: index
                        // 0 is the application, index 1 the refusal with its own time. With any
                        // other count step two stays as laid out; a null refusal text is shown as
                        // empty.
                        if (detailBean.getReason() != null && detailBean.getReason().size() == 2) {
                            RefundDetailBean.ReasonBean reasonBean = detailBean.getReason().get(1);
                            tvStatus2.setText("审核结束");

                            tvTime2.setText(reasonBean.getCtime());
                            tvDesc2.setText("拒绝退款，原因："
                                    + (reasonBean.getReason() == null ? "" : reasonBean.getReason()));
                        }
                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to an empty string when the extras lack "rid".
            refundId = bundle.getString("rid", "");
        }
        // The detail request is sent even when no extras were present.
        loadRefundDetail(refundId);

    }

    @Override
    public void bindListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the id read in initData, so cancelling targets the same refund whose detail
                // is shown.
                cancelRefund(refundId);
            }
        });
    }


    @Override
    public void onResume() {
        // Start and end calls use the same page name so the analytics library can pair them into
        // one visit.
        MobclickAgent.onPageStart("退款进度页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("退款进度页面");
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refundway;
    }


}
