/*
 * Shows the user's shopping cart of chapters and packages fetched from the API, tracks which rows
 * are selected with an integer running total, and lets the user delete or check out the selected
 * items. initView wires the RecyclerView to an RvShoppingCartAdapter and initData fills it from
 * the server, chapters first and then packages. The adapter's isSelect map (row position to
 * selected flag) and selectAll flag are state shared by this activity and the adapter, and
 * totalPrice is kept in step with them by every handler here. collectSelectedIds turns the
 * selection into comma-joined chapter and package id strings, which feed deleteCourses and
 * submitOrder. A return from the confirm-order screen reloads the cart, and the back button
 * reports the row count to the caller.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.BaseRvAdapter;
import com.valrira.primaryhpc.adapter.RvShoppingCartAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.ShoppingCartBean;
import com.valrira.primaryhpc.bean.SubmitOrderBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.view.TopBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Implements the adapter's click interface so row taps arrive at onItemClickListner.
 */
public class ShoppingCartActivity extends BaseActivity implements BaseRvAdapter.ItemClickListener {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.textView_shoppingcart_line2)
    public View textViewShoppingcartLine2;
    @BindView(R.id.iv_selectall)
    public ImageView ivSelectall;
    @BindView(R.id.tv_selectall)
    public TextView tvSelectall;
    @BindView(R.id.relativelayout_shoppingcart_selectAll)
    public RelativeLayout relativelayoutShoppingcartSelectAll;
    @BindView(R.id.tv_accounts)
    public TextView tvAccounts;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.relativelayout_shoppingcart_bottomBar)
    public RelativeLayout relativelayoutShoppingcartBottomBar;
    @BindView(R.id.rv_activity_shoppingcart)
    public RecyclerView rvActivityShoppingcart;
    /**
     * Holds the row list plus the isSelect and selectAll state that this activity reads and writes
     * directly.
     */
    private RvShoppingCartAdapter cartAdapter;
    @BindView(R.id.tv_blank)
    public TextView tvBlank;
    @BindView(R.id.frameLayout_shoppingcart_noCourse)
    public FrameLayout frameLayoutShoppingcartNoCourse;

    private LinearLayoutManager layoutManager;
    @BindView(R.id.activity_mshoping_cart)
    public RelativeLayout activityMshopingCart;
    /**
     * Starts at 0 and becomes 1 once deleteCourses or submitOrder runs, even when nothing was
     * selected; onBackPressed passes it to setResult.
     */
    private int resultCode = 0;

    @Override
    public void initView() {
        // A missing extra defaults to -1, which counts as non-empty, so only an explicit 0 shows
        // the empty-cart panel here; initData later sets the panel again from the server's lists.
        int shoping_num = getIntent().getIntExtra("shopping_num", -1);
        if (shoping_num == 0) {
            topbar.getTv_right().setVisibility(View.GONE);
            frameLayoutShoppingcartNoCourse.setVisibility(View.VISIBLE);
        } else {
            topbar.getTv_right().setVisibility(View.VISIBLE);
            frameLayoutShoppingcartNoCourse.setVisibility(View.GONE);
        }
        cartAdapter = new RvShoppingCartAdapter(mContext);
        layoutManager = new LinearLayoutManager(mContext);

        rvActivityShoppingcart.setLayoutManager(layoutManager);
        rvActivityShoppingcart.setAdapter(cartAdapter);
        rvActivityShoppingcart.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        cartAdapter.setClickListener(this);
        // Only the icon starts selected; the adapter's selectAll flag is not set here.
        ivSelectall.setSelected(true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mshopping_cart;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Any return from the confirm-order screen, whatever its result code, clears the rows and
        // fetches the cart again.
        switch (requestCode){
            case ConstantData.CONFIRM_ORDER_REQUEST_CODE:
                cartAdapter.clearAll();
                initData();
                break;
        }
    }


    @Override
    public void bindListener() {
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        relativelayoutShoppingcartSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectAll is read before it is flipped: if all rows were selected the tap
                // deselects them and the total drops to 0, otherwise the total becomes the sum of
                // every row's price, e.g. rows priced "30" and "20" give 50.
                if (cartAdapter.selectAll) {
                    totalPrice = 0;
                    tvPrice.setText(String.format(priceFormat, totalPrice));
                } else {
                    totalPrice = 0;
                    for (int i = 0; i < cartAdapter.getData().size(); i++) {
                        totalPrice = totalPrice + Integer.parseInt(cartAdapter.getData().get(i).getPrice());
                    }
                    tvPrice.setText(String.format(priceFormat, totalPrice));
                }
                cartAdapter.selectAll = !cartAdapter.selectAll;
                // Writes the new flag for every position 0 to size-1, so isSelect ends with one
                // entry per row.
                for (int i = 0; i < cartAdapter.getData().size(); i++) {
                    cartAdapter.isSelect.put(i, cartAdapter.selectAll);
                }
                ivSelectall.setSelected(cartAdapter.selectAll);
                cartAdapter.notifyDataSetChanged();
            }
        });

        //点击编辑、取消
        topbar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's own label holds the mode: in edit mode the delete button takes the
                // place of the price, and a second tap restores the price.
                if (topbar.getTv_right().getText().toString().equals("编辑")) {
                    tvPrice.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.VISIBLE);
                    topbar.getTv_right().setText("取消编辑");
                } else {
                    tvPrice.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.GONE);
                    topbar.getTv_right().setText("编辑");
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null only for an empty cart (a toast has already been shown); otherwise a
                // two-item list of chapter ids then package ids, either of which may be null.
                List ids = collectSelectedIds();
                tvPrice.setText(String.format(priceFormat, totalPrice));
                if (ids != null) {
                    deleteCourses((String) ids.get(0), (String) ids.get(1));
                }
            }
        });
        tvAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same selection as for delete, sent as a new order instead.
                List ids = collectSelectedIds();
                tvPrice.setText(String.format(priceFormat, totalPrice));
                if (ids != null)
                submitOrder((String) ids.get(0), (String) ids.get(1));
            }
        });
    }

    /**
     * With nothing selected, a toast is shown and no request is made; otherwise the order is
     * posted with an empty third argument and, on success, the returned order id opens
     * ConfirmOrderActivity for a result.
     */
    private void submitOrder(String chapterIds, String packageIds) {

        // Set before the empty check, so an attempt with nothing selected still makes the back
        // result 1.
        resultCode = 1;
        if (chapterIds == null && packageIds == null) {
            Toast.makeText(ShoppingCartActivity.this, "请选择要购买的课程或套餐", Toast.LENGTH_SHORT).show();
        } else {
            showLoadWindow("正在加载中...");
            mAPIService.postSubmitOrder(chapterIds, packageIds, "")
                    .enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
                        @Override
                        public void onError(int code, String errorMsg) {
                            hideLoadWindow();
                            Toast.makeText(ShoppingCartActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> data) {

                            // Selection is emptied before leaving, and onActivityResult later
                            // rebuilds the rows through initData.
                            cartAdapter.isSelect.clear();
                            Intent intent = new Intent(ShoppingCartActivity.this, ConfirmOrderActivity.class);//关联Activity
                            Bundle bundle = new Bundle();
                            bundle.putString("id", String.valueOf(data.getData().getId()));
                            intent.putExtras(bundle);
                            // This request code is the one onActivityResult answers by reloading
                            // the cart.
                            startActivityForResult(intent, ConstantData.CONFIRM_ORDER_REQUEST_CODE);
                            hideLoadWindow();
                        }
                    });
        }

    }

    /**
     * The delete response carries the cart as it stands afterwards, so the rows are rebuilt from
     * it instead of being removed one by one.
     */
    private void deleteCourses(String chapterIds, final String packageIds) {
        resultCode = 1;
        if (chapterIds == null && packageIds == null) {
            Toast.makeText(ShoppingCartActivity.this, "请选择要删除的课程或套餐", Toast.LENGTH_SHORT).show();
        } else {
            showLoadWindow("正在加载中...");
            mAPIService.postCartDel(chapterIds, packageIds)
                    .enqueue(new HttpCallback<BaseResponse<ShoppingCartBean>>() {
                        @Override
                        public void onError(int code, String errorMsg) {
                            hideLoadWindow();
                            Toast.makeText(ShoppingCartActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Call<BaseResponse<ShoppingCartBean>> call, BaseResponse<ShoppingCartBean> data) {
                            // The total is reset and the selection map emptied, so after a delete
                            // no row counts as selected.
                            totalPrice = 0;
                            cartAdapter.clearAll();
                            cartAdapter.isSelect.clear();
                            cartAdapter.addALL(data.getData().getContents().getChapters());
                            cartAdapter.addALL(data.getData().getContents().getPackages());
                            // The empty-cart panel and edit button follow the rebuilt row count,
                            // the same way initData sets them.
                            if (cartAdapter.getData().size() == 0) {
                                topbar.getTv_right().setVisibility(View.GONE);
                                frameLayoutShoppingcartNoCourse.setVisibility(View.VISIBLE);
                            } else {
                                topbar.getTv_right().setVisibility(View.VISIBLE);
                                frameLayoutShoppingcartNoCourse.setVisibility(View.GONE);
                            }
                            cartAdapter.notifyDataSetChanged();
                            tvPrice.setText(String.format(priceFormat, totalPrice));
                            hideLoadWindow();
                        }
                    });
        }

    }

    /**
     * Walks the isSelect entries, looks up each selected position in the row list, and joins ids
     * by is_package: 0 goes to chapters, 1 to packages, other values are skipped. For example,
     * selected chapters "3" and "7" plus package "12" give ["3,7", "12"], with ids in the map's
     * iteration order.
     */
    private List<String> collectSelectedIds() {
        List<ShoppingCartBean.ContentsBean.ChaptersBean> list = cartAdapter.getData();
        // An empty cart shows a toast and returns null, which both callers check before sending
        // anything.
        if (list == null || cartAdapter.getData().size() == 0) {
            Toast.makeText(ShoppingCartActivity.this, "您的购物车空无一物", Toast.LENGTH_SHORT).show();
            return null;
        } else {
            String chapterIds = null;
            String packageIds = null;
            Iterator<Map.Entry<Integer, Boolean>> iterator = cartAdapter.isSelect.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Boolean> entry = iterator.next();
                if (entry.getValue()) {
                    int position = entry.getKey();
                    int isPackage = cartAdapter.getData().get(position).getIs_package();
                    switch (isPackage) {
                        case 0:
                            if (chapterIds == null) {
                                chapterIds = cartAdapter.getData().get(position).getId();
                            } else {
                                chapterIds = chapterIds + "," + cartAdapter.getData().get(position).getId();
                            }
                            break;
                        case 1:
                            if (packageIds == null) {
                                packageIds = cartAdapter.getData().get(position).getId();
                            } else {
                                packageIds = packageIds + "," + cartAdapter.getData().get(position).getId();
                            }
                            break;
                        default:
                    }
                }
            }
            List<String> ids_list = new ArrayList<>();
            ids_list.add(chapterIds);
            ids_list.add(packageIds);
            return ids_list;
        }
    }

    /**
     * Positions in isSelect refer to this load order, chapters first and then packages.
     */
    @Override
    public void initData() {
        showLoadWindow("正在加载中...");
        mAPIService.getShoppingCart()
                .enqueue(new HttpCallback<BaseResponse<ShoppingCartBean>>() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        hideLoadWindow();
                        Toast.makeText(ShoppingCartActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<ShoppingCartBean>> call, BaseResponse<ShoppingCartBean> data) {
                        // Old rows are cleared before appending, so a reload does not duplicate
                        // them.
                        cartAdapter.clearAll();
                        // The empty panel is shown only when both the chapter and package lists
                        // are empty.
                        if (data.getData().getContents().getChapters().size() == 0 && data.getData().getContents().getPackages().size() == 0) {
                            topbar.getTv_right().setVisibility(View.GONE);
                            frameLayoutShoppingcartNoCourse.setVisibility(View.VISIBLE);
                        } else {
                            topbar.getTv_right().setVisibility(View.VISIBLE);
                            frameLayoutShoppingcartNoCourse.setVisibility(View.GONE);
                        }
                        cartAdapter.addALL(data.getData().getContents().getChapters());
                        cartAdapter.addALL(data.getData().getContents().getPackages());
                        cartAdapter.notifyDataSetChanged();
                        // Sums the prices of the selected loaded rows. Prices must parse as
                        // integers.
                        totalPrice = 0;
                        for (int i = 0; i < cartAdapter.getData().size(); i++) {
                            if (cartAdapter.isSelect.get(i)) totalPrice = totalPrice + Integer.parseInt(cartAdapter.getData().get(i).getPrice());
                        }
                        tvPrice.setText(String.format(priceFormat, totalPrice));
                        hideLoadWindow();
                    }
                });
    }

    /**
     * Returns the current row count under "shopCarNum" with resultCode, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("shopCarNum", cartAdapter.getData().size());
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Whole-unit sum of selected prices; taps adjust it by one price, while load, select-all and
     * delete set it from scratch.
     */
    private int totalPrice = 0;
    /**
     * One %d slot, filled with totalPrice each time the price text is updated.
     */
    private String priceFormat = "%d点化币";

    /**
     * The tapped view's selected state decides the toggle: selecting marks the position, adds its
     * price and re-derives selectAll, while deselecting subtracts the price and clears selectAll.
     * For example, a total of 50 with a selected row priced 20 tapped gives 30.
     */
    @Override
    public void onItemClickListner(View v, int item) {
        if (!v.isSelected()) {
            cartAdapter.isSelect.put(item, true);
            v.setSelected(true);
            totalPrice = totalPrice + Integer.parseInt(cartAdapter.getData().get(item).getPrice());
            // Scans keys 0 to size-1 of the map and stops at the first false, so selectAll is true
            // only if every scanned entry is true.
            int size = cartAdapter.isSelect.size();
            for (int i = 0; i < size; i++) {
                if (!cartAdapter.isSelect.get(i)) {
                    cartAdapter.selectAll = false;
                    break;
                } else {
                    cartAdapter.selectAll = true;
                }
            }
            ivSelectall.setSelected(cartAdapter.selectAll);
        } else {
            v.setSelected(false);
            cartAdapter.isSelect.put(item, false);
            totalPrice = totalPrice - Integer.parseInt(cartAdapter.getData().get(item).getPrice());
            // Deselecting any single row always means not all rows are selected.
            ivSelectall.setSelected(false);
            cartAdapter.selectAll = false;
        }
        tvPrice.setText(String.format(priceFormat, totalPrice));
    }

}
