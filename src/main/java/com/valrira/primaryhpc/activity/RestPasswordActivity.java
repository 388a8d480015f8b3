/*
 * Lets the user set a new password, using a phone number and code passed in as extras of the
 * launching Intent. initData reads those extras. The reset button's listener checks the new
 * password, then its confirmation, with CheckInputUtils; it then locks the button, shows a loading
 * window and posts the change. Both callback branches restore the button and hide the window. On
 * success the app opens LoginActivity and closes this screen. onResume and onPause report page
 * start and end to MobclickAgent under the same page name.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.CheckInputUtils;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.valrira.primaryhpc.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class RestPasswordActivity extends BaseActivity {

    @BindView(R.id.itv_back)
    public IconTextView itvBack;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_password_sure)
    public EditText etPasswordSure;
    @BindView(R.id.tv_reset)
    public TextView tvReset;
    /**
     * Both values come from initData and are sent unchanged in postPasswordChange; each is null if
     * the Intent lacks that extra.
     */
    private String phone;
    private String code;

    @Override
    public void bindListener() {
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckInputUtils checkInputUtils = CheckInputUtils.getInstance();
                boolean passwordValid=checkInputUtils.newJudgepasw(etPassword.getText().toString(), mContext);
                // The confirmation check runs only after the new password passes newJudgepasw, so
                // at most one check fails per tap.
                if (passwordValid==true) {
                    boolean passwordsMatch=checkInputUtils.judgeequalpasw(etPassword.getText().toString(), etPasswordSure.getText().toString(), mContext);
                    if (passwordsMatch==true) {
                        tvReset.setText("修改中");
                        // Making the button unclickable stops repeated taps from queueing
                        // duplicate requests. Both onError and onSuccess make it clickable again.
                        tvReset.setClickable(false);
                        showLoadWindow("修改中…");
                        postPasswordChange();

                    }
                }
            }
        });
    }

    private void postPasswordChange() {
        // The request runs asynchronously. Its result arrives in exactly one of the HttpCallback
        // methods below, which is where the button and loading window are reset.
        mAPIService.postChangePassWord(phone,code,etPassword.getText().toString(),etPasswordSure.getText().toString()).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String msg) {
                tvReset.setText(getString(R.string.confirm_change));
                tvReset.setClickable(true);
                hideLoadWindow();
                Toast.makeText(RestPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                tvReset.setText(getString(R.string.confirm_change));
                tvReset.setClickable(true);
                hideLoadWindow();
                Toast.makeText(RestPasswordActivity.this, "密码重置成功", Toast.LENGTH_SHORT).show();
                // Finishing after starting LoginActivity removes this screen, so Back does not
                // return to a completed reset.
                Intent intent=new Intent(RestPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                RestPasswordActivity.this.finish();
            }
        });
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        phone=intent.getStringExtra("phone");
        code=intent.getStringExtra("code");
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);//设置statusbar颜色
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resetpsd;
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("密码重置页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("密码重置页面");
        super.onResume();
    }
}
