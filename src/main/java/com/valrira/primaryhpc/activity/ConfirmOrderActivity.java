/*
 * Confirmation screen for a course order: it loads the order from the server, lists its chapters,
 * packages or videos, and lets the user apply a coupon, spend account coins and pick Alipay or
 * WeChat Pay before paying. loadOrderInfo fills orderList and sets amount, coins, couponValue and
 * cashToPay, and the click and switch listeners keep recomputing those shared fields and payType.
 * Submitting calls orderPay, which posts the order to the server; if the server reports that cash
 * is still owed, it asks for signed payment parameters and hands them to the Alipay or WeChat SDK.
 * Each success path finishes the screen and routes the user according to orderType.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.ListViewConfirmOrderAdapter;
import com.valrira.primaryhpc.adapter.ListViewCouponChoseAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.AliPayInfoBean;
import com.valrira.primaryhpc.bean.OrderInfoBean;
import com.valrira.primaryhpc.bean.WxPayInfoBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.utils.PayResult;
import com.valrira.primaryhpc.utils.ToastUtils;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.eventBus.Event;
import com.valrira.primaryhpc.utils.eventBus.EventBus;
import com.valrira.primaryhpc.utils.eventBus.Events.CourseNotifyEvent;
import com.valrira.primaryhpc.view.MyListView;
import com.valrira.primaryhpc.view.SwitchButton;
import com.valrira.primaryhpc.view.TopBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * 订单确认界面
 */

public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Message.what tag that pay() uses when posting the Alipay result to payHandler, which ignores
     * messages with any other value.
     */
    private static final int MSG_PAY_RESULT = 1;

    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.lv_confirmorder)
    public ListView lvConfirmorder;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_priceTotal)
    public TextView tvPriceTotal;
    @BindView(R.id.tv_submitOrder)
    public TextView tvSubmitOrder;
    @BindView(R.id.rl_bottomBar)
    public RelativeLayout rlBottomBar;

    /**
     * One entry per chapter, package or video in the order; every entry gets the order-level
     * coins, amount and order id when the server sends an order, and only entry 0 is ever read for
     * them.
     */
    private List<OrderInfoBean.OrderCommonBean> orderList;
    private ListViewConfirmOrderAdapter orderAdapter;
    private AlertDialog payDialog;
    private TextView tvHaveCoin;  //帐户余额
    private TextView tvPayNum;  //支付
    private AlertDialog couponDialog;
    private ListViewCouponChoseAdapter couponAdapter;
    /**
     * Can be zero or negative when coins plus the coupon cover the price, e.g. amount 50, coins
     * 60, coupon 5 gives -15, and then the balance method (5) is chosen.
     */
    private int cashToPay;  //需要现金支付的部分
    private SwitchButton switchCoins;
    private TextView tvExpireDay;  //有效期
    private TextView tvDesc;   //说明
    private String orderId;
    private String orderType = " ";  //订单来源类型：web、onDemand、goOndemandList 等
    private int payType = 7;  //支付方式 默认现金支付   7-->阿里，6-->微信， 5-->余额
    private TextView tvCouponValue;   //优惠券金额
    private TextView tvAlipayCheck;
    private TextView tvWechatPayCheck;

    /**
     * Both lists are filled in loadOrderInfo from the last order item to the first, so their last
     * elements belong to orderList item 0; those last values become the "subject" and "module"
     * extras sent to MainActivity.
     */
    private List<Integer> subjectIds = new ArrayList<>();   //当前所有的科目信息(包含课程包下的), 用于更新课程列表
    private List<Integer> moduleIds = new ArrayList<>();   //当前所有的模块信息
    private boolean hasPackage = false;   //当前订单是否是课程包
    /**
     * Set from orderList item 0 after loading and again on every submit click, so the submit check
     * uses the strings currently held in that item.
     */
    public int amount;
    public int coins;
    /**
     * Starts true and is flipped on every change of switchCoins; isChecked is never read, so this
     * flag alone decides whether coins are sent with the order.
     */
    private boolean useCoins = true;
    /**
     * An empty string means no coupon was chosen; it is passed to postPayOrder unchanged.
     */
    private String couponId = "";
    /**
     * Whole yuan parsed from the chosen ticket's value; it is subtracted in every price and
     * cashToPay calculation.
     */
    private int couponValue = 0;
    /**
     * Created empty in initData and filled once in loadOrderInfo; the coupon dialog adapter
     * receives this list, and clicks on the dialog index into it.
     */
    private List<OrderInfoBean.TicketsBean> tickets;
    private IWXAPI wxApi;
    private RelativeLayout layoutCoupon;
    private RelativeLayout layoutAlipay;
    private RelativeLayout layoutWechatPay;

    /**
     * Shows a bottom-anchored list of up to three coupons. The dialog and its adapter are created
     * on the first call and reused, while both listeners are set again on every call. A tap marks
     * the row, stores its id and value, and recomputes the amount due at once; the confirm button
     * only closes the dialog, so the last tapped coupon stays in effect.
     */
    private void showCouponDialog() {
        if (couponDialog == null) {
            couponDialog = new AlertDialog.Builder(this).create();
        }
        Window window = couponDialog.getWindow();
        // show() comes before setContentView so the custom layout replaces the content the
        // AlertDialog installs when it is shown.
        couponDialog.show();
        window.setContentView(R.layout.alertdialog_coupon_chose);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        ListView listView = (MyListView) window.findViewById(R.id.myListView_coupon);
        if (couponAdapter == null) {
            couponAdapter = new ListViewCouponChoseAdapter(this, tickets);
        }
        listView.setAdapter(couponAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                couponAdapter.changeselected(position);
                // The position indexes tickets directly, so the adapter rows must follow the same
                // order as that list.
                couponId = tickets.get(position).getUt_id();
                // The ticket value must be a plain integer string, because Integer.parseInt throws
                // on anything else.
                couponValue = Integer.parseInt(tickets.get(position).getVal());
                tvCouponValue.setText("立减" + couponValue + "元");
                updateCashToPay();
            }
        });
        Button mBtnConfirm = (Button) window.findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponDialog.dismiss();
            }
        });
    }

    @Override
    public void bindListener() {
        tvSubmitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is paid until loadOrderInfo has added at least one item, because
                // orderPay reads orderList item 0.
                if (orderList.isEmpty()) {
                    return;
                }
                coins = Integer.parseInt(orderList.get(0).getCoins());
                amount = Integer.parseInt(orderList.get(0).getAmount());
                // The confirmation dialog appears only when the balance is strictly greater than
                // the price and coins are on; for example amount 40 and coins 100 open it, while
                // an equal balance goes straight to orderPay.
                if (amount < coins && useCoins == true) {
                    showPayDialog();
                } else {
                    orderPay();
                }
            }
        });
        switchCoins.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // useCoins still holds the old state here, so this branch runs when coins are
                // being turned off: the price shows the full amount minus the coupon in yuan, and
                // the balance method is swapped for Alipay.
                if (useCoins) {
                    tvPrice.setText((amount - couponValue) + "元");
                    if (payType == 5) {
                        tvAlipayCheck.setTextColor(Color.rgb(0, 183, 238));
                        tvWechatPayCheck.setTextColor(Color.rgb(232, 232, 232));
                        payType = 7;
                    }
                } else {
                    // Coins are being turned on: if cash is still owed, that remainder is shown;
                    // otherwise the price is shown in coins and both third-party marks are greyed
                    // out.
                    if (cashToPay > 0) {
                        tvPrice.setText(cashToPay + "元");
                    } else {
                        tvPrice.setText((amount - couponValue) + "点化币");
                        tvAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                        tvWechatPayCheck.setTextColor(Color.rgb(232, 232, 232));
                        payType = 5;
                    }
                }
                useCoins = !useCoins;
            }
        });

        layoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A third-party method can always be picked while cash is owed; when coins cover
                // everything, the user must turn coins off first, otherwise only a toast appears.
                if (cashToPay > 0) {
                    tvAlipayCheck.setTextColor(Color.rgb(0, 183, 238));
                    tvWechatPayCheck.setTextColor(Color.rgb(232, 232, 232));
                    payType = 7;
                } else {
                    if (useCoins) {
                        Toast.makeText(mContext, "您的账户余额足够支付，若需第三方支付，请先关闭点化币支付", Toast.LENGTH_SHORT).show();
                    } else {
                        tvAlipayCheck.setTextColor(Color.rgb(0, 183, 238));
                        tvWechatPayCheck.setTextColor(Color.rgb(232, 232, 232));
                        payType = 7;
                    }
                }
            }
        });
        layoutWechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the Alipay row, except that it selects WeChat Pay (6).
                if (cashToPay > 0) {
                    tvAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                    tvWechatPayCheck.setTextColor(Color.rgb(0, 183, 238));
                    payType = 6;
                } else {
                    if (useCoins) {
                        Toast.makeText(mContext, "您的账户余额足够支付，若需第三方支付，请先关闭点化币支付", Toast.LENGTH_SHORT).show();
                    } else {
                        tvAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                        tvWechatPayCheck.setTextColor(Color.rgb(0, 183, 238));
                        payType = 6;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // The WeChat API object is created and registered with the same app id before orderPay
        // calls isWXAppInstalled or requestWxPayInfo calls sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        // Without extras, orderId stays null and orderType keeps its " " default, which matches
        // none of the named routes in the success handlers.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("id", "");
            orderType = extras.getString("type", "");
        }
        tickets = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The footer holds the coin switch, coupon row, payment method rows and expiry text, so
        // all of those views are looked up from it and not from the activity layout.
        View footerView = inflater.inflate(R.layout.item_footer_confirmorder, null);
        LinearLayout linearLayout = (LinearLayout) footerView.findViewById(R.id.linearLayout_footer_content);
        switchCoins = (SwitchButton) footerView.findViewById(R.id.sb_net_set);
        tvExpireDay = (TextView) footerView.findViewById(R.id.tv_expire_day);
        tvDesc = (TextView) footerView.findViewById(R.id.tv_desc);
        tvHaveCoin = (TextView) footerView.findViewById(R.id.tv_havecoin);
        tvPayNum = (TextView) footerView.findViewById(R.id.tv_paynum);
        tvCouponValue = (TextView) footerView.findViewById(R.id.tv_coupon_value);
        tvAlipayCheck = (TextView) footerView.findViewById(R.id.icon_alipay_check);
        tvWechatPayCheck = (TextView) footerView.findViewById(R.id.icon_wechatpay_check);
        layoutCoupon = (RelativeLayout) footerView.findViewById(R.id.layout_coupon);
        layoutAlipay = (RelativeLayout) footerView.findViewById(R.id.layout_alipay);
        layoutWechatPay = (RelativeLayout) footerView.findViewById(R.id.layout_wechatpay);

        //如果是点播订单
        if (orderType.equals("onDemand") || orderType.equals("goOndemandList")) {
            // On-demand orders hide the footer content block and use a fixed one-day expiry text;
            // the last adapter argument tells the adapter which kind of order it shows.
            linearLayout.setVisibility(View.GONE);
            tvExpireDay.setText("一天有效期");
            tvDesc.setText("在有效期内，可重复观看该视频，错过有效期则需要重新点播。");
            orderAdapter = new ListViewConfirmOrderAdapter(this, orderList, false);

        } else {
            orderAdapter = new ListViewConfirmOrderAdapter(this, orderList, true);
        }
        // The footer is added before setAdapter, which older ListView versions require.
        lvConfirmorder.addFooterView(footerView);
        lvConfirmorder.setAdapter(orderAdapter);
        // The order id read above is what the server request uses.
        loadOrderInfo();
    }

    @Override
    public void initView() {
        // The list is created once here; loadOrderInfo appends to it and then calls
        // notifyDataSetChanged.
        orderList = new ArrayList<>();
    }

    /**
     * Loads the order and builds all the price state. Only the first non-empty group is used,
     * checked in the order chapters, packages, videos. After the list is built, the method
     * collects the ids for the course refresh, preselects the first coupon, reads coins and amount
     * from item 0, and sets cashToPay, payType and the price texts. The loading window opened here
     * is closed in both callbacks.
     */
    private void loadOrderInfo() {
        showLoadWindow("正在加载中...");
        mAPIService.getOrderInfo(orderId).enqueue(new HttpCallback<BaseResponse<OrderInfoBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<OrderInfoBean>> call, BaseResponse<OrderInfoBean> body) {
                OrderInfoBean data = body.getData();
                if (data.getChapters().size() != 0) {
                    for (OrderInfoBean.ChaptersBean chaptersBean : data.getChapters()) {
                        OrderInfoBean.OrderCommonBean comm = new OrderInfoBean.OrderCommonBean();
                        // Order-level values are copied into every entry so that item 0 can stand
                        // for the whole order.
                        if (data.getOrder() != null) {
                            comm.setCoins(data.getOrder().getCoins());
                            comm.setAmount(data.getOrder().getAmount());
                            comm.setOrderid(data.getOrder().getId());
                        }
                        comm.setSid(chaptersBean.getSid());
                        comm.setMid(chaptersBean.getMid());
                        comm.setImg(chaptersBean.getImg());
                        comm.setName(chaptersBean.getName());
                        comm.setIs_package(chaptersBean.getIs_package());
                        comm.setValidity(chaptersBean.getValidity());
                        comm.setPrice(chaptersBean.getPrice());
                        comm.setYprice(chaptersBean.getYprice());
                        comm.setVideos(chaptersBean.getVideos());
                        comm.setQ_num(chaptersBean.getQ_num());
                        orderList.add(comm);
                    }
                } else if (data.getPackages().size() != 0) {
                    for (OrderInfoBean.PackagesBean packbean : data.getPackages()) {
                        OrderInfoBean.OrderCommonBean comm = new OrderInfoBean.OrderCommonBean();
                        if (data.getOrder() != null) {
                            comm.setCoins(data.getOrder().getCoins());
                            comm.setAmount(data.getOrder().getAmount());
                            comm.setOrderid(data.getOrder().getId());
                        }
                        comm.setImg(packbean.getImg());
                        comm.setName(packbean.getName());
                        comm.setIs_package(packbean.getIs_package());
                        comm.setValidity(packbean.getValidity());
                        comm.setPrice(packbean.getPrice());
                        comm.setYprice(packbean.getYprice());
                        // Package counts arrive as numbers and are stored as strings so all three
                        // groups share the same bean fields.
                        comm.setVideos(String.valueOf(packbean.getVideos()));
                        comm.setQ_num(String.valueOf(packbean.getQ_num()));
                        comm.setCount(packbean.getCount());
                        comm.setChapters(packbean.getChapters());
                        orderList.add(comm);
                    }
                } else if (data.getVideos().size() != 0) {
                    for (OrderInfoBean.VideosBean videobean : data.getVideos()) {
                        OrderInfoBean.OrderCommonBean comm = new OrderInfoBean.OrderCommonBean();
                        if (data.getOrder() != null) {
                            comm.setCoins(data.getOrder().getCoins());
                            comm.setAmount(data.getOrder().getAmount());
                            comm.setOrderid(data.getOrder().getId());
                        }
                        comm.setImg(videobean.getImg());
                        comm.setName(videobean.getName());
                        comm.setIs_package(videobean.getIs_package());
                        comm.setPrice(String.valueOf(videobean.getPrice()));
                        comm.setYprice(String.valueOf(videobean.getYprice()));
                        comm.setQ_num(String.valueOf(videobean.getQ_num()));
                        orderList.add(comm);
                    }
                }
                orderAdapter.notifyDataSetChanged();

                //获取订单信息中的元素，保存需要的元素放入subjectIds , moduleIds, 以及hasPackage中
                for (int i = orderList.size() - 1; i >= 0; i--) {
                    // In the loop over the items from last to first, a -1 is inserted once at the
                    // front of subjectIds and each sid is appended. For example, sids 3 (item 0)
                    // and 8 (item 1) give [-1, 8, 3].
                    if (orderList.get(i).getIs_package() == 0) {  //如果单独购买课程或者课程中的某一部分
                        int tempSubjectId = Integer.parseInt(orderList.get(i).getSid());
                        if (!subjectIds.contains(-1)) {
                            subjectIds.add(-1);
                        }
                        subjectIds.add(tempSubjectId);
                        String mid = orderList.get(i).getMid();
                        // moduleIds gets the same leading -1 when empty, then each entry's mid, or
                        // -1 when the mid is null, so both lists stay the same length.
                        if (moduleIds.size() == 0) {
                            moduleIds.add(-1);
                        }
                        if(mid != null){
                            moduleIds.add(Integer.parseInt(mid));
                        }else {
                            moduleIds.add(-1);
                        }
                    } else if (orderList.get(i).getIs_package() == 1) {  //如果是课程包
                        // A package adds -1 to both lists, so a package as item 0 makes -1 the
                        // subject and module sent to MainActivity, with needSelect set to false.
                        hasPackage = true;
                        subjectIds.add(-1);
                        moduleIds.add(-1);
                        // On-demand orders keep the fixed one-day text set in initData; other
                        // packages show their own validity.
                        if (!orderType.equals("onDemand") && !orderType.equals("goOndemandList")) {
                            tvExpireDay.setText(orderList.get(i).getValidity() + "有效期");
                        }
                    }
                }

                List<OrderInfoBean.TicketsBean> orderInfoTicketsBeans = data.getTickets();   //获得优惠卷
                // A null ticket list leaves the coupon text as the layout defines it, with no
                // click listener; an empty list shows the no-coupon text.
                if (orderInfoTicketsBeans != null) {
                    if (orderInfoTicketsBeans.size() != 0) {
                        //有优惠卷
                        tickets.addAll(orderInfoTicketsBeans);
                        //优惠卷为1到3张时在弹框中选择
                        if (orderInfoTicketsBeans.size() > 0 && orderInfoTicketsBeans.size() < 4) {
                            // With one to three tickets, the first is preselected and the row
                            // opens the in-place dialog.
                            tvCouponValue.setText("立减" + tickets.get(0).getVal() + "元");
                            couponId = tickets.get(0).getUt_id();
                            couponValue = Integer.parseInt(tickets.get(0).getVal());
                            tvCouponValue.setTextColor(0xff333333);
                            layoutCoupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showCouponDialog();
                                }
                            });
                        } else {  //优惠卷较多时跳转到优惠卷列表
                            // 选择优惠卷
                            tvCouponValue.setText("立减" + tickets.get(0).getVal() + "元");
                            tvCouponValue.setTextColor(0xff333333);
                            couponId = tickets.get(0).getUt_id();
                            couponValue = Integer.parseInt(tickets.get(0).getVal());
                            // With four or more tickets, the first is still preselected, but the
                            // row opens MyCouponActivity with request code 16 and passes the
                            // current coupon id and amount; the choice comes back through
                            // onActivityResult.
                            layoutCoupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ConfirmOrderActivity.this,MyCouponActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "order");
                                    bundle.putString("checkedId", couponId);
                                    bundle.putInt("amount", amount);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 16);
                                }
                            });
                        }
                    } else {
                        tvCouponValue.setText("无可用优惠券");
                    }

                }

                // coins and amount keep their earlier values when the list is empty or the strings
                // are null; both must be integer strings, otherwise parseInt throws.
                if (orderList.size() != 0) {
                    OrderInfoBean.OrderCommonBean orderCommonBean = orderList.get(0);
                    if (orderCommonBean.getCoins() != null) {
                        coins = Integer.parseInt(orderList.get(0).getCoins());
                    }
                    if (orderCommonBean.getAmount() != null) {
                        amount = Integer.parseInt(orderList.get(0).getAmount());
                    }
                }

                // For example, amount 50, coins 30 and coupon 5 give 15: Alipay is selected and
                // both texts show 15.
                cashToPay = amount - coins - couponValue;
                if (cashToPay > 0) {
                    payType = 7;
                    tvPayNum.setText(cashToPay + "");  //设置支付金额
                    tvPrice.setText(cashToPay + "元");  //设置总共价格
                } else {
                    // When nothing is owed, the balance method is chosen, the amount due shows 0,
                    // and the price is shown in coins, e.g. amount 50 and coupon 5 shows 45.
                    payType = 5;
                    tvPayNum.setText("0");
                    if (orderList.size() == 0) {
                        tvPrice.setText("0" + "点化币");
                    } else {
                        tvPrice.setText(amount - couponValue + "点化币");
                    }
                    tvAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
                }
                tvHaveCoin.setText(coins + "");
                hideLoadWindow();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 26 with extras changes the coupon; any other return from
        // MyCouponActivity leaves the current choice as it was.
        if (resultCode == 26) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                couponId = extras.getString("checkedId");
                couponValue = extras.getInt("value");
                // A value of 0 means the user chose no coupon, and the returned checkedId is
                // stored as it came.
                if (couponValue == 0) {
                    tvCouponValue.setText("暂不使用优惠券");
                } else {
                    tvCouponValue.setText("立减" + couponValue + "元");
                }
                updateCashToPay();
            }
        }
    }

    private void updateCashToPay() {
        // Recomputes with the current coupon. The amount-due text is clamped at 0 while cashToPay
        // itself may be negative, e.g. 50 - 60 - 5 = -15 shows "0".
        cashToPay = amount - coins - couponValue;
        tvPayNum.setText(cashToPay > 0 ? cashToPay + "" : "0");
        // With coins off, the whole amount minus the coupon is paid in yuan, and the current
        // payment method is kept.
        if (!useCoins) {
            tvPrice.setText((amount - couponValue) + "元");
            return;
        }
        if (cashToPay > 0) {
            tvPrice.setText(cashToPay + "元");
            if (payType == 5) {
                tvAlipayCheck.setTextColor(Color.rgb(0, 183, 238));
                tvWechatPayCheck.setTextColor(Color.rgb(232, 232, 232));
                payType = 7;
            }
        } else {
            // Coins cover the price, so both third-party marks are greyed out and the balance
            // method is forced.
            tvPrice.setText((amount - couponValue) + "点化币");
            tvAlipayCheck.setTextColor(Color.rgb(232, 232, 232));
            tvWechatPayCheck.setTextColor(Color.rgb(232, 232, 232));
            payType = 5;
        }
    }

    @Override
    public void onBackPressed() {
        // The same intent that started this screen is returned with result code 1210 before
        // finishing.
        setResult(1210, getIntent());
        finish();
    }

    private void showPayDialog() {
        // A new dialog is built on each call and replaces the payDialog reference. Only the latest
        // one is dismissed by cancel or onDestroy.
        payDialog = new AlertDialog.Builder(this, R.style.dialog_center).create();
        Window window = payDialog.getWindow();
        payDialog.show();
        window.setContentView(R.layout.alertdialog_pay);
        TextView mTvHaveNum = (TextView) window.findViewById(R.id.tv_havenum);
        TextView mTvPayNum = (TextView) window.findViewById(R.id.tv_paynum);
        mTvHaveNum.setText(coins + "");
        // The dialog shows the price minus the coupon, not cashToPay, because in this path the
        // balance covers the whole price.
        mTvPayNum.setText((amount - couponValue) + "");
        Button mBtnSure = (Button) window.findViewById(R.id.btn_sure);
        Button mBtnCancel = (Button) window.findViewById(R.id.btn_cancel);
        mBtnSure.setText("支付");
        mBtnCancel.setText("取消");
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog stays open while orderPay runs; every success path finishes the
                // activity, and onDestroy then dismisses the dialog.
                orderPay();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                payDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed here.
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    /**
     * Sends the payment request. The number in the price text is cached as finalPayNum for later
     * analytics. The method checks that WeChat is installed when WeChat Pay is selected, logs the
     * chosen method, and posts the order id, the coin flag and the coupon id. On success the
     * purchase is complete. On error code 50001 the cash part is paid through the selected
     * third-party flow. Requires orderList to be non-empty.
     */
    public void orderPay() {
        // Every non-digit character is removed from the price text, so "45点化币" and "45元" both
        // become 45; the text must contain at least one digit, because parseInt throws on an empty
        // string.
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(tvPrice.getText().toString());
        String str = m.replaceAll("").trim();
        CacheUtils.putInt(mContext, "finalPayNum", Integer.parseInt(str));
        showLoadWindow("正在加载中...");
        final String orderid = orderList.get(0).getOrderid();   //获取订单号
        int is_coin;
        // 1 tells the server to spend the account coins and 0 tells it not to.
        if (useCoins) {
            is_coin = 1;
        } else {
            is_coin = 0;
        }

        Map<String, String> map = new HashMap<>();
        switch (payType) {  //查看不同的支付方式
            case 7:
                map.put("chooseWay", "alipay");  //选择支付方式 阿里
                break;
            case 6:
                map.put("chooseWay", "weixin");  //选择支付方式 微信
                // Checked before any network call, so a missing WeChat app stops the payment with
                // the loading window already closed.
                boolean isWxAppInstalled = wxApi.isWXAppInstalled();  //微信是否安装
                if (!isWxAppInstalled) {
                    ToastUtils.showToast(this, "请先安装微信应用", Toast.LENGTH_SHORT);
                    hideLoadWindow();
                    return;
                }
                break;
            default:
                map.put("chooseWay", "balance");
                break;
        }
        MobclickAgent.onEvent(mContext, "order_pay", map);

        // The server receives only the order id, the coin flag and the coupon; the price shown on
        // screen is not sent, apart from the cached analytics figure.
        mAPIService.postPayOrder(orderid, is_coin, couponId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                // For error 50001, Alipay and WeChat Pay continue to their payment parameter
                // requests and keep the loading window open until those finish. Any other error
                // closes the window and shows the server message.
                if (code == 50001) {
                    switch (payType) {
                        case 7:
                            requestAliPayInfo(orderid);
                            break;
                        case 6:
                            requestWxPayInfo(orderid);
                            break;
                    }
                } else {
                    hideLoadWindow();
                    Toast.makeText(ConfirmOrderActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse body) {
                // Sets the firstBuy cache flag after the first successful purchase.
                if (!CacheUtils.getBoolean(mContext, "firstBuy")) {
                    CacheUtils.putBoolean(ConfirmOrderActivity.this, "firstBuy", true);
                }
                if (orderType != null) {
                    // "web" returns result 30, "onDemand" returns the on-demand result code
                    // silently, "goOndemandList" also opens the on-demand list, and any other type
                    // broadcasts the course refresh and opens MainActivity on tab 1.
                    if (orderType.equals("web")) {
                        Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                        setResult(30, new Intent());
                        finish();
                    } else if (orderType.equals("onDemand")) {
                        setResult(ConstantData.ON_DEMAND_ORDER_RESULT_CODE);
                        finish();
                    } else if (orderType.equals("goOndemandList")) {
                        Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ConfirmOrderActivity.this, MyOndemandListActivity.class);
                        startActivity(intent);
                        setResult(ConstantData.ON_DEMAND_ORDER_RESULT_CODE);
                        finish();
                    } else {
                        Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                        //需要更新课程列表
                        Event<CourseNotifyEvent> event = new Event<CourseNotifyEvent>(new CourseNotifyEvent(subjectIds, moduleIds, hasPackage));
                        EventBus.getBus().broadcastEvent(event);
                        Intent intent = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                        intent.putExtra("TabFragment", 1);
                        // The last subject and module ids belong to orderList item 0; needSelect
                        // is false when any package was in the order.
                        intent.putExtra("subject", (Serializable) subjectIds.get(subjectIds.size() - 1));
                        intent.putExtra("module", (Serializable) moduleIds.get(moduleIds.size() - 1));
                        intent.putExtra("needSelect", !hasPackage);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                    //需要更新课程列表
                    Event<CourseNotifyEvent> event = new Event<CourseNotifyEvent>(new CourseNotifyEvent(subjectIds, moduleIds, hasPackage));
                    EventBus.getBus().broadcastEvent(event);
                    Intent intent = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                    intent.putExtra("subject", (Serializable) subjectIds.get(subjectIds.size() - 1));
                    intent.putExtra("module", (Serializable) moduleIds.get(moduleIds.size() - 1));
                    intent.putExtra("needSelect", !hasPackage);
                    intent.putExtra("TabFragment", 1);
                    startActivity(intent);
                    finish();
                }

                // This success is always logged as a balance payment, with the cached finalPayNum
                // as the event value.
                Map<String, String> map = new HashMap<>();
                map.put("chooseWay", "balance");  //余额
                MobclickAgent.onEvent(mContext, "order_pay", map);
                Map<String, String> map1 = new HashMap<>();
                map1.put("chooseStatus", "balance");  //余额
                int money = CacheUtils.getInt(mContext, "finalPayNum");
                MobclickAgent.onEventValue(mContext, "pay_success", map1, money);
                hideLoadWindow();
            }
        });
    }

    /**
     * Asks the server for signed Alipay parameters for this order and passes them to
     * payWithAliPayInfo; the loading window is closed in both callbacks.
     */
    private void requestAliPayInfo(final String orderid) {
        mAPIService.getAliPayInfo(orderid, "order", "alipay", "app", ConstantData.APP_USE_DEVICE_ID).enqueue(new HttpCallback<BaseResponse<AliPayInfoBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<AliPayInfoBean>> call, BaseResponse<AliPayInfoBean> body) {
                hideLoadWindow();
                AliPayInfoBean aliPayInfoBean = body.getData();
                payWithAliPayInfo(aliPayInfoBean);
            }
        });
    }

    /**
     * Asks the server for WeChat Pay parameters and copies them into a PayReq, converting the
     * timestamp to the string the SDK field expects.
     */
    private void requestWxPayInfo(final String orderid) {
        mAPIService.getWxPayInfo(orderid, "order", "wxpay", "APP", ConstantData.APP_USE_DEVICE_ID).enqueue(new HttpCallback<BaseResponse<WxPayInfoBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<WxPayInfoBean>> call, BaseResponse<WxPayInfoBean> body) {
                hideLoadWindow();
                WxPayInfoBean data = body.getData();
                PayReq req = new PayReq();
                req.appId = data.getAppid();
                req.partnerId = data.getPartnerid();
                req.prepayId = data.getPrepayid();
                req.packageValue = data.getPackagevalue();
                req.nonceStr = data.getNoncestr();
                req.timeStamp = "" + data.getTimestamp();
                req.sign = data.getSign();
                req.transaction = "buyCourse";
                // The activity finishes right after sendReq; nothing in this class waits for the
                // WeChat result.
                wxApi.sendReq(req);
                finish();
            }
        });
    }

    /**
     * Builds the Alipay order string as key="value" pairs joined by &, taking the merchant, order
     * and amount fields from the server and adding three fixed fields; pay() then appends the
     * server's signature and the sign type, so none of these values may be changed here.
     */
    private void payWithAliPayInfo(AliPayInfoBean aliPayInfoBean) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + aliPayInfoBean.getPartner() + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + aliPayInfoBean.getSeller_id() + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + aliPayInfoBean.getOut_trade_no() + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + aliPayInfoBean.getSubject() + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + aliPayInfoBean.getBody() + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + aliPayInfoBean.getTotal_fee() + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + aliPayInfoBean.getNotify_url() + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        pay(orderInfo, aliPayInfoBean.getSign());
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the main thread and
     * can show toasts and start activities when the payment thread posts its result.
     */
    private Handler payHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAY_RESULT) {
                // The result string from PayTask is parsed by PayResult into a status and a result
                // text.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Status 9000 is handled as a completed payment and follows the same routing by
                // orderType as the balance success in orderPay.
                if (TextUtils.equals(resultStatus, "9000")) {
                    MobclickAgent.onEvent(ConfirmOrderActivity.this, "buy_success");
                    //表示支付成功!
                    if (orderType != null) {
                        // Both analytics events are logged only when orderType is non-null, with
                        // the cached finalPayNum as the value.
                        Map<String, String> map = new HashMap<>();
                        map.put("chooseWay", "alipay");  //阿里
                        MobclickAgent.onEvent(mContext, "order_pay", map);
                        Map<String, String> map1 = new HashMap<>();
                        map1.put("chooseStatus", "alipay");  //阿里
                        int money = CacheUtils.getInt(mContext, "finalPayNum");
                        MobclickAgent.onEventValue(mContext, "pay_success", map1, money);
                        if (orderType.equals("web")) {
                            Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                            setResult(30, new Intent());
                            finish();
                        } else if (orderType.equals("onDemand")) {
                            setResult(ConstantData.ON_DEMAND_ORDER_RESULT_CODE);
                            finish();
                        } else if (orderType.equals("goOndemandList")) {
                            Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ConfirmOrderActivity.this, MyOndemandListActivity.class);
                            startActivity(intent);
                            setResult(ConstantData.ON_DEMAND_ORDER_RESULT_CODE);
                            finish();
                        } else {
                            Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                            //需要更新课程列表
                            Event<CourseNotifyEvent> event = new Event<CourseNotifyEvent>(new CourseNotifyEvent(subjectIds, moduleIds, hasPackage));
                            EventBus.getBus().broadcastEvent(event);
                            Intent intent = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                            intent.putExtra("TabFragment", 1);
                            intent.putExtra("subject", (Serializable) subjectIds.get(subjectIds.size() - 1));
                            intent.putExtra("module", (Serializable) moduleIds.get(moduleIds.size() - 1));
                            intent.putExtra("needSelect", !hasPackage);
                            startActivity(intent);
                            ConfirmOrderActivity.this.finish();
                        }
                    } else {
                        Toast.makeText(ConfirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Toast.makeText(ConfirmOrderActivity.this, "购买成功!", Toast.LENGTH_SHORT).show();
                        //需要更新课程列表
                        Event<CourseNotifyEvent> event = new Event<CourseNotifyEvent>(new CourseNotifyEvent(subjectIds, moduleIds, hasPackage));
                        EventBus.getBus().broadcastEvent(event);
                        Intent intent = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                        intent.putExtra("TabFragment", 1);
                        intent.putExtra("subject", (Serializable) subjectIds.get(subjectIds.size() - 1));
                        intent.putExtra("module", (Serializable) moduleIds.get(moduleIds.size() - 1));
                        intent.putExtra("needSelect", !hasPackage);
                        startActivity(intent);
                        ConfirmOrderActivity.this.finish();
                    }
                } else {
                    // Status 8000 only shows a pending toast; any other status shows the failure
                    // text, and the screen stays open for another try.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(ConfirmOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ConfirmOrderActivity.this, "支付失败" + resultInfo, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * Appends the URL-encoded signature and the sign type to the order string, then calls the
     * Alipay SDK on a new thread and sends its result to payHandler.
     */
    public void pay(final String orderInfo, String sign) {
        String encode_sign = sign;
        try {
            // If UTF-8 encoding throws, the raw signature is kept and appended unencoded.
            encode_sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Gives orderInfo&sign="…"&sign_type="RSA", the quoted layout that payWithAliPayInfo also
        // uses.
        final String payInfo = orderInfo + "&sign=" + "\"" + encode_sign + "\"&" + getSignType();
        Runnable payRunnable = new Runnable() {
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                // The result goes through payHandler because UI work is not allowed on this
                // thread.
                payHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取签名方式
     */
    private String getSignType() {
        // Quoted in the same way as the other order string fields.
        return "sign_type=" + "\"" + "RSA" + "\"";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirmorder;
    }

    @Override
    public void onResume() {
        // Logs a page-view event each time the screen resumes, including on return from
        // MyCouponActivity.
        MobclickAgent.onEvent(mContext, "order_page");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
