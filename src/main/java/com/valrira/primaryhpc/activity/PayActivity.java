/*
 * Lets the user pay a recharge amount passed in by the launching screen, by either Alipay or
 * WeChat Pay. The two payment rows set the static paymentType and recolor their check icons. The
 * confirm button asks the server for a recharge order, and the returned order id is routed by the
 * payment type captured when the order was requested. The Alipay path fetches signed fields,
 * builds a quoted key=value string, appends the URL-encoded signature and runs the Alipay SDK on a
 * worker thread, whose result comes back through payHandler on the main thread as a toast. The
 * WeChat path fetches prepay fields and sends them as a PayReq through the IWXAPI set up in
 * initData, so initData must have run before any order is created.
 */
package com.valrira.primaryhpc.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.AliPayBean;
import com.valrira.primaryhpc.bean.RechargeOrderData;
import com.valrira.primaryhpc.bean.WXPayBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.utils.PayResult;
import com.valrira.primaryhpc.utils.ToastUtils;
import com.valrira.primaryhpc.view.IconTextView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;

public class PayActivity extends BaseActivity {
    @BindView(R.id.tv_paymoney)
    public TextView tvPaymoney;
    @BindView(R.id.icon_alipay)
    public IconTextView iconAlipay;
    @BindView(R.id.icon_alipay_check)
    public IconTextView iconAlipayCheck;
    @BindView(R.id.layout_alipay)
    public RelativeLayout layoutAlipay;
    @BindView(R.id.icon_wechatpay)
    public IconTextView iconWechatpay;
    @BindView(R.id.icon_wechatpay_check)
    public IconTextView iconWechatpayCheck;
    @BindView(R.id.layout_wechatpay)
    public RelativeLayout layoutWechatpay;
    @BindView(R.id.tv_surepay)
    public TextView tvSurepay;
    @BindView(R.id.activity_pay)
    public FrameLayout activityPay;
    @BindView(R.id.line)
    public View line;

    /**
     * What-value shared by the message the Alipay worker posts and payHandler; the handler ignores
     * messages with any other what.
     */
    private static final int payResultCode = 1;
    /**
     * Created and registered in initData; createRechargeOrder reads it to check that WeChat is
     * installed and payByWeChat sends through it, so both need initData to have run first.
     */
    private IWXAPI wxApi;
    /**
     * Assigned on the Alipay worker thread each time pay runs, replacing any earlier task; read
     * only through getAlipayTask.
     */
    private PayTask alipayTask;
    /**
     * The field is static, so it is shared by every instance and outlives this activity within the
     * process. 7 means Alipay and 6 means WeChat; each opening of the screen starts at Alipay, the
     * method its layout shows ticked.
     */
    private static int paymentType = ConstantData.ALIPAY;
    /**
     * Whole amount from the launch extras, sent as both the money and the price of the order.
     */
    private int payMoney = 0;

    /**
     * Static accessors let code outside an instance read or change the selection that the next
     * order will use.
     */
    public static int getPaymentType() {
        return paymentType;
    }

    /**
     * Returns the value it stores, so a caller can set and use the type in one expression.
     */
    public static int setPaymentType(int paymentTypeToSet) {
        paymentType = paymentTypeToSet;
        return paymentTypeToSet;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        // Because paymentType is static it may still hold WeChat from an earlier visit, so it is
        // reset here on every creation.
        setPaymentType(ConstantData.ALIPAY);
    }

    @Override
    public void bindListener() {
        // Each row turns its own check icon the theme color and the other one light gray (232,
        // 232, 232), so the icons mirror the type stored in paymentType.
        layoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconAlipayCheck.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                iconWechatpayCheck.setTextColor(Color.rgb(232, 232, 232));
                setPaymentType(ConstantData.ALIPAY);
            }
        });
        layoutWechatpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                iconWechatpayCheck.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
                setPaymentType(ConstantData.WECHATPAY);
            }
        });


        // Every tap requests a new recharge order from the server.
        tvSurepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createRechargeOrder();//创建充值订单
            }
        });

    }

    @Override
    public void initData() {
        // The extra must be present and hold an Integer; for example payMoney 50 shows "¥50",
        // while 0 leaves the layout's own text in place.
        Bundle bundle = getIntent().getExtras();
        payMoney = (int) bundle.get("payMoney");
        if (payMoney != 0) {
            tvPaymoney.setText("¥" + payMoney);
        }

        // The API is created with no app id and then registered with one before any WeChat call is
        // made on it.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onPause() {
        // Page tracking is paired under the same page name: the page ends before the pause is
        // passed up and starts again before the resume is passed up.
        MobclickAgent.onPageEnd("在线充值页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("在线充值页面");
        super.onResume();
    }

    /**
     * 创建充值订单
     */
    private void createRechargeOrder() {
        // Alipay is the default; only the WeChat type switches the server-side type name, and it
        // first requires the WeChat app, stopping with a toast before any request if the app is
        // missing.
        String payType = "alipay";
        if (paymentType == ConstantData.WECHATPAY) {
            payType = "wxpay";
            if (!wxApi.isWXAppInstalled()) {
                ToastUtils.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
                return;
            }
        }
        // The same whole amount goes out as both money and price, with an empty third argument;
        // for 50 the call is postRechargeOrder(50, payType, "", 50).
        int money = payMoney;
        int price = payMoney;
        // Captured now so that a row tapped while the request is pending does not change which SDK
        // the resulting order goes to.
        final int orderPaymentType = paymentType;
        mAPIService.postRechargeOrder(money, payType, "", price).enqueue(new HttpCallback<BaseResponse<RechargeOrderData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<RechargeOrderData>> call, BaseResponse<RechargeOrderData> body) {
                String orderid = body.getData().getOrderid();
                if (orderid != null && !orderid.equals("")) {
                    // The payment type captured when the order was requested decides the route.
                    // A type other than 6 or 7, or a null or empty orderid, ends here with no
                    // feedback.
                    switch (orderPaymentType) {
                        case ConstantData.ALIPAY:
                            invokePayByAlipay(PayActivity.this, orderid);
                            break;
                        case ConstantData.WECHATPAY:
                            invokePayByWeChat(PayActivity.this, orderid);
                            break;
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // No order id arrives, so neither payment SDK is started; the callback's error
                // text is shown as it is.
                Toast.makeText(PayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 调用支付宝支付
     *
     * @param orderid
     */
    private void payByAlipay(String orderid) {
        // Fetches the signed Alipay fields for the order. An error shows a toast, as on the
        // WeChat path.
        mAPIService.getPayInfo(orderid, "charge", "alipay", "app", ConstantData.APP_USE_DEVICE_ID).enqueue(new HttpCallback<BaseResponse<AliPayBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<AliPayBean>> call, BaseResponse<AliPayBean> body) {
                // Each field is wrapped in double quotes and joined with &, as in
                // partner="P"&seller_id="S"&..., then the three fixed parameters are appended; pay
                // adds the signature and sign type last.
                AliPayBean payInfo = body.getData();
                String orderInfo = "partner=" + "\"" + payInfo.getPartner() + "\"";
                orderInfo += "&seller_id=" + "\"" + payInfo.getSeller_id() + "\"";
                orderInfo += "&out_trade_no=" + "\"" + payInfo.getOut_trade_no() + "\"";
                orderInfo += "&subject=" + "\"" + payInfo.getSubject() + "\"";
                orderInfo += "&body=" + "\"" + payInfo.getBody() + "\"";
                orderInfo += "&total_fee=" + "\"" + payInfo.getTotal_fee() + "\"";
                orderInfo += "&notify_url=" + "\"" + payInfo.getNotify_url() + "\"";
                //接口名称，固定值
                orderInfo += "&service=\"mobile.securitypay.pay\"";
                //支付类型，固定值
                orderInfo += "&payment_type=\"1\"";
                //参数编码，固定值
                orderInfo += "&_input_charset=\"utf-8\"";
                // The signature is passed on separately because pay must URL-encode it before
                // appending it.
                pay(orderInfo, payInfo.getSign());
            }

            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(PayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 调用微信支付
     *
     * @param orderid
     */
    private void payByWeChat(String orderid) {
        // Requests the WeChat prepay fields for the order; an error shows a toast like the other
        // requests.
        mAPIService.getWeChatPayInfo(orderid, "charge", "wxpay", "APP", ConstantData.APP_USE_DEVICE_ID).enqueue(new HttpCallback<BaseResponse<WXPayBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(PayActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<WXPayBean>> call, BaseResponse<WXPayBean> body) {
                WXPayBean wxPayBean = body.getData();
                // A response with no data ends silently; otherwise each server field is copied
                // into the PayReq field of the same role, with packageX going to packageValue.
                if (wxPayBean != null) {
                    PayReq req = new PayReq();
                    req.appId = wxPayBean.getAppid();
                    req.partnerId = wxPayBean.getPartnerid();
                    req.prepayId = wxPayBean.getPrepayid();
                    req.packageValue = wxPayBean.getPackageX();
                    req.nonceStr = wxPayBean.getNoncestr();
                    req.timeStamp = wxPayBean.getTimestamp();
                    req.sign = wxPayBean.getSign();
                    String.valueOf(getWxApi(PayActivity.this).sendReq(req));
                }
            }
        });


    }


    /**
     * Static helpers give outside callers access to this instance's private payment state and
     * steps; each one only reads, writes or forwards, with no checks of its own.
     */
    public static PayTask getAlipayTask(PayActivity activity) {
        return activity.alipayTask;
    }

    public static PayTask setAlipayTask(PayActivity activity, PayTask taskToSet) {
        activity.alipayTask = taskToSet;
        return taskToSet;
    }

    public static Handler getPayHandler(PayActivity activity) {
        return activity.payHandler;
    }

    public static void invokePayByWeChat(PayActivity activity, String orderid) {
        activity.payByWeChat(orderid);
    }

    public static IWXAPI getWxApi(PayActivity activity) {
        return activity.wxApi;
    }

    public static void invokePayByAlipay(PayActivity activity, String orderid) {
        activity.payByAlipay(orderid);
    }

    /**
     * Starts the same flow as the confirm button, including the check that WeChat is installed.
     */
    public static void triggerCreateOrder(PayActivity activity) {
        activity.createRechargeOrder();
    }


    /**
     * 主要进行支付宝支付后处理
     */
    private Handler payHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity, the
        // main thread, so these toasts run on the UI thread although the result is produced on a
        // worker thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case payResultCode://回调支付结果
                    // The raw string returned by the SDK is handed to PayResult, whose status and
                    // result text decide the toast below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    //支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    //判断resultStatus为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")){
                        Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay(final String payInfo, String sign) {
        // If encoding failed, the unencoded signature would be appended instead; for example a
        // signature ending "a+b=" becomes "a%2Bb%3D".
        try {
            //对签名做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Final layout: the quoted order fields, then &sign="<encoded signature>"&sign_type="RSA".
        final String orderInfo = payInfo + "&sign=" + "\"" + sign + "\"&" + getSignTypeParam();
        // PayTask.pay waits until the Alipay flow finishes, which is why it runs off the main
        // thread and hands its result back by message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                alipayTask = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String resultString = alipayTask.pay(orderInfo, true);


                // The message carries the raw result string, with what set to payResultCode so
                // that handleMessage recognizes it.
                Message alipayResult = new Message();
                alipayResult.what = payResultCode;
                alipayResult.obj = resultString;
                //将支付结果交给主线程的Handler处理
                getPayHandler(PayActivity.this).sendMessage(alipayResult);
            }
        };

        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        // Each call starts its own thread and returns at once; the outcome arrives only through
        // payHandler.
        payThread.start();
    }

    /**
     * 签名类型参数
     */
    private String getSignTypeParam() {
        //签约类型
        return "sign_type=" + "\"" + "RSA" + "\"";
    }

}
