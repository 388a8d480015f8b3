/*
 * Requests an access token for one-key login and caches a successful reply in shared preferences.
 * Device parameters are joined into a query string and AES-encrypted with a per-process random
 * key. That key is RSA-encrypted with the configured public key, and both values are signed with
 * HMAC-SHA1 keyed by appSecret, then sent as a GET query. init fills the lazily created singleton
 * and starts the request at once. onResponse records that a reply arrived, stores it only when its
 * result field is 0, and passes it to both callbacks, while requestAccessToken repeats the request
 * only after a reply has come back.
 */
package com.unicom.woreader.onekeylogin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.unicom.woreader.onekeylogin.encrypt.rsa.SecurityUtils;
import com.unicom.woreader.onekeylogin.encrypt.utils.AESUtil;
import com.unicom.woreader.onekeylogin.encrypt.utils.HmacSHA1;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLogin implements IHttpCallback {

	/**
	 * Generated once per class load and shared by every request. It encrypts paramStr and is also
	 * sent RSA-wrapped as paramKey, so the receiver can unwrap it to decrypt paramStr.
	 */
	public static final String AES_KEY = AESUtil.generateKey();
	public Context mContext;
	public String appId;
	public String appSecret;
	public String appName;
	public String rsaPubKey;
	/**
	 * Created lazily without locking, and shared by init, requestAccessToken and goToLogin.
	 */
	public static OneKeyLogin instance;
	public IHttpCallback callback = null;
	/**
	 * Static, so each init replaces the callback that every earlier caller registered.
	 */
	public static IStatusCallback callbackAct = null;
	public static final String HOST = "https://login.example";

	public static void init(Context context, String appId, String appSecret,
			String appName, String rsaPubKey, IStatusCallback callback) {
		OneKeyLogin.getInstance().initData(context, appId, appSecret, appName,
				rsaPubKey, callback);
	}

	public static void goToLogin() {
		// Uses the context held by WrOnekeyLoginSdk, not mContext, so that SDK's init must already
		// have run. NEW_TASK is added because that context is the application context, not an
		// Activity.
		Intent i = new Intent(WrOnekeyLoginSdk.getInstance().getContext(),
				WrUnicomLoginActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		WrOnekeyLoginSdk.getInstance().getContext().startActivity(i);
	}

	public static OneKeyLogin getInstance() {
		if (instance == null) {
			instance = new OneKeyLogin();
		}
		return instance;
	}

	private void initData(Context context, String appId, String appSecret,
			String appName, String rsaPubKey, IStatusCallback callback) {
		this.mContext = context;
		this.appId = appId;
		this.appSecret = appSecret;
		this.appName = appName;
		callbackAct = callback;
		this.rsaPubKey = rsaPubKey;

		// Every init sends a new request, so calling init twice sends two requests.
		instance.getAccessToken();
	}

	public static final String UNICOM_ONEKEY_LOGIN = "unicom_one_key_login";
	public static final String UNICOM_ONEKEY_LOGIN_KEY = "unicom_one_key_login_key";

	/**
	 * Stays false until the first reply arrives, and requestAccessToken checks it to avoid
	 * overlapping requests.
	 */
	public boolean isDone = false;

	@Override
	public void onResponse(String msg) {
		isDone = true;
		SharedPreferences sp = null;
		if (mContext != null) {
			sp = mContext.getSharedPreferences(UNICOM_ONEKEY_LOGIN,
					Context.MODE_PRIVATE);
			// Clearing first means a failed or unparsable reply leaves no stale success stored.
			sp.edit().clear().commit();
		}

		try {
			JSONObject jsonObject = new JSONObject(msg);
			if (sp != null) {
				// A missing result field defaults to 1 and counts as failure, so only an explicit
				// 0 is cached.
				if (jsonObject.optInt("result", 1) == 0) {
					sp.edit().putString(UNICOM_ONEKEY_LOGIN_KEY, msg).commit();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both callbacks get the raw reply even when it was not valid JSON.
		if (callback != null) {
			callback.onResponse(msg);
		}
		if (callbackAct != null) {
			callbackAct.onResponse(msg);
		}

	}

	public static void requestAccessToken() {
		if (instance != null) {
			// Ignored until a reply has arrived. Before any init, instance is null and nothing
			// happens.
			if (instance.isDone) {
				instance.isDone = false;
				instance.getAccessToken();
			}
		}
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * Builds a plain query string, for example
	 * model=X&os=android_28&netType=4G&onlineType=1&timestamp=...&appName=...&operatorType=....
	 */
	private String getParamsStrF() {

		// 当前手机型号
		String model = Build.MODEL;

		int sdkVersion = Build.VERSION.SDK_INT;
		String os = "android_" + sdkVersion;

		// 网络类型，固定为4G
		String netType = "4G";

		// 联网类型
		String onlineType = CommonUtil.checkNetWork(mContext) + "";

		// 毫秒时间戳
		String timestamp = (System.currentTimeMillis() - 2000) + "";

		// 应用名称：沃阅读
		String appName = "沃阅读";

		String operatorType = CommonUtil.getOperator(mContext);

		StringBuilder sb = new StringBuilder();
		sb.append("model=").append(model).append("&os=").append(os)
				.append("&netType=").append(netType).append("&onlineType=")
				.append(onlineType).append("&timestamp=").append(timestamp)
				.append("&appName=").append(appName).append("&operatorType=")
				.append(operatorType);
		return sb.toString();
	}

	/**
	 * 参数paramStr用AES_KEY加密
	 */
	private String getEncrypt_PKCS5Padding_hex(String paramStr) {

		// If encryption throws, the fixed error text is returned instead of ciphertext, and
		// getAccessToken sends that text as paramStr.
		String encrypt_PKCS5Padding_hex = "";
		try {
			encrypt_PKCS5Padding_hex = AESUtil.encrypt_PKCS5Padding_hex(
					paramStr, AES_KEY);
		} catch (Exception e) {
			encrypt_PKCS5Padding_hex = "加密异常!";
			e.printStackTrace();
		}
		return encrypt_PKCS5Padding_hex;
	}

	/**
	 * 用rsaPubKey对AES_KEY做RSA加密
	 */
	private String getEncryptParamsKey() {

		// On failure the fixed error text takes the place of the wrapped key.
		String encryptedKey = "";
		try {
			encryptedKey = SecurityUtils.encrypt(rsaPubKey, AES_KEY);
		} catch (Exception e) {
			encryptedKey = "RSA加密出错!";
			e.printStackTrace();
		}
		return encryptedKey;
	}

	/**
	 * 签名 拼接String A ,然后做HmacSHA1加密, 加密Key为appSecret
	 */
	private String getAccessTokenSign( String paramKey, String paramStr) {
		// Signed input is appId + "11" + "v1.0" + paramKey + paramStr, joined with no separators.
		// The literals must match appType and version in the query built in getAccessToken.
		StringBuilder sb = new StringBuilder();
		sb.append(appId).append("11").append("v1.0")
				.append(paramKey).append(paramStr);

		return HmacSHA1.getHmacSHA1_hex(sb.toString(), appSecret);
	}

	private void getAccessToken() {
		// The sign is computed over both encrypted values, so they must be produced before it.
		String encrypt_PKCS5Padding_hex = getEncrypt_PKCS5Padding_hex(getParamsStrF());
		String encryptParamsKey = getEncryptParamsKey();
		String sign = getAccessTokenSign( encryptParamsKey, encrypt_PKCS5Padding_hex);

		StringBuilder sb = new StringBuilder();
		sb.append("appId=").append(appId).append("&appType=11").append("&version=v1.0")
				.append("&paramKey=").append(encryptParamsKey)
				.append("&paramStr=").append(encrypt_PKCS5Padding_hex)
				.append("&sign=").append(sign);

		// Passes this as the HTTP callback, so the reply ends up in onResponse.
		HttpUtils.getHttpUtil(HOST +"/openapi/auth/accessToken.do?", sb.toString(), OneKeyLogin.this).httpGet();
	}

	public void setIHttpCallback(IHttpCallback callback) {
		this.callback = callback;
	}

	public interface IStatusCallback {
		void onResponse(String msg);
	}

}
