/*
 * Shows the products of an order as RecyclerView rows. onCreateViewHolder inflates the row layout,
 * and the holder's constructor binds its views through ButterKnife. onBindViewHolder then fills
 * the holder from the ProductBean at that position in getData(). The product's is_package code
 * ("0", "1" or "2") decides the subject line, a two-character suffix added to the title, and which
 * activity a tap on the row opens. mContext, mInflater and mImageManager are not declared here;
 * they are used from the base class.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.MyOndemandListActivity;
import com.valrira.primaryhpc.activity.PackageDetailActivity;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.bean.OrderBean;

public class RvOrderItmeProductAdapter extends BaseRvAdapter<OrderBean.ProductBean, RvOrderItmeProductAdapter.OrderItemViewHolder> {

    //构造函数
    public RvOrderItmeProductAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(OrderItemViewHolder holder, final int position) {
        // Declared final so that the click listener created below can capture this row's product.
        final OrderBean.ProductBean product = getData().get(position);
        String title = product.getTitle();
        holder.tvVideo.setText("视频：" + product.getVideos() + "集");
        holder.tvExercise.setText("习题：" + product.getQ_num() + "题");
        // If the code matches no case, tvSubject keeps the text a recycled view last showed and
        // the title gets no suffix, so the spans below fall on the title's own last two
        // characters.
        switch (product.getIs_package()) {
            case "0":
                holder.tvSubject.setText("科目：" + product.getSubject());
                title += " 课程";
                break;
            case "1":
                holder.tvSubject.setText("课程：" + product.getChapters_num() + "个");
                title += " 套餐";
                break;
            case "2":
                holder.tvSubject.setText("科目：" + product.getSubject());
                title += " 视频";
                break;
        }
        // The suffix styling relies on the suffix being the last two characters. Example: title
        // "Math" with code "0" becomes "Math 课程", length 7, so both spans cover indices 5 to 7,
        // the two suffix characters. A title shorter than two characters with no suffix would make
        // setSpan throw.
        SpannableString spannableString = new SpannableString(title);
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.font_orange));
        // The second argument true makes 12 a size in density-independent pixels rather than raw
        // pixels.
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(orangeSpan, title.length() - 2, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(textSizeSpan, title.length() - 2, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvTitle.setText(spannableString);
        mImageManager.loadUrlImage(product.getImg(), holder.ivCourse);
        // The listener is replaced on every bind, so a recycled row never opens the product it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" opens VideoDetailActivity with the product id under "cid", and "1" opens
                // PackageDetailActivity with it under "sid". Any other value, "2" included, opens
                // MyOndemandListActivity with no extras.
                if (product.getIs_package().equals("0")) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cid", product.getP_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if (product.getIs_package().equals("1")) {
                    Intent intent = new Intent(mContext, PackageDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("sid", product.getP_id());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MyOndemandListActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout params resolve.
        View itemView = mInflater.inflate(R.layout.adapter_list_product_course, parent, false);
        OrderItemViewHolder itemViewHolder = new OrderItemViewHolder(itemView);
        return itemViewHolder;
    }

    /**
     * The fields are public because the generated ViewBinding class assigns them directly.
     */
    public static class OrderItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_video)
        public TextView tvVideo;
        @BindView(R.id.tv_exercise)
        public TextView tvExercise;
        @BindView(R.id.tv_subject)
        public TextView tvSubject;
        @BindView(R.id.iv_course)
        public ImageView ivCourse;

        public OrderItemViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the matching generated _ViewBinding class; the
            // fields stay null until this runs.
            ButterKnife.bind(this, view);
        }
    }
}
