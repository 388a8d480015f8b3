/* Stand-in for the Unicom one-click login SDK's WrWebActivity (not served here): shows an agreement
 * page, titled with its name, in a WebView. Needs an <activity> entry in the app's manifest. */
package com.unicom.woreader.onekeylogin.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WrWebActivity extends Activity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WrWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
