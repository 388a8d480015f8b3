/*
 * Lists the items of an order on the confirm-order screen, one row per OrderCommonBean. getView
 * first resets the row's optional sections, then branches on getIs_package. Courses and packages
 * show the bean's validity text; packages also get a collapsible nested chapter list; videos hide
 * the info block and use a fixed one-day validity. A kind suffix is appended to the name and
 * styled orange at a smaller size. The prices and counts follow, and the original price and its
 * line view appear only when showYprice is set. reloadlistView swaps the contents of the held list
 * in place.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.OrderInfoBean;
import com.valrira.primaryhpc.utils.image.ImageManager;
import com.valrira.primaryhpc.view.IconTextView;

import java.util.List;

/**
 * 确认订单界面订单展示适配器
 */

public class ListViewConfirmOrderAdapter extends BaseAdapter {
    private List<OrderInfoBean.OrderCommonBean> orders;
    private Context context;
    /**
     * Replaced by a new nested adapter every time a package row is bound, so it holds only the
     * most recently built one.
     */
    private MyListViewCourseAdapter courseAdapter;
    /**
     * When false, getView hides the original price and its line view on every row.
     */
    private boolean showYprice=true;

    public ListViewConfirmOrderAdapter(Context context, List<OrderInfoBean.OrderCommonBean> infoBean,boolean showYprice) {
        this.context = context;
        orders = infoBean;
        this.showYprice=showYprice;
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list given to the constructor must be non-null.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_confirmorderc, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may come from a package row or a video row. So the course toggle, the
        // nested list and the info block are reset to their defaults before the switch below turns
        // on what this row needs.
        viewHolder.rlCourse.setVisibility(View.GONE);
        viewHolder.lvCourse.setVisibility(View.GONE);
        viewHolder.llInfoContainer.setVisibility(View.VISIBLE);

        OrderInfoBean.OrderCommonBean orderCommonBean = orders.get(position);
        ImageManager.getInstance().loadUrlImage(orderCommonBean.getImg(), viewHolder.ivPic);
        String orderName = orderCommonBean.getName();
        // Any value other than 0, 1 or 2 adds no suffix and leaves tvValidity showing whatever the
        // recycled row last held.
        switch (orderCommonBean.getIs_package()) {
            case 0://展示课程特性
                orderName += "课程";
                viewHolder.tvValidity.setText(orderCommonBean.getValidity());
                break;
            case 1://展示套餐特性
                orderName += "套餐";
                viewHolder.tvValidity.setText(orderCommonBean.getValidity());
                // The nested list itself stays hidden from the reset above until the course bar is
                // tapped.
                viewHolder.rlCourse.setVisibility(View.VISIBLE);
                viewHolder.tvCourseNum.setText(orderCommonBean.getCount() + "套");
                // A new listener replaces the one from the row's previous use on each bind. It
                // flips the nested list between GONE and VISIBLE through this row's holder.
                viewHolder.rlCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.lvCourse.setVisibility(viewHolder.lvCourse.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                });
                // A fresh adapter over this package's chapters is built on every bind, so a
                // recycled view never shows another row's chapters.
                courseAdapter = new MyListViewCourseAdapter(context, orderCommonBean.getChapters());
                viewHolder.lvCourse.setAdapter(courseAdapter);

                // Returning false lets the nested ListView still handle the event itself. The
                // disallow request stops the outer list from intercepting the gesture, so the
                // inner list can scroll, and ViewGroup forwards that request on up through the
                // ancestors.
                viewHolder.lvCourse.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        viewHolder.lvCourse.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });

                break;
            case 2://展示视频特性
                orderName += "视频";
                // Video rows use a fixed one-day validity string instead of the bean's value.
                viewHolder.tvValidity.setText("一天有效期");
                viewHolder.llInfoContainer.setVisibility(View.GONE);
                break;
        }
        // The last two characters are styled, which is the suffix when one was added. For example,
        // a 4-character name plus 课程 has length 6, giving the range [4, 6). If no suffix was
        // added, the span covers the name's own last two characters.
        SpannableString spannableString = new SpannableString(orderName);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.font_orange)), orderName.length() - 2, orderName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // With true as the second argument, the size 10 is in dp rather than pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), orderName.length() - 2, orderName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.tvName.setText(spannableString);
        viewHolder.tvPrice.setText(orderCommonBean.getPrice());
        // The visibility is set in both branches, so a recycled row always matches the current
        // flag.
        if (showYprice) {
            viewHolder.tvYprice.setVisibility(View.VISIBLE);
            viewHolder.tvYpriceLine.setVisibility(View.VISIBLE);
            viewHolder.tvYprice.setText(orderCommonBean.getYprice());
            // Measuring with UNSPECIFIED yields the width the price text wants with no constraint.
            // That width is available now, even though the row has not been laid out yet.
            int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            viewHolder.tvYprice.measure(unspecifiedSpec, unspecifiedSpec);
            int width = viewHolder.tvYprice.getMeasuredWidth();
            // setWidth takes pixels, and the line is 2px wider than the measured price, e.g. text
            // measured at 48px gives a 50px line.
            viewHolder.tvYpriceLine.setWidth(width+2);
        } else {
            viewHolder.tvYprice.setVisibility(View.GONE);
            viewHolder.tvYpriceLine.setVisibility(View.GONE);
        }
        // The counts are concatenated as returned, e.g. 5 videos and 20 questions show "5集" and
        // "20题".
        viewHolder.tvVideoNum.setText(orderCommonBean.getVideos() + "集");
        viewHolder.tvTestNum.setText(orderCommonBean.getQ_num() + "题");
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.iv_pic)
        public ImageView ivPic;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.ttv_video)
        public TextView ttvVideo;
        @BindView(R.id.tv_videoNum)
        public TextView tvVideoNum;
        @BindView(R.id.tv_test)
        public TextView tvTest;
        @BindView(R.id.tv_testNum)
        public TextView tvTestNum;
        @BindView(R.id.ll_info_container)
        public LinearLayout llInfoContainer;
        @BindView(R.id.tv_sub)
        public TextView tvSub;
        @BindView(R.id.ll_sub_info)
        public LinearLayout llSubInfo;
        @BindView(R.id.tv_validity)
        public TextView tvValidity;
        @BindView(R.id.tv_price)
        public TextView tvPrice;
        @BindView(R.id.tv_yprice)
        public TextView tvYprice;
        @BindView(R.id.tv_yprice_line)
        public TextView tvYpriceLine;
        @BindView(R.id.rl_yprice)
        public RelativeLayout rlYprice;
        @BindView(R.id.rl_content)
        public RelativeLayout rlContent;
        @BindView(R.id.tv_course)
        public TextView tvCourse;
        @BindView(R.id.tv_courseNum)
        public TextView tvCourseNum;
        @BindView(R.id.tv_courseIcon)
        public IconTextView tvCourseIcon;
        @BindView(R.id.rl_course)
        public RelativeLayout rlCourse;
        @BindView(R.id.lv_course)
        public ListView lvCourse;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The list passed to the constructor is cleared and refilled rather than replaced, so the
     * caller's list object changes too. Passing that same list here leaves it empty, because it is
     * cleared before addAll reads it.
     */
    public void reloadlistView(List<OrderInfoBean.OrderCommonBean> commonBean) {
        orders.clear();
        orders.addAll(commonBean);
        this.notifyDataSetChanged();
    }
}
