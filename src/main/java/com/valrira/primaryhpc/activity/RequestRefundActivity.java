/*
 * Lets the user submit a refund reason for one order. initData reads the order id from the extra
 * "oid". The commit button posts the reason text with that id, and a response passed to onSuccess
 * shows a toast, sets APPLY_REFUND_RESULT_CODE as the result and finishes.
 */
package com.valrira.primaryhpc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

/**
 * 请求退款
 */
public class RequestRefundActivity extends BaseActivity {

    @BindView(R.id.edit_reason)
    public EditText editReason;
    @BindView(R.id.btn_commit)
    public Button btnCommit;
    /**
     * Null when the intent has no extras, and empty when the extras lack "oid". Either value is
     * sent as is.
     */
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_refund;
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindListener() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads orderId at click time, so it carries the value initData set.
                requestRefund(orderId);
            }
        });
    }

    /**
     * 请求退款
     */
    private void requestRefund(final String orderId) {
        mAPIService.postRefund(editReason.getText().toString(), orderId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Shows the error text and keeps the screen open so the user can retry.
                Toast.makeText(RequestRefundActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(RequestRefundActivity.this, "申请退款成功", Toast.LENGTH_SHORT).show();
                // The caller that started this screen for a result receives this code when the
                // screen finishes.
                setResult(ConstantData.APPLY_REFUND_RESULT_CODE);
                RequestRefundActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" default makes a missing key give an empty string rather than null.
            orderId = bundle.getString("oid", "");
        }
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("申请退款页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("申请退款页面");
        super.onPause();
    }
}
