/*
 * Shows a fixed set of nine recharge amounts, each as a number followed by 元, and keeps one of
 * them selected. The row count and labels come from the static amounts array rather than the base
 * class's data list. The selected row's text view is disabled, and all others are enabled. A tap
 * reports the amount and its position to the TransmitMoney listener and makes that row the
 * selection. setSelectPos lets the caller choose the selection from outside.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;

public class RvRechargeMoneyAdapter extends BaseRvAdapter<Integer, RvRechargeMoneyAdapter.ViewHolder> {

    /**
     * Positions index this array directly, so position 2 means 500.
     */
    private static final int[] amounts = {100, 300, 500, 1000, 2000, 3000, 4000, 5000, 6000};
    /**
     * Starts at 0, so the first amount, 100, shows as selected until setSelectPos or a tap changes
     * it.
     */
    private int selectPos;
    /**
     * Must be set before any row is tapped; onClick calls it without a null check.
     */
    private TransmitMoney transmitMoneyListener;

    public interface TransmitMoney {

        void transmitMoney(int amount, int pos);
    }

    //构造函数
    public RvRechargeMoneyAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_recharge_money, parent, false);
        RvRechargeMoneyAdapter.ViewHolder itemViewHolder = new ViewHolder(itemView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvRecharge.setText(amounts[position] + "元");
        // Exactly one row is disabled while selectPos is between 0 and 8; a value outside that
        // range leaves every row enabled.
        if (selectPos == position) {
            holder.tvRecharge.setEnabled(false);
        } else {
            holder.tvRecharge.setEnabled(true);
        }
        holder.tvRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: tapping position 2 reports (500, 2). notifyDataSetChanged only
                // schedules a rebind, and selectPos is updated before that rebind runs, so the
                // redraw disables only the new row. Disabling the view here takes effect at once.
                transmitMoneyListener.transmitMoney(amounts[position], position);
                notifyDataSetChanged();
                selectPos = position;
                view.setEnabled(false);
            }
        });

    }

    /**
     * Rebinds every row so the disabled state moves to the new position.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    public void setTransmitMoney(TransmitMoney transmitMoney) {
        transmitMoneyListener = transmitMoney;
    }

    /**
     * Always 9, taken from the amounts array; the inherited data list is not used.
     */
    @Override
    public int getItemCount() {
        return amounts.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_recharge)
        public TextView tvRecharge;

        /**
         * Binds tvRecharge through ButterKnife; the field is null until this call returns.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
