package com.valrira.primaryhpc.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.view.TopBar;

/**
 * Shows a page bundled in the assets (extra "jump_url", a file:///android_asset/ address) under
 * the title of extra "title"; used for the privacy policy when there is no network.
 */
public class LoadAssetHtmlActivity extends BaseActivity {
    @BindView(R.id.tb)
    public TopBar topbar;
    @BindView(R.id.wv)
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_load_asset_html;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            topbar.setTitle(title);
        }
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("jump_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void bindListener() {
    }
}
