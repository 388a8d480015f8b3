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
}
