/*
 * Shows the user's invite code, a server-supplied banner and background color, and the list of
 * users already invited. It lets the user share the invite by SMS or through a bottom dialog for
 * WeChat, Moments, QQ, Qzone and Weibo. loadShareInfo fills link, inviteCode, shareTitle and
 * shareDesc, and the SMS and share handlers read them later, so before the response arrives they
 * still hold their initial values. A loading window opened before each request or share is closed
 * by the response callbacks, by onPause, or by any Boolean event that update receives. The
 * event-bus registration and the APP_SHARE_KEY entry both begin during setup and end in onDestroy.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.ListViewUserAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.AppShareBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.utils.ScreenUtils;
import com.valrira.primaryhpc.utils.ShareUtil;
import com.valrira.primaryhpc.utils.ValueStore;
import com.valrira.primaryhpc.utils.eventBus.Event;
import com.valrira.primaryhpc.utils.eventBus.EventBus;
import com.valrira.primaryhpc.utils.eventBus.EventObserver;
import com.valrira.primaryhpc.view.MyListView;
import com.valrira.primaryhpc.view.TopBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class APPShareActivity extends BaseActivity implements EventObserver<Boolean>{
    @BindView(R.id.topbar) public TopBar topbar;
    @BindView(R.id.image_bg) public ImageView imageBg;
    @BindView(R.id.tv_codetext) public TextView tvCodetext;
    @BindView(R.id.tv_code) public TextView tvCode;
    @BindView(R.id.tv_desc) public TextView tvDesc;
    @BindView(R.id.btn_sms) public Button btnSms;
    @BindView(R.id.btn_share) public Button btnShare;
    @BindView(R.id.tv_invite_num) public TextView tvInviteNum;
    @BindView(R.id.layout_invite_title) public RelativeLayout layoutInviteTitle;
    @BindView(R.id.mlv_user) public MyListView mlvUser;
    @BindView(R.id.layout_content) public RelativeLayout layoutContent;
    @BindView(R.id.scrollView) public ScrollView scrollView;

    /**
     * The invite code is appended here, followed by "&user_device=41", to build the URL passed to
     * every share call.
     */
    private static final String inviteUrl = "http://mobile.example/invite?invite_code=";
    private List<AppShareBean.UserInfoBean> userList;
    private RelativeLayout.LayoutParams imageParams;
    /**
     * Default text, replaced by the server's share_desc in onSuccess.
     */
    private String shareDesc = "我在小学硬笔书法成绩进步神速，高效的学习方式，你值得拥有";
    private String shareTitle = "小学硬笔书法100元现金欢乐送";
    private ListViewUserAdapter userAdapter;
    private AlertDialog shareDialog;
    private AlertDialog detailDialog;

    /**
     * Null until loadShareInfo succeeds; passed as an argument to every ShareUtil call.
     */
    private String link;
    /**
     * Null until loadShareInfo succeeds. String concatenation writes a null value as "null" in the
     * SMS and share text.
     */
    private String inviteCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appshare;
    }

    @Override
    public void initView() {
        // Registers for Boolean events, which update handles; onDestroy unregisters.
        EventBus.getBus().register(this,Boolean.class);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Keeps the banner at 56% of the screen width, e.g. 1080 px wide gives 604.8, which the
        // int cast truncates to 604.
        int height = (int) (screenWidth * 0.56);
        imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height);
        imageBg.setLayoutParams(imageParams);
        userList = new ArrayList<>();
        userAdapter = new ListViewUserAdapter(APPShareActivity.this,userList);
        mlvUser.setAdapter(userAdapter);
        // A clickable "详情" link is appended to the end of tvDesc's existing text and opens the
        // detail dialog.
        SpannableString span = new SpannableString("详情");
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showDetailDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Paints the link in the theme color without an underline, overriding the default
                // link style.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext,R.color.theme_color));
                ds.setUnderlineText(false);
            }
        },0,span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //使得ClickableSpan可以响应点击事件
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvDesc.append(span);
    }

    @Override
    public void initData() {
        // Stored under APP_SHARE_KEY for as long as this screen exists; onDestroy removes the
        // entry.
        ValueStore.put(APPShareActivity.this,"APP_SHARE_KEY",ConstantData.APP_SHARE);
        // Hidden again by onSuccess or onError in loadShareInfo, or by onPause.
        showLoadWindow("努力加载中…");
        loadShareInfo();
    }

    @Override
    public void bindListener() {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tablets the SMS path is replaced by a toast.
                if (!isLargeScreen()) {
                    String smsBody = "使用邀请码“" + inviteCode + "”首次购买课程可直接获得100点化币。兴趣产生时，教育自然开始，立即下载应用程序http://mobile.example/index/app_share/" + inviteCode;
                    // A null address leaves the recipient for the user to choose in the SMS app.
                    sendSms(null, smsBody);
                } else {
                    Toast.makeText(APPShareActivity.this, "检测到您的设备为平板设备，暂不支持短信分享，请使用其他类型分享", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void loadShareInfo() {
        // Runs asynchronously; both callbacks close the loading window opened in initData.
        mAPIService.getAppShareCode().enqueue(new HttpCallback<BaseResponse<AppShareBean>>() {

            @Override
            public void onSuccess(Call<BaseResponse<AppShareBean>> call, BaseResponse<AppShareBean> response) {
                // The code assumes the data object is present and reads every field from it.
                AppShareBean data = response.getData();
                List<AppShareBean.UserInfoBean> list = data.getList();

                // With a null or empty list, both the user list and the count text stay as they
                // were.
                if (list!=null && list.size()!=0) {
                    userList.addAll(list);
                    userAdapter.notifyDataSetChanged();
                    // The count is appended in the given color and then followed by "人"; for
                    // example, 3 users appends "3人". Each success appends again, and loadShareInfo
                    // is called only from initData.
                    SpannableString spannableString = new SpannableString(String.valueOf(list.size()));
                    spannableString.setSpan(new ForegroundColorSpan(0xFFFE6728),0,spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvInviteNum.append(spannableString);
                    tvInviteNum.append("人");
                }
                link = data.getLink();
                String img = data.getImg();
                mImageManager.loadUrlImage(img,imageBg);
                String inviteid = data.getInviteid();
                shareTitle = data.getShare_title();
                shareDesc = data.getShare_desc();
                // The same server value fills both inviteid, which is shown in tvCode, and
                // inviteCode, which the SMS and share text use.
                inviteCode = data.getInviteid();

                // Color.rgb expects each server component in the range 0 to 255.
                layoutContent.setBackgroundColor(Color.rgb(data.getR(),data.getG(),data.getB()));
                tvCode.setText(inviteid);
                imageBg.setFocusable(true);
                hideLoadWindow();

            }
            @Override
            public void onError(int apiErrorCode, String errorMsg) {
                hideLoadWindow();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //判断手机还是平板
    private boolean isLargeScreen() {
        int screenLayout = getResources().getConfiguration().screenLayout;
        // Masks out the screen-size bits; both LARGE and XLARGE count as large because the
        // constants are ordered.
        boolean isLargeScreen = ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        return isLargeScreen;
    }

    //发送短信
    private void sendSms(String phoneNo, String smsBody) {
        try {
            // Opens an SMS composer through an ACTION_VIEW intent with an smsto: URI. On releases
            // before M the type is also set, and setType clears the data set just before.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("smsto:"));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                sendIntent.setType("vnd.android-dir/mms-sms");
            }
            sendIntent.putExtra("address", phoneNo);
            sendIntent.putExtra("sms_body", smsBody);
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(APPShareActivity.this, "未找到可发送短信的应用，请使用其他类型分享", Toast.LENGTH_SHORT).show();
        }
    }

    //详情dialog
    private void showDetailDialog() {
        // show() runs before setContentView, so the custom layout replaces the content the
        // AlertDialog installs when it is shown.
        detailDialog = new AlertDialog.Builder(this, R.style.dialog_common).create();
        Window window = detailDialog.getWindow();
        detailDialog.show();
        window.setContentView(R.layout.alertdialog_share_detail);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                detailDialog.dismiss();
            }
        });
    }

    //分享dialog
    private void showShareDialog() {

        // Builds a new dialog on every call; the field keeps only the latest one, which the item
        // handlers dismiss.
        shareDialog = new AlertDialog.Builder(this, R.style.dialog_common).create();
        Window window = shareDialog.getWindow();
        shareDialog.show();
        window.setContentView(R.layout.alertdialog_share);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width plus bottom gravity makes the dialog span the bottom edge of the
        // screen.
        lp.width = display.getWidth(); //设置宽度
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        LinearLayout layoutWechat = (LinearLayout) window.findViewById(R.id.layout_wechat);
        LinearLayout layoutMoment = (LinearLayout) window.findViewById(R.id.layout_moment);
        LinearLayout layoutQQ = (LinearLayout) window.findViewById(R.id.layout_qq);
        LinearLayout layoutQonze = (LinearLayout) window.findViewById(R.id.layout_qonze);
        LinearLayout layoutWeibo = (LinearLayout) window.findViewById(R.id.layout_weibo);
        //微信
        layoutWechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showLoadWindow("正在加载...");
                // The WeChat and Moments handlers differ only in the int argument, 1 here and 0
                // for Moments. The loading window stays open after the dialog closes until update
                // or onPause hides it.
                ShareUtil.shareToWeChat(
                        APPShareActivity.this,
                        shareTitle + ",使用邀请码：" + inviteCode + "即可获赠",
                        shareDesc,
                        inviteUrl + inviteCode + "&user_device=41",
                        link,
                        1,
                        5);
                shareDialog.dismiss();
            }
        });

        //朋友圈
        layoutMoment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showLoadWindow("正在加载...");
                ShareUtil.shareToWeChat(
                        APPShareActivity.this,
                        shareTitle + ",使用邀请码：" + inviteCode + "即可获赠",
                        shareDesc,
                        inviteUrl + inviteCode + "&user_device=41",
                        link,
                        0,
                        5);
                shareDialog.dismiss();
            }
        });
        //qq
        layoutQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showLoadWindow("正在加载...");
                // The QQ and Qzone handlers differ in the same way, 1 here and 0 for Qzone.
                ShareUtil.shareToQQ(
                        APPShareActivity.this,
                        shareTitle + ",使用邀请码：" + inviteCode + "即可获赠",
                        shareDesc,
                        inviteUrl + inviteCode  + "&user_device=41",
                        link,
                        1,
                        5);
                shareDialog.dismiss();
            }
        });
        //qzone
        layoutQonze.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showLoadWindow("正在加载...");

                ShareUtil.shareToQQ(
                        APPShareActivity.this,
                        shareTitle + ",使用邀请码：" + inviteCode + "即可获赠",
                        shareDesc,
                        inviteUrl + inviteCode + "&user_device=41",
                        link,
                        0,
                        5);
                shareDialog.dismiss();
            }
        });
        //微博
        layoutWeibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showLoadWindow("正在加载...");
                // Unlike the other targets, the Weibo call takes no 1/0 argument.
                ShareUtil.shareToWeiBo(
                        APPShareActivity.this,
                        shareTitle + ",使用邀请码：" + inviteCode + "即可获赠",
                        shareDesc,
                        inviteUrl + inviteCode  + "&user_device=41",
                        link,
                        5);
                shareDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK receives the outcome of the share
        // screen it opened.
        UMShareAPI.get(APPShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getBus().unRegister(this);
        // Ends the pairing started in initView and initData.
        ValueStore.remove(APPShareActivity.this,"APP_SHARE_KEY");
    }

    @Override
    public void onPause() {
        // Closes any loading window left open by a share action when another app takes the
        // foreground.
        hideLoadWindow();
        MobclickAgent.onPageEnd("APPShareScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("APPShareScreen");
        super.onResume();
    }

    @Override
    public void update(Event<Boolean> event) {
        // Any Boolean event closes the loading window; the event's value is not read.
        hideLoadWindow();
    }
}
