/*
 * Builds the home screen: an ad banner, two horizontal course rows, a tabbed pager of course
 * modules, and phone and chat contact shortcuts. loadData fires two requests: the index request
 * fills the banner, both rows and the pager; the contact request replaces the stored phone number
 * and chat id. Pull-to-refresh re-runs loadData. The index callback uses adapters and the banner
 * holder factory that initHolder creates, so it needs initHolder to have run first. Calling goes
 * through the generated permission dispatcher, which reaches callPhone only when CALL_PHONE is
 * granted.
 */
package com.valrira.primaryhpc.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.PackageDetailActivity;
import com.valrira.primaryhpc.activity.VideoDetailActivity;
import com.valrira.primaryhpc.activity.WebDisActivity;
import com.valrira.primaryhpc.adapter.BaseFmPagerListAdapter;
import com.valrira.primaryhpc.adapter.RvMajiaFreeAdapter;
import com.valrira.primaryhpc.adapter.RvMajiaIndexSpecialAdapter;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.CustomContractData;
import com.valrira.primaryhpc.bean.MajiaIndexBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.observable.LoginStateObserver;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.ScreenUtils;
import com.valrira.primaryhpc.utils.ToastUtils;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarTools;
import com.valrira.primaryhpc.view.TabLayout.TabLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class HostFragment extends BaseFragment implements LoginStateObserver, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;
    @BindView(R.id.can_content_view)
    public CoordinatorLayout canContentView;
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.rv_majia_index_free)
    public RecyclerView rvFreeCourse;
    @BindView(R.id.rv_majia_index_special)
    public RecyclerView rvSpecialCourse;
    @BindView(R.id.cb_fragment_my_index)
    public ConvenientBanner cbFragmentMyIndex;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.can_scroll_view)
    public ViewPager vpSyncCourse;
    @BindView(R.id.tl_majia_index_sync_course)
    public TabLayout tlSyncCourse;
    @BindView(R.id.iv_majia_index_contract)
    public ImageView ivContractPhone;
    @BindView(R.id.iv_majia_index_contract_wechat)
    public ImageView ivContractWechat;
    @BindView(R.id.iv_majia_index_contract_wechat_fork)
    public ImageView ivContractWechatFork;
    @BindView(R.id.tv_majia_index_contract_wechat)
    public TextView tvContractWechat;

    /**
     * Created in initHolder and refilled by loadData's success callback.
     */
    private RvMajiaIndexSpecialAdapter specialAdapter;
    private RvMajiaFreeAdapter freeAdapter;
    private BaseFmPagerListAdapter pagerAdapter;
    /**
     * Each load replaces these list fields with the response's lists and hands them to the
     * adapters through upData.
     */
    private List<MajiaIndexBean.FreesBean> freeCourses = new ArrayList<>();
    private List<MajiaIndexBean.TemaisBean> specialCourses = new ArrayList<>();
    private List<MajiaIndexBean.AdsBean> ads = new ArrayList<>();
    /**
     * The pager adapter keeps these two exact list objects, so loadData clears and refills them in
     * place rather than replacing them.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private int bannerHeight;
    private MajiaIndexSyncPagerItemFragment syncPagerFragment;
    /**
     * Both dialogs stay null until their icon is first tapped; after that the same instance is
     * shown again.
     */
    private AlertDialog phoneDialog;
    private AlertDialog wechatDialog;
    /**
     * These defaults are shown until the contact request succeeds and overwrites them.
     */
    private String wechatId = "wx-service-01";//微信号
    private String phoneNum = "0000-00000000";//客服号码

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        // The status bar color is set on the host activity, so it covers the whole screen, not
        // only this fragment.
        StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.white));
        View view = inflater.inflate(R.layout.fragment_host, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        mAPIService.getMajiaIndex().enqueue(new HttpCallback<BaseResponse<MajiaIndexBean>>() {

            @Override
            public void onError(int errorCode, String msg) {
                // Ending the refresh on failure stops the spinner so the user can pull again.
                crlRefresh.refreshComplete();
                Toast.makeText(mContext, "联网失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<MajiaIndexBean>> call, BaseResponse<MajiaIndexBean> response) {
                MajiaIndexBean data = response.getData();
                ads = data.getAds();
                // With a single ad, looping and the indicator dots are switched off; with more
                // ads both are switched back on.
                if (ads.size() == 1) {
                    cbFragmentMyIndex.setCanLoop(false);
                    cbFragmentMyIndex.setPointViewVisible(false);
                } else {
                    cbFragmentMyIndex.setCanLoop(true);
                    cbFragmentMyIndex.setPointViewVisible(true);
                }
                // The banner click listener reads the ads field by position, so it always indexes
                // the list that was passed to setPages here.
                cbFragmentMyIndex.setPages(holderCreator, ads);
                freeCourses = data.getFrees();
                freeAdapter.upData(freeCourses);

                specialCourses = data.getTemais();
                specialAdapter.upData(specialCourses);

                // For each module, one tab title and one pager page are added at the same index,
                // so the titles stay aligned with their pages.
                pageTitles.clear();
                fragments.clear();
                for (int i = 0; i < data.getModule2().size(); i++) {
                    String moduleName = data.getModule2().get(i).getName();
                    pageTitles.add(moduleName);
                    fragments.add(MajiaIndexSyncPagerItemFragment.newInstance((ArrayList<MajiaIndexBean.Module2Bean.ChaptersBean>) data.getModule2().get(i).getChapters()));
                }
                // The spinner is ended only after the pager is notified. The contact request never
                // touches the refresh state.
                pagerAdapter.notifyDataSetChanged();
                crlRefresh.refreshComplete();
            }
        });

        mAPIService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(mContext, "获取客服信息,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData data = response.getData();
                phoneNum = data.getPhone_num();
                wechatId = data.getWx();
                // A dialog that is not built yet needs no update, because it reads phoneNum and
                // wechatId when it is first built.
                if (phoneDialog != null) {
                    ((TextView) phoneDialog.findViewById(R.id.tv_phone)).setText(phoneNum);
                }
                if (wechatDialog != null) {
                    ((TextView) wechatDialog.findViewById(R.id.tv_wechat_id)).setText("微信号:" + wechatId);
                }
            }
        });
    }

    @Override
    public void bindListener() {
        ivContractPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first tap and reused after that. Its number text
                // is updated when the contact request returns.
                if (phoneDialog == null) {
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.custom_phone_dialog_layout, null, false);
                    TextView tvPhone = dialogView.findViewById(R.id.tv_phone);
                    TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
                    TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
                    tvPhone.setText(phoneNum);
                    // Confirm does not dial directly. The dispatcher checks CALL_PHONE and may ask
                    // the user before callPhone runs.
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HostFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(HostFragment.this);
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissing keeps the instance in phoneDialog, so the next tap reuses
                            // it.
                            phoneDialog.dismiss();
                        }
                    });
                    // create().show() on the builder returns the shown AlertDialog, which is
                    // stored here.
                    phoneDialog = new MyDailogBuilder(mContext).setCustomView(dialogView, true).setWidth(0.86f).setCancelable(false).create().show();
                } else {
                    phoneDialog.show();
                }
            }
        });
        ivContractWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wechatDialog == null) {
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.custom_wechat_dialog_layout, null, false);
                    TextView tvWechatId = dialogView.findViewById(R.id.tv_wechat_id);
                    TextView tvSure = dialogView.findViewById(R.id.tv_sure);
                    ImageView ivFork = dialogView.findViewById(R.id.iv_fork);
                    ImageView ivAvatar = dialogView.findViewById(R.id.iv_avatar);
                    mImageManager.loadResImage(R.drawable.pic_custom_avatar, ivAvatar);
                    // Copying happens in goWechatService when the confirm button is tapped.
                    tvWechatId.setText("微信号:" + wechatId);
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty id skips both the clipboard copy and the app launch.
                            if (!wechatId.equals("")) {
                                goWechatService(wechatId);
                            }
                        }
                    });
                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wechatDialog.dismiss();
                        }
                    });
                    wechatDialog = new MyDailogBuilder(mContext).setCustomView(dialogView, true).setWidth(0.86f).setCancelable(false).create().show();
                } else {
                    wechatDialog.show();
                }

            }
        });
        // This only hides the hint views. The flag that controls whether the hint appears was
        // already stored in initHolder.
        ivContractWechatFork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivContractWechatFork.setVisibility(View.GONE);
                tvContractWechat.setVisibility(View.GONE);
            }
        });
        cbFragmentMyIndex.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bunble = new Bundle();
                // The ad type string picks the target: "package" opens package detail with the ad
                // id as "sid", "chapter" opens video detail with it as "cid", "webpage" resolves
                // linkurl as described below, and any other type does nothing.
                switch (ads.get(position).getType()) {
                    case "package":
                        intent.setClass(getActivity(), PackageDetailActivity.class);
                        bunble.putString("sid", ads.get(position).getId());
                        intent.putExtras(bunble);
                        startActivity(intent);
                        break;
                    case "webpage":
                        // isValidUrl accepts strings with a known scheme prefix, and
                        // Patterns.WEB_URL also accepts bare host names without one. Either match
                        // opens the in-app web view.
                        if (URLUtil.isValidUrl(ads.get(position).getLinkurl()) || Patterns.WEB_URL.matcher(ads.get(position).getLinkurl()).matches()) {
                            Intent webintent = new Intent(mContext, WebDisActivity.class);
                            webintent.putExtra("jump_url", ads.get(position).getLinkurl());
                            startActivity(webintent);
                        } else {
                            try {
                                // A non-URL link may be a JSON object whose "Android" object names
                                // an activity class to start. A missing "Android" key throws
                                // JSONException, just like non-JSON text, and moves on to the
                                // slash format.
                                JSONObject jsonObject = new JSONObject(ads.get(position).getLinkurl());
                                JSONObject androidJsonObject = jsonObject.getJSONObject("Android");
                                intent.setClass(mContext, Class.forName(androidJsonObject.getString("className")));
                                startActivity(intent);
                            } catch (JSONException e) {
                                //重组的链接格式
                                String[] arr = ads.get(position).getLinkurl().split("/");
                                if (arr.length == 2) {
                                    if (arr[0].equals("packagedetail")) {
                                        intent.setClass(mContext, PackageDetailActivity.class);
                                        bunble.putString("sid", arr[1]);
                                        intent.putExtras(bunble);
                                        startActivity(intent);
                                    } else if (arr[0].equals("coursedetail")) {
                                        intent.setClass(mContext, VideoDetailActivity.class);
                                        bunble.putString("cid", arr[1]);
                                        intent.putExtras(bunble);
                                        startActivity(intent);
                                    }
                                }
                            } catch (ClassNotFoundException e) {
                            }
                        }
                        break;
                    case "chapter":
                        intent.setClass(getActivity(), VideoDetailActivity.class);
                        bunble.putString("cid", ads.get(position).getId());
                        intent.putExtras(bunble);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The id is copied to the clipboard before the app checks, so the copy stays even when the
     * launch is refused.
     */
    public void goWechatService(String wxCustomServiceNum) {
        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("Label", wxCustomServiceNum));
        Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();

        // UMShareAPI reports whether the chat app is installed and then whether its version is
        // supported. Each failure shows its own toast and stops before launching.
        if (!UMShareAPI.get(mContext).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
            return;
        }
        if (!UMShareAPI.get(mContext).isSupport(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtils.showToast(mContext, "请先更新微信应用", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent();
        // The intent targets that app's launcher activity directly. FLAG_ACTIVITY_NEW_TASK starts
        // it in its own task rather than this app's.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    @Override
    public void initHolder(View view) {
        // The hint is shown only while this stored flag is false. It is written at once, so the
        // hint appears on one view creation at most.
        if (!CacheUtils.getBoolean(mContext, "IS_SPLASH_USERAGREEMENT_AGREEED")) {
            tvContractWechat.setVisibility(View.VISIBLE);
            ivContractWechatFork.setVisibility(View.VISIBLE);
            CacheUtils.putBoolean(mContext, "IS_SPLASH_USERAGREEMENT_AGREEED", true);
        }

        FrameLayout.LayoutParams rlParams = (FrameLayout.LayoutParams) rlContainer.getLayoutParams();
        // The top margin equals the status bar height, which pushes the content below the status
        // bar.
        rlParams.setMargins(0, StatusBarTools.getStatusBarHeight(mContext), 0, 0);

        crlRefresh.setOnRefreshListener(this);
        canRefreshHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // The banner advances every 3000 ms. The two drawables are the indicator dot images, and
        // the dots are centered horizontally.
        cbFragmentMyIndex.setPointViewVisible(true).startTurning(3000).setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_blue}).
                setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        holderCreator = new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new MyBannerViewHolder();
            }
        };
        // The banner height is a fixed ratio of the screen width. A width of 1080 px gives 1080 ×
        // 0.5146667 ≈ 555.84, which truncates to 555 px.
        bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels * 0.5146667f);
        AppBarLayout.LayoutParams layoutParams = new AppBarLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        cbFragmentMyIndex.setLayoutParams(layoutParams);
        // The banner starts with the empty ads list, and loadData replaces its pages when the
        // index arrives.
        cbFragmentMyIndex.setPages(holderCreator, ads);
        freeAdapter = new RvMajiaFreeAdapter(mContext, freeCourses);
        rvFreeCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvFreeCourse.setAdapter(freeAdapter);

        specialAdapter = new RvMajiaIndexSpecialAdapter(mContext, specialCourses);
        rvSpecialCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvSpecialCourse.setAdapter(specialAdapter);
        // Child fragment manager is used because the pager's pages are nested inside this
        // fragment.
        pagerAdapter = new BaseFmPagerListAdapter(getChildFragmentManager(), fragments, pageTitles);
        vpSyncCourse.setAdapter(pagerAdapter);
        tlSyncCourse.setNoDivider(true);
        // The minimum tab width is a quarter of the screen width less 32 dp. At 1080 px and
        // density 3, that is (1080 − 96) / 4 = 246 px, converted to dp and back to px.
        float screenWidth = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 32);
        tlSyncCourse.setRequestedTabMinWidth(DensityUtil.dp2px(mContext, DensityUtil.px2dp(mContext, screenWidth / 4)));
        tlSyncCourse.setGravityForText(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tlSyncCourse.setMyCustomViewId(R.layout.layout_my_tab_item);
        // setupWithViewPager is called last, after the custom tab layout and text gravity are set.
        tlSyncCourse.setupWithViewPager(vpSyncCourse);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar color belongs to the activity, so it is set again each time this fragment
        // is shown.
        if (!hidden) {
            StatusBarCompat.setStatusBarColor(getActivity(), ContextCompat.getColor(mContext, R.color.white));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ending any refresh in progress keeps the header from staying in its loading state after
        // the fragment is paused.
        crlRefresh.refreshComplete();
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher routes the result: a grant runs callPhone, a denial runs
        // showCallDeniedToast, and "never ask again" runs showCallPermissionSettings.
        HostFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone() {
        // Dashes are removed from the stored field itself, so "021-5555" becomes "0215555" for
        // this call and every later one.
        if (phoneNum.contains("-")) {
            phoneNum = phoneNum.replaceAll("-", "");
        }
        // ACTION_CALL places the call without a dialer confirmation step, which is why this method
        // runs only behind the CALL_PHONE permission check.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    public void showCallPermissionSettings() {
        new MyDailogBuilder(mContext).setTitle("温馨提示").setContent("拨号权限被拒绝，请前往设置页面手动为硬笔书法入门开启权限。").addConfirmBtn("去开启", new MyDailogBuilder.OnConfirmListener() {
            @Override
            public void confirmBtnOnClick(AlertDialog dialog) {
                // The "package:" URI opens this app's own details page in system settings, where
                // the user can grant the permission by hand.
                Uri uri = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                startActivity(intent);
                dialog.dismiss();
            }
        }).create().show();
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void showCallDeniedToast() {
        Toast.makeText(mContext, "拨打电话权限被拒绝了~", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each holder keeps the ImageView it created, so UpdateUI must follow createView on the same
     * holder.
     */
    public class MyBannerViewHolder implements Holder<MajiaIndexBean.AdsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each ad image to fill the banner's full width and its width-derived
            // height.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, MajiaIndexBean.AdsBean data) {
            // Loads the ad's image URL into the view created by createView.
            mImageManager.loadUrlImage(data.getImg(), imageView, 360, 200);
        }
    }

}
