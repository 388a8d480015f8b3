/*
 * Shows a list of tasks in a RecyclerView and lets the user claim the reward of a finished task.
 * onBindViewHolder draws each row from its TaskListBean and wires the claim button to getAward.
 * getAward calls the server and, on success, records the row position in awardedItems and rebinds,
 * so that row's button stays hidden. addItem and removeItem keep the recorded positions in step
 * with the list through shiftAwarded. Row taps and long taps go to an optional
 * OnRecyclerViewTaskListener, with the position read from the RecyclerView given to the
 * constructor.
 */
package com.valrira.primaryhpc.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.TaskAwardBean;
import com.valrira.primaryhpc.bean.TaskListBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.net.RetrofitClient;
import com.valrira.primaryhpc.view.IconTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;

public class MyRecyclerViewTaskAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied: addAll, addItem, removeItem, updateItem and reloadAll change
     * the caller's list in place.
     */
    private List<TaskListBean> tasks;
    /**
     * Row position of the last successful claim, or -1 when there is none; shiftAwarded moves it
     * along with the rows.
     */
    private int awardedPosition = -1;
    private OnRecyclerViewTaskListener listener;
    private Context context;
    private String taskTitle;
    private String taskDescription;
    private int selectedPosition;
    private Typeface typeface;
    private RecyclerView recyclerView = null;
    /**
     * Decimal strings of the row positions whose claim succeeded. onBindViewHolder hides the claim
     * button of any row listed here, and shiftAwarded rewrites the entries when rows are inserted
     * or removed.
     */
    public List<String> awardedItems = new ArrayList<>();

    public MyRecyclerViewTaskAdapter(Context context, List<TaskListBean> taskListBeans, RecyclerView recyclerView) {
        tasks = taskListBeans;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends at the end, so no recorded award position moves. Example: 5 tasks plus 3 new ones
     * notify an insert of 3 rows starting at position 5. getItemCount tolerates a null list, but
     * this and the other mutators need the constructor to have received a real one.
     */
    public void addAll(Collection<? extends TaskListBean> collection) {
        int size = tasks.size();
        tasks.addAll(collection);
        notifyItemRangeInserted(size, tasks.size() - size);
    }

    /**
     * Shifts the awarded positions at or after the insert point up by one before notifying, so a
     * claimed row keeps its hidden button. Example: awarded {2, 5} and an insert at 3 give {2, 6}.
     */
    public void addItem(int position, TaskListBean task) {
        tasks.add(position, task);
        shiftAwarded(position, 1);
        notifyItemInserted(position);
    }

    /**
     * Rebuilds awardedItems after an insert (delta 1) or a removal (delta -1) at from. On removal
     * the entry equal to from is dropped because that row is gone. Every other entry at or above
     * from moves by delta. awardedPosition follows the same rule and becomes -1 if its row was
     * removed. Example: {2, 5} with removeItem(2) gives {4}.
     */
    private void shiftAwarded(int from, int delta) {
        List<String> shifted = new ArrayList<>();
        for (String str : awardedItems) {
            int p = Integer.parseInt(str);
            if (delta < 0 && p == from) {
                continue;
            }
            shifted.add((p >= from ? p + delta : p) + "");
        }
        awardedItems.clear();
        awardedItems.addAll(shifted);
        if (delta < 0 && awardedPosition == from) {
            awardedPosition = -1;
        } else if (awardedPosition >= from) {
            awardedPosition += delta;
        }
    }

    /**
     * Rebinds every row only when the position actually changes. selectedPosition starts at 0, so
     * changeSelected(0) on a fresh adapter does nothing.
     */
    public void changeSelected(int position) {//刷新选中的条目
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * get_ids is sent to the server and position is the row position. onError does nothing, so the
     * position is not recorded and the button hidden by the click shows again on the next rebind.
     */
    public void getAward(int get_ids, final int position) {
        RetrofitClient.getAPIService().getTaskAward(get_ids)
                .enqueue(new HttpCallback<BaseResponse<TaskAwardBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<TaskAwardBean>> call, final BaseResponse<TaskAwardBean> baseResponse) {
                        // Only a new position is recorded, so a repeated success for the same row
                        // adds no duplicate entry. The full rebind then hides that row's claim
                        // button through awardedItems.
                        if (awardedPosition != position) {
                            awardedPosition = position;
                            awardedItems.add(awardedPosition + "");
                            notifyDataSetChanged();
                        }
                        // The toast shows the coin amount when credits is "0" and the credit
                        // amount otherwise, matching how onBindViewHolder labels the row.
                        TaskAwardBean taskAwardBean = baseResponse.getData();
                        String credits = taskAwardBean.getCredits();
                        String coins = taskAwardBean.getCoins();
                        if ("0".equals(credits)) {
                            Toast.makeText(context, "点化币+" + coins, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "积分+" + credits, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final CourseViewHolder holder = (CourseViewHolder) viewHolder;
        // Views are recycled, so the claim button is hidden first and is shown again only by the
        // complete-and-claimable branch below.
        holder.actionView.setVisibility(View.GONE);
        final TaskListBean curTask = tasks.get(position);
        holder.titleView.setText(curTask.getTitle());

        if ("0".equals(curTask.getCredits())) { //增加点化币显示
            holder.contentView.setText("+" + curTask.getCoins() + "点化币");
            holder.iconView.setText(context.getResources().getString(R.string.icon_task_coin));
        } else {
            holder.contentView.setText("+" + curTask.getCredits() + "积分");
            holder.iconView.setText(context.getResources().getString(R.string.icon_task_gift));
        }
        // getComplete() and getGet_ids() are dereferenced directly, so every bean reaching this
        // point needs both set. A get_ids of "0" means there is nothing to claim: the row is
        // dimmed and shows no button.
        if (curTask.getComplete().equals("1")) {  //任务处于完成状态
            holder.iconView.setEnabled(false);
            holder.contentView.setEnabled(false);
            if (curTask.getGet_ids().equals("0")) {
                holder.actionView.setVisibility(View.GONE);
                holder.titleView.setEnabled(false);
            } else {
                holder.titleView.setEnabled(true);
                if ("0".equals(curTask.getCredits())) {
                    holder.actionView.setText("领取+" + curTask.getCoins() + "点化币");//积分为0时显示点化币
                } else {
                    holder.actionView.setText("领取+" + curTask.getCredits() + "积分");
                }
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hiding the button at once stops a second tap before the server answers.
                        // The claim uses the position the row has at click time.
                        holder.actionView.setVisibility(View.GONE);
                        holder.iconView.setEnabled(false);
                        holder.contentView.setEnabled(false);
                        // Integer.parseInt throws if get_ids is not a plain integer.
                        getAward(Integer.parseInt(curTask.getGet_ids()), recyclerView.getChildPosition(holder.itemView));
                    }
                });
                //已领取的条目隐藏领取按钮
                for (String str : awardedItems) {
                    // This runs after the button was made visible, so a position recorded in
                    // awardedItems wins and its button stays hidden on every rebind.
                    if (str.equals(position + "")) {
                        holder.actionView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Unfinished tasks are drawn fully enabled and with no claim button.
            holder.iconView.setEnabled(true);
            holder.titleView.setEnabled(true);
            holder.contentView.setEnabled(true);
            holder.actionView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the root's layout attributes are not applied; explicit
        // wrap-content LinearLayout params are set instead.
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recyclerview_task, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(layoutParams);
        return new CourseViewHolder(convertView);
    }

    /**
     * If totaList is the very list this adapter holds, clear() empties it first and the adapter
     * ends up with no rows.
     */
    public void reloadAll(List<TaskListBean> totaList) {
        tasks.clear();
        tasks.addAll(totaList);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        tasks.remove(position);
        shiftAwarded(position, -1);
        notifyItemRemoved(position);
    }


    public void setOnRecyclerViewListener(OnRecyclerViewTaskListener onRecyclerViewtaskListener) {
        listener = onRecyclerViewtaskListener;
    }

    /**
     * Replaces the row at the same index, so no awarded position needs shifting.
     */
    public void updateItem(int position, TaskListBean task) {
        tasks.remove(position);
        tasks.add(position, task);
        notifyItemChanged(position);
    }

    public interface OnRecyclerViewTaskListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    /**
     * Each row view forwards taps to listener, with the position the RecyclerView reports for the
     * tapped view at that moment.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public RelativeLayout contentLayout;
        public IconTextView iconView;
        public TextView titleView, contentView, actionView;

        public CourseViewHolder(View view) {
            super(view);
            contentLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout_task_content);
            iconView = (IconTextView) view.findViewById(R.id.imageView_taskIcon);
            titleView = (TextView) view.findViewById(R.id.textView_task_title);
            contentView = (TextView) view.findViewById(R.id.textView_task_content);
            actionView = (TextView) view.findViewById(R.id.textView_task_get);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void onClick(View view) {
            if (listener != null) {
                int position = recyclerView.getChildPosition(view);
                listener.onItemClick(view, position);
            }
        }

        public boolean onLongClick(View view) {
            if (listener != null) {
                int position = recyclerView.getChildPosition(view);
                return listener.onItemLongClick(view, position);
            }
            // With no listener, the long press is not consumed.
            return false;
        }
    }

}
