/*
 * Shows a blocking notice that the session has ended. The wording depends on the boolean extra
 * "isOtherLogin": login elsewhere when it is true, expiry when it is absent or false. The only
 * exit is the confirm button, which opens LoginActivity and finishes this activity.
 */
package com.valrira.primaryhpc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrira.primaryhpc.R;

public class DialogLoginOutActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_login_out);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        boolean isOtherLogin = getIntent().getBooleanExtra("isOtherLogin",false);
        if (isOtherLogin) {
            tvContent.setText("检测到您的账号在其他设备登录，请重新登录，若不是本人所为请尽快修改密码。");
        }else{
            tvContent.setText("登录已过期，请重新登录");
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DialogLoginOutActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Left empty so the back key cannot dismiss the notice without going to the login page.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
