/*
 * Lets the user change their password. The confirm button checks the three entries locally, then
 * resetPassword sends the old, new and confirmation values to the server. While the request is
 * pending, the button is disabled and relabelled, and either callback restores it. Success closes
 * the screen, and onResume and onPause report the page to the analytics agent.
 */
package com.valrira.primaryhpc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.CheckInputUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

// 用户密码修改界面
public class PassWordSetting extends BaseActivity {

    @BindView(R.id.edit_oldpassword)
    public EditText editOldpassword;
    @BindView(R.id.edit_newpassword)
    public EditText editNewpassword;
    @BindView(R.id.edit_surepassword)
    public EditText editSurepassword;
    @BindView(R.id.btn_sure)
    public Button btnSure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_passwordsetting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListener() {
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckInputUtils checkInputUtils = CheckInputUtils.getInstance();
                // The checks are chained with &&, so the first one that fails skips the rest; the
                // last check compares the new and confirmation entries. Example: a valid old
                // password with mismatched new and confirmation entries passes three checks and
                // fails the fourth, so no request is sent.
                if (checkInputUtils.newJudgepasw(editOldpassword.getText().toString(), PassWordSetting.this) && //判断原密码的有效性
                        checkInputUtils.newJudgepasw(editNewpassword.getText().toString(), PassWordSetting.this) && //判断新密码的有效性
                        checkInputUtils.newJudgepasw(editSurepassword.getText().toString(), PassWordSetting.this) && //确认密码的有效性
                        checkInputUtils.judgeequalpasw(editNewpassword.getText().toString(), editSurepassword.getText().toString(), PassWordSetting.this)) {//判断新密码和确认新密码的一致性，若全部符合要求则修改密码
                    // The request is queued first; disabling the button then blocks a second
                    // submit until a callback re-enables it.
                    startPasswordReset(PassWordSetting.this);
                    btnSure.setText("正在修改…");
                    btnSure.setClickable(false);
                }
            }
        });
    }

    //服务器修改密码的方法
    public static void startPasswordReset(PassWordSetting passWordSetting) {
        passWordSetting.resetPassword();
    }

    //修改新密码
    private void resetPassword() {
        // All three entries, including the confirmation, are sent as typed.
        Call<BaseResponse> call = mAPIService.postResetPasword(editOldpassword.getText().toString(), editNewpassword.getText().toString(), editSurepassword.getText().toString());
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // Both outcomes restore the clickable state and the R.string.sure_reset label,
                // undoing the pending state set in the click handler.
                btnSure.setClickable(true);
                btnSure.setText(R.string.sure_reset);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                btnSure.setClickable(true);
                btnSure.setText(R.string.sure_reset);
                Toast.makeText(mContext, "密码修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        // The same page name is used in onResume, so the analytics start and end events pair up.
        MobclickAgent.onPageEnd("密码修改页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("密码修改页面"); //统计页面
        super.onResume();
    }
}
