/*
 * Shows ranking entries as rows with rank number, nickname, round avatar and credits in bold 15dp
 * text. set stores the current user's id. When a row's user_id matches it, the row gets a bordered
 * background plus labels giving the credit gap to its neighbours. Other rows go back to the
 * background their holder had when it was created. Since holders are recycled, each bind first
 * puts both gap labels back to the visibility saved in MyViewHolder, and only the matching row
 * changes them.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.VideoRankBean;

public class RvViedoRankAdapter extends BaseRvAdapter<VideoRankBean.RankBean, RvViedoRankAdapter.MyViewHolder> {
    /**
     * Stays null until set is called; while null no row is highlighted.
     */
    private String userId;

    public RvViedoRankAdapter(Context mContext) {
        super(mContext);
    }

    public void set(String user_id) {
        this.userId = user_id;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        VideoRankBean.RankBean bean = mList.get(position);
        String credits = bean.getCredits();
        // getCredits must not be null; the spans cover the whole string, from 0 to its length.
        SpannableString ss = new SpannableString(credits);
        // The true flag makes 15 a dip size, so it scales with screen density.
        ss.setSpan(new AbsoluteSizeSpan(15, true), 0, credits.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, credits.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvItemViewrankCredits.setText(ss);
        holder.tvItemViewrankNick.setText(bean.getNick());
        // The label is position plus 4, so the first row reads 4 and the third reads 6.
        holder.tvRank.setText(String.valueOf(position + 4));
        //展示头像
        mImageManager.loadCircleImage(bean.getAvatar(), holder.imItemViewrankAvatar);
        // Reset before the user check, so a recycled holder does not keep gap labels from an
        // earlier highlighted row.
        holder.tvItemViewrankGaplast.setVisibility(holder.gapLastDefaultVisibility);
        holder.tvItemViewrankGapnest.setVisibility(holder.gapNestDefaultVisibility);

        if (userId != null && userId.equals(bean.getUser_id())) {
            //高亮当前用户
            holder.rlItemVideorank.post(new Runnable() {
                @Override
                public void run() {
                    holder.rlItemVideorank.setBackground(mContext.getResources().getDrawable(R.drawable.shape_boder_videorank));
                }
            });
            //与相邻名次的分差，仅在相邻项存在时显示
            if (position > 0) {
                // Credits must parse as int, or parseInt throws. Example: previous row 120, this
                // row 95, so before is 25 and the label reads "距离上一名还差 25分".
                int before = Integer.parseInt(mList.get(position - 1).getCredits()) - Integer.parseInt(bean.getCredits());
                holder.tvItemViewrankGaplast.setText(String.format("距离上一名还差 %d分", before));
                holder.tvItemViewrankGaplast.setVisibility(View.VISIBLE);
            }
            if (position < mList.size() - 1) {
                // Example: this row 95, next row 80, so next is 15.
                int next = Integer.parseInt(bean.getCredits()) - Integer.parseInt(mList.get(position + 1).getCredits());
                holder.tvItemViewrankGapnest.setText(String.format("拉开下一名 %d分", next));
                holder.tvItemViewrankGapnest.setVisibility(View.VISIBLE);
            }

        } else {
            holder.rlItemVideorank.post(new Runnable() {
                @Override
                public void run() {
                    // Undoes a highlight left on this recycled row by an earlier bind for the
                    // current user.
                    holder.rlItemVideorank.setBackground(holder.defaultBackground);
                }
            });
        }


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rv_vidiorank, parent, false);
        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)
        public TextView tvRank;
        @BindView(R.id.im_item_viewrank_avatar)
        public ImageView imItemViewrankAvatar;
        @BindView(R.id.tv_item_viewrank_nick)
        public TextView tvItemViewrankNick;
        @BindView(R.id.tv_item_viewrank_gaplast)
        public TextView tvItemViewrankGaplast;
        @BindView(R.id.tv_item_viewrank_credits)
        public TextView tvItemViewrankCredits;
        @BindView(R.id.tv_item_viewrank_gapnest)
        public TextView tvItemViewrankGapnest;
        @BindView(R.id.rl_item_videorank)
        public RelativeLayout rlItemVideorank;
        /**
         * These three values are captured right after binding, before any bind has changed the
         * views, and serve as the reset values for every later bind.
         */
        final Drawable defaultBackground;
        final int gapLastDefaultVisibility;
        final int gapNestDefaultVisibility;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultBackground = rlItemVideorank.getBackground();
            gapLastDefaultVisibility = tvItemViewrankGaplast.getVisibility();
            gapNestDefaultVisibility = tvItemViewrankGapnest.getVisibility();

        }
    }
}
