/*
 * Walks a new user from the Mine tab into the wallet and tries to pay with no amount chosen. It
 * then picks the first amount and pays through PayTask, which answers status 4000 unless a test
 * sets another, so a failure toast appears. Afterwards it checks that the recharge screen has
 * forgotten the choice and that the history holds one unpaid Alipay row. The user's coins in the
 * backend store must still be 0.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import backend.Store;
import com.valrira.primaryhpc.activity.MainActivity;
import com.valrira.primaryhpc.activity.OnlineRechargeActivity;
import com.valrira.primaryhpc.activity.PayActivity;
import com.valrira.primaryhpc.activity.RechargeHistoryActivity;
import com.valrira.primaryhpc.activity.WalletActivity;

/** The wallet of a new user, a top-up that Alipay doesn't pay, and the history. */
public class WalletTest extends ShopScreens {

    @Test
    public void topUpThroughAlipayStaysUnpaid() {
        Store.User u = loggedInUser("13900000821");
        device.launch(MainActivity.class);
        mineTab(u);
        device.click(device.find("piv_mine_wallet"));
        // Waiting on both the screen and the "0" text keeps the test from reading the balance
        // before the wallet has filled it in.
        device.waitUntil(() -> device.current() instanceof WalletActivity && text("tv_balance_value").equals("0"));

        device.click(device.find("iv_online_recharge"));
        assertTrue(device.current() instanceof OnlineRechargeActivity);
        device.click(device.find("btn_pay"));
        assertTrue(toasted("请选择或输入金额"));

        RecyclerView amounts = (RecyclerView) device.find("rv_recharge_money");
        // Row 0 of the amount list is the 100 yuan choice, as the total and then the pay screen's
        // "¥100" confirm.
        device.click(rowView(amounts, 0, "tv_recharge"));
        assertEquals("100元", text("tv_totalmoney"));
        device.click(device.find("btn_pay"));
        assertTrue(device.current() instanceof PayActivity);
        assertEquals("¥100", text("tv_paymoney"));
        device.click(device.find("tv_surepay"));
        device.waitUntil(() -> toasted("支付失败"));

        device.pressBack();
        device.pressBack();
        // the next visit starts with no amount chosen
        device.click(device.find("iv_online_recharge"));
        // With nothing chosen, pay keeps the user on the recharge screen, which shows the earlier
        // 100 was not carried over.
        device.click(device.find("btn_pay"));
        assertTrue(device.current() instanceof OnlineRechargeActivity);
        device.pressBack();
        device.click(device.find("tv_recharge_record"));
        ListView history = (ListView) device.find("can_content_view");
        // Exactly one row is expected: the failed payment still left an order in the history.
        device.waitUntil(() -> device.current() instanceof RechargeHistoryActivity && history.getCount() == 1);
        assertEquals("支付宝（未支付）", ((TextView) history.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals(0, u.coins);
    }
}
