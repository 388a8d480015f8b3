/*
 * Lists orders as rows showing the order id, creation time, price, status label, a nested product
 * list, and action buttons that depend on status. onBindViewHolder stores the row's order in
 * currentOrder and fills the texts and a new product adapter. updateButtons then chooses which
 * llBtn children show, and bindButtonActions attaches handlers for that order. Cancel, re-buy,
 * delete and cancel-refund are forwarded to the OnAdapterNotifyListener, which must be set before
 * those buttons are tapped. Pay, refund and refund-way open activities directly.
 */
package com.valrira.primaryhpc.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.ConfirmOrderActivity;
import com.valrira.primaryhpc.activity.RefundWayActivity;
import com.valrira.primaryhpc.activity.RequestRefundActivity;
import com.valrira.primaryhpc.bean.OrderBean;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.listener.OnAdapterNotifyListener;
import com.valrira.primaryhpc.net.APIService;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RvOrderAdapter extends BaseRvAdapter<OrderBean, RvOrderAdapter.OrderViewHolder> {
    /**
     * These status labels are shown in tvStatus and serve as the switch keys in updateButtons.
     * getItemType maps the status codes "1" to "4" onto them.
     */
    public static final String WAIT_PAY = "待支付";
    public static final String SUCESS_PAY = "支付成功";
    public static final String REFUNDED = "已退款";
    public static final String CHANCELED = "已取消";
    /**
     * Holds the order of the row most recently bound. It is shared by onBindViewHolder,
     * updateButtons and setBtnVisible and is valid only during that bind. Click handlers use their
     * captured orderBean instead, because later binds overwrite this field.
     */
    private OrderBean currentOrder;
    private APIService apiService;
    private OnAdapterNotifyListener notifyListener;
    public RvOrderAdapter(Context mContext) {
        super(mContext);
        apiService=RetrofitClient.getAPIService();
    }

    /**
     * Handlers call this at click time, so a listener set after the rows were bound is still the
     * one used.
     */
    public static OnAdapterNotifyListener getNotifyListener(RvOrderAdapter orderAdapter){
        return orderAdapter.notifyListener;
    }

    /**
     * 更新按钮显示
     * @param holder
     * @param position
     */
    private void updateButtons(OrderViewHolder holder, int position) {
        // The label from getItemType picks which buttons the row gets. Each branch ends in
        // setBtnVisible or hides the buttons directly, so no button state carries over from a
        // recycled row.
        switch (getItemType(position)) {
            case WAIT_PAY:
                //等待支付：取消订单、去支付
                setBtnVisible(holder, R.id.btn_cancel_order, R.id.btn_pay);
                break;
            case SUCESS_PAY:
                // A paid order whose refund status is "3" gets only the refund-way button. The
                // break inside leaves the switch and skips the package check below.
                if (currentOrder.getRefund()!=null){
                    if (currentOrder.getRefund().getStatus().equals("3")){
                        setBtnVisible(holder, R.id.btn_refundway);
                        break;
                    }
                }
                //如果包里有ondemand的课程则隐藏按钮，否则进行退款申请
                if (currentOrder.getProduct().get(0).getIs_package().equals("2")) {
                    for (int i = 0; i < holder.llBtn.getChildCount(); i++) {
                        holder.llBtn.getChildAt(i).setVisibility(View.INVISIBLE);
                    }
                } else {
                    setBtnVisible(holder, R.id.btn_refund);
                }
                break;
            case REFUNDED:
                // When there is no refund object, the fallback is the refund-way button alone.
                if (currentOrder.getRefund() != null) {
                    if (currentOrder.getRefund().getStatus().equals("2")) {           //查看退款流程,删除订单
                        setBtnVisible(holder, R.id.btn_refundway, R.id.btn_delete_order);
                    } else if (currentOrder.getRefund().getStatus().equals("1")) {    //查看退款流程,取消申请
                        setBtnVisible(holder, R.id.btn_refundway, R.id.btn_cancel_refund);
                    } else {
                        //仅能查看退款流程
                        setBtnVisible(holder, R.id.btn_refundway);
                    }
                } else {
                    //仅能查看退款流程
                    setBtnVisible(holder, R.id.btn_refundway);
                }
                break;
            case CHANCELED:
                // Cancelled orders get the re-buy and delete buttons.
                setBtnVisible(holder, R.id.btn_newlybuy,R.id.btn_delete_order);
                break;
        }
    }

    /**
     * 绑定按钮事件
     * @param holder
     * @param orderBean
     */
    private void bindButtonActions(OrderViewHolder holder, final OrderBean orderBean) {
        // Handlers are reassigned on every bind so a recycled holder's buttons act on the order it
        // now shows. Each handler captures orderBean rather than reading currentOrder.
        holder.btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDailogBuilder myDailogBuilder = new MyDailogBuilder(mContext, R.style.dialog_center);
                myDailogBuilder.setContent("确认取消此订单?").addCancelBtn().addConfirmBtn("确定", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        // The confirm action only forwards the order id, and the listener carries
                        // out the cancellation.
                        getNotifyListener(RvOrderAdapter.this).onAdapterCancelNotify(orderBean.getId());
                        dialog.dismiss();
                    }
                },true).create().show();
            }
        });
        holder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderBean.getId());
                // Extras always carry id. When the first product's is_package is "2", type
                // goOndemandList is added as well.
                if (orderBean.getProduct().get(0).getIs_package().equals("2")) {
                    bundle.putString("type", "goOndemandList");
                }
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, ConstantData.ON_DEMAND_PAY_ORDER_REQUEST_CODE);
            }
        });
        // Orders without pay_time get no refund handler, which also clears a handler left on this
        // recycled holder by a previous order.
        if (orderBean.getPay_time()!=null){
            final SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String nowStr = simpleDateFormat.format(new Date());//当前系统时间转字符串
            // The current time is formatted and then parsed back with the same Date(String)
            // constructor as the pay time, which drops its milliseconds. Dashes in pay_time are
            // changed to slashes to match that slash-separated form.
            String payStr = orderBean.getPay_time().replaceAll("-","/");//支付时间
            Date payDate = new Date(payStr);//支付时间字符串转时间对象
            Date nowDate = new Date(nowStr);//当前系统时间字符串转时间对象
            // The interval is fixed when the row is bound, so the refund check below uses the
            // order's age at binding, not at the tap.
            final long interval =nowDate.getTime()-payDate.getTime();
            holder.btnRefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Free orders (amount "0") are turned away before the time check, even inside
                    // the refund window.
                    if(orderBean.getAmount().equals("0")){
                        Toast.makeText(mContext, "免费课程无法申请退款哟~", Toast.LENGTH_SHORT).show();
                    }else if (interval>3*24*60*60*1000){
                        Toast.makeText(mContext, "该订单已过退款期限：三个工作日，无法退款", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent=new Intent(mContext, RequestRefundActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("oid",orderBean.getId());
                        intent.putExtras(bundle);
                        ((Activity)mContext).startActivityForResult(intent,ConstantData.APPLY_REFUND_REQUEST_CODE);
                    }
                }
            });
        } else {
            holder.btnRefund.setOnClickListener(null);
        }
        holder.btnNewlybuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id=""+Integer.parseInt(orderBean.getId());
                // The listener receives the raw order id string.
                getNotifyListener(RvOrderAdapter.this).onAdapterNewlyNotify(orderBean.getId());
            }
        });
        holder.btnDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDailogBuilder myDailogBuilder = new MyDailogBuilder(mContext, R.style.dialog_center);
                myDailogBuilder.setContent("确认取消此订单?").addCancelBtn().addConfirmBtn("确定", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        // Confirming forwards the order id to onAdapterDeleteNotify, which does
                        // the deletion.
                        getNotifyListener(RvOrderAdapter.this).onAdapterDeleteNotify(orderBean.getId());
                        dialog.dismiss();
                    }
                },true).create().show();
            }
        });
        holder.btnRefundway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, RefundWayActivity.class);
                // The refund id is read at click time. Without a refund object the tap does
                // nothing.
                if (orderBean.getRefund()==null) {
                    return;
                }
                String id=orderBean.getRefund().getId();
                Bundle bundle=new Bundle();
                bundle.putString("rid",id);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.btnCancelRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is shown only for refunded orders whose refund status is "1", a case
                // where updateButtons has already found a refund object. So getRefund() is
                // non-null whenever the button can be tapped.
                getNotifyListener(RvOrderAdapter.this).onAdapterCancelRefundNotify(orderBean.getRefund().getId());
            }
        });
    }

    /**
     * Maps status "1" to WAIT_PAY, "2" to SUCESS_PAY, "3" to REFUNDED and "4" to CHANCELED. Any
     * other code leaves type null.
     */
    public String getItemType(int position) {
        String type=null;
        switch (getData().get(position).getStatus()) {
            case "1":
                type = WAIT_PAY;
                break;
            case "2":
                type = SUCESS_PAY;
                break;
            case "3":
                type = REFUNDED;
                break;
            case "4":
                type = CHANCELED;
                break;
        }
        return type;
    }

    /**
     * First hides every child of llBtn, then shows only the children whose ids are passed. The
     * visible set therefore depends only on this call and not on the recycled row's earlier state.
     */
    public void setBtnVisible(OrderViewHolder holder, int... id) {
        for (int i = 0; i < holder.llBtn.getChildCount(); i++) {
            holder.llBtn.getChildAt(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < holder.llBtn.getChildCount(); i++) {
            for (int j = 0; j < id.length; j++) {
                if (holder.llBtn.getChildAt(i).getId() == id[j]) {
                    // The refund-way button gets a 12dp right margin when the refund status is 1
                    // or 2, since updateButtons shows a second button with it in those cases.
                    // Otherwise the margin is reset to 0. The status must parse as an int.
                    if (id[j] == R.id.btn_refundway&&currentOrder.getRefund()!=null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams =
                                (ViewGroup.MarginLayoutParams) holder.llBtn.getChildAt(i).getLayoutParams();
                        if (Integer.parseInt(currentOrder.getRefund().getStatus()) == 2||
                                Integer.parseInt(currentOrder.getRefund().getStatus()) == 1) {
                            marginLayoutParams.rightMargin = DensityUtil.dip2px(mContext, 12);
                        } else {
                            marginLayoutParams.rightMargin = 0;
                        }
                        holder.llBtn.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        holder.llBtn.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The listener that the cancel, re-buy, delete and cancel-refund handlers forward to.
     */
    public void setOnAdapterNotifyListener(OnAdapterNotifyListener listener){
        notifyListener=listener;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // Set first because updateButtons and setBtnVisible read currentOrder rather than taking
        // the order as a parameter.
        currentOrder = getData().get(position);
        holder.tvOrderid.setText(String.format("订单号:%s", currentOrder.getOrderid()));
        holder.tvCreattime.setText(String.format("下单时间:%s", currentOrder.getCreate_time()));
        holder.tvOrderPrice.setText(StringUtils.addColorForWithNumString(String.format("点化币:%s", currentOrder.getAmount()),mContext.getResources().getColor(R.color.theme_orange), 1f));
        holder.tvStatus.setText(getItemType(position));
        // A new product adapter is built on each bind so the nested list holds only this order's
        // products.
        RvOrderItmeProductAdapter mItemAdapter=new RvOrderItmeProductAdapter(mContext);
        holder.rvProduct.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rvProduct.setAdapter(mItemAdapter);
        mItemAdapter.addALL(currentOrder.getProduct());
        mItemAdapter.notifyDataSetChanged();

        // Visibility is decided from currentOrder, then handlers are bound to that same order for
        // this holder.
        updateButtons(holder, position);
        bindButtonActions(holder, currentOrder);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_rv_fragment_order, parent, false);
        // isItem true makes the holder bind its views. With false, every field would stay null.
        OrderViewHolder viewHolder = new OrderViewHolder(itemView, true);
        return viewHolder;
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orderid)
        public TextView tvOrderid;
        @BindView(R.id.tv_creattime)
        public TextView tvCreattime;
        @BindView(R.id.tv_status)
        public TextView tvStatus;
        @BindView(R.id.rv_product)
        public RecyclerView rvProduct;
        @BindView(R.id.btn_cancel_order)
        public TextView btnCancelOrder;
        @BindView(R.id.btn_pay)
        public TextView btnPay;
        @BindView(R.id.btn_refund)
        public TextView btnRefund;
        @BindView(R.id.btn_newlybuy)
        public TextView btnNewlybuy;
        @BindView(R.id.btn_cancel_refund)
        public TextView btnCancelRefund;
        @BindView(R.id.btn_refundway)
        public TextView btnRefundway;
        @BindView(R.id.btn_delete_order)
        public TextView btnDeleteOrder;
        @BindView(R.id.ll_btn)
        public LinearLayout llBtn;
        @BindView(R.id.tv_order_price)
        public TextView tvOrderPrice;

        public OrderViewHolder(View view, boolean isItem) {
            super(view);
            // View binding happens only for item rows, and the fields stay unset otherwise.
            if (isItem) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
