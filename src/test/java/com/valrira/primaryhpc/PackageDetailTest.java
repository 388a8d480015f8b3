/*
 * Tests the package detail screen and the server calls behind it. The banner leads to package 201,
 * which goes into the cart and then to a new order. A course in the grid opens its detail, owning
 * a package hides the buy bar, and a package already in the cart opens the cart. The add-to-cart,
 * submit-order and package-detail calls return error codes for owned, duplicate or unknown items
 * and for requests without a login. openPackage and code are the helpers the tests share.
 */
package com.valrira.primaryhpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.valrira.primaryhpc.activity.ConfirmOrderActivity;
import com.valrira.primaryhpc.activity.PackageDetailActivity;
import com.valrira.primaryhpc.activity.ShoppingCartActivity;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.net.RefreshTokenData;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.net.TokenStore;

import retrofit2.Call;

/** A course package, its courses, adding it to the cart and buying it. */
public class PackageDetailTest extends AppTest {

    private void openPackage(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PackageDetailActivity.class);
        intent.putExtra("sid", id);
        device.launch(intent);
        // The course grid fills only after the package loads, so a non-empty grid marks the screen
        // as ready.
        device.waitUntil(() -> ((GridView) device.find("gv_courses")).getChildCount() > 0);
    }

    /** a call of the app's API as the app makes it, with a fresh csrf token for a POST */
    private int code(Call<? extends BaseResponse<?>> call) throws IOException {
        // A new csrf token is stored before every call, so each of several POSTs in one test
        // carries one the store has just issued.
        TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(null, store.newCsrf()));
        return call.execute().body().getCode();
    }

    @Test
    public void packageFromTheBannerGoesToCartThenToBuying() {
        Store.User u = loggedInUser("13900000541");
        HomeTest.openHome(device);
        ConvenientBanner<?> banner = (ConvenientBanner<?>) device.find("cb_fragment_my_index");
        // The banner's first page is package 201, as the title and the cart check below show.
        device.click(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        device.waitUntil(() -> ((GridView) device.find("gv_courses")).getChildCount() == 2);
        assertEquals("笔画入门套餐", text("tv_title"));
        assertEquals("课程 : 2个", text("tv_course"));
        assertEquals("视频 : 5集", text("tv_video"));
        assertEquals("50", text("tv_now_price"));

        device.click(device.find("btn_addcart"));
        // After the add, the same button turns into the go-to-cart button, which marks the
        // server's answer.
        device.waitUntil(() -> text("btn_addcart").equals("前往购物车"));
        assertEquals("套餐已成功加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(u.cartPackages.contains("201"));

        device.click(device.find("btn_buy"));
        device.waitUntil(() -> device.current() instanceof ConfirmOrderActivity);
        // Buying from the detail creates an order first, so the confirm screen receives a
        // non-empty order id.
        assertFalse(device.current().getIntent().getStringExtra("id").isEmpty());
    }

    @Test
    public void aCourseOfThePackageOpensItsDetail() {
        loggedInUser("13900000542");
        openPackage("202");
        GridView grid = (GridView) device.find("gv_courses");
        assertEquals(6, grid.getAdapter().getCount());
        // Position 2 of package 202's six courses is course 103.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        device.settle();
        assertTrue(device.current() instanceof VideoDetailActivity);
        assertEquals("103", device.current().getIntent().getExtras().getString("cid"));
    }

    @Test
    public void aBoughtPackageHasNoBuyBar() {
        Store.User u = loggedInUser("13900000543");
        store.buyPackage(u, "201");
        openPackage("201");
        assertEquals(View.GONE, device.find("layout_btn").getVisibility());
        // the other package is still for sale
        device.closeAll();
        openPackage("202");
        assertEquals(View.VISIBLE, device.find("layout_btn").getVisibility());
    }

    @Test
    public void aPackageAlreadyInTheCartOpensTheCart() {
        Store.User u = loggedInUser("13900000544");
        u.cartPackages.add("202");
        openPackage("202");
        assertEquals("前往购物车", text("btn_addcart"));
        device.click(device.find("btn_addcart"));
        assertTrue(device.current() instanceof ShoppingCartActivity);
    }

    @Test
    public void serverRefusesCartAndOrdersItCannotSell() throws IOException {
        Store.User u = loggedInUser("13900000545");
        store.buyPackage(u, "201");
        // 201 is owned and gives 40120, and 999 is unknown and gives 40400. 202 goes in with 0,
        // and a second add of it gives 40121.
        assertEquals(40120, code(RetrofitClient.getAPIService().postAddShopCar("201", 1)));
        assertEquals(40400, code(RetrofitClient.getAPIService().postAddShopCar("999", 1)));
        assertEquals(0, code(RetrofitClient.getAPIService().postAddShopCar("202", 1)));
        assertEquals(40121, code(RetrofitClient.getAPIService().postAddShopCar("202", 1)));
        // courses of a bought package are bought too
        assertEquals(40120, code(RetrofitClient.getAPIService().postAddShopCar("101", 0)));

        assertEquals(40120, code(RetrofitClient.getAPIService().postSubmitOrder("", "201", "")));
        // An order with neither course nor package is refused with 40100, while a course and a
        // package that are not owned are accepted.
        assertEquals(40100, code(RetrofitClient.getAPIService().postSubmitOrder("", "", "")));
        assertEquals(0, code(RetrofitClient.getAPIService().postSubmitOrder("103", "202", "")));
    }

    @Test
    public void packageNeedsALoginAndAKnownId() throws IOException {
        // Before any login, adding to the cart answers 40003. After login, an unknown package id
        // answers 40400.
        assertEquals(40003, code(RetrofitClient.getAPIService().postAddShopCar("201", 1)));
        loggedInUser("13900000546");
        assertEquals(40400, code(RetrofitClient.getAPIService().getPackageDetailInfo("999")));
    }
}
