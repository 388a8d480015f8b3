/*
 * Lets the user change the nickname. The complete button validates the input and sends it to the
 * profile endpoint with the field name "nick". On success the new name is returned to the caller
 * as a result before the screen closes. While the request runs, the button is relabelled and
 * unclickable, and both outcomes restore it.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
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
import com.valrira.primaryhpc.utils.CheckInputUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

/**
 * 修改昵称页面
 */
public class NickSettingActivity extends BaseActivity {

    @BindView(R.id.edit_nick)
    public EditText editNick;
    @BindView(R.id.btn_complete)
    public Button btnComplete;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nicksetting;
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindListener() {
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // judgenick checks the text, with the activity passed as context; submission goes
                // ahead only when it returns true.
                if (CheckInputUtils.getInstance().judgenick(editNick.getText().toString(), NickSettingActivity.this)) {
                    btnComplete.setText("提交中…");
                    // The button stays unclickable until the request finishes, so repeated taps
                    // cannot send duplicate updates.
                    btnComplete.setClickable(false);
                    updateNickname();
                }


            }
        });

    }

    private void updateNickname() {
        // The field is read again in onSuccess, so the returned nick is whatever the field holds
        // when the response arrives.
        Call<BaseResponse> call = mAPIService.postUpdateProfile(editNick.getText().toString(), "nick");
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse body) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("nick", editNick.getText().toString());
                intent.putExtras(bundle);
                // The caller recognises the change by NICKCHANGE_RESULT_CODE and reads the new
                // name from the "nick" extra.
                setResult(ConstantData.NICKCHANGE_RESULT_CODE, intent);
                Toast.makeText(NickSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(NickSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        // Page end here and page start in onResume form a pair, so the analytics page time covers
        // only the periods when the screen is visible.
        MobclickAgent.onPageEnd("昵称设置页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("昵称设置页面");
        super.onResume();
    }
}
