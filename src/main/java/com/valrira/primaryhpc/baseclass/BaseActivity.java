/*
 * Supplies screens with shared context, API service and image manager fields, plus a loading
 * dialog built in code. onCreate fills these fields before any subclass hook runs. Screens that
 * implement LoginStateObserver are registered with LoginStateObservable at creation and
 * unregistered at destroy. showLoadWindow and hideLoadWindow toggle one dialog per activity,
 * created once in onCreate.
 */
package com.valrira.primaryhpc.baseclass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrira.primaryhpc.net.APIService;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.observable.LoginStateObservable;
import com.valrira.primaryhpc.observable.LoginStateObserver;
import com.valrira.primaryhpc.utils.image.ImageManager;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout of getLayoutId(), binds the annotated views, then
 * runs initView, initData and bindListener in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * These fields are set in onCreate before initView, so subclass hooks can use them, but field
     * initializers and constructors cannot.
     */
    public Context mContext;
    public APIService mAPIService;
    public ImageManager mImageManager;
    public Dialog loadingDialog;
    private TextView loadingText;

    /**
     * Returning 0 skips setContentView and the ButterKnife binding, which suits screens that build
     * their content in code.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void bindListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mAPIService = RetrofitClient.getAPIService();
        mImageManager = ImageManager.getInstance();
        // The dialog is built before the subclass hooks run, so initView and initData may already
        // call showLoadWindow.
        loadingDialog = createLoadingDialog();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            // Binding follows setContentView, because the annotated views can only be found once
            // the layout is in place.
            ButterKnife.bind(this);
        }
        if (this instanceof LoginStateObserver) {
            // Registration happens before initView, so a subclass can already receive login-state
            // calls while its hooks run.
            LoginStateObservable.getInstance().register((LoginStateObserver) this);
        }
        initView();
        initData();
        bindListener();
    }

    private Dialog createLoadingDialog() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 16 dp is converted to pixels and truncated by the cast. At a density of 3.0 this gives
        // 48 px, and at 1.5 it gives 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(this));
        loadingText = new TextView(this);
        content.addView(loadingText);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Touches outside the dialog are ignored. The Back key can still cancel it, since Dialog
        // is cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows the loading window with the given text.
     */
    public void showLoadWindow(String msg) {
        // The text is updated even if the dialog is already showing, so consecutive calls just
        // change the message.
        loadingText.setText(msg);
        // The dialog is not shown while the activity is finishing, and it is not shown twice.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog is not showing, so extra calls are harmless.
     */
    public void hideLoadWindow() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * true keeps the screen's content out of screenshots and recordings.
     */
    public void forbidScreenShotListener(boolean forbid) {
        // FLAG_SECURE is set or cleared on the activity's window, and it affects only that window.
        if (forbid) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the registration in onCreate, and the observable no longer calls
        // this screen once it is destroyed.
        if (this instanceof LoginStateObserver) {
            LoginStateObservable.getInstance().unRegister((LoginStateObserver) this);
        }
        // The dialog is dismissed before super.onDestroy, so it is not left attached to the
        // destroyed window.
        hideLoadWindow();
        super.onDestroy();
    }
}
