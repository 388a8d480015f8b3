/*
 * Lists the coupons available for an order and marks at most one as chosen. The choice is tracked
 * only as selectedPosition, which starts at the first row. changeselected toggles it and redraws.
 * getView colors each row's check icon by comparing its position with that index, then fills the
 * expiry date, the spend threshold and the value.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.OrderInfoBean;

import java.util.List;

/**
 * ListView选择优惠券的Adapter
 */
public class ListViewCouponChoseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds a row index, or 1000 when nothing is chosen. It is not adjusted when the coupon list
     * changes.
     */
    private int selectedPosition = 0;
    private Typeface typeface;
    private List<OrderInfoBean.TicketsBean> tickets;

    public ListViewCouponChoseAdapter(Context context, List<OrderInfoBean.TicketsBean> mDatas) {
        this.context = context;
        this.tickets = mDatas;
    }

    /**
     * Picking a different row moves the mark there. Picking the marked row again sets 1000, which
     * matches no position in a list of up to 1000 rows, so nothing is marked. For example, from 0:
     * tap 0 gives 1000, then tap 2 gives 2.
     */
    public void changeselected(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
        } else {
            selectedPosition = 1000;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_listview_coupon_chose, null);
            viewHolder.iconChose = (TextView) view.findViewById(R.id.icon_chose);
            viewHolder.expireTime = (TextView) view.findViewById(R.id.tv_expire_time);
            viewHolder.filter = (TextView) view.findViewById(R.id.tv_filter);
            viewHolder.value = (TextView) view.findViewById(R.id.tv_value);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        OrderInfoBean.TicketsBean couponBean = tickets.get(position);
        viewHolder.expireTime.setText("到期日：" + couponBean.getExpire_time());
        // Both branches set the color, so a recycled row never keeps a stale mark.
        if (selectedPosition == position) {
            viewHolder.iconChose.setTextColor(ContextCompat.getColor(context,R.color.theme_color));
        } else {
            // Unmarked icons use a fixed opaque ARGB constant rather than a color resource.
            viewHolder.iconChose.setTextColor(0xffe8e8e8);
        }
        // A threshold of exactly "0" is displayed as 0.01 instead. equals is called on getFilter's
        // result, so that result must be non-null.
        if (couponBean.getFilter().equals("0")) {
            viewHolder.filter.setText("订单金额满0.01立减");
        } else {
            viewHolder.filter.setText("订单金额满" + couponBean.getFilter() + "立减");
        }
        // The value is shown as returned after the yuan sign, e.g. 5 shows ¥5.
        viewHolder.value.setText("¥" + couponBean.getVal());
        return view;
    }

    /**
     * A plain holder, filled by findViewById only when a row is first inflated.
     */
    public class ViewHolder {
        public TextView expireTime;
        public TextView value;
        public TextView filter;
        public TextView iconChose;
    }
}
