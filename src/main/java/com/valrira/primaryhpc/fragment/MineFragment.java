/*
 * Shows the signed-in user's profile screen: a header with avatar, name and account, plus rows
 * that open wallet, orders, courses, messages, feedback, settings and a customer-service call
 * dialog. Setup fetches the contact number, while each resume and each login fetches the profile
 * again, caches it under "USER_DATA" and refreshes the header. The call path runs from the
 * dialog's confirm button through MineFragmentPermissionsDispatcher. The dispatcher either calls
 * callPhone directly or requests CALL_PHONE and routes the answer back through
 * onRequestPermissionsResult to callPhone, onCallPhoneDenied or showPermissionDeniedDialog. The
 * contact request and the dialog share phoneNum and phoneDialog, so either may finish first.
 */
package com.valrira.primaryhpc.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.activity.FeedbackActivity;
import com.valrira.primaryhpc.activity.MyMessageActivity;
import com.valrira.primaryhpc.activity.MycourseActivity;
import com.valrira.primaryhpc.activity.OrderActivity;
import com.valrira.primaryhpc.activity.SettingActivity;
import com.valrira.primaryhpc.activity.UserSettingActivity;
import com.valrira.primaryhpc.activity.WalletActivity;
import com.valrira.primaryhpc.baseclass.BaseFragment;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.CustomContractData;
import com.valrira.primaryhpc.bean.PersonalBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.observable.LoginStateObserver;
import com.valrira.primaryhpc.utils.ScreenUtils;
import com.valrira.primaryhpc.utils.cache.CacheUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.view.PersonalItemView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class MineFragment extends BaseFragment implements LoginStateObserver {
    //头像
    @BindView(R.id.iv_mine_avatar)
    public ImageView ivAvatar;
    //用户名称
    @BindView(R.id.tv_mine_user_name)
    public TextView tvUserName;
    //用户账号
    @BindView(R.id.tv_mine_account)
    public TextView tvUserAccount;
    //我的钱包
    @BindView(R.id.piv_mine_wallet)
    public PersonalItemView pivWallet;
    //我的订单
    @BindView(R.id.piv_mine_order)
    public PersonalItemView pivOrder;
    //我的课程
    @BindView(R.id.piv_mine_course)
    public PersonalItemView pivCourse;
    //联系客服
    @BindView(R.id.piv_mine_custom)
    public PersonalItemView pivCustom;
    //系统设置
    @BindView(R.id.piv_mine_setting)
    public PersonalItemView pivSetting;
    //我的消息
    @BindView(R.id.piv_mine_message)
    public PersonalItemView pivMessage;
    //意见反馈
    @BindView(R.id.piv_feedback)
    public PersonalItemView pivFeedback;
    //头像链接
    private String avatarUrl = "";
    //客服电话号码
    private String phoneNum ="0000-00000000";

    @Override
    public void initHolder(View view) {
    }

    @Override
    public View getLayourView(LayoutInflater inflater, ViewGroup container) {
        // Applied each time the layout is inflated. onHiddenChanged reapplies it on show, because
        // MyCourseFragment sets a colored status bar while it is visible.
        ScreenUtils.setWindowStatusBarTrasparent(getActivity());
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initData() {
        // Only the contact number is fetched here; the profile is loaded in onResume instead, so
        // it refreshes after returning from other screens.
        loadContactData();
    }

    private void loadContactData(){
        // Errors are ignored, leaving the previous number in place. On success the field is
        // updated, and so is the dialog text if the dialog already exists, because showPhoneDialog
        // sets the text only when it first builds the dialog.
        mAPIService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
               CustomContractData phoneBean= response.getData();
               phoneNum = phoneBean.getPhone_num();
               if (phoneDialog != null) {
                   ((TextView) phoneDialog.findViewById(R.id.tv_phone)).setText(phoneNum);
               }
            }
        });
    };

    /**
     * Null until showPhoneDialog first runs, then kept and reused; loadContactData checks it for
     * null before touching its views.
     */
    private AlertDialog phoneDialog;
    /**
     * Builds the dialog on first use and reuses it afterwards. The number text is updated when
     * the contact request returns.
     */
    private void showPhoneDialog() {
        if (phoneDialog==null){
            final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.custom_phone_dialog_layout, null, false);
            TextView tvPhone = dialogView.findViewById(R.id.tv_phone);
            TextView tvCancle = dialogView.findViewById(R.id.tv_cancel);
            TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
            tvPhone.setText(phoneNum);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Goes through the dispatcher rather than calling callPhone directly, so
                    // CALL_PHONE is checked or requested first; the dialog is not dismissed here.
                    MineFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(MineFragment.this);
                }
            });

            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only hides the dialog; the instance stays in phoneDialog so the next tap
                    // reuses it with its current number.
                    phoneDialog.dismiss();
                }
            });

            phoneDialog = new MyDailogBuilder(mContext)
                    .setCustomView(dialogView,true)
                    .setWidth(0.86f)
                    .setCancelable(false)
                    .create()
                    .show();
        }else {
            phoneDialog.show();

        }

    }

    /**
     * Reached only from the dispatcher once CALL_PHONE is held. Dashes are stripped by overwriting
     * the field, so the stripped form persists, e.g. 12-34 becomes tel:1234. ACTION_CALL places
     * the call directly instead of opening the dialer.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone() {
        if (phoneNum.contains("-")){
            phoneNum = phoneNum.replaceAll("-","");
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    @Override
    public void bindListener() {
        //意见反馈
        pivFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inFeedBack = new Intent(mContext,FeedbackActivity.class);
                startActivity(inFeedBack);
            }
        });
        //我的消息
        pivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inMessage = new Intent(mContext, MyMessageActivity.class);
                startActivity(inMessage);
            }
        });
        //我的课程
        pivCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inMyCourse = new Intent(mContext, MycourseActivity.class);
                startActivity(inMyCourse);
            }
        });

        //用户信息
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inUserSetting = new Intent(mContext,UserSettingActivity.class);
                // The header is refreshed on return through onResume, which reloads the profile.
                startActivityForResult(inUserSetting, ConstantData.USERSETTING_REQUEST_CODE);
            }
        });

        //系统设置
        pivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inSetting = new Intent(getActivity(), SettingActivity.class);
                // Passes the profile that loadPersonalInfo last cached under "USER_DATA", i.e. the
                // data from the most recent successful fetch.
                inSetting.putExtra("UserData", (PersonalBean) CacheUtils.getObject(mContext, "USER_DATA"));
                startActivityForResult(inSetting, ConstantData.SETTING_REQUEST_CODE);
            }
        });


        //联系客服

        pivCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneDialog();
            }
        });


        //我的订单
        pivOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inMyOrder  = new Intent(mContext,OrderActivity.class);
                Bundle bundle = new Bundle();
                // OrderActivity reads the "type" extra; this row always sends 0.
                bundle.putInt("type",0);
                inMyOrder.putExtras(bundle);
                startActivity(inMyOrder);
            }
        });
        //我的钱包
        pivWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inMyWallet  = new Intent(mContext,WalletActivity.class);
                startActivity(inMyWallet);
            }
        });

    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Only a login triggers a reload; on logout the header keeps its last values.
        if (isLogin){
            loadPersonalInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again after being hidden, since it is not
        // re-inflated then and the bar must be made transparent again.
        if (!hidden){
            ScreenUtils.setWindowStatusBarTrasparent(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so changes made in the user-setting or
        // settings screens appear on return.
        loadPersonalInfo();
    }

    /**
     * Errors are ignored, so the header keeps what it showed before. On success the profile is
     * cached first. The name falls back to 超级学员 plus the uid when the nick is null or the literal
     * text "null", e.g. uid 42 shows 超级学员42. The avatar is reloaded only when its URL differs from
     * avatarUrl, which avoids reloading it on every resume.
     */
    private void loadPersonalInfo() {
         mAPIService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onError(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean personalBean = response.getData();
                CacheUtils.putObject(mContext, "USER_DATA",personalBean);
                if (personalBean.getNick() != null && !personalBean.getNick().equals("null")) {
                    tvUserName.setText(personalBean.getNick());//用户昵称
                } else {
                    tvUserName.setText("超级学员" + personalBean.getUid());//用户昵称
                }
                tvUserAccount.setText("账号：" + personalBean.getPhone());//电话号码
                if (!TextUtils.equals(avatarUrl, personalBean.getAvatar())) {
                    mImageManager.loadCircleImageWithBorderNoCache(personalBean.getAvatar(), ivAvatar, Color.WHITE);
                    avatarUrl = personalBean.getAvatar();//用于判断头像是否发生变化
                }
            }
        });


    }

    /**
     * Called by the dispatcher when the user refuses but can still be asked again, and when a
     * target below API 23 lacks the permission.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void onCallPhoneDenied() {
        Toast.makeText(mContext, "拨打电话权限被拒绝了~", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the dispatcher when the refusal is permanent, so asking again would show no system
     * prompt. The dialog instead sends the user to this app's details page in system settings.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    public void showPermissionDeniedDialog() {
        MyDailogBuilder builder = new MyDailogBuilder(mContext).setTitle("温馨提示")
                .setContent("拨号权限被拒绝，请前往设置页面手动为硬笔书法入门开启权限。")
                .addConfirmBtn("去开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        // A package: URI selects this app's own entry on the settings details
                        // screen.
                        Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The super call runs first; the dispatcher then acts only on its own request code and
        // ignores any other.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MineFragmentPermissionsDispatcher.handleCallPhonePermissionResult(this, requestCode, grantResults);
    }


}
