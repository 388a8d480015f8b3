/*
 * Walks the shop's cart and checkout screens against the backend store, reading results from the
 * user's cartPackages, boughtPackages and coin balance. The first test fills the cart with
 * packages 201 and 202, trims it to 201 and finds both payment routes closed. The second test pays
 * for 201 in coins and checks the courses it unlocks and the wallet balance left. Each step waits
 * for the server's reply before views or store fields are read.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import org.junit.Test;

import backend.Store;
import com.valrira.primaryhpc.activity.ConfirmOrderActivity;
import com.valrira.primaryhpc.activity.MainActivity;
import com.valrira.primaryhpc.activity.ShoppingCartActivity;
import com.valrira.primaryhpc.activity.WalletActivity;

/** A new user fills the cart, keeps one item, checks out and can't pay: no coins, no payment app. */
public class CartTest extends ShopScreens {

    @Test
    public void newUserChecksOutOneOfTwoItemsAndStaysUnpaid() {
        Store.User u = loggedInUser("13900000801");
        openPackage("201");
        device.click(device.find("btn_addcart"));
        device.waitUntil(() -> toasted("套餐已成功加入购物车"));
        device.pressBack();
        openPackage("202");
        device.click(device.find("btn_addcart"));
        // The button text changes once the server holds the item, and the same button then opens
        // the cart.
        device.waitUntil(() -> text("btn_addcart").equals("前往购物车"));
        device.click(device.find("btn_addcart"));
        // The total covers both items; package 201 alone reads 50 below, so 202 accounts for the
        // other 250.
        device.waitUntil(() -> device.current() instanceof ShoppingCartActivity && text("tv_price").equals("300点化币"));

        // keep the first item, delete the other
        RecyclerView rows = (RecyclerView) device.find("rv_activity_shoppingcart");
        device.click(device.find("tv_right"));
        device.click(rowView(rows, 0, null));
        device.click(device.find("tv_delete"));
        // The adapter shrinks only after the delete reply, so the store's list is checked after
        // that.
        device.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("[201]", u.cartPackages.toString());
        device.click(device.find("tv_right"));
        // Edit mode again, tapping the remaining row so the price line counts package 201 alone.
        device.click(rowView(rows, 0, null));
        assertEquals("50点化币", text("tv_price"));

        device.click(device.find("tv_accounts"));
        device.waitUntil(() -> device.current() instanceof ConfirmOrderActivity
                && ((ConfirmOrderActivity) device.current()).tvPrice.getText().toString().equals("50元"));
        // coins are chosen, the balance is 0: all 50 are to be paid in cash
        assertEquals("0", text("tv_havecoin"));
        assertTrue(((CompoundButton) device.find("sb_net_set")).isChecked());
        assertEquals("50", text("tv_paynum"));
        // the server answers that cash is needed, so Alipay is asked, and it doesn't pay
        device.click(device.find("tv_submitOrder"));
        // A failed payment leaves the confirm screen open, which lets the test switch to WeChat
        // pay and submit again.
        device.waitUntil(() -> toasted("支付失败"));
        device.click(device.find("layout_wechatpay"));
        device.click(device.find("tv_submitOrder"));
        device.waitUntil(() -> toasted("请先安装微信应用"));
        // Neither attempt recorded a purchase on the server.
        assertTrue(u.boughtPackages.isEmpty());

        // back in the cart the unpaid item is still there, at its price
        device.pressBack();
        device.waitUntil(() -> device.current() instanceof ShoppingCartActivity && rows.getAdapter().getItemCount() == 1);
        assertEquals("50点化币", text("tv_price"));
    }

    @Test
    public void coinsCreditedByTheServerBuyThePackage() {
        // This user starts with 100 coins in the store, enough for the 50-coin package.
        Store.User u = userWithCoins("13900000802", 100);
        openPackage("201");
        device.click(device.find("btn_buy"));
        device.waitUntil(() -> device.current() instanceof ConfirmOrderActivity
                && ((ConfirmOrderActivity) device.current()).tvPrice.getText().toString().equals("50点化币"));
        assertEquals("100", text("tv_havecoin"));
        device.click(device.find("tv_submitOrder"));
        // After submitting, the amount to take shows as 50, and btn_sure confirms it.
        assertEquals("50", text("tv_paynum"));
        device.click(device.find("btn_sure"));
        device.waitUntil(() -> device.current() instanceof MainActivity);
        assertTrue(toasted("购买成功!"));
        // Buying package 201 gives the user courses 101 and 102 in the store.
        assertTrue(store.hasBought(u, "101") && store.hasBought(u, "102"));

        mineTab(u);
        device.click(device.find("piv_mine_wallet"));
        // 100 coins minus the 50 paid leaves 50, which the wallet reads from the server.
        device.waitUntil(() -> device.current() instanceof WalletActivity && text("tv_balance_value").equals("50"));
    }
}
