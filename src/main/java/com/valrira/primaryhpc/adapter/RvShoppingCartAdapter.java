/*
 * Lists shopping-cart chapters, each a single course or a package, in a RecyclerView, keeping a
 * selected flag for each list position in isSelect. addALL lets the base class take the new items,
 * then writes selectAll into the flag of every position. onBindViewHolder fills the texts, loads
 * the cover image, and marks the select icon from that flag. A row tap only hands the select icon
 * and its position to the listener, which is left to change the flag and the icon.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.ShoppingCartBean;
import com.valrira.primaryhpc.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class RvShoppingCartAdapter extends BaseRvAdapter<ShoppingCartBean.ContentsBean.ChaptersBean,RvShoppingCartAdapter.ViewHolder> {
    /**
     * Value written into every flag by addALL; changing it affects flags only at the next addALL.
     */
    public boolean selectAll=true;
    /**
     * Keyed by index into mList. Every bound position needs an entry, because the Boolean is
     * unboxed in setSelected.
     */
    public Map<Integer ,Boolean> isSelect=new ArrayMap<>();
    public RvShoppingCartAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void addALL(List<ShoppingCartBean.ContentsBean.ChaptersBean> lists) {
        // Runs first so mList already holds the new items when the flags are seeded.
        super.addALL(lists);
        if(mList!=null){
            // Indexes 0 to size-1 are overwritten, so earlier choices are reset; keys at or past
            // the new size are left untouched.
            for(int i=0;i<mList.size();i++){
                isSelect.put(i,selectAll);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ShoppingCartBean.ContentsBean.ChaptersBean bean = mList.get(position);
        // Both branches set tvCourseNum's visibility, since a recycled holder may still show the
        // count from a package row.
        if(bean.getIs_package() == 0){  //单个课程
            holder.tvNameItemShoppingcart.setText(bean.getName()+"(课程)");
            holder.tvCourseNum.setVisibility(View.GONE);
        }else{   //套餐
            holder.tvNameItemShoppingcart.setText(bean.getName()+"(套餐)");
            holder.tvCourseNum.setVisibility(View.VISIBLE);
            holder.tvCourseNum.setText("课程:"+bean.getCount()+"套");
        }
        holder.tvVideoNum.setText("视频:"+bean.getVideos()+"集");
        holder.tvQuestionNum.setText("习题:"+bean.getQ_num()+"题");
        holder.tvPrice.setText(bean.getPrice()+"点化币");
        holder.tvYprice.setText(bean.getYprice()+"");
        // The strike line is sized to the original-price view's width from
        // StringUtils.getViewWidth plus 2, so it spans that text.
        holder.tvYpriceLine.setWidth(StringUtils.getViewWidth(holder.tvYprice)+2);
        mImageManager.loadUrlImage(bean.getImg(),holder.ivItemShoppingcart);
        // Reads the flag for this exact position; a missing key would throw when unboxed.
        holder.ivShoppingcartSelect.setSelected(isSelect.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound.
                listener.onItemClickListner(holder.ivShoppingcartSelect,position);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view= mInflater.inflate(R.layout.item_rv_shoppingcart,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Fields are public so the binding class can assign them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name_item_shoppingcart)
        public  TextView tvNameItemShoppingcart;
        @BindView(R.id.tv_sname_item_shoppingcart)
        public TextView tvSnameItemShoppingcart;
        @BindView(R.id.iv_shoppingcart_select)
        public  ImageView ivShoppingcartSelect;
        @BindView(R.id.iv_item_shoppingcart)
        public ImageView ivItemShoppingcart;
        @BindView(R.id.tv_course_num)
        public TextView tvCourseNum;
        @BindView(R.id.tv_video_num)
        public TextView tvVideoNum;
        @BindView(R.id.rl)
        public RelativeLayout rl;
        @BindView(R.id.tv_question_num)
        public  TextView tvQuestionNum;
        @BindView(R.id.tv_price)
        public  TextView tvPrice;
        @BindView(R.id.tv_yprice)
        public TextView tvYprice;
        @BindView(R.id.tv_yprice_line)
        public TextView tvYpriceLine;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row; they are usable only after this call.
            ButterKnife.bind(this,view);
        }
    }
}
