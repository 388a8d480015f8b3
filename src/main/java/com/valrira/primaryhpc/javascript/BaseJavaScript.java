package com.valrira.primaryhpc.javascript;

import android.content.Context;
import android.webkit.WebView;

public abstract class BaseJavaScript {

    public WebView mWebView;
    public Context mContext;
    /**
     *  android中完成js与webview的交互
     * @param context
     * @param webView
     */
    public  BaseJavaScript(Context context,WebView webView){
        mContext=context;
        mWebView=webView;
    }

    /**
     * The page's script calls the bridge on a background thread, and the WebView takes calls on
     * its UI thread only, so the script is posted there.
     */
    protected void loadOnUiThread(final String url) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }
}
