/*
 * Shows one category of orders, chosen by the type argument, as a paged list with pull-to-refresh
 * and load-more, and runs the delete, cancel, cancel-refund and buy-again requests raised by the
 * list adapter. The page counter drives every fetch: refresh resets it to 1, load-more increments
 * it, and a failed fetch past page 1 steps it back. Page 1 replaces the adapter data and later
 * pages are appended, with a blank panel shown when the merged list is empty. The outcome of each
 * successful item action is reported to the host activity, which must implement
 * OnFragmentNotifyListener.
 */
package com.valrira.primaryhpc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.ConfirmOrderActivity;
import com.valrira.primaryhpc.adapter.RvOrderAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.OrderBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.listener.OnAdapterNotifyListener;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.RecyclerViewDivider;

import java.util.List;

import retrofit2.Call;

public class OrderFragment extends BaseFragment
        implements OnAdapterNotifyListener, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    /**
     * Set once onStart has run and never cleared, so notifyFragment only fetches after the
     * fragment has started at least once.
     */
    private boolean started = false;
    /**
     * page is the next page to request, starting at 1; type is the order category sent with each
     * request, read from the arguments in initHolder and 0 when absent.
     */
    private int page = 1, type;
    private RvOrderAdapter adapter;
    private OnFragmentNotifyListener listener;
    @BindView(R.id.can_content_view)
    public RecyclerView rvFragmentOrder;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.layout_blank)
    public FrameLayout layoutBlank;
    @BindView(R.id.tv_blank_des)
    public TextView tvBlankDes;

    /**
     * Stores the category in the fragment arguments rather than a field, so initHolder reads it
     * back and it survives the framework recreating the fragment.
     */
    public static OrderFragment newInstance(int type) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void bindListener() {
    }

    @Override
    public void initData() {
        //请求后台数据
        mAPIService.getOrder(page, type).enqueue(new HttpCallback<BaseResponse<List<OrderBean>>>() {
            @Override
            public void onError(int code, String errorMsg) {
                // Undoes the increment from onLoadMore so the same page is retried: a failed load
                // of page 3 leaves page at 2, and the next load-more asks for 3 again. Page 1 is
                // never lowered.
                if (page > 1) {
                    page--;
                }
                hideLoadWindow();
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<OrderBean>>> call, BaseResponse<List<OrderBean>> response) {
                List<OrderBean> data = response.getData();
                // The first page replaces the list; later pages are appended and then need an
                // explicit full notify.
                if (page == 1) {
                    adapter.upData(data);
                } else {
                    adapter.addALL(data);
                    adapter.notifyDataSetChanged();
                }
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
                // Checks the whole merged list, not just this page, so an empty later page keeps
                // earlier rows visible.
                if (adapter.getData().size() == 0) {
                    layoutBlank.setVisibility(View.VISIBLE);
                } else {
                    layoutBlank.setVisibility(View.GONE);
                }
                hideLoadWindow();
            }
        });
    }

    @Override
    public void initHolder(View view) {
        Bundle arguments = getArguments();
        if (null != arguments) {
            // A missing key gives 0, which falls into the default blank message below.
            type = arguments.getInt("type", 0);
        }
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        adapter = new RvOrderAdapter(mContext);
        rvFragmentOrder.setLayoutManager(new LinearLayoutManager(mContext));
        // Spaces rows by 7.5 dp converted to pixels for the screen density.
        rvFragmentOrder.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(mContext, 7.5f), ContextCompat.getColor(mContext, R.color.divider_wide)));
        rvFragmentOrder.setAdapter(adapter);
        adapter.setOnAdapterNotifyListener(this);
        String blankText;
        // Picks the empty-list message: categories 3 and 4 have their own wording, and every other
        // type shares the default.
        switch (type) {
            case 3:
                blankText = "您没有取消的订单哦";
                break;
            case 4:
                blankText = "您没有退款的订单哦";
                break;
            default:
                blankText = "居然空空的，快去下单吧";
                break;
        }
        tvBlankDes.setText(blankText);
        showLoadWindow("正在加载中...");
    }

    public interface OnFragmentNotifyListener {
        void onFragmentCancelNotify();

        void onFragmentDeleteNotify();

        void onFragmentNewlyNotify();

        void onFragmentCancelRefundNotify();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity does not implement
        // OnFragmentNotifyListener.
        listener = (OnFragmentNotifyListener) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    /**
     * Reloads the list starting again from the first page.
     */
    public void notifyFragment() {
        // Before onStart has ever run, nothing is fetched and the loading window opened in
        // initHolder is just closed.
        if (started) {
            page = 1;
            initData();
        } else {
            hideLoadWindow();
        }
    }

    @Override
    public void onAdapterDeleteNotify(String id) {
        showLoadWindow("正在加载中...");
        // On success the list is not reloaded here; the host is told through
        // onFragmentDeleteNotify, and this fragment hides the loading window only on error.
        mAPIService.postDeleteOrder(id).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                listener.onFragmentDeleteNotify();
            }
        });
    }

    @Override
    public void onAdapterCancelNotify(String id) {
        showLoadWindow("正在加载中...");
        // Same flow as delete, reporting through onFragmentCancelNotify.
        mAPIService.postCancelOrder(id).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                listener.onFragmentCancelNotify();
            }
        });

    }

    @Override
    public void onAdapterCancelRefundNotify(String refundId) {
        showLoadWindow("正在加载中...");
        // Sends the refund id rather than the order id and reports through
        // onFragmentCancelRefundNotify.
        mAPIService.postCancelRefundOrder(refundId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                listener.onFragmentCancelRefundNotify();
                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAdapterNewlyNotify(String id) {
        // Held in a final local so the anonymous callback can capture it.
        final String orderId = id;
        showLoadWindow("正在加载中...");
        // Integer.parseInt throws NumberFormatException before any request is made if id is not a
        // decimal integer.
        mAPIService.postNewlyBuy(Integer.parseInt(id)).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, ConstantData.ON_DEMAND_NEWLY_BUY_ORDER_REQUEST_CODE);
                listener.onFragmentNewlyNotify();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Advances before fetching; onError in initData steps it back if the request fails.
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes initData replace the list rather than append to it.
        page = 1;
        initData();
    }
}
