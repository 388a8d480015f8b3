/*
 * Lets the user bind an email address or change the existing one, chosen by the int extra "type":
 * 1 means change and 0 means bind. initView reads the type and adapts the title, the hint and the
 * password field's visibility. The button listener validates the email, sends the matching request
 * through mAPIService and locks the button until the asynchronous reply. Success shows a toast and
 * closes the screen; failure shows the server's message and unlocks the button. Page start and end
 * are reported to analytics in onResume and onPause.
 */
package com.valrira.primaryhpc.activity;

import android.text.InputFilter;
import android.text.Spanned;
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
import com.valrira.primaryhpc.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class EmailSettingActivity extends BaseActivity{


    @BindView(R.id.topbar)
    public TopBar topBar;
    @BindView(R.id.edit_password)
    public EditText editPassword;
    @BindView(R.id.edit_email)
    public EditText editEmail;
    @BindView(R.id.btn_getemail)
    public Button btnGetemail;

    /**
     * Set once in initView and read by the click listener through getType; any value other than 0
     * or 1 leaves the button doing nothing.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emailsetting;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ")) return "";
                return null;
            }
        };
        // setFilters replaces the field's filter array, so this filter is the only one on the
        // password field.
        editPassword.setFilters(new InputFilter[]{filter});
        // Bundle.getInt returns 0 for a missing key, so an intent without "type" opens bind mode;
        // getExtras itself must not return null.
        type=getIntent().getExtras().getInt("type");
        if(type==1){
            topBar.setTitle("修改邮箱");
        }else if(type==0){
            // Binding needs no password, so the field is hidden and requestBindEmail never reads
            // it.
            editPassword.setVisibility(View.GONE);
            topBar.setTitle("绑定邮箱");
            editEmail.setHint("请输入需要绑定的邮箱");
            btnGetemail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void bindListener() {
        btnGetemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CheckInputUtils utils = CheckInputUtils.getInstance();
                if(getType(EmailSettingActivity.this)==1){
                    boolean emailValid = utils.judgemail(editEmail.getText().toString(),EmailSettingActivity.this);
                    if(emailValid){
                        startModifyEmail(EmailSettingActivity.this);
                        // Disabling clicks until a callback re-enables them stops repeated taps
                        // from sending duplicate requests.
                        btnGetemail.setText("发送中…");
                        btnGetemail.setClickable(false);
                    }
                }else if(getType(EmailSettingActivity.this)==0){
                    boolean emailValid = utils.judgemail(editEmail.getText().toString(),EmailSettingActivity.this);
                    if(emailValid) {
                        startBindEmail(EmailSettingActivity.this);
                        btnGetemail.setText("发送中…");
                        btnGetemail.setClickable(false);
                    }
                }
            }
        });
    }

    public static int getType(EmailSettingActivity activity){
        return activity.type;
    }

    public static void startModifyEmail(EmailSettingActivity activity){
        activity.requestModifyEmail();
    }
    public static void startBindEmail(EmailSettingActivity activity){
        activity.requestBindEmail();
    }

    private void requestBindEmail() {
        // Sends the email text as typed, without trimming; validation already ran in the click
        // listener.
        String email=editEmail.getText().toString();
        Call<BaseResponse> call=mAPIService.postBindEmail(email);
        call.enqueue(new HttpCallback<BaseResponse>(){
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                btnGetemail.setClickable(true);
                btnGetemail.setText("获取验证邮件");
                Toast.makeText(EmailSettingActivity.this,"验证邮件发送成功，请登录邮箱验证",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                btnGetemail.setClickable(true);
                btnGetemail.setText("获取验证邮件");
                Toast.makeText(EmailSettingActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void requestModifyEmail() {
        String password=editPassword.getText().toString();
        String email=editEmail.getText().toString();
        // Change mode sends the current password together with the new address.
        Call<BaseResponse> call=mAPIService.postEmail(password,email);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                btnGetemail.setClickable(true);
                btnGetemail.setText("获取验证邮件");
                Toast.makeText(EmailSettingActivity.this,"验证邮件发送成功，请登录邮箱验证",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                btnGetemail.setClickable(true);
                btnGetemail.setText("获取验证邮件");
                Toast.makeText(EmailSettingActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        // onPageStart and onPageEnd use the same page name so the analytics library can pair them.
        MobclickAgent.onPageStart("EmailSettingScreen");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("EmailSettingScreen");
        super.onPause();
    }


}
