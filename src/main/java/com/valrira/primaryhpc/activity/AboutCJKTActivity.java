/*
 * Shows an about screen whose rows open the privacy policy, the usage agreement, a phone dialog,
 * an email draft or a group-join link. The privacy policy comes from bundled assets when there is
 * no network and from the web otherwise. Dialing goes through
 * AboutCJKTActivityPermissionsDispatcher, which runs the CALL_PHONE check and then calls back into
 * callPhone, showRationaleForCallPhone or showCallPhoneDenied; onRequestPermissionsResult forwards
 * the system's answer to it. When no mail app or group client can take the request, the address or
 * group number is copied to the clipboard and a toast says so. bindListener dereferences the bound
 * view fields, so they must be set before it runs.
 */
package com.valrira.primaryhpc.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.utils.ApkUtils;
import com.valrira.primaryhpc.utils.NetworkUtil;
import com.valrira.primaryhpc.utils.PhoneInfoUtils;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.view.PersonalItemView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the class for the permission dispatcher; the annotated methods below are called by
 * AboutCJKTActivityPermissionsDispatcher by name, so renaming them or changing their signatures
 * breaks those calls.
 */
@RuntimePermissions
public class AboutCJKTActivity extends BaseActivity {

    /**
     * These view fields are assigned and later nulled by AboutCJKTActivity_ViewBinding, which
     * writes them directly from outside this class, so they must stay visible to it.
     */
    @BindView(R.id.image_logo)
    public ImageView imageLogo;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.piv_agreement)
    public PersonalItemView pivAgreement;
    @BindView(R.id.piv_phone)
    public PersonalItemView pivPhone;
    @BindView(R.id.piv_email)
    public PersonalItemView pivEmail;
    @BindView(R.id.piv_QQqun)
    public PersonalItemView pivQQqun;
    @BindView(R.id.tv_website)
    public TextView tvWebsite;
    @BindView(R.id.piv_useraggrement)
    public PersonalItemView pivUseraggrement;
    /**
     * Created on the first tap of the phone row and reused on later taps; the cancel button in its
     * layout dismisses this same instance.
     */
    private AlertDialog phoneDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutcjkt;
    }

    @Override
    public void initData() {
    }
    
    @Override
    public void bindListener() {
        pivUseraggrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int netype = NetworkUtil.GetNetype(mContext);
                // -1 means no network: show the bundled copy of the policy
                if(netype == -1){
                    Intent intent1 = new Intent(mContext, LoadAssetHtmlActivity.class);
                    intent1.putExtra("jump_url","file:///android_asset/elementary-calligraphy.html");
                    intent1.putExtra("title","隐私保护政策");
                    startActivity(intent1);
                }else {
                    // Any value other than -1 opens the online copy in WebDisActivity, passing its
                    // address under the same jump_url key as the offline branch.
                    Intent webIntent = new Intent(mContext, WebDisActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("jump_url", "https://www.policy-site.example/policy/elementary-calligraphy.html");
                    webIntent.putExtras(bundle1);
                    startActivity(webIntent);
                }
            }
        });
        pivAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UseAgreementActivity.class);
                startActivity(intent);
            }
        });

        pivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view is inflated on every tap, but only the first one is wired up and shown;
                // on later taps this view is discarded and the stored dialog is shown again.
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_about_phone, null, false);
                if(phoneDialog==null){
                    TextView tvCall = inflate.findViewById(R.id.tv_call);
                    TextView tvCancel = inflate.findViewById(R.id.tv_cancel);

                    tvCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dialing does not call callPhone directly; the dispatcher first
                            // checks or requests CALL_PHONE.
                            AboutCJKTActivityPermissionsDispatcher.callPhoneWithPermissionCheck(AboutCJKTActivity.this);
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // phoneDialog is already assigned when this runs, because the button
                            // only exists inside the dialog built just below.
                            phoneDialog.dismiss();
                        }
                    });
                    // The builder chain ends in show(), whose AlertDialog result is kept so later
                    // taps only need to call show() again.
                    phoneDialog = new MyDailogBuilder(mContext)
                            .setCustomView(inflate, true)
                            .setWidth(1)
                            .setGravity(Gravity.BOTTOM)
                            .create()
                            .show();
                }else {
                    phoneDialog.show();
                }
            }
        });

        pivEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }  
        });

        pivQQqun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinQQGroup();
            }
        });
    }

    /**
     * Reached only through the dispatcher once CALL_PHONE is granted; ACTION_CALL dials the number
     * from resources at once, without the dialer's confirmation, which is why it needs that
     * permission.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public  void callPhone(){
        String phoneNum = mContext.getResources().getString(R.string.cjkt_phone);
        //调用系统电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);

    }

    /**
     * Called by the dispatcher when the system request is refused, or when a pending rationale
     * request is cancelled.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void showCallPhoneDenied(){
        Toast.makeText(mContext,"拨打电话权限被拒绝了~",Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows no explanation and proceeds at once, so the rationale case simply sends the system
     * permission request again.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void showRationaleForCallPhone(final PermissionRequest request) {
        request.proceed();
    }

    @Override
    public void initView() {
        // The app name and version name are joined with no separator between them.
        tvVersion.setText(getString(R.string.app_name)+PhoneInfoUtils.getAppVersionName(mContext));
        // Passes the label's current text, the website substring to highlight, the theme blue
        // colour and a 1f argument to addColorForString, then shows the result.
        tvWebsite.setText(StringUtils.addColorForString(tvWebsite.getText().toString(),
                "www.edu-site.example",getResources().getColor(R.color.theme_blue),1f));
    }
    //加群
    public void joinQQGroup() {
        // Either of the two client packages is enough to open the join link; both are checked
        // before branching.
        boolean installedQQ = ApkUtils.checkApkExist(mContext, "com.tencent.mobileqq");
        boolean installedTim = ApkUtils.checkApkExist(mContext, "com.tencent.tim");

        if(installedQQ || installedTim){
            Intent intent = new Intent();
            String url = "";
            String joinQQ = mContext.getResources().getString(R.string.cjkt_qq_qun_key);
            // The group key from resources is appended to a fixed link that is already
            // URL-encoded; the empty value assigned to url above is always overwritten here.
            url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + joinQQ;
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else{
            //1.获得系统剪贴板
            ClipboardManager cm = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
            //2.设置内容到剪贴板
            String QQGroupNum = mContext.getResources().getString(R.string.cjkt_qq_qun);
            // With neither client installed, the group number is copied to the clipboard instead
            // so the user can paste it.
            ClipData clipData = ClipData.newPlainText("Label", QQGroupNum);
            cm.setPrimaryClip(clipData);
            Toast.makeText(mContext,"QQ应用未安装，QQ群号已复制到剪贴板",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Runs super first, then hands the result to the dispatcher, which acts only on its own
        // request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        AboutCJKTActivityPermissionsDispatcher.onCallPhoneRequestPermissionsResult(this, requestCode, grantResults);
    }

    //发送邮件
    public void sendEmail() {
        // Builds an ACTION_SEND draft with the support address from resources as a one-element
        // EXTRA_EMAIL array, plus a preset subject and body text.
        String emailStr =  getResources().getString(R.string.cjkt_email);
        Intent data=new Intent(Intent.ACTION_SEND);
        //额外的电子邮件地址
        data.setType("plain/text");
        String [] emails={emailStr};
        data.putExtra(Intent.EXTRA_EMAIL,emails);

        //额外的题目
        String subject="你的问题的主题" ;
        //额外文本内容
        String content="输入你的问题详细描述";
        data.putExtra(Intent.EXTRA_SUBJECT, subject);
        data.putExtra(Intent.EXTRA_TEXT,content);
        // If no activity can take the send intent, startActivity throws ActivityNotFoundException
        // and the catch copies the address to the clipboard instead.
        try {
            data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(data);

        }
        catch (ActivityNotFoundException e){
            //设置内容到剪贴板
            ClipboardManager cm = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", emailStr);
            cm.setPrimaryClip(clipData);
            Toast.makeText(mContext,"邮箱应用未安装,邮箱地址已复制到剪贴板",Toast.LENGTH_SHORT).show();
        }
    }
}
