/*
 * Shows the user's recharge history as a paged list with pull-to-refresh and load-more, filtered
 * by a time range picked from a drop-down popup. initView wires the refresh listeners, the shared
 * row list and its adapter, and builds the popup; initData then fetches page 1 for "all". Every
 * fetch goes through loadHistory, which records the filter in currentTimeType so that later
 * refresh and load-more requests reuse it. The page field holds the page most recently asked for:
 * load-more raises it before the request and a failed load-more lowers it again.
 */
package com.valrira.primaryhpc.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.ChargeAdapter;
import com.valrira.primaryhpc.adapter.ListViewSingleCenterAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.RecharHistoryBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class RechargeHistoryActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {

    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    public ListView lvRechare;
    @BindView(R.id.can_refresh_footer)
    public RotateRefreshView canRefreshFooter;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.layout_blank)
    public FrameLayout layoutBlank;
    @BindView(R.id.tv_blank)
    public TextView tvBlank;
    /**
     * Built once in initDatePopup and shown below the top bar's right-hand text when that text is
     * tapped.
     */
    private PopupWindow datePopup;
    private ChargeAdapter adapter;
    /**
     * Rows backing the adapter; changed in place with clear and addAll, each followed by
     * notifyDataSetChanged.
     */
    private List<RecharHistoryBean.LogsBean> logs;
    private String[] timeFilters;
    /**
     * One-based page index; each request asks for 20 rows.
     */
    private int page = 1;
    /**
     * One of "all", "today", "week", "month" or "halfyear", as passed to loadHistory.
     */
    private String currentTimeType = "all";

    @Override
    public void initView() {
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        logs = new ArrayList<>();
        adapter = new ChargeAdapter(this, logs);
        lvRechare.setAdapter(adapter);
        initDatePopup();
    }

    /**
     * The page parameter is the page this request asked for; the callbacks compare it with the
     * page field to tell whether a newer request has since changed it.
     */
    private void loadHistory(final int page, String timetype) {
        currentTimeType = timetype;
        mAPIService.getRecharHistoryInfo(page, 20, timetype).enqueue(new HttpCallback<BaseResponse<RecharHistoryBean>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                //网络异常
                if (page > 1 && RechargeHistoryActivity.this.page == page) {
                    // Undoes a failed load-more only if no later request has moved the field:
                    // load-more raises page to 3, the call fails, page returns to 2, so the next
                    // load-more asks for 3 again; if a refresh has meanwhile reset it to 1, it
                    // stays 1.
                    RechargeHistoryActivity.this.page = page - 1;
                }
                // Both indicators are stopped whichever gesture started the request, so neither
                // keeps spinning.
                crlRefresh.loadMoreComplete();
                crlRefresh.refreshComplete();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                hideLoadWindow();
            }

            @Override
            public void onSuccess(Call<BaseResponse<RecharHistoryBean>> call, BaseResponse<RecharHistoryBean> response) {
                //数据获取成功
                List<RecharHistoryBean.LogsBean> pageLogs = response.getData().getLogs();
                // 第一页的结果替换已有列表
                if (page == 1) {
                    logs.clear();
                    adapter.notifyDataSetChanged();
                }
                // A null or empty page shows the blank layout on page 1 and otherwise only a
                // toast, so existing rows stay visible.
                if (pageLogs != null && pageLogs.size() != 0) {
                    layoutBlank.setVisibility(View.GONE);
                    logs.addAll(pageLogs);
                    adapter.notifyDataSetChanged();

                } else {
                    if (page == 1) {
                        layoutBlank.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }
                crlRefresh.loadMoreComplete();
                crlRefresh.refreshComplete();
                hideLoadWindow();
            }
        });
    }


    @Override
    public void initData() {
        // The loading window shown here is hidden by hideLoadWindow in both the success and error
        // callbacks.
        showLoadWindow("正在加载中...");
        loadHistory(page, "all");
    }


    private void initDatePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_charge_datepick, null);
        ListView listView = (ListView) view.findViewById(R.id.listview_date);
        timeFilters = getResources().getStringArray(R.array.timeFilter);
        final ListViewSingleCenterAdapter timeAdapter = new ListViewSingleCenterAdapter(this, timeFilters);
        listView.setAdapter(timeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Highlights the chosen entry, shows its text as the top bar's right label, then
                // closes the popup before loading.
                timeAdapter.changeselected(position);
                topbar.setRightText(timeFilters[position]);
                datePopup.dismiss();

                // Positions 0 to 4 map in order to the keys "all", "today", "week", "month" and
                // "halfyear". Each case resets page to 1, so the result replaces the list; any
                // other position only relabels and closes.
                switch (position) {

                    case 0:
                        page = 1;
                        showLoadWindow("正在加载中...");
                        loadHistory(page, "all");
                        break;
                    case 1:
                        page = 1;
                        showLoadWindow("正在加载中...");
                        loadHistory(page, "today");
                        break;
                    case 2:
                        page = 1;
                        showLoadWindow("正在加载中...");
                        loadHistory(page, "week");
                        break;
                    case 3:
                        page = 1;
                        showLoadWindow("正在加载中...");
                        loadHistory(page, "month");
                        break;
                    case 4:
                        page = 1;
                        showLoadWindow("正在加载中...");
                        loadHistory(page, "halfyear");
                        break;
                }
            }
        });
        // Focusable popup sized to its content; the fully transparent background drawable lets a
        // touch outside the popup dismiss it.
        datePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        datePopup.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
    }


    @Override
    public void bindListener() {
        topbar.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePopup.showAsDropDown(topbar.getTv_right());
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Pre-increment: with page at 2, page 3 is requested using the filter last sent.
        loadHistory(++page, currentTimeType);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1 with the current filter, so the result replaces the
        // list.
        page = 1;
        // The adapter is notified right after clearing, so the view never holds stale rows.
        logs.clear();
        adapter.notifyDataSetChanged();
        loadHistory(page, currentTimeType);
    }


    @Override
    public void onResume() {
        // Start and end calls use the same page name so the analytics library can pair them into
        // one visit.
        MobclickAgent.onPageStart("充值历史页面");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("充值历史页面");
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_history;
    }

}
