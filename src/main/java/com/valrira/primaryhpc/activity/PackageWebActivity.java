/*
 * Shows an offer page in a WebView, using a URL passed in the launching intent, and lets that page
 * start purchases and course views through a JavaScript bridge. initView reads the URL, configures
 * the WebView and loads the page; bindListener attaches the invite button. Configuration covers
 * the user agent suffix, JavaScript, storage, request filtering and a cache mode that depends on
 * network state. Page scripts call goBuy or goToCourseDetail on the object exposed as "android".
 * goBuy goes through buyPackage to createOrder, which submits an order and, on success, opens
 * ConfirmOrderActivity with the new order id.
 */
package com.valrira.primaryhpc.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.SubmitOrderBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.javascript.BaseJavaScript;
import com.valrira.primaryhpc.utils.ADFilterTool;
import com.valrira.primaryhpc.utils.NetworkUtil;

import retrofit2.Call;

/**
 *
 * 优惠活动详情
 */

public class PackageWebActivity extends BaseActivity{
    @BindView(R.id.wv)
    public WebView webView;
    @BindView(R.id.iv_to_invite)
    public ImageView ivToInvite;

    private WebJavaScript javaScript;
    /**
     * Set from the "jump_url" extra. It stays null when the intent has no extras, and becomes an
     * empty string when extras exist without that key.
     */
    private String jumpUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_web_dis;
    }

    @Override
    public void initView() {
        Intent intent=getIntent();
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                jumpUrl=bundle.getString("jump_url","");
            }
        }
        javaScript=new WebJavaScript(mContext,webView);
        String userAgent = webView.getSettings().getUserAgentString();
        // A 500-character string from ADFilterTool is appended to the WebView's default agent, so
        // requests carry the default agent followed by that suffix.
        String randomAgent = ADFilterTool.getRandomString(500);
        webView.getSettings().setUserAgentString(userAgent + randomAgent);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Registered before loadUrl so that the first page already sees the "android" object. Only
        // methods annotated with JavascriptInterface can be called from script.
        webView.addJavascriptInterface(javaScript, "android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        // The app cache is capped at 8 MB (1024*1024*8 = 8,388,608 bytes) and kept in the
        // application's cache directory.
        webView.getSettings().setAppCacheMaxSize(1024*1024*8);
        String appCachePath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Any result other than -1 from GetNetype uses the normal cache policy. On -1, loading is
        // limited to cached content, so a page that was never cached will not load.
        if (NetworkUtil.GetNetype(mContext) != -1) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(
                    WebSettings.LOAD_CACHE_ONLY);
        }
        webView.loadUrl(jumpUrl);

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListener() {
        ivToInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,APPShareActivity.class);
                startActivity(intent);
            }
        });
    }

    //WebViewCLient用于拦截url
    public class MyWebViewClient extends WebViewClient {

        private MyWebViewClient() {
        }

        /*** 证书错误时取消加载 */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops loading on any certificate error instead of proceeding.
            handler.cancel();
        }
        /**
         * 通过在shouldInterceptRequest回调中处理对网络地址的拦截，返回自己包装好的WebResourceResponse数据给WebView，达到屏蔽广告的效果。
         * */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            //android Webview的 loadUrl收到的url 有些是大写 导致拦截失败 所以 先转小写再判断
            String lowerCaseUrl = url.toLowerCase();
            // Urls that ADFilterTool does not flag go to the default handling, which lets the
            // WebView fetch them itself. Flagged urls get a response with no mime type, encoding
            // or body, so nothing is rendered for them.
            if (!ADFilterTool.hasAd(mContext, lowerCaseUrl)) {
                return super.shouldInterceptRequest(view, lowerCaseUrl);
            }
            return new WebResourceResponse(null, null, null);
        }
    }


    public class WebJavaScript extends BaseJavaScript{

        public WebJavaScript(Context context, WebView webView) {
            super(context, webView);
        }
        @JavascriptInterface
        public void goBuy(String pid){
            PackageWebActivity.buyPackage(PackageWebActivity.this,pid);
        }
        //跳转课程详情
        @JavascriptInterface
        public void goToCourseDetail(String cid){
            Intent intent=new Intent(mContext, VideoDetailActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("cid",cid);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    //生成订单 跳转确认订单页面
    public static void buyPackage(PackageWebActivity activity,String packageId){
        activity.createOrder(packageId);
    }

    private void createOrder(final String package_id){
        // Only the package id is supplied; the first and third arguments are sent as empty
        // strings.
        Call<BaseResponse<SubmitOrderBean>> call = mAPIService.postSubmitOrder("", package_id, "");
        call.enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                // The numeric id in the response data is turned into a string and handed to
                // ConfirmOrderActivity under the "id" extra.
                String order_id=String.valueOf(response.getData().getId());
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",order_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failure only shows errorMsg as a short toast; nothing navigates and the page
                // stays open.
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
