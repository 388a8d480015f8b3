/*
 * Runs the settings screen. It shows the signed-in user's profile, a persisted network switch and
 * the current cache size. It also offers entries for account safety, download location, cache
 * clearing, update check, rating and logout. Profile data first comes from the UserData intent
 * extra and is then refreshed from the server. initData is rerun on onRestart and on a login
 * event, so returning to this screen reloads the profile. The update check compares the server's
 * version string with the installed version name. A newer server version offers the market page,
 * otherwise a toast is shown.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.CheckVersionData;
import com.valrira.primaryhpc.bean.PersonalBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.net.TokenStore;
import com.valrira.primaryhpc.observable.LoginStateObserver;
import com.valrira.primaryhpc.utils.PhoneInfoUtils;
import com.valrira.primaryhpc.utils.cache.CacheManager;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.PersonalItemView;
import com.valrira.primaryhpc.view.SwitchButton;
import com.valrira.primaryhpc.view.TopBar;

import retrofit2.Call;

public class SettingActivity extends BaseActivity implements LoginStateObserver {


    @BindView(R.id.tb)
    public TopBar tb;
    @BindView(R.id.rl_user)
    public RelativeLayout rlUser;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.tv_phonenum)
    public TextView tvPhonenum;
    @BindView(R.id.icon_user_set)
    public IconTextView iconUserSet;
    @BindView(R.id.sb_net_set)
    public SwitchButton sbNetSet;
    @BindView(R.id.rl_net)
    public RelativeLayout rlNet;
    @BindView(R.id.piv_dir_store)
    public PersonalItemView pivDirStore;
    @BindView(R.id.piv_clear_cache)
    public PersonalItemView pivClearCache;
    @BindView(R.id.piv_check_updata)
    public PersonalItemView pivCheckUpdata;
    @BindView(R.id.piv_evaluate)
    public PersonalItemView pivEvaluate;
    @BindView(R.id.piv_about)
    public PersonalItemView pivAbout;
    @BindView(R.id.cv_logout)
    public CardView cvLogout;
    @BindView(R.id.sv)
    public ScrollView sv;
    @BindView(R.id.piv_account_safe)
    public PersonalItemView pivAccountSafe;
    @BindView(R.id.tv_unlogin)
    public TextView tvUnlogin;
    private PersonalBean personal;


    @Override
    public int getLayoutId() {
        return R.layout.activity_systemsetting;
    }


    @Override
    public void initView() {
        // The switch state is read from the same CARD_NET_SWITCH key that the listener in
        // bindListener writes, so the toggle survives leaving the screen.
        boolean netSwitch = CacheUtils.getBoolean(mContext, "CARD_NET_SWITCH");
        sbNetSet.setChecked(netSwitch);

        //设置缓存大小
        try {
            // Any exception while measuring the cache is only logged, leaving the item's
            // description as the layout set it.
            pivClearCache.setTvDescribe(CacheManager.getTotalCacheSize(mContext) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // personal may start as whatever the launching intent passed, possibly null, and is
        // replaced only if the server returns non-null data.
        personal = (PersonalBean) getIntent().getSerializableExtra("UserData");
        loadPersonal();
    }

    @Override
    public void bindListener() {
        sbNetSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CacheUtils.putBoolean(mContext, "CARD_NET_SWITCH", isChecked);
            }
        });
    }


    /**
     * One handler serves all listed ids, and the switch on view.getId() picks the action, so
     * another caller can trigger a branch by passing a view with the matching id.
     */
    @OnClick({R.id.cv_logout, R.id.piv_about, R.id.piv_account_safe, R.id.piv_check_updata,
            R.id.piv_clear_cache, R.id.piv_dir_store, R.id.piv_evaluate, R.id.rl_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user:
                startActivity(new Intent(mContext, UserSettingActivity.class));
                break;
            case R.id.cv_logout:
                logout();
                break;
            case R.id.piv_about:
                startActivity(new Intent(mContext, AboutCJKTActivity.class));
                break;
            case R.id.piv_account_safe:
                Intent intent = new Intent(mContext, AccountSafeActivity.class);
                Bundle bundle = new Bundle();
                // Reads the phone number from personal, so this entry needs the profile from the
                // extra or from loadPersonal to be present.
                bundle.putString("phoneNum", personal.getPhone());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.piv_check_updata:
                checkUpdate();
                break;
            case R.id.piv_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.piv_dir_store:
                startActivity(new Intent(mContext, SetDownloadPathActivity.class));
                break;
            case R.id.piv_evaluate:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);

                } catch (Exception e) {
                    Toast.makeText(mContext, "未检测到应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void checkUpdate() {
        // Requests the latest version for this app's subject and device ids on the android
        // platform, and the callback runs when the call completes.
        mAPIService.getVersion(ConstantData.APP_SUBJECT_ID, "android", ConstantData.APP_USE_DEVICE_ID).enqueue(new HttpCallback<BaseResponse<CheckVersionData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CheckVersionData>> call, BaseResponse<CheckVersionData> response) {
                final String version = response.getData().getVersion();
                // The server version is the first argument, so the dialog appears only when it is
                // strictly higher than the installed one.
                if (isNewer(version, PhoneInfoUtils.getAppVersionName(mContext))) {
                    // The update is offered through the same market link as 给我们评分.
                    new MyDailogBuilder(mContext, R.style.dialog_center)
                            .setTitle("发现新版本")
                            .setContent("新版本V" + version + "已发布，是否前往更新？")
                            .addCancelBtn()
                            .addConfirmBtn("去更新", new MyDailogBuilder.OnConfirmListener() {
                                @Override
                                public void confirmBtnOnClick(AlertDialog dialog) {
                                    dialog.dismiss();
                                    // Passing pivEvaluate sends control through the piv_evaluate
                                    // branch of onViewClicked, which opens the market page.
                                    onViewClicked(pivEvaluate);
                                }
                            })
                            .create()
                            .show();
                } else {
                    Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** true when the dotted version, e.g. 1.3.0, is above the installed one, e.g. 1.2.5 */
    private static boolean isNewer(String version, String installed) {
        // Both strings are split on literal dots, and parts missing from the shorter one count as
        // 0, so 1.2 and 1.2.0 compare equal and return false. With 1.3.0 against 1.2.5, the first
        // parts are both 1, then 3 beats 2 and the method returns true. Every server part must
        // parse as an integer or parseInt throws NumberFormatException. An empty installed part is
        // treated as 0.
        String[] versionParts = version.split("\\.");
        String[] installedParts = installed.split("\\.");
        for (int i = 0; i < Math.max(versionParts.length, installedParts.length); i++) {
            int versionPart = i < versionParts.length ? Integer.parseInt(versionParts[i].trim()) : 0;
            int installedPart = i < installedParts.length && !installedParts[i].isEmpty() ? Integer.parseInt(installedParts[i].trim()) : 0;
            if (versionPart != installedPart) return versionPart > installedPart;
        }
        return false;
    }

    private void loadPersonal() {
        mAPIService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {


            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean data = response.getData();
                if (data != null) {
                    personal = data;
                    showUserInfo();
                }
            }

            // Errors are ignored, so the screen keeps showing whatever profile it already had.
            @Override
            public void onError(int code, String errorMsg) {
            }
        });
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        if (isLoggedIn) {
            this.initData();  // 登录成功之后初始化用户信息
        }
    }

    private void logout() {
        TokenStore.getTokenStore().setRefreshTokenData(null);   // 清空refreshTokenData
        // Result code 1 tells the activity that started this one that the user logged out.
        setResult(1);
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void showClearCacheDialog() {
        new MyDailogBuilder(mContext, R.style.dialog_center)
                .setTitle("清除缓存")
                .setContent("确认清除所有缓存？")
                .addCancelBtn()
                .addConfirmBtn("确定", onConfirmListener)
                .create()
                .show();
    }

    /**
     * Held as a field so the clear-cache dialog can reuse it. After clearing, it measures the
     * cache again so the item shows the new size.
     */
    private MyDailogBuilder.OnConfirmListener onConfirmListener = new MyDailogBuilder.OnConfirmListener() {
        @Override
        public void confirmBtnOnClick(AlertDialog dialog) {
            CacheManager.clearAllCache(mContext);
            dialog.dismiss();

            // 更新缓存大小
            try {
                pivClearCache.setTvDescribe(CacheManager.getTotalCacheSize(mContext) + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void showUserInfo() {
        // A local avatar path passed by the caller takes precedence, and only when that extra is
        // null or empty is the server avatar URL loaded.
        String iconLocal = getIntent().getStringExtra("AvatarLocal");
        if (iconLocal == null || iconLocal.length() == 0) {
            mImageManager.loadCircleImage(personal.getAvatar(), ivAvatar);
        } else {
            mImageManager.loadCircleLocalImage(iconLocal, ivAvatar);
        }

        tvNick.setText(personal.getNick());
        tvPhonenum.setText("手机：" + personal.getPhone());
        // Shows the installed version name with a V prefix, the same value checkUpdate compares
        // against.
        pivCheckUpdata.setTvDescribe("V" + PhoneInfoUtils.getAppVersionName(this));
    }


    @Override
    public void onRestart() {
        // Reloads the profile whenever the activity comes back from the stopped state, for example
        // after editing it in UserSettingActivity.
        super.onRestart();
        this.initData();
    }
}
