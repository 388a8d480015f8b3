/*
 * Bridge that the page's script calls through @JavascriptInterface for purchases. buySuccess calls
 * back into the page's own buySuccess function on the UI thread. intentOrderWindow opens
 * ConfirmOrderActivity for a result with request code 35. saveToken2Client hands the page's token
 * to TokenStore, and showToast shows the purchase toast.
 */
package com.valrira.primaryhpc.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.valrira.primaryhpc.activity.ConfirmOrderActivity;
import com.valrira.primaryhpc.net.RefreshTokenData;
import com.valrira.primaryhpc.net.TokenStore;

public class BuyJavaScript extends BaseJavaScript {

    public BuyJavaScript(Context context,WebView webview){
        super(context,webview);
    }

    /**
     * App:客户端支付成功后通知WebView购买
     */
    @JavascriptInterface
    public void buySuccess(){
        loadOnUiThread("javascript:buySuccess()");
    }

    /**
     * js通知跳转到确认订单页面
     *
     * @param buy_id 购买id
     */
    @JavascriptInterface
    public void intentOrderWindow(String buy_id){
        // mContext must be an Activity, because it is cast to one below to call
        // startActivityForResult.
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", buy_id); //商品id
        bundle.putString("type", "web"); //商品类型
        intent.putExtras(bundle);
        ((Activity)mContext).startActivityForResult(intent,35);
    }

    /**
     * 将web传来的token保存下来
     * 这里仅针对于WebView的保存
     * @param token
     */
    @JavascriptInterface
    public void saveToken2Client(String token){
        // The csrf value passed is null, so setRefreshTokenData keeps the stored csrf value and
        // replaces only the token. A null token from the page changes nothing. TokenStore.init
        // must have run first.
        TokenStore.getTokenStore().setRefreshTokenData(new RefreshTokenData(token,null));
    }

    /**
     * 客户端完成购买功能传递后，
     * 在js收到指令后调该方法，写好提示吐司
     */
    @JavascriptInterface
    public void showToast(){
        Toast.makeText(mContext,"购买成功",Toast.LENGTH_SHORT).show();
    }
}
