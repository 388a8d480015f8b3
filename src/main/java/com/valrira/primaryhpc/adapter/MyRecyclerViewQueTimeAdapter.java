/*
 * Shows time choices as text cells in a RecyclerView and highlights one of them. Each item is a
 * string map: "timechoose" gives the label, and "_id" is parsed into the item id. The list passed
 * to the constructor is kept and edited in place by the add, update, remove and reload methods,
 * each of which sends the matching notify call. The constructor's RecyclerView turns a tapped cell
 * into its position for the listener, and the highlight moves only through changeSelected.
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
 * 问题时间选择RecyclerView的Adapter
 */
public class MyRecyclerViewQueTimeAdapter extends RecyclerView.Adapter{

    private Context                            context;

    private List<Map<String, String >> items;

    /**
     * Stays null until setOnRecyclerViewListener is called, and taps are ignored meanwhile.
     */
    private OnRecyclerViewQueTimeListener listener;

    private RecyclerView recyclerView = null;

    /**
     * -1 is not a valid position, so nothing is highlighted at the start.
     */
    private int selectedPosition = -1;

    public MyRecyclerViewQueTimeAdapter(Context context, List<Map<String,String>> items,RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    public void changeSelected(int position) {
        // Calling again with the current position does not redraw.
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
        // Throws if "_id" is missing or is not a whole number.
        return Long.parseLong(items.get(position).get("_id").toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //获取对应的单项布局。
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_textview,
                null);
        // Inflating with a null root loses the layout's own size, so wrap-content parameters are
        // applied here.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        CourseViewHolder holder = new CourseViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseViewHolder myholder = (CourseViewHolder) holder;

        myholder.textView.setText(items.get(position).get("timechoose"));

        // Both branches reset the background and color, because holders are reused across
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
                // Asks the RecyclerView which position the tapped view currently holds.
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

            // With no listener set, the long click is reported as not handled.
            return false;
        }
    }

    public void addAll(Collection<? extends Map<String,String>> collection) {
        int oldlength = items.size();
        items.addAll(collection);
        // Example: 5 items plus 3 more gives notifyItemRangeInserted(5, 3).
        notifyItemRangeInserted(oldlength, items.size() - oldlength);
    }

    public void addItem(int position, Map<String,String> item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void updateItem(int position,Map<String,String> item){
        // Removing and then adding at one index replaces the entry in place: for example, [a,b,c]
        // with updateItem(1, x) becomes [a,x,c].
        items.remove(position);
        items.add(position, item);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        // Later items shift down by one, and selectedPosition is left as it was.
        notifyItemRemoved(position);
    }

    public void reloadAll(List<Map<String,String>> totaList) {
        // totaList must not be items itself, because clearing first would leave nothing to copy.
        items.clear();
        items.addAll(totaList);
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewListener(OnRecyclerViewQueTimeListener listener)
    {
        // Replaces any earlier listener, and passing null turns tap handling off.
        this.listener = listener;
    }

    /** ItemClick接口*/
    public interface OnRecyclerViewQueTimeListener
    {
        void onItemClick(View view,int position);
        boolean onItemLongClick(View view,int position);
    }

}
