/* Stand-in for the operator-auth SDK's WebDialog (not served here): a full-window dialog with a
 * WebView (carrying the given view id) that loads its URL when loadPage() is called. */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebDialog extends Dialog {

    private final String url;
    private final WebView webView;

    public WebDialog(Context context, int webViewId, String url) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        this.url = url;
        webView = new WebView(context);
        webView.setId(webViewId);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void loadPage() {
        webView.loadUrl(url);
    }
}
