/*
 * Lists recharge log entries, each row showing the first ten characters of its pay time, its
 * payport label and a sum followed by 元. Rows are recycled through a ViewHolder kept in the view
 * tag. Which sum is shown depends on the payport.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.RecharHistoryBean;

import java.util.List;

public class ChargeAdapter extends BaseAdapter {
    private Context context;
/**
 * The caller's list itself, not a copy; the count and the items are read from it on every call.
 */
private List<RecharHistoryBean.LogsBean> logs;
    public ChargeAdapter(Context context, List<RecharHistoryBean.LogsBean> chargelist) {
        this.context = context;
        logs = chargelist;
    }

    public class ViewHolder {
        public TextView timeView;
        public TextView typeView;
        public TextView priceView;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_charge_history,
                    null);
            viewHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.priceView = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.typeView = (TextView) view.findViewById(R.id.tv_type);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecharHistoryBean.LogsBean recharge= logs.get(position);
        // pay_time must hold at least ten characters, or substring throws.
        viewHolder.timeView.setText(recharge.getPay_time().substring(0, 10));
        String type = recharge.getPayport();
        viewHolder.typeView.setText(type);
        // Entries whose payport is exactly 后台充值 show getAmount and all others show getPrice; type
        // must be non-null for this comparison.
        if (type.equals("后台充值")) {
            viewHolder.priceView.setText(recharge.getAmount() + "元");
        } else {
            viewHolder.priceView.setText(recharge.getPrice() + "元");
        }
        return view;
    }
}
