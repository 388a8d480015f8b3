/*
 * Shows question-scope choices as text cells in a RecyclerView and highlights the selected one.
 * BaseRvAdapter supplies the mContext and mList used here, and each cell reads its title and count
 * from a QuestionHistoryCountBean. Taps go through the RecyclerView passed in, which maps a cell
 * to its position before the listener is told. The highlight moves only when changeSelected is
 * called.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.bean.QuestionHistoryCountBean;

import java.util.List;

/**
 * 问题范围选择RecyclerView的Adapter
 */

public class MyRecyclerViewQueScopeAdapter extends BaseRvAdapter<QuestionHistoryCountBean,MyRecyclerViewQueScopeAdapter.CourseViewHolder>{

    /**
     * Taps do nothing until a listener is set through setOnRecyclerViewListener.
     */
    private OnRecyclerViewQueScopeListener listener;

    private RecyclerView recyclerView = null;

    /**
     * Starts at -1, so no cell is highlighted at first.
     */
    private int selectedPosition = -1;

    public MyRecyclerViewQueScopeAdapter(Context mContext, List<QuestionHistoryCountBean> mList,RecyclerView recyclerView) {
        super(mContext, mList);
        this.recyclerView = recyclerView;
    }

    public void changeSelected(int position) {
        // Redraws every cell so the old highlight clears and the new one shows.
        if(position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取对应的单项布局。
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_textview,
                null);
        // The null root drops the layout's own size attributes, so wrap-content parameters are set
        // here.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        CourseViewHolder holder=new CourseViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        QuestionHistoryCountBean questionHistoryCountBean = mList.get(position);
        // The label is the title followed by the count in parentheses: for example, title "Unit 1"
        // with count 4 gives "Unit 1(4)".
        holder.textView.setText(questionHistoryCountBean.getTitle() +"("+questionHistoryCountBean.getCount()+")");

        // Both branches set the background and text color, because a reused holder keeps the ones
        // it had last.
        if(selectedPosition == position) {
            holder.textView.setBackgroundResource(R.drawable.chose_shape_a);

            holder.textView.setTextColor(ContextCompat.getColor(mContext,R.color.theme_coor_color));
        } else {
            holder.textView.setBackgroundResource(R.color.white);
            holder.textView.setTextColor(Color.rgb(93,93,93));
        }
    }

    /* 单项ViewHolder */
    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView    textView;

        public CourseViewHolder(View convertView) {
            super(convertView);
            textView = (TextView) convertView.findViewById(R.id.textView_myCourse_version);
            convertView.setOnClickListener(this);
            convertView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null)
            {
                // The position comes from the RecyclerView at tap time, not from the holder.
                int position=recyclerView.getChildPosition(v);

                listener.onItemClick(v, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(listener != null)
            {
                int position=recyclerView.getChildPosition(v);

                return listener.onItemLongClick(v, position);
            }

            // Returning false leaves the long click unconsumed.
            return false;
        }
    }

    public void setOnRecyclerViewListener(OnRecyclerViewQueScopeListener listener)
    {
        this.listener = listener;
    }

    /** ItemClick接口*/
    public interface OnRecyclerViewQueScopeListener
    {
        void onItemClick(View view,int position);
        boolean onItemLongClick(View view,int position);
    }

}
