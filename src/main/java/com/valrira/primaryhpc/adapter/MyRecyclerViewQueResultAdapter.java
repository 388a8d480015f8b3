/*
 * Shows result options as text cells in a RecyclerView and highlights one chosen cell. Each item
 * is a string map: its "resultchoose" value is the label, and its "_id" value is parsed into the
 * item id. The caller's list is kept, and the add, update, remove and reload methods edit it in
 * place, each sending the matching notify call. Taps go through the constructor's RecyclerView,
 * which maps a cell view back to its position for the listener. The highlight moves only through
 * changeSelected.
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

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 问题结果选择RecyclerView的Adapter
 */
public class MyRecyclerViewQueResultAdapter extends RecyclerView.Adapter{

    private Context                            context;

    private List<Map<String, String >> items;

    /**
     * Stays null until setOnRecyclerViewListener is called, and taps are ignored while it is null.
     */
    private OnRecyclerViewQueResultListener listener;

    /**
     * The click handlers use it to turn a tapped view into its position.
     */
    private RecyclerView recyclerView = null;

    /**
     * -1 matches no position, so nothing is highlighted until changeSelected is called.
     */
    private int selectedPosition = -1;

    public MyRecyclerViewQueResultAdapter(Context context, List<Map<String,String>> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    public void changeSelected(int position) {
        // The whole list is notified because both the old and the new row must redraw.
        if(position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Each map needs an "_id" entry holding a whole number, or this call throws.
        return Long.parseLong(items.get(position).get("_id").toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //获取对应的单项布局。
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_textview,
                null);
        // Inflating with a null root drops the layout root's own size attributes, so wrap-content
        // parameters are set here.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        CourseViewHolder holder = new CourseViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder myholder = (CourseViewHolder) holder;

        myholder.textView.setText(items.get(position).get("resultchoose"));

        // Both branches reset the background and text color, because a holder is reused for other
        // positions.
        if(selectedPosition == position) {
            myholder.textView.setBackgroundResource(R.drawable.chose_shape_a);

            myholder.textView.setTextColor(ContextCompat.getColor(context,R.color.theme_coor_color));
        } else {
            myholder.textView.setBackgroundResource(R.color.white);
            myholder.textView.setTextColor(Color.rgb(93,93,93));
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
                // The position is read from the RecyclerView when the tap happens, not stored in
                // the holder at bind time.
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

            // Without a listener the long click is not consumed.
            return false;
        }
    }

    public void addAll(Collection<? extends Map<String,String>> collection) {
        int oldlength = items.size();
        items.addAll(collection);
        // Example: with 3 items and 2 added, positions 3 and 4 are reported as inserted.
        notifyItemRangeInserted(oldlength, items.size() - oldlength);
    }

    public void addItem(int position, Map<String,String> item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void updateItem(int position,Map<String,String> item){
        // Removing and then adding at the same index swaps the entry without shifting the others,
        // so only one change is reported.
        items.remove(position);
        items.add(position, item);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        // selectedPosition is a plain index and is not shifted by inserts or removals.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void reloadAll(List<Map<String,String>> totaList) {
        // totaList must be a different list from items, because items is emptied before copying.
        items.clear();
        items.addAll(totaList);
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewQueResultListener listener)
    {
        this.listener = listener;
    }

    /** ItemClick接口*/
    public interface OnRecyclerViewQueResultListener
    {
        void onItemClick(View view,int position);
        boolean onItemLongClick(View view,int position);
    }

}
