/*
 * Recharge screen where the user picks a preset amount from a three-column grid or types one, and
 * the pay button passes the chosen amount to PayActivity. The choice lives in the static
 * selectedMoney. It is written by transmitMoney for presets and by the text watcher for typed
 * amounts, and each path clears the other. Both paths show the amount in yuan and the same number
 * in the coin label. initView resets the choice to 0 each time, because the static value outlives
 * the activity.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvRechargeMoneyAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.view.DividerGridItemDecoration;
import com.valrira.primaryhpc.view.TopBar;

public class OnlineRechargeActivity extends BaseActivity implements RvRechargeMoneyAdapter.TransmitMoney {
    /**
     * Indexed by the grid click position: position 3 selects 1000. clickPos must stay within 0 to
     * 8.
     */
    private static final int[] moneyOptions = new int[]{100, 300, 500, 1000, 2000, 3000, 4000, 5000, 6000};
    /**
     * Static, so it is shared across instances and kept after the activity ends; 0 means nothing
     * is chosen.
     */
    private static int selectedMoney;
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.tv)
    public TextView tv;
    @BindView(R.id.tv_totalmoney)
    public TextView tvTotalmoney;
    @BindView(R.id.tv_supermoney)
    public TextView tvSupermoney;
    @BindView(R.id.paybar)
    public RelativeLayout paybar;
    @BindView(R.id.iv_online_recharge)
    public ImageView ivOnlineRecharge;
    @BindView(R.id.tv_introduction)
    public TextView tvIntroduction;
    @BindView(R.id.rv_recharge_money)
    public RecyclerView rvRechargeMoney;
    @BindView(R.id.et_recharge)
    public EditText etRecharge;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    private RvRechargeMoneyAdapter moneyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_onlinerecharge;
    }

    @Override
    public void initData() {
    }

    public static RvRechargeMoneyAdapter getMoneyAdapter(OnlineRechargeActivity onlineRechargeActivity) {
        return onlineRechargeActivity.moneyAdapter;
    }

    public static int getSelectedMoney() {
        return selectedMoney;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static int setSelectedMoney(int selectedMoney) {
        OnlineRechargeActivity.selectedMoney = selectedMoney;
        return selectedMoney;
    }

    @Override
    public void bindListener() {
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive amount opens PayActivity, under "payMoney". Zero shows the
                // prompt, and a negative value does neither.
                if (getSelectedMoney() > 0) {
                    Intent intent = new Intent(OnlineRechargeActivity.this, PayActivity.class);
                    intent.putExtra("payMoney", getSelectedMoney());
                    startActivity(intent);
                } else if (getSelectedMoney() == 0) {
                    Toast.makeText(mContext, "请选择或输入金额", Toast.LENGTH_SHORT).show();
                }
            }
        });
        etRecharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, including clearing, first drops the grid selection. A non-empty field
                // is parsed as an int: "250" stores 250 and shows 250 yuan and 250 coins. An empty
                // field stores 0 and clears both labels.
                getMoneyAdapter(OnlineRechargeActivity.this).setSelectPos(-1);
                if (!StringUtils.isEmpty(etRecharge.getText().toString())) {
                    setSelectedMoney(Integer.parseInt(String.valueOf(etRecharge.getText())));
                    tvTotalmoney.setText(etRecharge.getText() + "元");
                    tvSupermoney.setText(String.format("(%s点化币)", etRecharge.getText()));
                } else {
                    setSelectedMoney(0);
                    tvTotalmoney.setText("");
                    tvSupermoney.setText("");
                }
            }
        });
    }


    @Override
    public void initView() {

        // Three columns lay the nine presets out as three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvRechargeMoney.setLayoutManager(gridLayoutManager);
        moneyAdapter = new RvRechargeMoneyAdapter(mContext);
        moneyAdapter.setTransmitMoney(this);
        rvRechargeMoney.setAdapter(moneyAdapter);
        rvRechargeMoney.addItemDecoration(new DividerGridItemDecoration(mContext));
        // Starts with no grid selection and no amount, so a value left over from an earlier
        // instance cannot reach PayActivity.
        moneyAdapter.setSelectPos(-1);
        setSelectedMoney(0);

    }

    @Override
    public void transmitMoney(int money, int clickPos) {
        // Clearing the field first runs the text watcher, which resets the adapter selection to -1
        // and selectedMoney to 0. The preset is assigned afterwards, so it overrides that reset.
        etRecharge.setText(null);
        selectedMoney = moneyOptions[clickPos];
        tvTotalmoney.setText(selectedMoney + "元");
        tvSupermoney.setText(String.format("(%s点化币)", selectedMoney));
    }
}
