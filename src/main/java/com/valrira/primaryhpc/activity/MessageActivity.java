/*
 * Shows a message centre made of a header from getMessageData and a paged reminder list, both held
 * in one MessageMainData that the adapter renders. Pull-to-refresh reloads the header and page 1,
 * and load-more appends the next page. A Handler ends the refresh or load-more animation 500 ms
 * after a successful list reply. An edit mode, toggled from the top bar, shows buttons that mark
 * checked reminders read or delete them on the server and then update the local list. Going back
 * may set a result of 0 or 1 based on the reminders' unread status.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.RvMessageAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.MessageBean;
import com.valrira.primaryhpc.bean.MessageMainData;
import com.valrira.primaryhpc.bean.SuperRemindBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.utils.RecyclerViewDivider;
import com.valrira.primaryhpc.view.SwipeMenuRecyclerView;
import com.valrira.primaryhpc.view.TopBar;

import java.util.List;

import retrofit2.Call;

public class MessageActivity extends BaseActivity implements
        CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener,
        RvMessageAdapter.OnMessageClickListener {

    @BindView(R.id.can_content_view)
    public SwipeMenuRecyclerView rvMessage;
    @BindView(R.id.btn_readed)
    public Button btnReaded;
    @BindView(R.id.btn_delete)
    public Button btnDelete;
    @BindView(R.id.layout_btn)
    public RelativeLayout layoutBtn;
    @BindView(R.id.topbar)
    public TopBar topBar;
    @BindView(R.id.activity_message)
    public RelativeLayout activityMessage;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.cb_all)
    public CheckBox cbAll;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;

    private RvMessageAdapter adapter;
    /**
     * Starts false; while it is true, onBackPressed leaves edit mode instead of closing the
     * screen.
     */
    private Boolean editMode = false;
    /**
     * The last requested reminder page, starting at 1. onLoadMore increments it before the
     * request, and a null page result or a failed request rolls it back.
     */
    private int page = 1;
    /**
     * Holds the header and the reminder list; it is given to the adapter in initView and again
     * through updata after each reply.
     */
    private MessageMainData messageData = new MessageMainData();
    /**
     * Only load-more replies change it: true for a non-empty page and false for an empty one,
     * while a null page leaves it as it was.
     */
    private boolean hasMore = false;    //是否还有可加载数据
    /**
     * Mirrors the select-all checkbox.
     */
    private boolean allSelected = false;
    /**
     * A what of 1 ends a refresh and a what of 2 ends a load-more, and both hide the loading
     * window. For 2, a toast also says there is no more data when hasMore is false.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    crlRefresh.refreshComplete();
                    hideLoadWindow();
                    break;
                case 2:
                    if (!hasMore){
                        Toast.makeText(MessageActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                    crlRefresh.loadMoreComplete();
                    hideLoadWindow();
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void bindListener() {
        topBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEditMode();
            }
        });

        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips when the state already matches. That is the case when onMessageClick
                // updates allSelected before it checks or unchecks the box itself, so the whole
                // list is not reset.
                if(allSelected!=isChecked) {
                    setAllChecked(isChecked);
                    allSelected = isChecked;
                }
            }
        });

        topBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The adapter and the button bar follow the new state, and the top bar's right text switches
     * between cancel-edit and edit.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        adapter.setEditMode(editMode);
        if (editMode) {
            layoutBtn.setVisibility(View.VISIBLE);
            topBar.getTv_right().setText("取消编辑");
        } else {
            layoutBtn.setVisibility(View.GONE);
            topBar.getTv_right().setText("编辑");
        }

    }

    /**
     * Shows the loading window, then sends the header and page-1 requests together. The window is
     * hidden by the page-1 Handler message or by an error in either request; a successful header
     * reply does not hide it.
     */
    @Override
    public void initData() {
        //消息中心header数据
        showLoadWindow("正在加载...");
        mAPIService.getMessageData(ConstantData.APP_SUBJECT_ID)
                .enqueue(new HttpCallback<BaseResponse<MessageBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<MessageBean>> call, BaseResponse<MessageBean> response) {
                        messageData.setMessageDataBean(response.getData());
                        if (messageData != null) {
                            adapter.updata(messageData);
                        }
                    }

                    @Override
                    public void onError(int errorType, String errorMsg) {
                        hideLoadWindow();
                    }
                });

        //消息中心主页数据
        loadRemindPage(1);
    }

    /**
     * 删除已读消息
     *
     * @param idString
     */
    public void deleteRemindReaded(String idString) {
        showLoadWindow("请稍后...");
        // Sends the comma-joined ids from getChecked. On success the checked reminders are removed
        // locally.
        mAPIService.postDeleteMessage(idString).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                List<SuperRemindBean> datas = messageData.getSuperRemindBean();
                // Walks backwards so that a removal does not shift the items still to be visited.
                for (int i = datas.size() - 1; i >= 0; i--) {
                    SuperRemindBean data = datas.get(i);
                    if (data.getChecked()) {
                        datas.remove(data);
                    }
                }
                // With no reminders left there is nothing to edit, so the top bar action is
                // hidden.
                if(datas.size()==0) {
                    topBar.getTv_right().setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                hideLoadWindow();
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(MessageActivity.this, "删除消息失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 标记消息已读
     *
     * @param idString
     */
    public void markRemindReaded(String idString) {
        showLoadWindow("请稍后...");
        // On success the checked reminders get status "1" and are unchecked. Status "0" is what
        // onBackPressed counts as unread.
        mAPIService.postMarkMessageReaded(idString).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                List<SuperRemindBean> datas = messageData.getSuperRemindBean();
                for (SuperRemindBean data : datas) {
                    if (data.getChecked()) {
                        data.setStatus("1");
                        data.setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
                hideLoadWindow();
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(MessageActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        // The edit action stays hidden until a list reply brings at least one reminder.
        topBar.getTv_right().setVisibility(View.GONE);
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);

        adapter = new RvMessageAdapter(mContext, messageData);
        rvMessage.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvMessage.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, mContext.getResources().getColor(R.color.divider_e5)));
        rvMessage.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnMessageClickListener(this);
        rvMessage.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A non-zero result from the ads screen refreshes row 0.
            case ConstantData.ADS_REQUEST_CODE:
                if(resultCode!=0){
                    adapter.notifyItemChanged(0, false);
                }
                break;
            case ConstantData.ORDER_MESSAGE_REQUEST_CODE:
                // A non-zero result refreshes row 1 and clears the order messages, so
                // onBackPressed then looks only at reminders.
                if (resultCode != 0) {
                    adapter.notifyItemChanged(1, false);
                    MessageBean bean = messageData.getMessageDataBean();
                    if (bean != null) {
                        bean.setOrder_message(null);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode.
        if (editMode) {
            toggleEditMode();
        }else{
            //如果无未读消息,则销毁个人中心小圆点
            if(messageData.getMessageDataBean()==null||
                    (messageData.getMessageDataBean().getOrder_message()==null
                    ||messageData.getMessageDataBean().getOrder_message().size()==0)
                    ){
                List<SuperRemindBean> remindBeen = messageData.getSuperRemindBean();
                int result = 1;
                if(remindBeen!=null) {
                    for (SuperRemindBean bean : remindBeen) {
                        if (bean.getStatus().equals("0")) {
                            result = 0;
                            break;
                        }
                    }
                }
                setResult(result);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending end-of-load messages so they do not reach views after destruction.
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    /**
     * Page 1 replaces the list and later pages append. The parameter shadows the field, so the
     * field is reached as MessageActivity.this.page. For example, going from page 2 to 3 with a
     * null reply sets the field back to 2, and the next load-more asks for 3 again; an empty reply
     * keeps 3 and sets hasMore to false.
     */
    private void loadRemindPage(final int page) {
        mAPIService.getSuperRemindListData(ConstantData.APP_SUBJECT_ID, page)
                .enqueue(new HttpCallback<BaseResponse<List<SuperRemindBean>>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<List<SuperRemindBean>>> call,
                                          BaseResponse<List<SuperRemindBean>> response) {
                        List<SuperRemindBean> datas = response.getData();
                        if (page == 1) {
                            messageData.setSuperRemindBean(datas);
                            handler.sendEmptyMessageDelayed(1,500);
                        } else {
                            List<SuperRemindBean> superRemindList = messageData.getSuperRemindBean();
                            if (datas != null) {
                                hasMore = datas.size() != 0;
                            }else {
                                MessageActivity.this.page--;
                            }
                            if(hasMore){
                                // The inner check covers a null reply, which leaves hasMore as it
                                // was.
                                if (datas != null && datas.size() != 0) {
                                    superRemindList.addAll(datas);
                                    messageData.setSuperRemindBean(superRemindList);
                                }
                            }
                            handler.sendEmptyMessageDelayed(2,500);
                        }

                        if (messageData != null) {
                            adapter.updata(messageData);

                            // Shows the edit action once the merged list is non-empty; a later
                            // empty reply does not hide it here.
                            List<SuperRemindBean> messageList = messageData.getSuperRemindBean();
                            if (messageList != null && messageList.size() != 0) {
                                topBar.getTv_right().setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorType, String errorMsg) {
                        // Page 1 needs no rollback. A failed later page steps the counter back so
                        // the next load-more asks for the same page again.
                        if (page != 1) {
                            MessageActivity.this.page--;
                        }
                        crlRefresh.refreshComplete();
                        crlRefresh.loadMoreComplete();
                        hideLoadWindow();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resets paging and reruns initData, which reloads the header and page 1 behind the
        // loading window.
        page = 1;
        initData();

    }

    @OnClick({2131296351, 2131296333, 2131296705, 2131296367})
    public void onClick(View v) {
        // Only the read and delete buttons act here.
        switch (v.getId()) {
            case R.id.btn_readed:
                String idString = getChecked();
                if (TextUtils.isEmpty(idString)) {
                    Toast.makeText(MessageActivity.this, "还未选择已读信息", Toast.LENGTH_SHORT).show();
                } else {
                    markRemindReaded(idString);
                    // Edit mode is left at once while the request is in flight. The reply handler
                    // then acts on the items whose checked flag is set.
                    toggleEditMode();
                }
                break;
            case R.id.btn_delete:
                String idString2 = getChecked();
                if (TextUtils.isEmpty(idString2)) {
                    Toast.makeText(MessageActivity.this, "还未选择删除内容", Toast.LENGTH_SHORT).show();
                } else {
                    deleteRemindReaded(idString2);
                    toggleEditMode();
                }
                break;
        }
    }

    /**
     * 获取选中消息Id字符串
     * @return
     */
    public String getChecked() {
        String idString = "";
        List<SuperRemindBean> datas = messageData.getSuperRemindBean();
        for (SuperRemindBean data : datas) {
            if (data.getChecked()) {
                if (idString == "") {
                    idString = data.getId();
                } else {
                    idString += "," + data.getId();
                }
            }
        }
        return idString;
    }


    @Override
    public void onLoadMore() {
        page++;
        loadRemindPage(page);
    }


    /**
     * Sets every reminder's flag and redraws the whole list. Its only caller is the checkbox
     * listener, and only when the new state differs from allSelected.
     */
    public void setAllChecked(Boolean checked) {
        List<SuperRemindBean> datas = messageData.getSuperRemindBean();
        for (SuperRemindBean data : datas) {
            data.setChecked(checked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * hasSelected true means an item became checked: if every reminder is now checked, the
     * select-all box is ticked. false means an item was unchecked, so a ticked box is cleared.
     * allSelected is updated before setChecked, and an empty list leaves it unchanged.
     */
    @Override
    public void onMessageClick(boolean hasSelected) {
        List<SuperRemindBean> datas = messageData.getSuperRemindBean();
        if (hasSelected) {
            for (SuperRemindBean data : datas) {
                if (data.getChecked()==false) {
                    allSelected = false;
                    break;
                } else {
                    allSelected = true;
                }
            }
            if(allSelected){
                cbAll.setChecked(true);
            }
        } else {
            if (allSelected) {
                allSelected = false;
                cbAll.setChecked(false);
            }
        }
    }
}
