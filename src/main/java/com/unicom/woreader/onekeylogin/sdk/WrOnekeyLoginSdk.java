/*
 * Sets up one-key phone-number login according to the value returned by CommonUtil.getOperators.
 * init checks the client id, the client secret and the key from WrLib. initReal then validates
 * them with the server through identify, keeps the returned token, and copies per-operator config
 * into static fields. initOnePassLogin starts the matching library: OneKeyLogin for 1,
 * MergeAuthHelper for 2, QuickLogin for 3. Init results reach the caller's ICallback as JSON with
 * code and message, where "0000" means success. onepassLogin later uses the same switch to start a
 * login and reports the token or error to the stored OnePassTokenListener, so it relies on init
 * having finished.
 */
package com.unicom.woreader.onekeylogin.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obnolio.loginmobileauth.MergeAuthHelper;
import com.obnolio.loginmobileauth.MergeAuthInterface;
import com.obnolio.loginmobileauth.View.UIConfig;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.unicom.woreader.onekeylogin.constant.ThirdKey;
import com.unicom.woreader.onekeylogin.http.HttpCallBack;
import com.unicom.woreader.onekeylogin.http.IdentifyReq;
import com.unicom.woreader.onekeylogin.sdk.viewbuild.LoginViewBuilder;
import com.unicom.woreader.onekeylogin.utils.HttpHelper;
import com.unicom.woreader.onekeylogin.utils.TokenGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class WrOnekeyLoginSdk {

    public QuickLogin quickLogin;
    public static final int RESULT_OTHERWAY = 128;
    /**
     * volatile together with the synchronized double check in getInstance, so at most one instance
     * is ever published.
     */
    public static volatile WrOnekeyLoginSdk sSingleInstance = null;
    public static final int SGN = -83447025;
    /**
     * These three statics are filled by fetchSdkKey from the identify reply and read by
     * initZhuoWang and initWangDun, so they must be set before those run.
     */
    public static String ZwAppId;
    public static String ZwAppKey;
    public static String YdBusinessId;
    /**
     * Non-empty after a successful identify, and initReal then skips the server call on later
     * inits.
     */
    public String tokenWo;
    public String mClientId;
    public String mClientSecret;
    public String mClientKey;
    public Context mContext;
    public MergeAuthHelper mMergeAuthHelper;

    /**
     * 单例
     */
    public static WrOnekeyLoginSdk getInstance() {
        if (sSingleInstance == null) {
            synchronized (WrOnekeyLoginSdk.class) {
                if (sSingleInstance == null) {
                    sSingleInstance =
                            new WrOnekeyLoginSdk();
                }
            }
        }
        return sSingleInstance;
    }

    /**
     * 初始化，结果以含code和message的JSON回调，code = 0000 表示初始化成功
     */
    public void init(Context context, final String clientId, String clientSecret,
                     final ICallback iCallback) {
        mClientId = clientId;
        mClientSecret = clientSecret;
        mClientKey = WrLib.getClientKey();
        // The application context is kept so the singleton outlives any Activity. A null context
        // throws here.
        mContext = context.getApplicationContext();
        // All three values must be non-empty. Otherwise the callback gets code 9999 and no request
        // is sent.
        if (TextUtils.isEmpty(mClientId) || TextUtils.isEmpty(mClientSecret)
                || TextUtils.isEmpty(mClientKey)) {
            if (iCallback != null) {
                iCallback.onResponse(buildIdentifyReturn("9999", "params is error"));
            }
        } else {
            initReal(iCallback);
        }
    }

    /**
     * Returns an empty string if building the JSON throws.
     */
    private String buildIdentifyReturn(String returnCode, String reason) {
        String retMsg = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", returnCode);
            jsonObject.put("message", reason);
            retMsg = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retMsg;
    }

    private void initReal(final ICallback iCallback) {
            if (TextUtils.isEmpty(tokenWo)) {
                identify(new HttpCallBack() {
                    @Override
                    public void callBack(String reponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(reponse);
                            // getString throws when code is missing, which lands in the catch and
                            // reports 9999 with the exception message.
                            String returncode = jsonObject.getString("code");
                            if ("0000".equals(returncode)) {
                                // Config is copied before initOnePassLogin because the
                                // per-operator init methods read the static fields it sets.
                                tokenWo = jsonObject.getString("token");
                                fetchSdkKey(jsonObject);
                                initOnePassLogin(iCallback);
                            } else {
                                String reasion = jsonObject.getString("message");
                                if (iCallback != null) {
                                    iCallback.onResponse(buildIdentifyReturn(returncode,
                                            reasion));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCallback != null) {
                                iCallback.onResponse(buildIdentifyReturn("9999", e.getMessage()));
                            }
                        }
                    }
                });
            } else {
                initOnePassLogin(iCallback);
            }
    }

    private void fetchSdkKey(JSONObject retJsonObject) {
        try {
            // Only operators 2 and 3 need server config, since operator 1 uses ThirdKey constants.
            // A missing object or key is logged, and the fields keep whatever values they held
            // before.
            switch (CommonUtil.getOperators(mContext)) {
                case 3:
                    YdBusinessId =
                            retJsonObject.getJSONObject("netEaseConfig").getString(
                                    "businessid");
                    break;
                case 2:
                    JSONObject zwJsonObject = retJsonObject.getJSONObject("aspireConfig");
                    ZwAppId = zwJsonObject.getString("appid");
                    ZwAppKey = zwJsonObject.getString("appkey");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initOnePassLogin(final ICallback iCallback) {// 按运营商初始化对应的一键登录SDK
        // Any value other than 1, 2 or 3 is reported as "No SimCard" with code 9999.
        switch (CommonUtil.getOperators(mContext)) {
            case 3:
                initWangDun(iCallback);
                break;
            case 2:
                initZhuoWang(iCallback);
                break;
            case 1:
                initWoMail(iCallback);
                break;
            default:
                if (iCallback != null) {
                    iCallback.onResponse(buildIdentifyReturn("9999", "No SimCard"));
                }
                break;
        }
    }

    private void initZhuoWang(final ICallback iCallback) {
        mMergeAuthHelper = MergeAuthHelper.getInstance();
        mMergeAuthHelper.setTimeout(5000, 5000, 10000);
        // UI config is applied only if setLoginViewBuilder was called before init. Resource ids
        // are turned into resource names with getResourceName.
        if(loginViewBuilder != null){
            UIConfig.Builder builder = new UIConfig.Builder();
            builder.setAuthBGImgPath(getContext().getResources().getResourceName(
                    loginViewBuilder.getBgBackgroud()));
            builder.setLogoImgPath
                    (getContext().getResources().
                            getResourceName(loginViewBuilder.getIcon()));
            builder.setClauseOne(loginViewBuilder.
                    getAgreement1(), loginViewBuilder.getAgreementUrl1());
            builder.setClauseTwo(loginViewBuilder.getAgreement2(),
                    loginViewBuilder.getAgreementUrl2());
            UIConfig uiConfig = builder.build();
            mMergeAuthHelper.setAuthUIConfig(uiConfig);
        }
        mMergeAuthHelper.init(mContext, ZwAppId, ZwAppKey,
                new MergeAuthInterface.InitListener() {
                    @Override
                    public void initResult(int resultCode) {
                        // Result code 0 maps to "0000". Any other code is passed through as text,
                        // for example 103 becomes "103".
                        if (resultCode == 0) {
                            if (iCallback != null) {
                                iCallback.onResponse(buildIdentifyReturn("0000", "success"));
                            }
                        } else {
                            if (iCallback != null) {
                                iCallback.onResponse(buildIdentifyReturn(resultCode + "", "failed"));
                            }
                        }
                    }
                });
    }

    private void initWoMail(final ICallback iCallback) {
        // Starts the access-token request. A reply with result 0 reports success, any other result
        // reports 9999 with the raw reply, and an unparsable reply reports 9999 with a prefixed
        // message.
        OneKeyLogin.init(mContext, ThirdKey.ONEKEY_APPID,
                ThirdKey.ONEKEY_SECRET, "沃阅读",
                ThirdKey.ONEKEY_RSAPUBKEY, new OneKeyLogin.IStatusCallback() {
                    @Override
                    public void onResponse(String msg) {
                        try {
                            JSONObject res = new JSONObject(msg);
                            int result = res.optInt("result", 1);
                            if (result == 0) {
                                if (iCallback != null) {
                                    iCallback.onResponse(buildIdentifyReturn("0000",
                                            "success"));
                                }
                            } else {
                                if (iCallback != null) {
                                    iCallback.onResponse(buildIdentifyReturn("9999", msg));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (iCallback != null) {
                                iCallback.onResponse(buildIdentifyReturn("9999",
                                        "联通SDK初始化失败：" + msg));
                            }
                        }
                    }
                });
    }

    private void initWangDun(final ICallback iCallback) {
        // No network call happens here, so success is reported right after the QuickLogin instance
        // is obtained.
        quickLogin = QuickLogin.getInstance(mContext, YdBusinessId);
        if (iCallback != null) {
            iCallback.onResponse(buildIdentifyReturn("0000", "success"));
        }
    }

    /**
     * 向服务端校验clientId和clientSecret
     */
    private void identify(HttpCallBack httpCallBack) {
        IdentifyReq req = new IdentifyReq();
        req.setField(mClientId, mClientSecret);
        HttpHelper.getInstance().sendReq(req, httpCallBack);
    }

    /**
     * Set by onepassLogin and read later by the async listeners and by WrTelecomLoginActivity. It
     * must be non-null before any of them fire.
     */
    public OnePassTokenListener mOnePassTokenListener;
    public LoginViewBuilder loginViewBuilder;

    public void onepassLogin(OnePassTokenListener onePassTokenListener) {
        this.mOnePassTokenListener = onePassTokenListener;
        // An operator value outside 1 to 3 matches no case, and the listener is never called.
        switch (CommonUtil.getOperators(mContext)) {
            case 1://联通
                // Re-runs OneKeyLogin.init to request a fresh token. This replaces its static
                // callback with a no-op, then opens the login screen without waiting for the
                // reply.
                OneKeyLogin.init(mContext, ThirdKey.ONEKEY_APPID,
                        ThirdKey.ONEKEY_SECRET, "沃阅读",
                        ThirdKey.ONEKEY_RSAPUBKEY, new OneKeyLogin.IStatusCallback() {
                            @Override
                            public void onResponse(String msg) {
                                //nothing
                            }
                        });
                OneKeyLogin.goToLogin();
                break;
            case 2:
                // Depends on mMergeAuthHelper having been set by initZhuoWang. The auth screen is
                // closed before the result is dispatched.
                mMergeAuthHelper.getLogin(new MergeAuthInterface.TokenListener() {
                    @Override
                    public void getToken(JSONObject object) {
                        int resultCode = object.optInt("resultCode");
                        String token = object.optString("accessToken");
                        mMergeAuthHelper.quitAuthActivity();
                        if (resultCode == 0) {
                            // The token is wrapped with type "1", passing the library token and
                            // ZwAppId.
                            String retToken16 = TokenGenerator.buildToken(token, ZwAppId, null, "1");
                            getInstance().getOnePassTokenListener().onTokenGet(retToken16);
                        } else {
                            getInstance().getOnePassTokenListener().onTokenGetError(resultCode + "", "failed");
                        }
                    }
                });
                break;
            case 3://电信
                // Only the phone number is fetched here. WrTelecomLoginActivity shows it, and the
                // token itself is requested from that screen.
                quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
                    @Override
                    public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                        // NEW_TASK is needed because getContext returns the application context.
                        Intent i = new Intent(getContext(), WrTelecomLoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra(WrTelecomLoginActivity.EXTRA_MOBILE, mobileNumber);
                        getContext().startActivity(i);
                    }

                    @Override
                    public void onGetMobileNumberError(String YDToken, String msg) {
                        getInstance().getOnePassTokenListener().onTokenGetError("9999", msg);
                    }
                });
                break;
        }


    }

    public void setLoginViewBuilder(LoginViewBuilder loginViewBuilder) {
        this.loginViewBuilder = loginViewBuilder;
    }

    public Context getContext() {
        return mContext;
    }

    public OnePassTokenListener getOnePassTokenListener() {
        return mOnePassTokenListener;
    }

    public QuickLogin getQuickLogin() {
        return quickLogin;
    }

    public interface ICallback {
        void onResponse(String result);
    }

    public interface OnePassTokenListener {
        void onTokenGet(String retToken16);

        void onTokenGetError(String errorCode, String msg);
    }

}
