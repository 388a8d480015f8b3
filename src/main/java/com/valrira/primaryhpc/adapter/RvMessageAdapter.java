/*
 * Feeds a RecyclerView message list from one MessageMainData. There are two fixed rows at the top,
 * an ads entry at position 0 and an order-message entry at position 1, followed by one row per
 * SuperRemindBean reminder. The fixed rows use the plain layout and CommonViewHolder; reminder
 * rows use the layout with menu buttons and ViewHolderWithMenu. Each bind reads the current data.
 * Click handlers call back into the hosting Activity, which must be a MessageActivity for reminder
 * rows. In edit mode, checkboxes appear and report their changes through OnMessageClickListener,
 * and the payload overload patches parts of a row without a full rebind.
 */
package com.valrira.primaryhpc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.AdsActivity;
import com.valrira.primaryhpc.activity.MessageActivity;
import com.valrira.primaryhpc.activity.MessageDetailActivity;
import com.valrira.primaryhpc.activity.OrderMessageActivity;
import com.valrira.primaryhpc.bean.MessageMainData;
import com.valrira.primaryhpc.bean.SuperRemindBean;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.view.IconTextView;

import java.util.List;

public class RvMessageAdapter extends BaseRvAdapter<MessageMainData, RvMessageAdapter.CommonViewHolder> {
    /**
     * Holds both the header data (getMessageDataBean) and the reminder list (getSuperRemindBean);
     * every bind reads it afresh, and updata replaces it.
     */
    private MessageMainData messageData;
    private Context context;
    /**
     * When true, reminder rows show a checkbox and tapping a reminder's content does nothing.
     */
    private Boolean editMode = false;
    private OnMessageClickListener messageClickListener;

    /**
     * Positions 0 and 1 get viewTypeHeader and all later positions get viewTypeItem;
     * onCreateViewHolder picks the layout and holder class from this.
     */
    final int viewTypeHeader = 0, viewTypeItem = 1;

    public RvMessageAdapter(Context mContext, MessageMainData messageMainData) {
        super(mContext);
        this.context = mContext;
        this.messageData = messageMainData;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per reminder: three reminders give 5 rows, and a null reminder
        // list gives 2.
        return (this.messageData.getSuperRemindBean() != null ? this.messageData.getSuperRemindBean().size() : 0)
                + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are the fixed ads and order rows.
        if (position >= 0 && position < 2) {
            return viewTypeHeader;
        } else if (position < 2 && position >= getItemCount()) {
            return viewTypeHeader;
        }
        return viewTypeItem;
    }

    /**
     * Rebinds every row, so checkboxes appear or disappear and content clicks switch behaviour.
     */
    public void setEditMode(Boolean isEdit) {
        this.editMode = isEdit;
        notifyDataSetChanged();
    }

    public void setOnMessageClickListener(OnMessageClickListener messageClickListener) {
        this.messageClickListener = messageClickListener;
    }

    /**
     * The field is replaced even for null, but a refresh is requested only for non-null data.
     */
    public void updata(MessageMainData messageData) {
        this.messageData = messageData;
        if (messageData != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows inflate item_rv_message and reminder rows inflate item_rv_message_with_menu;
        // both pass isNormal true so their views get bound.
        switch (viewType) {
            case viewTypeHeader:
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_rv_message, parent, false);
                return new CommonViewHolder(itemView, viewType, true);

            case viewTypeItem:
                View menuItemView = LayoutInflater.from(context).inflate(R.layout.item_rv_message_with_menu, parent, false);
                return new ViewHolderWithMenu(menuItemView, viewType, true);

        }
        return new CommonViewHolder(null, viewType, false);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, final int position) {
        // These are defaults: the message icon and empty strings. Each branch overrides what it
        // needs, and timeStr stays empty for the two fixed rows.
        String icon = this.context.getResources().getString(R.string.icon_message);
        String title = "";
        String timeStr = "";
        String desc = "";
        // Both are final so the listeners created below can capture them; remindItem stays null
        // for positions 0 and 1.
        final int backgroud;
        final SuperRemindBean remindItem;

        // Ads row: if any ads exist, it shows the first ad's title and a hot badge; otherwise it
        // shows the no_ads text with no badge.
        if (position == 0) {
            holder.firstDivider.setVisibility(View.VISIBLE);  // 显示分割线
            remindItem = null;
            icon = this.context.getResources().getString(R.string.icon_bell_round);
            title = this.context.getResources().getString(R.string.ads_gegz);
            backgroud = R.drawable.circle_shape_orangered_60;
            if (this.messageData.getMessageDataBean() != null && this.messageData.getMessageDataBean().getAds() != null
                    && this.messageData.getMessageDataBean().getAds().size() != 0) {
                desc = this.messageData.getMessageDataBean().getAds().get(0).getTitle();
                holder.tvBadge.setVisibility(View.VISIBLE);
                holder.tvBadge.setText("hot");
                holder.tvBadge.setBackgroundResource(R.drawable.ads_viewbadger);
                // Min and max sizes are reset because a header holder may be reused from position
                // 1, where setHeight and setWidth fixed the badge at 10dp.
                holder.tvBadge.setMinWidth(0);
                holder.tvBadge.setMaxWidth(Integer.MAX_VALUE);
                holder.tvBadge.setMinHeight(0);
                holder.tvBadge.setMaxHeight(Integer.MAX_VALUE);
            } else {
                desc = this.context.getResources().getString(R.string.no_ads);
                holder.tvBadge.setVisibility(View.GONE);
            }

            // context must be an Activity, because the result arrives under ADS_REQUEST_CODE.
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentAds = new Intent(context, AdsActivity.class);
                    ((Activity) context).startActivityForResult(intentAds, ConstantData.ADS_REQUEST_CODE);
                }
            });
        } else if (position == 1) {
            // Order row: shows the first order message with a red-dot badge, or the no_orders text
            // without a badge.
            holder.firstDivider.setVisibility(View.GONE);     // 隐藏分割线
            remindItem = null;
            icon = this.context.getResources().getString(R.string.icon_order_round);
            backgroud = R.drawable.circle_shape_orange;
            title = this.context.getResources().getString(R.string.order_news);
            holder.tvDesc.setTextColor(this.context.getResources().getColor(R.color.font_82));
            holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.font_33));
            if (this.messageData.getMessageDataBean() != null
                    && this.messageData.getMessageDataBean().getOrder_message() != null
                    && this.messageData.getMessageDataBean().getOrder_message().size() != 0) {
                desc = this.messageData.getMessageDataBean().getOrder_message().get(0)
                        .getMessage();
                holder.tvBadge.setText(" ");
                holder.tvBadge.setBackgroundResource(R.drawable.red_point);
                // setHeight and setWidth pin the badge to a 10dp square, so the single-space text
                // shows as a dot.
                holder.tvBadge.setHeight(DensityUtil.dip2px(this.context, 10));
                holder.tvBadge.setWidth(DensityUtil.dip2px(this.context, 10));
                holder.tvBadge.setVisibility(View.VISIBLE);
            } else {
                desc = this.context.getResources().getString(R.string.no_orders);
                holder.tvBadge.setVisibility(View.GONE);
            }

            // Opens OrderMessageActivity for a result under ORDER_MESSAGE_REQUEST_CODE.
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentOrder = new Intent(context, OrderMessageActivity.class);
                    ((Activity) context).startActivityForResult(intentOrder, ConstantData.ORDER_MESSAGE_REQUEST_CODE);
                }
            });
        } else {
            holder.firstDivider.setVisibility(View.GONE);     // 隐藏分割线
            // Reminder rows start at position 2, so position 2 reads list index 0.
            remindItem = this.messageData.getSuperRemindBean().get(position - 2);
            title = this.context.getResources().getString(R.string.cjkt_bell);
            final String message = remindItem.getMessage();
            desc = message;
            // Keeps the first 16 characters of the dateline; a shorter string makes substring
            // throw.
            timeStr = remindItem.getDateline().substring(0, 16);

            int color = 0;
            // Status "1" means read: grey icon and text, no badge, positive button hidden. Any
            // other status means unread: blue icon, red dot, normal colours and positive button
            // shown.
            if (remindItem.getStatus().equals("1")) {
                // 已经读取
                backgroud = R.drawable.circle_shape_gray_60;
                holder.tvBadge.setVisibility(View.GONE);
                color = this.context.getResources().getColor(R.color.font_a2);
                holder.tvDesc.setTextColor(color);
                holder.tvTitle.setTextColor(color);
                if (holder instanceof ViewHolderWithMenu) {
                    ((ViewHolderWithMenu) holder).positive.setVisibility(View.GONE);
                }

            } else {
                backgroud = R.drawable.circle_shape_blue_60;
                holder.tvBadge.setText(" ");
                holder.tvBadge.setBackgroundResource(R.drawable.red_point);
                holder.tvBadge.setHeight(DensityUtil.dip2px(this.context, 10));
                holder.tvBadge.setWidth(DensityUtil.dip2px(this.context, 10));
                holder.tvBadge.setVisibility(View.VISIBLE);
                holder.tvDesc.setTextColor(this.context.getResources().getColor(R.color.font_82));
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.font_33));

                if (holder instanceof ViewHolderWithMenu) {
                    ((ViewHolderWithMenu) holder).positive.setVisibility(View.VISIBLE);
                }
            }

            // Reminder positions always get viewTypeItem and so a ViewHolderWithMenu; this check
            // guards the cast.
            if (holder instanceof ViewHolderWithMenu) {
                ViewHolderWithMenu realHolder = (ViewHolderWithMenu) holder;
                realHolder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside edit mode, the item is marked read locally, the row is greyed,
                        // the Activity is told to mark it read, and the detail screen opens with
                        // the message and full dateline.
                        if (!editMode) {
                            remindItem.setStatus("1");
                            // The non-empty payload sends this row to the default branch of the
                            // three-argument onBindViewHolder, which only applies the read look
                            // instead of rebinding.
                            notifyItemChanged(position, 0);
                            ((MessageActivity) context).markRemindReaded(remindItem.getId());
                            Intent intent = new Intent(context, MessageDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("message", remindItem.getMessage());
                            bundle.putString("date", remindItem.getDateline());
                            // A message containing the refund-request text opens as type order
                            // with orderType 4; all other messages open as type remind.
                            if (message.contains("退款申请")) {
                                bundle.putString("type", "order");
                                bundle.putInt("orderType", 4);
                            } else {
                                bundle.putString("type", "remind");
                            }
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });


                // Sets the item's checked flag and asks MessageActivity to mark it read by id; the
                // row itself is not refreshed here.
                realHolder.positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remindItem.setChecked(true);
                        ((MessageActivity) context).markRemindReaded(remindItem.getId());

                    }
                });
                // Sets the checked flag and asks MessageActivity to delete the reminder by id.
                realHolder.negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remindItem.setChecked(true);
                        ((MessageActivity) context).deleteRemindReaded(remindItem.getId());
                    }
                });

            }
        }

        // The shared views for all three row kinds are filled once the branches have chosen
        // backgroud, icon, title, time and desc.
        holder.tvIcon.setBackgroundResource(backgroud);
        holder.tvIcon.setText(icon);
        holder.tvTitle.setText(title);
        holder.tvTime.setText(timeStr);
        holder.tvDesc.setText(desc);

        // The listener is replaced before setChecked below runs. So restoring a recycled
        // checkbox's state calls it with this row's item and also reports to messageClickListener.
        holder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                remindItem.setChecked(isChecked);
                if (messageClickListener != null) {
                    messageClickListener.onMessageClick(isChecked);
                }
            }
        });
        // Checkboxes appear only on reminder rows in edit mode, reflecting the item's stored
        // checked flag; remindItem is null on the fixed rows, so those stay hidden.
        if (editMode && position > 1) {
            holder.cbItem.setVisibility(View.VISIBLE);
            holder.cbViewBlank.setVisibility(View.VISIBLE);
            if (remindItem != null && remindItem.getChecked()) {
                holder.cbItem.setChecked(true);
            } else {
                holder.cbItem.setChecked(false);
            }
        } else {
            holder.cbItem.setVisibility(View.GONE);
            holder.cbViewBlank.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; otherwise only the parts for that position are
        // patched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            switch (position) {
                case 0:

                    break;
                // Clears the order messages so a later full bind also shows no_orders. The first
                // payload must be a Boolean here, or the cast throws; true shows the badge.
                case 1:
                    if (this.messageData.getMessageDataBean() != null) {
                        this.messageData.getMessageDataBean().setOrder_message(null);
                    }
                    holder.tvBadge.setVisibility((Boolean) payloads.get(0) ? View.VISIBLE : View.GONE);
                    holder.tvDesc.setText(R.string.no_orders);
                    break;
                // Applies the read look to a reminder row (grey text and icon, no badge, positive
                // hidden) without changing its text.
                default:
                    int color = context.getResources().getColor(R.color.font_a2);
                    holder.tvDesc.setTextColor(color);
                    holder.tvTitle.setTextColor(color);
                    if (holder instanceof ViewHolderWithMenu) {
                        ((ViewHolderWithMenu) holder).positive.setVisibility(View.GONE);
                    }
                    holder.tvIcon.setBackgroundResource(R.drawable.circle_shape_gray_60);
                    holder.tvBadge.setVisibility(View.GONE);
                    break;
            }


        }
    }

    /**
     * Holds the views shared by both row layouts; ButterKnife fills the fields when isNormal is
     * true, and they stay null otherwise.
     */
    public static class CommonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content_view)
        public LinearLayout contentView;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_desc)
        public TextView tvDesc;
        @BindView(R.id.tv_icon)
        public IconTextView tvIcon;
        @BindView(R.id.cb_item)
        public CheckBox cbItem;
        @BindView(R.id.cb_view_blank)
        public View cbViewBlank;
        @BindView(R.id.first_divider)
        public View firstDivider;
        @BindView(R.id.tv_badge)
        public TextView tvBadge;

        public CommonViewHolder(View itemView, int viewType, boolean isNormal) {
            super(itemView);
            if (isNormal) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Reminder-row holder that adds the negative button (delete) and the positive button (mark
     * read).
     */
    public static class ViewHolderWithMenu extends CommonViewHolder {
        @BindView(R.id.negative)
        public IconTextView negative;
        @BindView(R.id.positive)
        public TextView positive;

        public ViewHolderWithMenu(View itemView, int viewType, boolean isNormal) {
            super(itemView, viewType, isNormal);

            // ButterKnife chooses the binding by the runtime class, so the ViewHolderWithMenu
            // binding fills the shared fields through its parent and adds negative and positive.
            if (isNormal) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * we are in editing mode, need manager checked item, so define this listener
     */
    public interface OnMessageClickListener {
        /**
         * Receives the new state whenever a row checkbox changes, including changes made by
         * setChecked during binding.
         */
        void onMessageClick(boolean isChecked);
    }
}
