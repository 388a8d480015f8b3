/*
 * Shows whether a phone number is bound to the account and offers to bind or change it, change the
 * password, or cancel the account. initView reads the phoneNum extra, masks it for display and
 * sets bindStatus to 1 when it passes the phone check or to 0 otherwise. The bind button then
 * sends that status to PhoneSettingActivity as a string extra named type.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.utils.CheckInputUtils;
import com.valrira.primaryhpc.view.IconTextView;

public class AccountSafeActivity extends BaseActivity {


    @BindView(R.id.tv_bind)
    public TextView tvBind;
    @BindView(R.id.tv_phonenum)
    public TextView tvPhonenum;
    @BindView(R.id.btn_bind)
    public Button btnBind;
    @BindView(R.id.layout_phone)
    public RelativeLayout layoutPhone;
    @BindView(R.id.icon_changepasw_set)
    public IconTextView iconChangepaswSet;
    @BindView(R.id.layout_changepasw)
    public RelativeLayout layoutChangepasw;
    @BindView(R.id.rl_cancel_account)
    public RelativeLayout rlCancelAccount;
    /**
     * 1 when the phoneNum extra passed the check in initView, otherwise 0; set before any listener
     * can read it.
     */
    private int bindStatus;
    private String phoneNum;

    /**
     * Reads bindStatus of the given activity; the bind button's listener calls it to build its
     * extra.
     */
    public static int getBindStatus(AccountSafeActivity activity) {
        return activity.bindStatus;
    }

    
    @Override
    public void bindListener() {
        rlCancelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DeregisterActivity.class));
            }
        });
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(AccountSafeActivity.this, PhoneSettingActivity.class);
                Bundle data = new Bundle();
                // Appending "" turns the status into the string "1" or "0" under the key type.
                data.putString("type", getBindStatus(AccountSafeActivity.this)+"");
                intent1.putExtras(data);
                startActivity(intent1);
            }
        });

        layoutChangepasw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(AccountSafeActivity.this, PassWordSetting.class);
                startActivity(intent2);
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle.
        Bundle extras = intent.getExtras();
        phoneNum = extras.getString("phoneNum");
        if (CheckInputUtils.getInstance().judgePhonenumNoToast(phoneNum)) {
            tvBind.setText("已绑定");
            // Keeps the first three and last four digits of an eleven-digit run and masks the
            // middle four, e.g. 12345678901 becomes 123****8901.
            String sub = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tvPhonenum.setText(sub);
            btnBind.setText("更换号码");
            bindStatus = 1;
        } else {
            tvBind.setText("未绑定");
            btnBind.setText("绑定手机");
            bindStatus = 0;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }


}
