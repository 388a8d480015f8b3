/*
 * Shows one course package's details, fetched by the id in the launching intent's "sid" extra, and
 * lets the user buy it, add it to the cart or share it. initView registers for Boolean events, and
 * initData attaches the list and grid adapters before it starts the detail request. That request's
 * callback fills the shared courses list, the text views, the price row and the cart state. When
 * the response carries a usable description image URL, loadLongUrlImage downloads it and cuts it
 * into slices sized under the device's GL texture limit, adding them to the list behind the image
 * adapter. The inCart flag, set by the detail response or by a successful add, decides whether the
 * cart button adds the package or opens the shopping cart.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.CourseGridviewAdapter;
import com.valrira.primaryhpc.adapter.PackageImgListAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.LongImageInfoBean;
import com.valrira.primaryhpc.bean.PackageDetailBean;
import com.valrira.primaryhpc.bean.ShopCarAddData;
import com.valrira.primaryhpc.bean.SubmitOrderBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.ScreenUtils;
import com.valrira.primaryhpc.utils.ShareUtil;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.ValueStore;
import com.valrira.primaryhpc.utils.eventBus.Event;
import com.valrira.primaryhpc.utils.eventBus.EventBus;
import com.valrira.primaryhpc.utils.eventBus.EventObserver;
import com.valrira.primaryhpc.utils.image.ImageManager;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.MyGridView;
import com.valrira.primaryhpc.view.MyListView;
import com.valrira.primaryhpc.view.TopBar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Activity for one package; it observes Boolean events only to close the loading window.
 */
public class PackageDetailActivity extends BaseActivity implements EventObserver<Boolean> {

    /**
     * Base link for every share target; the package id is appended to it.
     */
    public static final String SHARE_URL = "http://mobile.example/#package-detail?id=";
    @BindView(R.id.iv_pre_view)
    public ImageView ivPreView;
    @BindView(R.id.mlv_img_list)
    public MyListView mlvImgList;
    @BindView(R.id.tv_now_price)
    public TextView tvNowPrice;
    @BindView(R.id.tv_old_price)
    public TextView tvOldPrice;
    @BindView(R.id.tv_old_price_line)
    public TextView tvOldPriceLine;
    @BindView(R.id.ll_yprice_container)
    public LinearLayout llYpriceContainer;
    @BindView(R.id.tv_course)
    public TextView tvCourse;
    @BindView(R.id.tv_video)
    public TextView tvVideo;
    @BindView(R.id.tv_exercise)
    public TextView tvExercise;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.topbar)
    public TopBar    topbar;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.btn_addcart)
    public Button     btnAddcart;
    @BindView(R.id.btn_buy)
    public Button     btnBuy;
    @BindView(R.id.gv_courses)
    public MyGridView gvCourses;
    @BindView(R.id.layout_btn)
    public RelativeLayout layoutBtn;
    @BindView(R.id.tv_course_num)
    public TextView tvCourseNum;
    @BindView(R.id.icon_course)
    public IconTextView iconCourse;
    @BindView(R.id.icon_video)
    public IconTextView iconVideo;
    @BindView(R.id.icon_exercise)
    public IconTextView iconExercise;
    @BindView(R.id.tv_course_count)
    public TextView tvCourseCount;
    @BindView(R.id.ll_price_container)
    public LinearLayout llPriceContainer;

    /**
     * Backing list shared with imgListAdapter: loadLongUrlImage appends slices to it, and
     * onDestroy has the adapter recycle their bitmaps.
     */
    private List<LongImageInfoBean>         longImageList;
    private PackageImgListAdapter           imgListAdapter;
    /**
     * Same list object held by courseAdapter, so the detail callback adds to it and then notifies
     * the adapter; grid clicks index into it by position.
     */
    private List<PackageDetailBean.CoursesBean> courses;
    private CourseGridviewAdapter               courseAdapter;
    /**
     * Read from the "sid" extra in initData and used for the detail request, the cart, the order
     * and the share link.
     */
    private String packageId;
    private String     shareText     = "我正在#小学硬笔书法#学习 ，所谓才华撑不起梦想，不过是坚持的时间太短。我们和梦想之间，所缺的只是时间和套餐。";
    /**
     * Package image URL from the detail response, sent as the share thumbnail; it stays null until
     * a response arrives.
     */
    private String     imageUrl;
    private AlertDialog shareDialog;
    private String      title;
    private String      descImageUrl;
    /**
     * True once the server reports the package in the cart or an add succeeds; the cart button's
     * listener checks it.
     */
    private boolean     inCart;
    /**
     * Strong references to pending Picasso targets, because Picasso holds a target only weakly and
     * an otherwise unreferenced one could be collected before its callback runs; each target
     * removes itself on load or failure.
     */
    private final List<Target> imageTargets = new ArrayList<Target>();

    //提交订单
    private void submitOrder(String id) {
        final String chapterIds = "";
        final String video = "";
        // The chapter ids and the video are always sent empty.
        Call<BaseResponse<SubmitOrderBean>> call = mAPIService.postSubmitOrder(chapterIds, id, video);
        call.enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(PackageDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                String orderId = String.valueOf(response.getData().getId());
                Intent intent = new Intent(PackageDetailActivity.this, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds the package to the cart with isPackage set to 1. On success it sets inCart and relabels
     * the button, so the next tap opens the cart instead of adding again.
     */
    private void addToCart(final String packageId) {
        final int isPackage = 1;
        Call<BaseResponse<ShopCarAddData>> call = mAPIService.postAddShopCar(packageId, isPackage);
        call.enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(PackageDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> response) {
                Toast.makeText(PackageDetailActivity.this, "套餐已成功加入购物车", Toast.LENGTH_SHORT).show();
                inCart = true;
                btnAddcart.setText("前往购物车");
            }
        });
    }

    /**
     * Fetches the package detail for sid behind a loading window that both callbacks close. The
     * success path fills the course grid only when the course list is non-empty, writes the counts
     * and description, keeps title and image for sharing, and then either shows the prices or
     * hides the button bar.
     */
    private void loadPackageDetail(final String sid) {
        showLoadWindow("正在加载中...");
        Call<BaseResponse<PackageDetailBean>> call = mAPIService.getPackageDetailInfo(sid);
        call.enqueue(new HttpCallback<BaseResponse<PackageDetailBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<PackageDetailBean>> call, BaseResponse<PackageDetailBean> response) {
                PackageDetailBean bean = response.getData();
                List<PackageDetailBean.CoursesBean> courseList = bean.getCourses();
                if (courseList != null && courseList.size() != 0) {
                    courses.addAll(courseList);
                    courseAdapter.notifyDataSetChanged();
                }
                title = bean.getTitle();
                topbar.setTitle(title);
                tvCourse.setText("课程 : " + bean.getCourse_num() + "个");
                tvCourseNum.setText(bean.getCourse_num() + "个");
                tvVideo.setText("视频 : " + bean.getVideo_num() + "集");
                tvExercise.setText("习题 : " + bean.getQuestion_num() + "题");
                // Appending "" turns each value into a String, so a null description or image
                // becomes the text "null" rather than null.
                tvDesc.setText(bean.getDesc() + "");
                imageUrl = bean.getImg() + "";
                descImageUrl = bean.getDesc_img();

                // Only a non-empty, well-formed web URL that contains .png, .jpg or .jpeg makes
                // the preview and slice list visible; otherwise both keep their layout's default
                // visibility.
                if (!TextUtils.isEmpty(descImageUrl)
                        && Patterns.WEB_URL.matcher(descImageUrl).matches()
                        && (descImageUrl.contains(".png") || descImageUrl.contains(".jpg") || descImageUrl.contains(".jpeg"))) {
                    ivPreView.setVisibility(View.VISIBLE);
                    mlvImgList.setVisibility(View.VISIBLE);
                    // The preview gets a 4:3 box spanning the screen minus 24dp; on a 1080 px
                    // screen where 24dp is 72 px, that is 1008 wide and 756 high. The same width
                    // is passed on as the slice display width.
                    int screenWidth = ScreenUtils.getScreenWidth(PackageDetailActivity.this);
                    int defImageWidth = screenWidth - DensityUtil.dp2px(PackageDetailActivity.this, 24);
                    int defImageHeight = (int) (defImageWidth * 0.75);

                    ivPreView.getLayoutParams().height = defImageHeight;
                    loadLongUrlImage(descImageUrl, defImageWidth);
                }

                // An in_cart of 1 switches the button to opening the cart; any other value clears
                // inCart and leaves the label unchanged.
                if (bean.getIn_cart() == 1) {
                    inCart = true;
                    btnAddcart.setText("前往购物车");
                } else {
                    inCart = false;
                }

                // When is_buy is 1 the whole buy and cart bar is hidden and no prices are set.
                // Otherwise the strike-through line is sized to the original-price container's
                // measured width plus 2 px.
                if (bean.getIs_buy() == 1) {
                    layoutBtn.setVisibility(View.GONE);
                } else {
                    tvNowPrice.setText(bean.getPrice());
                    tvOldPrice.setText(bean.getYprice());
                    tvOldPriceLine.setWidth(StringUtils.getViewWidth(llYpriceContainer) + 2);
                }

                hideLoadWindow();
            }
        });
    }

    /**
     * Builds a bottom-anchored dialog as wide as the display with five share targets. Each target
     * shows the loading window, calls ShareUtil with the title, shareText, the link built from
     * SHARE_URL and packageId, and imageUrl, then dismisses the dialog. The WeChat and moment
     * entries differ only in the integer flag they pass, as do the QQ and Qzone entries.
     */
    private void showShareDialog() {
        shareDialog = new AlertDialog.Builder(this, R.style.dialog_common).create();
        Window window = shareDialog.getWindow();
        shareDialog.show();
        // The custom layout is set on the window after show(), and the share views below are
        // looked up in that window, so this order must hold for the lookups to find them.
        window.setContentView(R.layout.alertdialog_share);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        LinearLayout wechatLayout = (LinearLayout) window.findViewById(R.id.layout_wechat);
        LinearLayout circleLayout = (LinearLayout) window.findViewById(R.id.layout_moment);
        LinearLayout qqLayout = (LinearLayout) window.findViewById(R.id.layout_qq);
        LinearLayout qzoneLayout = (LinearLayout) window.findViewById(R.id.layout_qonze);
        LinearLayout weiboLayout = (LinearLayout) window.findViewById(R.id.layout_weibo);
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading window opened here is closed by update when a Boolean event arrives,
                // or by onPause.
                showLoadWindow("正在加载...");
                ShareUtil.shareToWeChat(PackageDetailActivity.this,
                        title,
                        shareText,
                        SHARE_URL + packageId,
                        imageUrl,
                        1,
                        5);
                shareDialog.dismiss();
            }
        });
        circleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadWindow("正在加载...");
                ShareUtil.shareToWeChat(PackageDetailActivity.this,
                        title,
                        shareText,
                        SHARE_URL + packageId,
                        imageUrl,
                        0,
                        5);
                shareDialog.dismiss();
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadWindow("正在加载...");
                ShareUtil.shareToQQ(PackageDetailActivity.this,
                        title,
                        shareText,
                        SHARE_URL + packageId,
                        imageUrl,
                        1,
                        5);
                shareDialog.dismiss();
            }
        });
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadWindow("正在加载...");
                ShareUtil.shareToQQ(PackageDetailActivity.this,
                        title,
                        shareText,
                        SHARE_URL + packageId,
                        imageUrl,
                        0,
                        5);
                shareDialog.dismiss();
            }
        });
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadWindow("正在加载...");
                ShareUtil.shareToWeiBo(PackageDetailActivity.this,
                        title,
                        shareText,
                        SHARE_URL + packageId,
                        imageUrl,
                        5);
                shareDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_packagedetail;
    }

    @Override
    public void bindListener() {
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder(packageId);
            }
        });
        btnAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart(packageId);
            }
        });
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // Opens the course at the clicked position and passes its id as "cid"; positions match the
        // courses list because the grid adapter is built on that list.
        gvCourses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(PackageDetailActivity.this, VideoDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("cid", courses.get(position).getId());
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });
        // A view keeps a single click listener, so this one replaces the listener set on
        // btnAddcart above: when inCart is true it opens the shopping cart, otherwise it adds the
        // package.
        btnAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inCart) {
                    Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    addToCart(packageId);
                }
            }
        });
    }

    @Override
    public void initData() {
        longImageList = new ArrayList<>();
        imgListAdapter = new PackageImgListAdapter(mContext, longImageList);
        mlvImgList.setAdapter(imgListAdapter);
        courses = new ArrayList<>();
        courseAdapter = new CourseGridviewAdapter(this, courses);
        gvCourses.setAdapter(courseAdapter);
        packageId = getIntent().getExtras().getString("sid");
        loadPackageDetail(packageId);
    }

    @Override
    public void initView() {
        EventBus.getBus().register(this, Boolean.class);
        topbar.getTv_right().setVisibility(View.GONE);
    }

    /**
     * Downloads the image and turns it into display entries at width vw, each height scaled by vw
     * divided by the bitmap width. A 1080x2000 bitmap with vw 1008 gives a scale of 0.9333 and a
     * height of 1866.
     */
    public void loadLongUrlImage(String imageUrl, final int vw) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int targetWidth = vw;
                //计算缩放率，新尺寸除原始尺寸
                float scaleWidth = ((float) targetWidth) / bitmapWidth;
                int targetHeight = (int) (bitmapHeight * scaleWidth);
                // The texture limit comes from ImageManager, through separate calls for Lollipop
                // and later versus earlier versions. A result of 0 selects the single unsliced
                // entry with the hardware-close flag set.
                int GLESLimitSize = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    GLESLimitSize = ImageManager.getInstance().getGLESTextureLimitEqualAboveLollipop();
                } else {
                    GLESLimitSize = ImageManager.getInstance().getGLESTextureLimitBelowLollipop();
                }
                if (GLESLimitSize != 0) {
                    // A slice is cut once the scaled height passes half the texture limit. Each
                    // slice takes GLESLimitSize / 2 - safetyMargin source rows and is shown at that
                    // height times scaleWidth. With a limit of 4096, a 1080x8000 bitmap and vw
                    // 1056: 1648 source rows per slice shown at 1611 px, and a scaled height of
                    // 7822.
                    if (targetHeight > GLESLimitSize / 2) {
                        int maxMaintainHeight = GLESLimitSize / 2;
                        int safetyMargin = 200 * 2;
                        maxMaintainHeight = maxMaintainHeight - safetyMargin;
                        int maxShowHeight = (int) (maxMaintainHeight * scaleWidth);
                        // Integer division, so rows past the last full slice are left for the
                        // remainder block below.
                        int count = bitmapHeight / maxMaintainHeight;
                        for (int i = 0; i < count; i++) {
                            LongImageInfoBean bean = new LongImageInfoBean();
                            bean.setCloseHardware(false);
                            // Each slice is a new bitmap cut across the full width starting at row
                            // i * maxMaintainHeight, and every slice gets the hardware-close flag
                            // cleared.
                            Bitmap bit = Bitmap.createBitmap(bitmap, 0, i * maxMaintainHeight, bitmapWidth, maxMaintainHeight);
                            bean.setBitmap(bit);
                            bean.setImageWidth(targetWidth);
                            bean.setImageHeight(maxShowHeight);
                            longImageList.add(bean);
                        }
                        // The remainder slice is added only when source rows are left over. It
                        // takes the leftover source rows (8000 - 6592 = 1408) and is shown at
                        // that height times scaleWidth (1376 px).
                        int lastHeight = bitmapHeight - count * maxMaintainHeight;
                        int lastShowHeight = (int) (lastHeight * scaleWidth);
                        if (lastHeight > 0) {
                            LongImageInfoBean bean = new LongImageInfoBean();
                            bean.setCloseHardware(false);
                            Bitmap bit = Bitmap.createBitmap(bitmap, 0, count * maxMaintainHeight, bitmapWidth, lastHeight);
                            bean.setBitmap(bit);
                            bean.setImageWidth(targetWidth);
                            bean.setImageHeight(lastShowHeight);
                            longImageList.add(bean);
                        }
                    } else {
                        // The scaled height fits within half the limit, so the whole bitmap
                        // becomes one entry at its scaled size.
                        LongImageInfoBean bean = new LongImageInfoBean();
                        bean.setCloseHardware(false);
                        bean.setBitmap(bitmap);
                        bean.setImageWidth(targetWidth);
                        bean.setImageHeight(targetHeight);
                        longImageList.add(bean);
                    }
                } else {
                    LongImageInfoBean bean = new LongImageInfoBean();
                    bean.setCloseHardware(true);
                    bean.setBitmap(bitmap);
                    bean.setImageWidth(targetWidth);
                    bean.setImageHeight(targetHeight);
                    longImageList.add(bean);
                }
                // After the entries are added, the preview placeholder is hidden and the adapter
                // receives the updated list; the target then drops itself from imageTargets.
                ivPreView.setVisibility(View.GONE);
                // 更新UI，通知imageadapter
                imgListAdapter.upData(longImageList);
                imageTargets.remove(this);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                imageTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        imageTargets.add(target);
        // The load skips Picasso's memory cache and the HTTP cache in both directions and decodes
        // as RGB_565, two bytes per pixel instead of four. The placeholder and error drawables go
        // to onPrepareLoad and onBitmapFailed, which ignore them.
        Picasso.with(this)
                .load(imageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .placeholder(R.drawable.img_holder_rect)
                .error(R.drawable.img_holder_rect)
                .config(Bitmap.Config.RGB_565)
                .into(target);
    }

    @Override
    public void update(Event<Boolean> event) {
        hideLoadWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imgListAdapter.recycleBitmap();
        EventBus.getBus().unRegister(this);
        ValueStore.remove(this, "APP_SHARE_KEY");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("套餐详情页面"); // 统计页面
        super.onResume();
    }

    @Override
    public void onPause() {
        // Also closes the loading window, so one opened by a share does not stay up once the
        // activity leaves the foreground.
        hideLoadWindow();
        MobclickAgent.onPageEnd("套餐详情页面");
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//完成回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//回传结果给回调
    }
}
