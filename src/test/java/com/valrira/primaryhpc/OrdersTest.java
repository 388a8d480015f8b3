/*
 * Drives the order list reached from the me tab through an order's life. An unpaid order is
 * cancelled, reopened with buy again, cancelled again and then deleted. A paid order is refunded,
 * its refund detail is opened, and the refund is withdrawn. Orders are made on the server, and
 * each status text and row count is waited on because every change arrives from the server.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;

import backend.Store;
import com.valrira.primaryhpc.activity.ConfirmOrderActivity;
import com.valrira.primaryhpc.activity.MainActivity;
import com.valrira.primaryhpc.activity.OrderActivity;
import com.valrira.primaryhpc.activity.RefundWayActivity;
import com.valrira.primaryhpc.activity.RequestRefundActivity;

/** My orders, from the me tab. */
public class OrdersTest extends ShopScreens {

    private void openOrders(Store.User u) {
        device.launch(MainActivity.class);
        mineTab(u);
        device.click(device.find("piv_mine_order"));
        assertTrue(device.current() instanceof OrderActivity);
    }

    private void waitForRows(RecyclerView list, int rows) {
        // The adapter count changes only after the server's reply, so callers wait on it rather
        // than asserting it.
        device.waitUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void unpaidOrderIsCancelledThenDeleted() throws Exception {
        Store.User u = loggedInUser("13900000811");
        server.orders.newOrder(u, "", "201");
        openOrders(u);
        RecyclerView all = orderList(0);
        waitForRows(all, 1);
        assertEquals("待支付", rowText(all, 0, "tv_status"));

        device.click(rowView(all, 0, "btn_cancel_order"));
        clickText("确定");
        device.waitUntil(() -> "已取消".equals(rowText(all, 0, "tv_status")));
        assertTrue(toasted("取消成功"));
        orderTab(4);
        // After switching to tab 4 the cancelled order is expected in list 3. The test then
        // returns to tab 0, where the list held as all is still used.
        waitForRows(orderList(3), 1);
        orderTab(0);

        // buy again: the order is payable again
        device.click(rowView(all, 0, "btn_newlybuy"));
        // Buy again opens the confirm screen for the same order at 50 in cash, and going back
        // shows the order payable again.
        device.waitUntil(() -> device.current() instanceof ConfirmOrderActivity
                && ((ConfirmOrderActivity) device.current()).tvPrice.getText().toString().equals("50元"));
        device.pressBack();
        device.waitUntil(() -> "待支付".equals(rowText(all, 0, "tv_status")));
        device.click(rowView(all, 0, "btn_cancel_order"));
        clickText("确定");
        device.waitUntil(() -> "已取消".equals(rowText(all, 0, "tv_status")));

        // Deletion follows the second cancel, and confirming it empties the all list.
        device.click(rowView(all, 0, "btn_delete_order"));
        clickText("确定");
        waitForRows(all, 0);
        assertTrue(toasted("删除成功"));
    }

    @Test
    public void orderPaidWithCoinsIsRefundedThenTheRefundCancelled() throws Exception {
        Store.User u = userWithCoins("13900000812", 100);
        server.orders.newOrder(u, "", "201");
        openOrders(u);
        RecyclerView all = orderList(0);
        waitForRows(all, 1);
        device.click(rowView(all, 0, "btn_pay"));
        device.waitUntil(() -> device.current() instanceof ConfirmOrderActivity
                && ((ConfirmOrderActivity) device.current()).tvPrice.getText().toString().equals("50点化币"));
        device.click(device.find("tv_submitOrder"));
        device.click(device.find("btn_sure"));
        device.waitUntil(() -> device.current() instanceof MainActivity);
        assertTrue(store.hasBought(u, "101"));
        assertEquals(50, u.coins);

        mineTab(u);
        device.click(device.find("piv_mine_order"));
        orderTab(2);
        RecyclerView paid = orderList(2);
        waitForRows(paid, 1);
        assertEquals("支付成功", rowText(paid, 0, "tv_status"));
        device.click(rowView(paid, 0, "btn_refund"));
        assertTrue(device.current() instanceof RequestRefundActivity);
        ((EditText) device.find("edit_reason")).setText("买重了");
        device.click(device.find("btn_commit"));
        device.waitUntil(() -> device.current() instanceof OrderActivity);
        assertTrue(toasted("申请退款成功"));
        // The refund request moves the order out of the paid list.
        waitForRows(paid, 0);

        orderTab(3);
        // Tab 3 pairs with list 4 here, which holds the refunds.
        RecyclerView refunds = orderList(4);
        waitForRows(refunds, 1);
        device.click(rowView(refunds, 0, "btn_refundway"));
        // The detail screen loads its status from the server, so the wait covers both the screen
        // and its data.
        device.waitUntil(() -> device.current() instanceof RefundWayActivity && text("tv_status2").equals("审核中"));
        assertEquals("申请原因：买重了", text("tv_desc1"));
        device.pressBack();
        device.click(rowView(refunds, 0, "btn_cancel_refund"));
        waitForRows(refunds, 0);
        assertTrue(toasted("取消成功"));
        orderTab(2);
        // Withdrawing the refund puts the order back in the paid list.
        waitForRows(paid, 1);
    }
}
