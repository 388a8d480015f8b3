/*
 * Shows a web page in a WebView and ties it to sharing, a JavaScript bridge, video playback and
 * network checks. initView reads the URL and share data from the intent, configures the WebView,
 * decides on the bridge for the start URL and loads it, with a token added for the own domain.
 * MyWebViewClient then decides for each navigation whether a URL loads and whether the bridge
 * stays attached, and turns own-domain links carrying pl_id into a jump to VideoFullActivity.
 * checkNetwork gates that jump, and onActivityResult resumes it after the settings screen.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Locale;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.SubmitOrderBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.javascript.BuyJavaScript;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.NetworkUtil;
import com.valrira.primaryhpc.utils.PhoneInfoUtils;
import com.valrira.primaryhpc.utils.ShareUtil;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.view.TopBar;
import com.umeng.socialize.UMShareAPI;

import retrofit2.Call;

public class WebDisActivity extends ShareActivity {


    @BindView(R.id.wv)
    public WebView webView;
    @BindView(R.id.tb)
    public TopBar topbar;
    private String jumpUrl;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * Null means the page cannot be shared: the top bar's right button is hidden and its click
     * does nothing.
     */
    private String jumpType;
    private BuyJavaScript buyJavaScript;
    /**
     * Built in onPageStarted for a video link and started by checkNetwork, possibly later, after
     * the settings screen returns.
     */
    private Intent jumpIntent;
    private boolean jumpToView = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_dis;
    }

    @Override
    public void initView() {
        showLoadWindow("正在加载...");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Missing extras fall back to empty strings, except jump_type, which stays null to
                // mean no sharing.
                jumpUrl = bundle.getString("jump_url", "");
                title = bundle.getString("title", "");
                description = bundle.getString("description", "");
                imageUrl = bundle.getString("image_url", "");
                jumpType = bundle.getString("jump_type", null);
                jumpToView = bundle.getBoolean("jump_to_view", false);
                if (jumpType == null) {
                    topbar.getTv_right().setVisibility(View.GONE);
                } else {
                    topbar.getTv_right().setVisibility(View.VISIBLE);
                }
            }
        }

        //初始化js交互
        buyJavaScript = new BuyJavaScript(mContext, webView);
        // Appends the string from StringUtils.getRandomString(500) to the WebView's default user
        // agent, so pages see a changed agent.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + StringUtils.getRandomString(500));
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Runs before loadUrl so that the first page already has, or lacks, the bridge.
        offerBridgeTo(jumpUrl);
        // Shows each page's own title in the top bar; the title extra is used only for sharing.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                topbar.setTitle(title);
            }
        });
        //缓存
        webView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes for the application cache, kept under the app's cache
        // directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTP resources inside HTTPS pages are not loaded.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above, cached copies are used when present, even if expired, and the
            // network only otherwise.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        }

        // the token goes to the page loaded, not into jumpUrl, which the share button hands on
        String pageUrl = jumpUrl;
        if (isCjktHost(Uri.parse(jumpUrl).getHost())) {
            if (jumpUrl.contains("?")) {
                pageUrl = jumpUrl + "&&token=" + TokenStore.getTokenStore().getToken();

            } else {
                pageUrl = jumpUrl + "?token=" + TokenStore.getTokenStore().getToken();
            }
        }

        webView.loadUrl(pageUrl);

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListener() {
        // The share dialog receives jumpUrl without the token.
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jumpType != null) {
                    showShareDialog(getShareTitle(), getDescription(), getJumpUrl(), getImageUrl());
                }
            }
        });
    }


    private String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * True for valrira.com and any subdomain, ignoring case: m.valrira.com matches, xvalrira.com
     * does not because the suffix check requires the dot, and a null host from a URL without one
     * gives false.
     */
    private static boolean isCjktHost(String host) {
        if (host == null) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.ROOT);
        return lowerHost.equals("valrira.com") || lowerHost.endsWith(".valrira.com");
    }

    /**
     * The bridge is offered to the pages of the own hosts and of the app's server alone. A change
     * holds from the next page loaded.
     */
    private void offerBridgeTo(String url) {
        String host = Uri.parse(url).getHost();
        // Besides the own domain, the host of ConstantData.MAIN_ADDRESS also qualifies, compared
        // ignoring case; a URL with no host always leads to removal.
        if (isCjktHost(host) || (host != null && host.equalsIgnoreCase(Uri.parse(ConstantData.MAIN_ADDRESS).getHost()))) {
            // The same BuyJavaScript object is exposed to page scripts under the name android.
            webView.addJavascriptInterface(buyJavaScript, "android");
        } else {
            webView.removeJavascriptInterface("android");
        }
    }


    private String getImageUrl() {
        return imageUrl;
    }

    private String getDescription() {
        return description;
    }

    private String getShareTitle() {
        return title;
    }


    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            try {
                hideLoadWindow();
                // Calls the page's own tooltip_bar_close function once loading ends; any exception
                // from hiding the window or from this call is ignored.
                view.loadUrl("javascript:tooltip_bar_close()");
            } catch (Exception e) {

            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Uri uri = Uri.parse(url);
            // A video link is an own-domain URL with a non-empty pl_id query parameter. The
            // WebView is hidden, and the load goes on while checkNetwork decides whether to open
            // the player.
            if (isCjktHost(uri.getHost()) && !TextUtils.isEmpty(uri.getQueryParameter("pl_id"))) {
                webView.setVisibility(View.GONE);
                String pl_id = uri.getQueryParameter("pl_id");
                jumpIntent = new Intent(mContext, VideoFullActivity.class);

                String vTitle = view.getTitle();
                Bundle bundle = new Bundle();
                bundle.putString("pl_id", pl_id);
                bundle.putString("title", vTitle);
                bundle.putBoolean("canShare", false);
                jumpIntent.putExtras(bundle);
                checkNetwork();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();

            if (TextUtils.isEmpty(scheme)) {
                return true;
            }
            if (scheme.equals("cjkt")) {
                return true;
            }

            if (isCjktHost(host)) {
                offerBridgeTo(url);
                return false;
            }

            // On a device PhoneInfoUtils.isPad reports as a tablet, a link to another host does
            // nothing.
            if (PhoneInfoUtils.isPad(mContext)) {
                return true;
            }
            // For a host outside the own domain, the bridge stays only if the host matches the
            // server address.
            offerBridgeTo(url);
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Turns the request URL into a string so this overload, used by newer WebView
            // versions, follows the same rules.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }


    }

    /**
     * Posts an order for package_id with empty strings for the other two arguments. On success it
     * opens ConfirmOrderActivity with the returned order id as a string, and on error it shows the
     * message in a toast.
     */
    private void submitOrder(String package_id) {
        mAPIService.postSubmitOrder("", package_id, "")
                .enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
                    @Override
                    public void onError(int errorType, String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                        String orderId = String.valueOf(response.getData().getId());
                        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", orderId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Marks the return from SettingActivity so that onActivityResult can run checkNetwork again.
     */
    private static final int requestCodeSetting = 0x26;

    /**
     * Decides whether the prepared video intent starts. As the branches treat them, -1 means no
     * connection, 1 means Wi-Fi and any other value means mobile data. Each outcome ends the
     * activity except the settings route, which keeps it open until the check runs again.
     */
    private void checkNetwork() {
        int netType = NetworkUtil.GetNetype(mContext);
        // The stored switch allows playback over mobile data without asking; it is read on each
        // call, so a change made in settings counts on the next check.
        boolean isSwitchSettingOn=CacheUtils.getBoolean(mContext,"CARD_NET_SWITCH");
        //网络判定
        if (netType == -1) {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
            finish();
        } else if (netType != 1) {
            if (isSwitchSettingOn) {
                startActivity(jumpIntent);
                Toast.makeText(mContext,"您正在使用流量观看",Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Cancel closes the activity. Confirm opens SettingActivity for a result and
                // leaves this activity open, so the check repeats when the user returns.
                new MyDailogBuilder(mContext).setTitle("提示")
                        .setContent("当前无wifi，是否允许用流量播放")
                        .addCancelBtn("取消", new MyDailogBuilder.OnCancelListener() {
                            @Override
                            public void cancelBtnOnClick(AlertDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        }).addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        Intent intent = new Intent(mContext, SettingActivity.class);
                        startActivityForResult(intent,requestCodeSetting);
                        dialog.dismiss();
                    }
                }).create().show();
            }
        } else {//wifi
            startActivity(jumpIntent);
            finish();
        }
    }

    /**
     * Bottom-anchored dialog as wide as the screen, with one entry per share target. Each click
     * hands the same title, description, URL and image to ShareUtil, and no click closes the
     * dialog.
     */
    private void showShareDialog(final String shareTitle, final String description, final String jumpUrl, final String imageUrl) {
        final Dialog dialog = new Dialog(WebDisActivity.this, R.style.dialog_common);
        View view = LayoutInflater.from(WebDisActivity.this).inflate(R.layout.alertdialog_share, null);
        LinearLayout layout_wechat = (LinearLayout) view.findViewById(R.id.layout_wechat);//微信
        LinearLayout layout_moment = (LinearLayout) view.findViewById(R.id.layout_moment);//朋友圈
        LinearLayout layout_qq = (LinearLayout) view.findViewById(R.id.layout_qq);//qq
        LinearLayout layout_qonze = (LinearLayout) view.findViewById(R.id.layout_qonze);//qq空间
        LinearLayout layout_weibo = (LinearLayout) view.findViewById(R.id.layout_weibo);//微博
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = 0;
        params.y = -20;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        params.width = displayMetrics.widthPixels; // 宽度设置为屏幕

        // measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural height.
        view.measure(0, 0);
        params.height = view.getMeasuredHeight();
        dialogWindow.setAttributes(params);

        dialog.show();
        layout_wechat.setOnClickListener(new View.OnClickListener() {  //微信
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeChat(WebDisActivity.this, shareTitle, description, jumpUrl, imageUrl, 1, 5);
            }
        });
        layout_moment.setOnClickListener(new View.OnClickListener() { //朋友圈
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeChat(WebDisActivity.this, shareTitle, description, jumpUrl, imageUrl, 0, 5);
            }
        });
        layout_qq.setOnClickListener(new View.OnClickListener() {  //qq
            @Override
            public void onClick(View v) {
                ShareUtil.shareToQQ(WebDisActivity.this, shareTitle, description, jumpUrl, imageUrl, 1, 5);
            }
        });
        layout_qonze.setOnClickListener(new View.OnClickListener() {  //qq空间
            @Override
            public void onClick(View v) {
                ShareUtil.shareToQQ(WebDisActivity.this, shareTitle, description, jumpUrl, imageUrl, 0, 5);
            }
        });
        layout_weibo.setOnClickListener(new View.OnClickListener() {  //微博
            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeiBo(WebDisActivity.this, shareTitle, description, jumpUrl, imageUrl, 5);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK gets every result first.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Result code 30 triggers buyJavaScript.buySuccess whatever the request code.
        if (resultCode == 30) {
            buyJavaScript.buySuccess();
        }
        if(requestCode==requestCodeSetting){
            // Back from settings, the data switch may have changed, so the same decision runs
            // again with the stored jumpIntent.
            checkNetwork();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            WebBackForwardList history = webView.copyBackForwardList();
            // Sets the bridge for the previous history entry's host before goBack, so a page
            // reached by going back gets the bridge decision for its own URL.
            offerBridgeTo(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
