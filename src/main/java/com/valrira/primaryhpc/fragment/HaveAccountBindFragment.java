/*
 * Links a third-party sign-in to an existing phone-and-password account. initData copies the
 * openid, type and access token from the hosting activity's intent extras into fields. The click
 * listener validates the input, locks the button and shows a loading window, then BindAccount
 * sends everything in one login request. On success the returned token is written into the shared
 * TokenStore and MainActivity starts. Both outcomes restore the button and hide the loading
 * window.
 */
package com.valrira.primaryhpc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.MainActivity;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.LoginResponseBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.RefreshTokenData;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.CheckInputUtils;

import retrofit2.Call;

public class HaveAccountBindFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.tv_bind_login)
    public TextView tvBindLogin;
    /**
     * Set only by initData; if the intent has no extras, these stay null and are sent as null.
     */
    private String openid;
    private String type;
    private String accessToken;

    public static String getType(HaveAccountBindFragment fragment) {
        return fragment.type;
    }

    public static String getAccessToken(HaveAccountBindFragment fragment) {
        return fragment.accessToken;
    }

    public static String getOpenid(HaveAccountBindFragment fragment) {
        return fragment.openid;
    }

    public void BindAccount(final String type, final String accessToken, final String openid) {
        // The request takes accessToken, openid, type in that order, unlike this method's own
        // parameter order, so keep both in step when editing.
        mAPIService.postUserNameLogin("android", "username", etPhone.getText().toString()
                , etPassword.getText().toString(), accessToken, openid, type).enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                // Re-enables the button locked in the click handler so the user can retry.
                tvBindLogin.setText("绑定账号");
                tvBindLogin.setClickable(true);
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {
                String token = response.getData().getToken();
                int cridits = response.getData().getCridits();
                response.getData().getUser_id();
                // Reads the stored refresh data, replaces only its token and writes it back,
                // keeping its other values.
                RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                refreshTokenData.setToken(token);
                TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                // A positive count is shown with the message, for example 5 gives "+5"; zero or
                // less shows the plain success text.
                if (cridits > 0) {
                    Toast.makeText(mContext, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                }
                hideLoadWindow();
                tvBindLogin.setText("绑定账号");
                tvBindLogin.setClickable(true);
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void initHolder(View view) {

    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the layout root's XML layout params are not applied.
        return inflater.inflate(R.layout.fragment_haveaccount, null);
    }

    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            openid = bundle.getString("openid");
            type = bundle.getString("type");
            accessToken = bundle.getString("access_token");
        }

    }

    @Override
    public void bindListener() {

        tvBindLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInputUtils.getInstance().judgeAccount(etPhone.getText().toString(), mContext)
                        && CheckInputUtils.getInstance().newJudgepasw(etPassword.getText().toString(), mContext)) {
                    tvBindLogin.setText("绑定中");
                    // Blocks repeat taps while a request is in flight; both callbacks unlock it
                    // again.
                    tvBindLogin.setClickable(false);
                    showLoadWindow("绑定登录中....");
                    // The static getters read the fields that initData filled from the intent.
                    BindAccount(getType(HaveAccountBindFragment.this), getAccessToken(HaveAccountBindFragment.this), getOpenid(HaveAccountBindFragment.this)
                    );
                }

            }
        });

    }
}
