/*
 * Lists order messages, each row having a read or unread style, delete and mark-read actions, a
 * tap that opens the detail screen, and a checkbox used in edit mode. The full bind styles a row
 * by its status and attaches all of its listeners. Any rebind with a non-empty payload list only
 * switches the row to the read style. The listeners cast context to OrderMessageActivity, so the
 * adapter must be built with that activity. Checked state is kept on each bean, and setEditMode
 * redraws every row to show or hide the checkboxes.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.MessageDetailActivity;
import com.valrira.primaryhpc.activity.OrderMessageActivity;
import com.valrira.primaryhpc.bean.MessageBean;
import com.valrira.primaryhpc.view.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class RvOrderMessageAdapter extends BaseRvAdapter<MessageBean.OrderMessageBean, RvOrderMessageAdapter.MyViewHolder> {
    /**
     * Kept separately because it is used to inflate rows, read colors and call back into
     * OrderMessageActivity through a cast.
     */
    private Context context;
    /**
     * Optional; it is called only when a checkbox changes and is null-checked before use.
     */
    private OnMessageClickListener messageClickListener;
    /**
     * Controls whether each row shows its checkbox and the blank spacer view beside it.
     */
    private boolean editMode;

    public interface OnMessageClickListener {
        void onMessageClick(boolean isChecked);
    }

    /**
     * notifyDataSetChanged rebinds every row, which is where the checkbox visibility is applied.
     */
    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
        notifyDataSetChanged();
    }

    public void setOnMessageClickListener(OnMessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    /**
     * The list goes to the base class; onBindViewHolder reads items back from mList.
     */
    public RvOrderMessageAdapter(Context context, List<MessageBean.OrderMessageBean> orderMessageList) {
        super(context, orderMessageList);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_rv_order_with_menu, parent, false);
        // Passing true makes the holder run ButterKnife binding; with false its view fields would
        // stay null.
        MyViewHolder myViewHolder = new MyViewHolder(contentView, true);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Any payload, whatever its contents, only
        // applies the read style: colors, hidden positive button and read icon. Text, listeners
        // and checkbox are left as they were.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int color = context.getResources().getColor(R.color.font_a2);
            holder.tvDesc.setTextColor(color);
            holder.tvTitle.setTextColor(color);
            holder.positive.setVisibility(View.GONE);
            holder.tvIcon.setImageResource(R.drawable.order_readed);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MessageBean.OrderMessageBean orderMessage = mList.get(position);
        holder.tvDesc.setText(orderMessage.getMessage());
        holder.tvTitle.setText("订单消息");
        // Shows only the first 16 characters of the dateline; a shorter string makes substring
        // throw StringIndexOutOfBoundsException.
        holder.tvTime.setText(orderMessage.getDateline().substring(0, 16));
        // Status "0" is treated as unread: darker text, a visible mark-read button and the order
        // icon. Any other value gets the same read style as the payload path.
        if (orderMessage.getStatus().equals("0")) {
            holder.tvDesc.setTextColor(context.getResources().getColor(R.color.font_82));
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.font_33));
            holder.positive.setVisibility(View.VISIBLE);
            holder.tvIcon.setImageResource(R.drawable.order_icon);
        } else {
            int color = context.getResources().getColor(R.color.font_a2);
            holder.tvDesc.setTextColor(color);
            holder.tvTitle.setTextColor(color);
            holder.positive.setVisibility(View.GONE);
            holder.tvIcon.setImageResource(R.drawable.order_readed);
        }

        // Marks the bean as checked, then asks the activity to delete the message by its id.
        holder.negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderMessage.setChecked(true);
                ((OrderMessageActivity) context).deleteOrderReaded(orderMessage.getId());
            }
        });
        // Sends the activity the message id and a one-element list holding the position captured
        // when this row was bound.
        holder.positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderMessage.setChecked(true);
                ArrayList<Integer> positions = new ArrayList<>();
                positions.add(position);
                ((OrderMessageActivity) context).markOrderReaded(orderMessage.getId(), positions);
            }
        });
        // Marks the message read only while it is still unread, then always opens
        // MessageDetailActivity with the message, the full dateline and type "order".
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderMessage.getStatus().equals("0")) {
                    orderMessage.setChecked(true);
                    ArrayList<Integer> positions = new ArrayList<>();
                    positions.add(position);
                    ((OrderMessageActivity) context).markOrderReaded(orderMessage.getId(), positions);
                }
                Intent intent = new Intent(context, MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("message", orderMessage.getMessage());
                bundle.putString("date", orderMessage.getDateline());
                bundle.putString("type", "order");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // Set before setChecked below. Otherwise, on a recycled row, setChecked would fire the old
        // listener and write into the previous row's bean. The new listener also reports each
        // change to messageClickListener.
        holder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                orderMessage.setChecked(isChecked);
                if (messageClickListener != null) {
                    messageClickListener.onMessageClick(isChecked);
                }
            }
        });
        if (editMode) {
            holder.cbItem.setVisibility(View.VISIBLE);
            holder.cbViewBlank.setVisibility(View.VISIBLE);
            // The checkbox follows the bean's flag, so checked state survives scrolling and
            // recycling.
            if (orderMessage.isChecked()) {
                holder.cbItem.setChecked(true);
            } else {
                holder.cbItem.setChecked(false);
            }
        } else {
            // Outside edit mode the checkbox is only hidden; its checked state is left unchanged.
            holder.cbItem.setVisibility(View.GONE);
            holder.cbViewBlank.setVisibility(View.GONE);
        }
    }

    /**
     * With isItem false, binding is skipped and every view field stays null; this adapter always
     * passes true.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.negative)
        public IconTextView negative;
        @BindView(R.id.positive)
        public TextView positive;
        @BindView(R.id.cb_view_blank)
        public View cbViewBlank;
        @BindView(R.id.tv_icon)
        public ImageView tvIcon;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.content_view)
        public LinearLayout contentView;
        @BindView(R.id.cb_item)
        public CheckBox cbItem;

        public MyViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
