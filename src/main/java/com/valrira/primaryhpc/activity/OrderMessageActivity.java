/*
 * Shows a paged list of order messages that can be refreshed, extended page by page and edited in
 * bulk. loadMessages fetches one page through mAPIService and fills the messages list, which the
 * RvOrderMessageAdapter has shared since initView. In edit mode the user ticks rows or the
 * select-all box. getChecked turns the ticked rows into an id string and a position list, and
 * markOrderReaded or deleteOrderReaded sends that string, then updates the local list once the
 * server answers. On leaving, the activity reports through its result whether any message still
 * has status "0".
 */
package com.valrira.primaryhpc.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvOrderMessageAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.MessageBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.view.SwipeMenuRecyclerView;
import com.valrira.primaryhpc.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class OrderMessageActivity extends BaseActivity implements RvOrderMessageAdapter.OnMessageClickListener
        , CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.can_content_view)
    public SwipeMenuRecyclerView menuRecyclerViewMessage;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.iv_no_data)
    public ImageView ivNoData;
    @BindView(R.id.center)
    public View center;
    @BindView(R.id.rl_no_data)
    public RelativeLayout rlNoData;
    @BindView(R.id.cb_all)
    public CheckBox cbAll;
    @BindView(R.id.btn_readed)
    public Button btnReaded;
    @BindView(R.id.btn_delete)
    public Button btnDelete;
    @BindView(R.id.layout_btn)
    public RelativeLayout layoutBtn;

    /**
     * Backing list shared with the adapter, which receives it in initView; every load, mark and
     * delete changes this list in place.
     */
    private List<MessageBean.OrderMessageBean> messages = new ArrayList<>();
    /**
     * Number of the last page requested; it starts at 1, is raised by onLoadMore and is reset by
     * onRefresh.
     */
    private int page = 1;
    private RvOrderMessageAdapter adapter;
    private boolean editMode;
    /**
     * Indexes into messages recorded by the last getChecked call; each call replaces the list
     * rather than clearing it.
     */
    private ArrayList<Integer> checkedPositions = new ArrayList<>();
    /**
     * Mirror of the select-all box, kept so that the box's listener can tell a change made from
     * code apart from a user tap.
     */
    private boolean allChecked = false;

    /**
     * The page argument is fixed at call time and chooses the branch; the field of the same name
     * is what the callbacks lower on failure.
     */
    private void loadMessages(final int page) {
        Call<BaseResponse<List<MessageBean.OrderMessageBean>>> call = mAPIService.getOrderMessagesData(page);
        call.enqueue(new HttpCallback<BaseResponse<List<MessageBean.OrderMessageBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<MessageBean.OrderMessageBean>>> call, BaseResponse<List<MessageBean.OrderMessageBean>> response) {
                List<MessageBean.OrderMessageBean> datas = response.getData();
                // The first page decides between the empty view and the list, and shows the edit
                // button only when there is data; later pages only append rows or report that
                // nothing is left.
                if (page == 1){
                    if (datas == null || datas.size() == 0){
                        hideLoadWindow();
                        topbar.getTv_right().setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                    }else {
                        messages.addAll(datas);
                        adapter.upData(datas);
                        topbar.getTv_right().setVisibility(View.VISIBLE);
                        rlNoData.setVisibility(View.GONE);
                    }
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                }else {
                    if (datas != null){
                        if (datas.size() == 0){
                            Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
                        }else {
                            messages.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        // A null later page undoes onLoadMore's increment: with page raised from 2
                        // to 3 and null data, the counter returns to 2, so the next load-more asks
                        // for page 3 again.
                        OrderMessageActivity.this.page--;
                    }
                    crlRefresh.loadMoreComplete();
                    hideLoadWindow();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // When the first page fails, only the empty view is shown; the list and the edit
                // button keep their current state.
                if (page == 1){
                    rlNoData.setVisibility(View.VISIBLE);
                    crlRefresh.refreshComplete();
                }else {
                    OrderMessageActivity.this.page--;
                    crlRefresh.loadMoreComplete();
                }
                hideLoadWindow();
            }
        });
    }

    @Override
    public void bindListener() {
        topbar.setLeftOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topbar.setRightOnClickListener(new View.OnClickListener() {//编辑
            @Override
            public void onClick(View view) {
                toggleEditMode();
            }
        });
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//全选框
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // cbAll.setChecked in onMessageClick also fires this listener, but allChecked
                // already holds the new value by then, so this guard skips the bulk change;
                // unticking one row therefore unticks the box without unticking every other row.
                if (allChecked != isChecked){
                    setAllMessagesChecked(isChecked);
                    allChecked = isChecked;
                }
            }
        });
    }

    private void toggleEditMode() {
        // The adapter gets the new mode, and the bottom buttons and the top bar's text follow the
        // same flag.
        editMode = !editMode;
        adapter.setEditMode(editMode);
        if (editMode) {
            layoutBtn.setVisibility(View.VISIBLE);
            topbar.getTv_right().setText("取消编辑");
        } else {
            layoutBtn.setVisibility(View.GONE);
            topbar.getTv_right().setText("编辑");
        }
    }

    /**
     * Sets the flag on every loaded message, then redraws the whole list.
     */
    private void setAllMessagesChecked(boolean isChecked) {
        for (MessageBean.OrderMessageBean bean : messages) {
            bean.setChecked(isChecked);
        }
        adapter.notifyDataSetChanged();
    }

    public void deleteOrderReaded(String messageIds) {
        // Receives the result of getChecked(); an empty string means no row is ticked, so no
        // request is sent.
        if (messageIds.equals("")){
            Toast.makeText(this,"没有选择任何订单",Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadWindow("请稍后...");
        Call<BaseResponse> call = mAPIService.postDeleteMessage(messageIds);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Walks from the end, so removing an entry never shifts the entries still to be
                // visited.
                for (int i = messages.size()-1; i >= 0; i--) {
                    MessageBean.OrderMessageBean bean  = messages.get(i);
                    if (bean.isChecked()){
                        messages.remove(bean);
                    }
                }
                // With the list now empty, the edit button is hidden, as it is after an empty
                // first page.
                if (messages.size()==0){
                    topbar.getTv_right().setVisibility(View.GONE);
                }
                adapter.upData(messages);
                hideLoadWindow();
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext,"删除消息失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds checkedPositions and the comma-separated id string in list order. For example,
     * ticked rows 0 and 2 with ids "7" and "9" give "7,9" and positions [0, 2]; with nothing
     * ticked, both are empty.
     */
    public String getChecked(){
        checkedPositions = new ArrayList<>();
        String checkedBeauIds = ""; // 选中消息的ID，以逗号分隔
        for (int i = 0;i<messages.size();i++){
            MessageBean.OrderMessageBean bean = messages.get(i);
            if(bean.isChecked()){
                checkedPositions.add(i);
                // The string keeps its initial literal until the first id is stored, so only the
                // ids after it get a leading comma.
                if(checkedBeauIds == ""){
                    checkedBeauIds = bean.getId();
                }else {
                    checkedBeauIds += ","+bean.getId();
                }
            }
        }
        return checkedBeauIds;
    }

    @Override
    public void initData() {
        // loadMessages hides this window in every outcome, on success and on error.
        showLoadWindow("正在加载...");
        loadMessages(page);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode. Otherwise the result is set before finishing:
        // 1 when no message has status "0" (an empty list included), else 0.
        if (!editMode){
            boolean isAll = true;
            for (MessageBean.OrderMessageBean msg : messages){
                if (msg.getStatus().equals("0")){
                    isAll = false;
                    break;
                }
            }
            if (isAll){
                setResult(1);
            }else {
                setResult(0);
            }
            super.onBackPressed();
        }else {
            toggleEditMode();
        }
    }

    @Override
    public void initView() {
        // The edit button stays hidden until the first page returns data.
        topbar.getTv_right().setVisibility(View.GONE);
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        // The adapter is given this same list, so appending to it and calling notifyDataSetChanged
        // is enough for later pages.
        adapter = new RvOrderMessageAdapter(this, messages);
        adapter.setOnMessageClickListener(this);
        menuRecyclerViewMessage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        menuRecyclerViewMessage.setItemAnimator(new DefaultItemAnimator());
        menuRecyclerViewMessage.setAdapter(adapter);
    }

    @OnClick({R.id.btn_readed, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_readed:
                // Java evaluates getChecked() before it reads checkedPositions, so the list passed
                // is the one just rebuilt; the request keeps that reference even if getChecked
                // runs again before the response.
                markOrderReaded(getChecked(),checkedPositions);
                // Edit mode is left as soon as the request is sent, not when the server answers.
                toggleEditMode();
                break;
            case R.id.btn_delete:
                deleteOrderReaded(getChecked());
                toggleEditMode();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_message;
    }

    @Override
    public void onMessageClick(boolean isSelected) {
        if (isSelected) {
            //如果点中状态，则遍历整个列表，只要有一个为未选中，则勾选预设为false
            for (MessageBean.OrderMessageBean bean : messages) {
                if (!bean.isChecked()){
                    allChecked = false;
                    break;
                }else {
                    allChecked = true;
                }
            }
            // Only a full scan in which every row is ticked ends with true; for an empty list the
            // loop never runs and the previous value stays.
            if (allChecked){
                cbAll.setChecked(true);
            }
        } else {//如果未点中状态，将allChecked置false
            if (allChecked){
                allChecked = false;
                cbAll.setChecked(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh starts again at the first page, so the first-page branch of
        // loadMessages handles the answer.
        page = 1;
        loadMessages(page);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; loadMessages lowers it again when later-page
        // data is null or the request fails.
        page++;
        loadMessages(page);
    }

    /**
     * Takes the id string and the positions from getChecked; nothing is sent when no row is
     * ticked.
     */
    public void markOrderReaded(String messageIds, final List<Integer> checkedPositions) {
        if (messageIds.equals("")){
            Toast.makeText(this,"没有选择任何订单",Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadWindow("请稍后...");
        Call<BaseResponse> call = mAPIService.postMarkMessageReaded(messageIds);
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Positions are indexes taken when getChecked ran. Status "1" makes a message
                // count as not "0" in onBackPressed. A marked message is unticked, so a later
                // delete removes only the rows it names.
                for (Integer pos : checkedPositions) {
                    messages.get(pos).setStatus("1");
                    messages.get(pos).setChecked(false);
                    adapter.notifyItemChanged(pos,0);
                }
                hideLoadWindow();
            }

            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext,"标记已读失败",Toast.LENGTH_SHORT).show();
                hideLoadWindow();
            }
        });
    }
}
