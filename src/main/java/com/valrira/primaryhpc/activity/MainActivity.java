/*
 * Hosts the app's four bottom tabs and swaps their fragments in one container through
 * FragmentSwitchTool, starting on the home tab. After a successful login that arrives from the
 * splash screen, it can show a short-lived dialog with days and credits, at most once per cached
 * day of month. A second back press within two seconds exits through the application object. A new
 * intent with a tab extra resets the tab arguments and opens the course tab. The generated
 * dispatcher drives the phone-state permission callbacks, and its grant, denial and
 * never-ask-again outcomes all initialize the SDK.
 */
package com.valrira.primaryhpc.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.application.MyApplication;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.fragment.HostFragment;
import com.valrira.primaryhpc.fragment.MineFragment;
import com.valrira.primaryhpc.fragment.OrbitFragment;
import com.valrira.primaryhpc.fragment.WorkSquareFragment;
import com.valrira.primaryhpc.utils.FragmentSwitchTool;
import com.valrira.primaryhpc.utils.ScreenUtils;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;

import java.util.Calendar;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher pairs the annotated methods below with MainActivityPermissionsDispatcher,
 * which calls them directly, so they must stay non-private.
 */
@RuntimePermissions
public class MainActivity extends BaseActivity {
    @BindView(R.id.ll_host)
    public LinearLayout llHost;
    @BindView(R.id.ll_my_course)
    public LinearLayout llMyCourse;

    @BindView(R.id.ll_orbit)
    public LinearLayout llOrbit;
    @BindView(R.id.ll_mine)
    public LinearLayout llMine;
    @BindView(R.id.view_read)
    public View viewRead;


    /**
     * Null until initView builds it, which is why changeToMyCourseTab checks it first.
     */
    private FragmentSwitchTool switchTool;
    /**
     * Time in ms of the back press that showed the exit toast; starting at 0 makes the first press
     * fall outside the two-second window.
     */
    private long lastBackPressTime = 0;
    private AlertDialog tipDialog;
    private MyDailogBuilder dialogBuilder;

    @Override
    public int getLayoutId() {
        // Making the status bar transparent is a side effect of supplying the layout id.
        ScreenUtils.setWindowStatusBarTrasparent(this);
        return R.layout.activity_main;
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void initData() {
        //判断是否刚登陆,显示天数弹窗
        Bundle bundle = getIntent().getExtras();
        //bundle==null表示直接启动mainAcitvity
        if (bundle != null && bundle.getString("from") != null) {
            String from = bundle.getString("from");
            // loginCode defaults to -1, so an intent without that key never counts as a successful
            // login.
            if (from != null && from.equals("SplashActivity") &&
                    bundle.getInt("loginCode", -1) == 0) {
                final int days = bundle.getInt("days");
                final int credits = bundle.getInt("credits");
                // Only a days value above 1 can show the tip.
                if (days > 1) {
                    //判断今天是否已经提示了
                    int lastShowDay = CacheUtils.getInt(mContext, "LAST_TIPS_SHOW_TIME");
                    // Only the day of month is compared with the cached value. For example, a
                    // stored 5 and a current day of 6 shows the tip and stores 6, while a stored 6
                    // and a current day of 6 shows nothing.
                    int toDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    if (toDay != lastShowDay) {
                        showLoginTip(days, credits);
                        //记录显示时间
                        CacheUtils.putInt(mContext, "LAST_TIPS_SHOW_TIME", toDay);
                    }
                }
            }
        }

    }

    /**
     * Builds a centered dialog, fills in its two numbers and dismisses it after 3.5 seconds
     * through a Handler on the calling thread.
     */
    private void showLoginTip(int days, int credits) {
        tipDialog = new AlertDialog.Builder(this, R.style.dialog_center).create();
        Window window = tipDialog.getWindow();
        tipDialog.show();
        // The custom layout is set after show(), once the dialog's window has been set up, and the
        // text views are then looked up in that window.
        window.setContentView(R.layout.alertdialog_logintip);
        TextView tv_days = (TextView) window.findViewById(R.id.tv_days);
        TextView tv_cridits = (TextView) window.findViewById(R.id.tv_cridits);
        // Each number is concatenated with an empty string so setText receives text rather than an
        // int resource id.
        tv_days.setText(days + "");
        tv_cridits.setText(credits + "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 3500);
    }

    @Override
    public void initView() {
        //初始化SDK
        MyApplication.getInstance().initSDK();
        // Fragments are placed in flContainer. The four views and four fragment classes are given
        // in the same order, and setBundles in onNewIntent follows that order too.
        switchTool = new FragmentSwitchTool(getSupportFragmentManager(), R.id.flContainer);
        switchTool.setClickableViews(llHost, llMyCourse, llOrbit, llMine);
        switchTool.setFragments(HostFragment.class, WorkSquareFragment.class, OrbitFragment.class,
                MineFragment.class);
        switchTool.changeTag(llHost);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // For example, a press at 10000 ms shows the toast and stores that time. A press at 11500
        // is within 2000 ms and exits, while a press at 12500 shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().exit();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 means no tab was requested, and then nothing happens beyond the base call.
        int tabIndex = intent.getIntExtra("TabFragment", -1);
        if (tabIndex != -1) {
            Bundle bundle = new Bundle();
            // subject defaults to 0 and needSelect to false when the intent lacks them.
            bundle.putInt("subject", intent.getIntExtra("subject", 0));
            bundle.putBoolean("needSelect", intent.getBooleanExtra("needSelect", false));
            //重置所有bundle
            switchTool.setBundles(null, bundle, null, null);
            switchTool.changeTag(llMyCourse);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The superclass handles the result first, then the generated dispatcher maps the request
        // code to the callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MainActivityPermissionsDispatcher.handlePermissionResult(this,
                requestCode, grantResults);
    }

    //=========================================手机权限管理==============================================

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void initSdkWithPermission() {
        //初始化SDK
        MyApplication.getInstance().initSDK();
    }

    /**
     * Proceeds straight to the system request without showing any explanation.
     */
    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    public void onPhoneStateRationale(final PermissionRequest request) {
        request.proceed();
    }

    /**
     * The time of the denial is cached under the permission name, and the SDK is then initialized
     * without the permission.
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void onPhoneStateDenied() {
        //记录拒绝保存
        CacheUtils.putLong(mContext, "READ_PHONE_STATE", System.currentTimeMillis());
        //初始化SDK
        MyApplication.getInstance().initSDK();
    }


    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void onPhoneStateNeverAskAgain() {
        //初始化SDK
        MyApplication.getInstance().initSDK();
    }

    /**
     * Lets other code switch to the course tab; it does nothing before initView has run.
     */
    public void changeToMyCourseTab() {
        if (switchTool != null) {
            switchTool.changeTag(llMyCourse);
        }
    }

    public void setPoint() {
    }


    public void removePoint() {
    }
}
