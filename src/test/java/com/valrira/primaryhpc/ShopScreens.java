package com.valrira.primaryhpc;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import com.valrira.primaryhpc.activity.OrderActivity;
import com.valrira.primaryhpc.activity.PackageDetailActivity;
import com.valrira.primaryhpc.fragment.OrderFragment;

/** What the tests of the cart, orders and wallet do on the screens. */
abstract class ShopScreens extends AppTest {
    /** opens a package's page, as from the home tab */
    protected void openPackage(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackageDetailActivity.class);
        intent.putExtra("sid", id);
        device.launch(intent);
    }

    /** taps the me tab and waits for the user's profile to show */
    protected void mineTab(Store.User u) {
        device.click(device.find("ll_mine"));
        device.waitUntil(() -> text("tv_mine_account").equals("账号：" + u.phone));
    }

    /** whether a toast with the text has shown (screens below may toast after it) */
    protected static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** taps the order tab at the position (全部, 待付款, 已付款, 退款, 已取消) */
    protected void orderTab(int position) {
        ((OrderActivity) device.current()).tabMyOrder.getTabAt(position).select();
        device.settle();
    }

    /** the list of the open order tab showing orders of this type (0 all, 1 unpaid, 2 paid, 3 cancelled, 4 refund) */
    protected RecyclerView orderList(int type) {
        for (Fragment f : ((AppCompatActivity) device.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.getArguments().getInt("type") == type) {
                return ((OrderFragment) f).rvFragmentOrder;
            }
        }
        throw new AssertionError("no order tab of type " + type);
    }

    /** a view of the row at the position of the list */
    protected static View rowView(RecyclerView list, int position, String idName) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (idName == null) return row;
        return row.findViewById(row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName()));
    }

    protected static String rowText(RecyclerView list, int position, String idName) {
        return ((TextView) rowView(list, position, idName)).getText().toString();
    }

    protected Store.User userWithCoins(String phone, int coins) {
        Store.User u = loggedInUser(phone);
        server.orders.credit(u, coins);
        return u;
    }
}
