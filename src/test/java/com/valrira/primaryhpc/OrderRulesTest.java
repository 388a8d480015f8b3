/*
 * Exercises the server's order rules through the confirm-order and order screens. Coins can cover
 * part of a price and are taken only when the cash part is paid, and a coupon lowers the price.
 * Another user's order cannot be loaded, an owned package is neither paid again nor added to the
 * cart, and refunds close after three days. Each buying test creates the order on the server
 * directly, then opens it with confirmNewOrder as the buy-now flow would.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import com.valrira.primaryhpc.activity.ConfirmOrderActivity;
import com.valrira.primaryhpc.activity.MainActivity;

/** The server's rules the buying jobs rest on: coins, cash, coupons, ownership, the refund period. */
public class OrderRulesTest extends ShopScreens {

    /** opens the confirm screen of a new order for package 201, as "buy now" does, and waits for the price */
    private String confirmNewOrder(Store.User u, String price) throws Exception {
        // The order is made on the server, without the package screen, and the confirm screen
        // reads its id as a string extra.
        String id = String.valueOf(server.orders.newOrder(u, "", "201").id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
        intent.putExtra("id", id);
        device.launch(intent);
        // The price text appears only once the order has loaded, so waiting for the expected text
        // both syncs with the server and checks the amount.
        device.waitUntil(() -> price().equals(price));
        return id;
    }

    private String price() {
        return ((ConfirmOrderActivity) device.current()).tvPrice.getText().toString();
    }

    @Test
    public void coinsShortOfThePriceAreOnlyTakenWhenTheCashIsPaid() throws Exception {
        Store.User u = userWithCoins("13900000841", 30);
        // Package 201 costs 50 and the user has 30 coins, so 20 is left to pay in cash.
        String id = confirmNewOrder(u, "20元");
        device.click(device.find("tv_submitOrder"));
        device.waitUntil(() -> toasted("支付失败"));
        // The failed cash payment leaves all 30 coins with the user and the course unowned.
        assertEquals(30, u.coins);
        assertFalse(store.hasBought(u, "101"));
        // the payment provider's notice: the 20 in cash arrived
        server.orders.paid(id);
        // Once the cash arrives, the 30 coins are taken with it and the course becomes owned.
        assertEquals(0, u.coins);
        assertTrue(store.hasBought(u, "101"));
    }

    @Test
    public void couponTakesItsValueOffTheCoinPrice() throws Exception {
        Store.User u = userWithCoins("13900000842", 40);
        server.orders.addCoupon(u, 10, 50);
        // 50 less the 10 coupon is 40, exactly the user's coins, so nothing is left for cash and
        // the order completes at once.
        confirmNewOrder(u, "40点化币");
        assertEquals("立减10元", text("tv_coupon_value"));
        device.click(device.find("tv_submitOrder"));
        device.waitUntil(() -> device.current() instanceof MainActivity);
        assertEquals(0, u.coins);
        assertTrue(store.hasBought(u, "102"));
    }

    @Test
    public void someoneElsesOrderCanNotBeOpened() throws Exception {
        Store.User other = store.newUser("13900000843", "secret1");
        String id = String.valueOf(server.orders.newOrder(other, "", "201").id);
        loggedInUser("13900000844");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
        intent.putExtra("id", id);
        device.launch(intent);
        device.waitUntil(() -> toasted("订单不存在"));
        // submitting the order that did not load does nothing
        device.click(device.find("tv_submitOrder"));
        assertTrue(device.current() instanceof ConfirmOrderActivity);
    }

    @Test
    public void anotherCouponChangesWhatIsLeftToPayInCash() throws Exception {
        Store.User u = userWithCoins("13900000847", 40);
        server.orders.addCoupon(u, 10, 50);
        server.orders.addCoupon(u, 5, 50);
        confirmNewOrder(u, "40点化币");
        device.click(device.find("layout_coupon"));
        // Choosing the 5 coupon instead of the 10 makes the price 45, and the 40 coins leave 5 to
        // pay in cash.
        device.press(device.showing("¥5"));
        assertEquals("5元", price());
        device.click(device.find("btn_confirm"));
        device.click(device.find("tv_submitOrder"));
        device.waitUntil(() -> toasted("支付失败"));
        assertEquals(40, u.coins);
    }

    @Test
    public void anOlderOrderForWhatIsNowOwnedIsNotPaidAgain() throws Exception {
        Store.User u = userWithCoins("13900000846", 100);
        confirmNewOrder(u, "50点化币");
        // The package is bought after the confirm screen loaded, so the screen still shows the
        // older unpaid order.
        store.buyPackage(u, "201");
        device.click(device.find("tv_submitOrder"));
        device.click(device.find("btn_sure"));
        device.waitUntil(() -> toasted("您已购买过《笔画入门套餐》"));
        // The server refuses at submit time, so no coins move.
        assertEquals(100, u.coins);
    }

    @Test
    public void ownedPackageCanNotGoIntoTheCart() {
        Store.User u = loggedInUser("13900000845");
        store.buyPackage(u, "201");
        openPackage("201");
        device.click(device.find("btn_addcart"));
        device.waitUntil(() -> toasted("您已购买过《笔画入门套餐》"));
        assertTrue(u.cartPackages.isEmpty());
    }

    @Test
    public void serverRefusesRefundsAfterThreeDays() throws Exception {
        Store.User u = loggedInUser("13900000846");
        // Creating the order and marking it paid on the server puts it in the paid tab without any
        // buying through the UI.
        server.orders.paid(String.valueOf(server.orders.newOrder(u, "", "201").id));
        device.launch(MainActivity.class);
        mineTab(u);
        device.click(device.find("piv_mine_order"));
        orderTab(2);
        RecyclerView paid = orderList(2);
        device.waitUntil(() -> paid.getAdapter().getItemCount() == 1);
        device.click(rowView(paid, 0, "btn_refund"));
        ((EditText) device.find("edit_reason")).setText("不想学了");
        // four days later on the server's clock (the device's clock still allows it)
        store.clockOffset = 4 * 24 * 3600 * 1000L;
        try {
            device.click(device.find("btn_commit"));
            device.waitUntil(() -> toasted("该订单已过退款期限：三个工作日，无法退款"));
        } finally {
            store.clockOffset = 0;
        }
        // The refused refund leaves the course owned.
        assertTrue(store.hasBought(u, "101"));
    }
}
