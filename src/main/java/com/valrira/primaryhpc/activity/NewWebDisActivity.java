/*
 * Shows a web page in a WebView under a top bar, lets the page's script start purchases and open
 * course videos, and offers a bottom share sheet. initView reads the launch extras, configures the
 * WebView and loads the URL, adding a token for course hosts. MyWebViewClient then hides the
 * loading window, turns course video URLs into launchIntent and decides which links stay in the
 * WebView. checkNetworkAndLaunch starts that intent depending on the network type, and may detour
 * through the settings screen before resuming in onActivityResult. A result code of 30 from a
 * launched screen is relayed back to the page as buySuccess.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.SubmitOrderBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.javascript.BaseJavaScript;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.utils.NetworkUtil;
import com.valrira.primaryhpc.utils.PhoneInfoUtils;
import com.valrira.primaryhpc.utils.ShareUtil;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.view.TopBar;
import com.umeng.socialize.UMShareAPI;

import java.util.Locale;

import retrofit2.Call;

/**
 * 弹窗WebView，支持分享
 */
public class NewWebDisActivity extends ShareActivity {
    @BindView(R.id.tb) public TopBar topbar;
    @BindView(R.id.wv) public WebView webView;
    /**
     * Request code for the settings screen; onActivityResult matches it to run the network check
     * again after the user returns.
     */
    private static final int REQUEST_SETTING = 0x26;

    private PackageJavaScript packageJavaScript;
    private String jumpType;
    private String pageTitle;
    private String description;
    private String jumpUrl;
    private String imageUrl;
    private boolean jumpToView = false;
    /**
     * Built in onPageStarted for a course video URL and started by checkNetworkAndLaunch; it stays
     * set so the check can start it again after the settings screen closes.
     */
    private Intent launchIntent;


    //弹窗支持网页内部点击事件
    public class PackageJavaScript extends BaseJavaScript {

        /**
         * Registered with the page as window.android in initView, so page script calls goBuy(pid)
         * or goToCourseDetail(cid) directly.
         */
        public PackageJavaScript(Context context, WebView webView) {
            super(context, webView);
        }

        //回到web页面购买成功
        @JavascriptInterface
        public void buySuccess() {
            // Calls the page's own buySuccess function; onActivityResult reaches this when a
            // result code of 30 arrives.
            mWebView.loadUrl("javascript:buySuccess()");
        }
        @JavascriptInterface
        public void goBuy(String pid) {
            // Passes the package id to submitOrder, which creates the order over the network
            // before any screen opens.
            submitOrder(pid);
        }
        @JavascriptInterface
        public void goToCourseDetail(String cid){
            // Opens VideoDetailActivity with the course id under the "cid" key.
            Intent intent = new Intent(mContext, VideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cid",cid);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }



    /**
     * Posts the order with only the package id filled, since the other two arguments are empty
     * strings. On success the returned order id goes through String.valueOf, so an id of 1024 is
     * passed as "1024" under "id" to ConfirmOrderActivity. On failure only a toast with the error
     * message is shown and the page stays as it is.
     */
    private void submitOrder(final String package_id) {
        Call<BaseResponse<SubmitOrderBean>> call = mAPIService.postSubmitOrder("", package_id, "");
        call.enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> body) {
                String orderId = String.valueOf(body.getData().getId());
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //使用流量检测
    private void checkNetworkAndLaunch() {
        // Codes handled here: -1 means no connection, 1 means Wi-Fi, and every other value is
        // treated as mobile data.
        int netType = NetworkUtil.GetNetype(mContext);
        // Mobile-data playback switch; when true the video starts without asking.
        boolean isUseCard = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");
        switch (netType) {
            case -1://无网络
                Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                // Every branch except the dialog's confirm path finishes this activity, so the web
                // page closes once the video has been started or refused.
                finish();
                break;
            case 1://wifi
                startActivity(launchIntent);
                finish();
                break;
            default://数据流量
                if (isUseCard) {
                    startActivity(launchIntent);
                    Toast.makeText(mContext, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    new MyDailogBuilder(mContext).setTitle("提示").setContent("当前无wifi，是否允许用流量播放").addCancelBtn("取消", new MyDailogBuilder.OnCancelListener() {
                        @Override
                        public void cancelBtnOnClick(AlertDialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    }).addConfirmBtn("前往设置", new MyDailogBuilder.OnConfirmListener() {
                        @Override
                        public void confirmBtnOnClick(AlertDialog dialog) {
                            Intent intent = new Intent(mContext, SettingActivity.class);
                            // The activity stays open here. onActivityResult sees REQUEST_SETTING
                            // and calls checkNetworkAndLaunch again, which starts the video if the
                            // switch is now on and shows this dialog again if it is not.
                            startActivityForResult(intent, REQUEST_SETTING);
                            dialog.dismiss();
                        }
                    }).create().show();
                }
        }
    }



    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_dis;
    }

    @Override
    public void initView() {
        // The loading window stays up until MyWebViewClient.onPageFinished hides it.
        showLoadWindow("正在加载...");
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Each extra defaults to an empty string, so these fields are non-null whenever
                // the bundle exists; they stay null if the intent carries no extras.
                jumpUrl = bundle.getString("jump_url", "");
                pageTitle = bundle.getString("title", "");
                description = bundle.getString("description", "");
                imageUrl = bundle.getString("image_url", "");
                jumpType = bundle.getString("jump_type", "");
                jumpToView = bundle.getBoolean("jump_to_view", false);
                if (jumpType == null) {
                    topbar.getTv_right().setVisibility(View.GONE);
                } else {
                    topbar.getTv_right().setVisibility(View.GONE);
                }
            }
        }
        // One instance serves both the page's script calls and onActivityResult, which calls
        // buySuccess on it.
        packageJavaScript = new PackageJavaScript(mContext, webView);

        String userAgentString = webView.getSettings().getUserAgentString();
        // Appends the result of StringUtils.getRandomString(500) to the default user agent string.
        webView.getSettings().setUserAgentString(userAgentString + StringUtils.getRandomString(500));

        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page reaches the object as window.android; only methods marked @JavascriptInterface
        // are callable from script.
        webView.addJavascriptInterface(packageJavaScript, "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String url = view.getUrl();
                if (!("http://" + title).equals(url)) {
                    topbar.setTitle(title);
                }
            }
        });


        /**
         * WebView app-cache存储相关配置
         */
        webView.getSettings().setDomStorageEnabled(true);
        // 8 MB cap for the app cache, which is stored in the app's cache directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, lets an https page load http resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Serves cached resources even when they have expired, and fetches from the network
            // only when nothing is cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (isCourseHost(jumpUrl)) {
            if (jumpUrl.contains("?")) {
                jumpUrl = jumpUrl + "&&token=" + TokenStore.getTokenStore().getToken();
            } else {
                jumpUrl = jumpUrl + "?token=" + TokenStore.getTokenStore().getToken();
            }
        }

        webView.loadUrl(jumpUrl);

    }

    private static boolean isCourseHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("courses.example") || host.endsWith(".courses.example");
    }

    @Override
    public void bindListener() {
        // Sharing requires a non-null jumpType, which holds whenever the launch bundle existed,
        // because the value defaults to "".
        topbar.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (jumpType != null) {
                    showShareDialog(jumpUrl, pageTitle, description, imageUrl);
                }
            }
        });

    }


    /**
     * Hides the loading window when a page finishes, turns course video URLs into a video launch,
     * cancels loads on SSL errors and filters navigation.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                hideLoadWindow();
                // WebView has no evaluateJavascript before KitKat, so the page's tooltip_bar_close
                // function runs through a javascript: URL there instead; the result is ignored
                // either way.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    view.loadUrl("javascript:tooltip_bar_close()");
                } else {
                    webView.evaluateJavascript("javascript:tooltip_bar_close()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                }
            } catch (Exception e) {

            }
        }

        /**
         * 用于处理webview载入每一个链接(url)的过程时发生的onPageStarted()。在这里为应用程序获取可用资源的机会。
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Any URL containing both "courses.example" and "pl_id" is treated as a video link:
            // the WebView is hidden and the video screen is launched instead.
            if (url.contains("courses.example") && url.contains("pl_id")) {
                webView.setVisibility(View.GONE);

                // 取结尾的字符串
                String pl_id = url.split("pl_id=")[1];
                // pl_id holds the text after the first "pl_id=" up to any later one, so
                // ".../v?pl_id=42" yields "42" and ".../v?pl_id=42&x=1" yields "42&x=1".
                launchIntent = new Intent(mContext, VideoFullActivity.class);
                String title = view.getTitle();
                Bundle bundle = new Bundle();
                bundle.putString("pl_id", pl_id);
                bundle.putString("title", title);
                bundle.putBoolean("canShare", false);
                launchIntent.putExtras(bundle);
                checkNetworkAndLaunch();
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler,
                                       SslError error) {
            // 证书错误时不继续加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL, and false lets it load in
            // place. Links with no scheme and "cjkt" links are dropped, and hosts containing
            // "courses.example" always load. Any other host is dropped on a tablet, as judged by
            // PhoneInfoUtils.isPad, and loaded otherwise.
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (TextUtils.isEmpty(scheme)) {
                return true;
            } else if (scheme.equals("cjkt")) {
                return true;
            }
            if (host != null) {
                if (host.contains("courses.example")) {
                    return false;
                }
            }

            if (PhoneInfoUtils.isPad(mContext)) {
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Overload for newer API levels; it forwards the request URL so both paths apply the
            // same rules.
            String url = request.getUrl().toString();
            return shouldOverrideUrlLoading(view, url);
        }
    }


    /**
     * 自定义分享
     */
    private void showShareDialog(final String jumpUrl, final String pageTitl, final String descri, final String imageUr) {

        // Bottom-gravity dialog as wide as the screen, with a y offset of -20. Its height comes
        // from measure(0, 0), which uses unspecified sizes, so the sheet takes its content's
        // natural height.
        Dialog dialog = new Dialog(NewWebDisActivity.this, R.style.dialog_common);
        View view = LayoutInflater.from(NewWebDisActivity.this).inflate(R.layout.alertdialog_share, null);

        LinearLayout wx_friends_layout = (LinearLayout) view
                .findViewById(R.id.layout_wechat);
        LinearLayout moment_layout = (LinearLayout) view
                .findViewById(R.id.layout_moment);
        LinearLayout qq_layout = (LinearLayout) view
                .findViewById(R.id.layout_qq);
        LinearLayout qzone_layout = (LinearLayout) view
                .findViewById(R.id.layout_qonze);
        LinearLayout weibo_layout = (LinearLayout) view
                .findViewById(R.id.layout_weibo);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();

        window.setAttributes(lp);

        dialog.show();

        //微信分享
        wx_friends_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // WeChat friends and Moments differ only by the sixth argument, 1 versus 0; the
                // same pattern separates QQ from Qzone below.
                ShareUtil.shareToWeChat(NewWebDisActivity.this, jumpUrl, pageTitl, descri, imageUr, 1, 5);
            }
        });
        //朋友圈
        moment_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeChat(NewWebDisActivity.this, jumpUrl, pageTitl, descri, imageUr, 0, 5);
            }
        });

        //QQ分享
        qq_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtil.shareToQQ(NewWebDisActivity.this, jumpUrl, pageTitl, descri, imageUr, 1, 5);
            }
        });


        //Q空间分享

        qzone_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtil.shareToQQ(NewWebDisActivity.this, jumpUrl, pageTitl, descri, imageUr, 0, 5);
            }
        });

        //新浪微博
        weibo_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtil.shareToWeiBo(NewWebDisActivity.this, jumpUrl, pageTitl, descri, imageUr, 5);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to UMShareAPI first so its share callbacks are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Result code 30 from any launched screen triggers packageJavaScript.buySuccess, which
        // calls buySuccess() in the page.
        if (resultCode == 30) {
            packageJavaScript.buySuccess();
        }
        // After the settings screen closes, the network check runs again with the same
        // launchIntent.
        if (requestCode == REQUEST_SETTING) {
            checkNetworkAndLaunch();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * WebView返回上一个网页
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {//是否能回退
            webView.goBack();//返回上一个网页
        } else {
            super.onBackPressed();
        }
    }
}
