/*
 * Shows the wallet screen: the cached user's avatar and phone number, a coin balance fetched from
 * the server, and entry points to recharge history, online recharge and a recharge-help dialog.
 * getLayoutId also sets the status bar transparent before the layout id is returned. initView
 * reads the user from the cache under the key "USER_DATA". initData requests the recharge info
 * asynchronously and writes the coins value into the balance text. bindListener wires the four
 * click targets, and the help dialog is built again on each tap.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.PersonalBean;
import com.valrira.primaryhpc.bean.RechargeBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.valrira.primaryhpc.view.IconTextView;

import retrofit2.Call;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_phonenum)
    public TextView tvPhonenum;
    @BindView(R.id.tv_balance)
    public TextView tvBalance;
    @BindView(R.id.tv_balance_value)
    public TextView tvBalanceValue;
    @BindView(R.id.tv_recharge_record)
    public TextView tvRechargeRecord;
    @BindView(R.id.iv_online_recharge)
    public ImageView ivOnlineRecharge;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_recharge_help)
    public LinearLayout llRechargeHelp;
    @BindView(R.id.itv_back)
    public IconTextView itvBack;

    /**
     * The user object read from the cache in initView. Only its avatar and phone are used.
     */
    private PersonalBean personalBean;
    private AlertDialog explainDialog;

    @Override
    public int getLayoutId() {
        // Setting the status bar color here is a side effect of a call whose main job is to return
        // the layout id.
        StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT);
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initData() {
        mAPIService.getRechargeInfo()
                .enqueue(new HttpCallback<BaseResponse<RechargeBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<RechargeBean>> call, BaseResponse<RechargeBean> response) {
                        // Shows the coins value as plain text. A failed request leaves the layout's
                        // default text, and onError shows the error message.
                        tvBalanceValue.setText(String.valueOf(response.getData().getCoins()));
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void initView() {
        // The cached object is cast straight to PersonalBean, so whatever is stored under
        // "USER_DATA" must be of that type.
        personalBean = (PersonalBean) CacheUtils.getObject(mContext, "USER_DATA");
        mImageManager.loadCircleImage(personalBean.getAvatar(), ivAvatar);
        tvPhonenum.setText(personalBean.getPhone());
    }

    @Override
    public void bindListener() {
        //充值帮助
        llRechargeHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExplainDialog();
            }
        });

        //返回按钮
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //充值记录
        tvRechargeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RechargeHistoryActivity.class);
                startActivity(intent);
            }
        });

        //线上充值
        ivOnlineRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OnlineRechargeActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * 充值帮助对话框
     */

    private void openExplainDialog() {
        // Each tap builds a new dialog with the dialog_center style and overwrites the field,
        // which is then used by the OK button.
        explainDialog = new AlertDialog.Builder(mContext,R.style.dialog_center).create();
        Window window = explainDialog.getWindow();
        // show runs before setContentView because an AlertDialog sets up its own content when it
        // is first shown. A layout set on the window before show would be replaced, and the
        // findViewById for the OK button would come back empty.
        explainDialog.show();
        window.setContentView(R.layout.alertdialog_explain_coin);
        Button btnOk = (Button) window.findViewById(R.id.btn_ok);
        // The OK button only dismisses the dialog. Dismissing it does not clear the field, which
        // the next tap overwrites.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                explainDialog.dismiss();
            }
        });
    }

}
