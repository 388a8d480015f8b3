/*
 * Runs the screen where a signed-in user views and edits their profile: avatar, nickname, name,
 * sex, birthday, grade and class, place, school, email, and QQ, WeChat and Weibo account bindings.
 * loadPersonalDetail fetches the profile, fills the row labels and caches the values that later
 * clicks need, such as birth date parts, grade key, class index, area id and the bind flags.
 * onViewClicked sends each row either to a dialog that posts one change to the server or to a
 * child settings screen, and onRestart reloads the profile so edits made there show on return. An
 * avatar goes through a permission check, then camera capture (request 1) or picker (request 2),
 * then the system crop (request 3), then uploadAvatar, which sets this screen's result for its
 * caller. Social binding asks the share SDK for the platform's token and uid through authListener
 * before calling bindAccount.
 */
package com.valrira.primaryhpc.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.PersonalDetailBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.utils.DateUtils;
import com.valrira.primaryhpc.utils.FileUtils;
import com.valrira.primaryhpc.utils.MIUIUtils;
import com.valrira.primaryhpc.utils.ToastUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.NumberPickerView;
import com.valrira.primaryhpc.view.PersonalItemView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

/**
 * PermissionsDispatcher reads this annotation together with the NeedsPermission, OnShowRationale
 * and OnNeverAskAgain methods below to generate UserSettingActivityPermissionsDispatcher, which
 * this class calls to request permissions and to route the results.
 */
@RuntimePermissions
public class UserSettingActivity extends BaseActivity{
    @BindView(R.id.piv_nick)
    public PersonalItemView pivNick;
    @BindView(R.id.piv_name)
    public PersonalItemView pivName;
    @BindView(R.id.piv_sex)
    public PersonalItemView pivSex;
    @BindView(R.id.piv_birthday)
    public PersonalItemView pivBirthday;
    @BindView(R.id.piv_grades)
    public PersonalItemView pivGrades;
    @BindView(R.id.piv_place)
    public PersonalItemView pivPlace;
    @BindView(R.id.piv_school)
    public PersonalItemView pivSchool;
    @BindView(R.id.piv_email)
    public PersonalItemView pivEmail;
    @BindView(R.id.icon_qq)
    public IconTextView iconQq;
    @BindView(R.id.btn_bind_qq)
    public Button btnBindQq;
    @BindView(R.id.icon_wechat)
    public IconTextView iconWechat;
    @BindView(R.id.btn_bind_wechat)
    public Button btnBindWechat;
    @BindView(R.id.icon_weibo)
    public IconTextView iconWeibo;
    @BindView(R.id.btn_bind_weibo)
    public Button btnBindWeibo;
    @BindView(R.id.layout_all)
    public LinearLayout layoutAll;
    @BindView(R.id.image_avatar)
    public ImageView imageAvatar;
    @BindView(R.id.layout_avatar)
    public RelativeLayout layoutAvatar;
    @BindView(R.id.tv_qq)
    public TextView tvQq;
    @BindView(R.id.layout_qq)
    public RelativeLayout layoutQq;
    @BindView(R.id.tv_wechat)
    public TextView tvWechat;
    @BindView(R.id.layout_wechat)
    public RelativeLayout layoutWechat;
    @BindView(R.id.tv_weibo)
    public TextView tvWeibo;
    @BindView(R.id.layout_weibo)
    public RelativeLayout layoutWeibo;
    @BindView(R.id.icon_avatar_set)
    public IconTextView iconAvatarSet;
    /**
     * Each of these four dialogs is rebuilt on every open; the field keeps the latest one so its
     * own listeners and later callbacks can dismiss it.
     */
    private AlertDialog avatarDialog;
    private AlertDialog birthdayDialog;
    private AlertDialog unbindDialog;
    private AlertDialog sexDialog;
    @BindView(R.id.scrollview)
    public ScrollView scrollview;

    /**
     * Birth date parts as strings from the server; birthYear empty or null means no birthday is
     * set, and showBirthdayDialog opens on today in that case.
     */
    private String birthYear;
    private String birthMonth;
    private String birthDay;
    /**
     * Server key of the user's grade; null or "1000" is shown as unset, and the school row needs
     * it non-empty and parsed as an int.
     */
    private String gradeKey;
    /**
     * Grade names in the order the grade map was iterated, without the "1000" entry; passed to the
     * grade screen as a picker list.
     */
    private String[] gradeNames;
    private String areaId;
    /**
     * Position of the user's grade name within gradeNames, or -1 when no match was found (indexOf
     * result) or the profile has not loaded.
     */
    private int gradeId = -1;
    /**
     * Class number as the server returns it, where 0 means unset; the grade screen gets it shifted
     * to a zero-based index.
     */
    private int classIndex = -1;
    private int spareCount = 0;
    /**
     * 1 when the server returned an email, else 0; the email screen receives it as "type".
     */
    private int emailBound;
    /**
     * Bind flags for the three platforms: 1 means the account is bound, so the row and button
     * offer unbinding; any other value offers binding.
     */
    private int qqBound;
    private int wechatBound;
    private int weiboBound;

    /**
     * Choice made in the sex dialog, "0" for female and "1" for male; it is only posted when it
     * differs from sex.
     */
    private String selectedSex = "0";
    /**
     * Sex last confirmed by the server; it changes only after a load or a successful updateSex.
     */
    private String sex = "0";
    /**
     * Folder for crop output on API 29 and below, derived from imageDir in initData.
     */
    private String cropDir;
    /**
     * Absolute path of the cropped image; startCrop sets it before launching the cropper, the
     * request 3 result may replace it on newer APIs, and uploadAvatar shows and returns it after a
     * successful upload.
     */
    private String cropPath;
    /**
     * Where the cropper is told to write: a MediaStore row above API 29, or a file Uri in cropDir
     * otherwise.
     */
    private Uri outputUri;
    /**
     * Built lazily on first use and shown again on later taps, unlike the other dialogs.
     */
    private MyDailogBuilder cameraPermissionDialog;
    private MyDailogBuilder storagePermissionDialog;
    /**
     * Set when a crop starts from a camera shot, so handleCropResult knows to apply photoRotation
     * to the decoded file.
     */
    private boolean fromCamera = false;
    /**
     * Rotation in degrees read from the captured photo before cropping; 0 means no rotation is
     * applied.
     */
    private int photoRotation = 0;
    /**
     * When non-empty, uploadAvatar returns it as "nick" with USERSETTING_RESULT_CODE instead of
     * PHOTOCHANGE_RESULT_CODE.
     */
    private String nick="";
    private String newAvatarUrl = "";
    private String imageDir;
    /**
     * Path the camera writes the shot to; request 1 reads it back to build the crop source Uri.
     */
    private String captureAvatarPath;
    private UMShareAPI shareApi;
    /**
     * Starts the camera path: the dispatcher calls openCamera if camera and storage permissions
     * are granted, showCameraRationale if a rationale is due, or onCameraPermissionDenied after a
     * permanent denial.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkCameraPermission() {
        UserSettingActivityPermissionsDispatcher.openCameraWithPermissionCheck(UserSettingActivity.this);
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void checkStoragePermission(){
        UserSettingActivityPermissionsDispatcher.openAlbumWithPermissionCheck(UserSettingActivity.this);
    }

    /**
     * Turns a crop result on API 29 and below into a bitmap for upload: it prefers a bitmap the
     * cropper put in the "data" extra and otherwise decodes the file at cropPath.
     */
    private void handleCropResult(Intent resultData) {
        Bitmap cropBitmap;
        Bundle extras = resultData != null ? resultData.getExtras() : null;
        if (extras != null) {
            cropBitmap = (Bitmap) extras.getParcelable("data");
        } else {
            cropBitmap = null;
        }
        // The fallback reads the file startCrop pointed the cropper at; if decoding fails the
        // bitmap stays null and is still passed to uploadAvatar.
        if (cropBitmap == null) {
            cropBitmap = BitmapFactory.decodeFile(cropPath);
            // Only a decoded camera shot is turned by the EXIF degrees read in request 1; a bitmap
            // from the extra or from the album is used as is.
            if (fromCamera && (photoRotation != 0)) {
                cropBitmap = mImageManager.rotaingImageView(photoRotation, cropBitmap);
            }
        }
        uploadAvatar(cropBitmap);
    }

    /**
     * Fetches the profile and rebuilds every cached field and row label from it; called at start,
     * on restart and after a bind or unbind succeeds, so those paths rely on it to show the new
     * state.
     */
    private void loadPersonalDetail() {
        mAPIService.getPersonalDetail().enqueue(new HttpCallback<BaseResponse<PersonalDetailBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalDetailBean>> call, BaseResponse<PersonalDetailBean> response) {
                PersonalDetailBean bean = response.getData();
                Map<String, PersonalDetailBean.GradeBean> gradeBeanMap = bean.getGrades();
                Set entrySet = gradeBeanMap.entrySet();
                List<String> gradesList = new ArrayList<>();//年级名称
                // The raw entry loop casts each entry; the "1000" grade is left out of gradesList,
                // so it is never offered as a choice and gradeId indices refer to this filtered
                // list.
                for (Object rawEntry : entrySet) {
                    Map.Entry entry = (Map.Entry) rawEntry;
                    if(entry.getKey().equals("1000")){
                        continue;
                    }else{
                        gradesList.add(((PersonalDetailBean.GradeBean) entry.getValue()).getName());
                    }
                }
                // gradeNames is replaced on each load, so the grade screen always gets the list
                // from the latest response.
                gradeNames = new String[gradesList.size()];
                gradesList.toArray(gradeNames);

                PersonalDetailBean.UserBean user = bean.getUser();
                // A local avatar path passed by the caller as "AvatarLocal" wins over the server
                // URL, so the screen shows that image even if the server copy differs.
                String avatarLocal = getIntent().getStringExtra("AvatarLocal");
                if(avatarLocal !=null && avatarLocal.length()!=0){
                    mImageManager.loadCircleLocalImage(avatarLocal, imageAvatar);
                }else{
                    mImageManager.loadCircleImage(user.getAvatar(), imageAvatar);
                }
                // Email, username and nick each show "未设置" when the server field is null; an empty
                // string is shown as it is.
                emailBound = (user.getEmail() == null ? 0 : 1);
                pivEmail.setTvDescribe((user.getEmail() == null ? "未设置" : user.getEmail()));
                pivName.setTvDescribe((user.getUsername() == null ? "未设置" : user.getUsername()));
                pivNick.setTvDescribe((user.getNick() == null ? "未设置" : user.getNick()));
                sex = user.getSex();
                // Any sex value other than "0" is labelled 男 here.
                pivSex.setTvDescribe(sex.equals("0") ? "女" : "男");
                birthYear = user.getBirthday_year();
                birthMonth = user.getBirthday_month();
                birthDay = user.getBirthday_day();
                // Only an empty or null year marks the birthday unset; otherwise the label joins
                // the three parts, e.g. "1990", "2", "15" gives "1990-2-15".
                pivBirthday.setTvDescribe(TextUtils.isEmpty(birthYear) ? "未设置" : birthYear +
                        "-" + birthMonth + "-" + birthDay);
                List<PersonalDetailBean.SubjectsBean> subjectList =
                        bean.getSubjects();
                String subject = "";
                for (PersonalDetailBean.SubjectsBean subjectsBean : subjectList) {
                    if (subjectsBean.getChose() == 1) {
                        subject += subjectsBean.getName() + " ";
                    }
                }
                gradeKey = user.getGrade();
                // The class field arrives as a string and is parsed here.
                classIndex = Integer.parseInt(user.getClasses());
                // The grade label is "未设置" when any of the three unset markers holds; otherwise
                // the grade name and class number form it, e.g. a grade name plus class 3 gives
                // the name followed by "3班".
                if(gradeKey == null || "1000".equals(gradeKey) || classIndex == 0) {
                    pivGrades.setTvDescribe("未设置");
                }else{
                    PersonalDetailBean.GradeBean gradeBean = gradeBeanMap.get(gradeKey);
                    if(gradeBean!=null){
                        String gradeName = gradeBean.getName();
                        // If the grade name is absent from gradesList, gradeId becomes -1; if the
                        // key has no grade entry, gradeId and the label keep their previous
                        // values.
                        gradeId = gradesList.indexOf(gradeName);
                        pivGrades.setTvDescribe(gradeName+classIndex+"班");
                    }
                }

                PersonalDetailBean.UserBean.ProvinceBean provinceBean =
                        user.getProvince();
                PersonalDetailBean.UserBean.CityBean cityBean = user.getCity();
                PersonalDetailBean.UserBean.AreaBean areaBean = user.getArea();
                // areaId "0" means no place is set; the label then reads "未设置" and the school row
                // refuses to open.
                areaId = areaBean.getId();
                pivPlace.setTvDescribe((areaBean.getId().equals("0") ? "未设置"
                        : (provinceBean.getName() + cityBean.getName() +
                        areaBean.getName())));
                pivSchool.setTvDescribe(user.getSchool() ==
                        null ?
                        "未设置" : user.getSchool().getName());
                // Each platform button turns grey with "解绑" when bound and blue with "绑定"
                // otherwise, matching the checks in onViewClicked.
                qqBound = user.getOpenid_qq();
                btnBindQq.setBackgroundResource(qqBound == 1 ? R.drawable.btn_roundrect_grey_angle50_selector : R.drawable.btn_roundrect_blue_angle50_selector);
                btnBindQq.setText(qqBound == 1 ? "解绑" : "绑定");
                wechatBound = user.getOpenid_weixin();
                btnBindWechat.setBackgroundResource(wechatBound == 1 ? R.drawable.btn_roundrect_grey_angle50_selector : R.drawable.btn_roundrect_blue_angle50_selector);
                btnBindWechat.setText(wechatBound == 1 ? "解绑" : "绑定");
                weiboBound = user.getOpenid_weibo();
                btnBindWeibo.setBackgroundResource(weiboBound == 1 ? R.drawable.btn_roundrect_grey_angle50_selector : R.drawable.btn_roundrect_blue_angle50_selector);
                btnBindWeibo.setText(weiboBound == 1 ? "解绑" : "绑定");
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Makes sure imageDir exists, fixes the capture target file and remembers its path, then
     * starts capture with request code 1 so onActivityResult can crop it.
     */
    private void captureAvatar() {
        File mediaStorageDir = new File(imageDir);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File image = new File(mediaStorageDir, FileUtils.AVATAR_NAME);
        captureAvatarPath = image.getAbsolutePath();
        // The same AVATAR_NAME file is reused each time, so a new shot takes the place of the last
        // one.
        FileUtils.startActionCapture(UserSettingActivity.this,
                image, 1);
    }

    /**
     * Opens an image chooser with request code 2: ACTION_OPEN_DOCUMENT from KitKat on, ACTION_PICK
     * before it, and ACTION_GET_CONTENT on MIUI devices whatever the version.
     */
    private void pickImage() {
        String action;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            action = Intent.ACTION_OPEN_DOCUMENT;
        } else {
            action = Intent.ACTION_PICK;
        }
        Intent intent = new Intent(action);
        if(MIUIUtils.isMIUI()){
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        // The data Uri and image MIME type limit the chooser to images in external media storage.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 2);
    }
    /**
     * Shows a full-width bottom dialog with take photo, choose from album and cancel; the two
     * choices go to the permission prompts, and this dialog is dismissed when request 2 or 3
     * returns.
     */
    private void showAvatarDialog() {
        avatarDialog = new AlertDialog.Builder(mContext, R.style.dialog_common).create();
        Window window = avatarDialog.getWindow();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier; the views are looked up only
        // after this.
        avatarDialog.show();
        window.setContentView(R.layout.alertdialog_avatar_set);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set to the full display width and gravity to bottom so the dialog sits along
        // the bottom edge.
        lp.width = display.getWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        final RelativeLayout alumLayout = (RelativeLayout) window.findViewById(R.id.layout_choose);
        RelativeLayout photoLayout = (RelativeLayout) window.findViewById(R.id.layout_photo);
        RelativeLayout cancelButton = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarDialog.dismiss();
            }
        });
        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拍照
                showCameraPermissionDialog();
            }
        });
        alumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 相册
                showStoragePermissionDialog();
            }
        });
    }

    /**
     * Opens a three-wheel date picker starting on the saved birthday, or on today when year is
     * empty; confirming posts the picked date through updateBirthday.
     */
    private void showBirthdayDialog(final String year, final String month, final String day) {
        Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH)+1;
        final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        birthdayDialog = new AlertDialog.Builder(mContext, R.style.dialog_common).create();
        Window window = birthdayDialog.getWindow();
        birthdayDialog.show();
        window.setContentView(R.layout.alertdialog_birthday_set);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        TextView cancelButton = (TextView) window.findViewById(R.id.tv_cancel);
        TextView sureButton = (TextView) window.findViewById(R.id.tv_sure);
        final NumberPickerView yearPicker = (NumberPickerView) window.findViewById(R.id.npv_year);
        final NumberPickerView monthPicker = (NumberPickerView) window.findViewById(R.id.npv_month);
        final NumberPickerView dayPicker = (NumberPickerView) window.findViewById(R.id.npv_day);
        // Years run from 1946 to the current year, so there are currentYear minus 1945 entries and
        // picker index i stands for year 1946 + i.
        String[] years = new String[currentYear-1945];
        for (int i = 0; i < years.length; i++) {
            years[i] = i + 1946+"";
        }
        yearPicker.refreshByNewDisplayedValues(years);
        // 月份改变，日期相应改变
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // The day wheel must be filled with the right day count for the start month before its
        // value is set, or a day beyond a short list could not be selected.
        if(TextUtils.isEmpty(year)){
            int dayCount = DateUtils.getMonthDays(currentYear, currentMonth);
            String[] days = new String[dayCount];
            for (int i = 0; i < days.length; i++) {
                days[i] = i + 1+"";
            }
            dayPicker.refreshByNewDisplayedValues(days);
            // Today is selected by turning year, month and day into zero-based indices.
            yearPicker.setValue(currentYear-1946);//设置初始值（今年）
            monthPicker.setValue(currentMonth-1);//（本月）
            dayPicker.setValue(currentDay-1);//默认设置为今天
        }else{
            // A saved date parses each part; e.g. "1990", "2", "15" fills 28 or 29 days from
            // getMonthDays and selects year index 44, month index 1 and day index 14.
            int dayCount = DateUtils.getMonthDays(Integer.parseInt(year),
                    Integer.parseInt(month));
            String[] days = new String[dayCount];
            for (int i = 0; i < days.length; i++) {
                days[i] = i + 1+"";
            }
            dayPicker.refreshByNewDisplayedValues(days);
            yearPicker.setValue(Integer.parseInt(year)-1946);//设置为已保存的生日
            monthPicker.setValue(Integer.parseInt(month)-1);
            dayPicker.setValue(Integer.parseInt(day)-1);
        }

        yearPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Changing the year only matters when February (month index 1) is shown, as that
                // month's day count depends on the year; other months keep their list.
                if (monthPicker.getValue() == 1) {
                    int dayCount = DateUtils.getMonthDays(newVal+1946, 2);
                    String[] days = new String[dayCount];
                    for (int i = 0; i < days.length; i++) {
                        days[i] = i + 1+"";
                    }
                    dayPicker.refreshByNewDisplayedValues(days);
                }
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // A new month rebuilds the day wheel from the chosen year and the 1-based month,
                // e.g. index 3 gives month 4 with its day count.
                int dayCount = DateUtils.getMonthDays(yearPicker.getValue()+1946, newVal + 1);
                String[] days = new String[dayCount];
                for (int i = 0; i < days.length; i++) {
                    days[i] = i + 1+"";
                }
                dayPicker.refreshByNewDisplayedValues(days);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayDialog.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picked indices turn back into a calendar date: month index 0 to 11 becomes 1 to
                // 12, year index adds 1946 and day index adds 1.
                int month = monthPicker.getPickedIndexRelativeToRaw()+1;
                int year = yearPicker.getPickedIndexRelativeToRaw()+1946;
                int day = dayPicker.getPickedIndexRelativeToRaw()+1;
                updateBirthday(year, month, day);
            }
        });
    }

    /**
     * Explains why camera and storage access are needed before the system request; confirm starts
     * the permission check and reject only closes the prompt.
     */
    private void showCameraPermissionDialog(){
        if(cameraPermissionDialog ==null){
            cameraPermissionDialog = new MyDailogBuilder(mContext)
                    .setTitle("温馨提示")
                    .setContent("需要获取您的摄像头权限来拍摄照片，获取您的存储权限来保存照片")
                    .addConfirmBtn("确认", new MyDailogBuilder.OnConfirmListener() {
                        @Override
                        public void confirmBtnOnClick(AlertDialog dialog) {
                            //请求相机权限
                            checkCameraPermission();
                            // The prompt closes right after the check starts, whatever the
                            // permission result turns out to be.
                            dialog.dismiss();
                        }
                    })
                    .addCancelBtn("拒绝", new MyDailogBuilder.OnCancelListener() {
                        @Override
                        public void cancelBtnOnClick(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        cameraPermissionDialog.show();
    }

    private void showStoragePermissionDialog(){
        if(storagePermissionDialog ==null){
            storagePermissionDialog = new MyDailogBuilder(mContext)
                    .setTitle("温馨提示")
                    .setContent("需要获取您的存储权限来打开相册")
                    .addConfirmBtn("确认", new MyDailogBuilder.OnConfirmListener() {
                        @Override
                        public void confirmBtnOnClick(AlertDialog dialog) {
                            //请求相册权限
                            checkStoragePermission();
                            dialog.dismiss();
                        }
                    })
                    .addCancelBtn("拒绝", new MyDailogBuilder.OnCancelListener() {
                        @Override
                        public void cancelBtnOnClick(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        storagePermissionDialog.show();
    }

    /**
     * Lets the user pick 男 or 女, tracking the choice in selectedSex; confirm posts it only when it
     * differs from the passed sex and closes the dialog before the server answers.
     */
    private void showSexDialog(final String sex) {
        sexDialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        Window window = sexDialog.getWindow();
        sexDialog.show();
        window.setContentView(R.layout.alertdialog_sex_set);
        LinearLayout manLayout = (LinearLayout) window.findViewById(R.id.layout_man);
        LinearLayout womanLayout = (LinearLayout) window.findViewById(R.id.layout_woman);
        final ImageView womanIcon = (ImageView) window.findViewById(R.id.icon_woman);
        final ImageView manIcon = (ImageView) window.findViewById(R.id.icon_man);
        // The dialog starts with the shown sex checked and selected: "0" is 女, anything else 男.
        selectedSex = sex.equals("0") ? "0" : "1";
        if (sex.equals("0")) {
            manIcon.setImageResource(R.drawable.icon_sexset_man_uncheck);
            womanIcon.setImageResource(R.drawable.icon_sexset_woman_checked);
        } else {
            manIcon.setImageResource(R.drawable.icon_sexset_man_checked);
            womanIcon.setImageResource(R.drawable.icon_sexset_woman_uncheck);
        }
        Button confirmButton = (Button) window.findViewById(R.id.btn_comfirm);
        manLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manIcon.setImageResource(R.drawable.icon_sexset_man_checked);
                womanIcon.setImageResource(R.drawable.icon_sexset_woman_uncheck);
                selectedSex = "1";
            }
        });
        womanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manIcon.setImageResource(R.drawable.icon_sexset_man_uncheck);
                womanIcon.setImageResource(R.drawable.icon_sexset_woman_checked);
                selectedSex = "0";
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认上传
                if(!selectedSex.equals(sex)){
                    // Nothing is sent when the user confirms the sex already stored.
                    updateSex(selectedSex);
                }
                sexDialog.dismiss();
            }
        });
    }

    /**
     * Confirms an unbind for accountType, one of "qq", "weixin" or "weibo"; the dialog stays open
     * until unbindAccount succeeds.
     */
    private void showUnbindDialog(final String accountType) {
        unbindDialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        Window window = unbindDialog.getWindow();
        unbindDialog.show();
        window.setContentView(R.layout.alertdialog_notitle);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes 84 percent of the display width, e.g. 1080 pixels gives 907 after the
        // int cast.
        lp.width = (int) (display.getWidth() * 0.84);
        window.setAttributes(lp);
        TextView infoView = (TextView) window.findViewById(R.id.tv_info);
        infoView.setText("确认解除账号绑定？");
        Button sureButton = (Button) window.findViewById(R.id.btn_sure);
        Button cancelButton = (Button) window.findViewById(R.id.btn_cancel);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                unbindAccount(accountType);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                unbindDialog.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        imageDir = FileUtils.getImageFileDir();
        // Crop output goes to a "crops" folder under the image folder, built by string joining
        // with a trailing separator.
        cropDir = imageDir + "crops" + File.separator;
        loadPersonalDetail();
    }

    @Override
    public void initView() {
        // The share API instance is kept for the install, support and login checks in
        // onViewClicked.
        shareApi = UMShareAPI.get(UserSettingActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the share SDK first so its login flow can deliver to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // A result from the nick screen is passed on as this screen's result: unchanged when no
        // new avatar URL is held, or with "avatar" added and USERSETTING_RESULT_CODE when one is.
        if (data != null && resultCode == ConstantData.NICKCHANGE_RESULT_CODE) {
            if(TextUtils.isEmpty(newAvatarUrl)){
                setResult(ConstantData.NICKCHANGE_RESULT_CODE, data);
            }
            else{
                Bundle bundle = data.getExtras();
                // Without extras the avatar case sets no result at all.
                if (bundle != null) {
                    bundle.putString("avatar", newAvatarUrl);
                    data.putExtras(bundle);
                    setResult(ConstantData.USERSETTING_RESULT_CODE, data);
                }
            }
        }
        // The switch runs after the nick check whatever result code arrived.
        switch (requestCode) {
            case 1:
                // A cancelled capture does nothing, and a missing external storage shows a toast
                // instead of cropping.
                if (resultCode == RESULT_OK) {
                    String state = Environment.getExternalStorageState();
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        fromCamera = true;
                        File capturedPicture = new File(captureAvatarPath);
                        // Rotation is read from the file now, before cropping, and applied in
                        // handleCropResult only if the crop comes back without a bitmap extra.
                        photoRotation = mImageManager.readPictureDegree(capturedPicture.getAbsolutePath());
                        // The shot is shared with the cropper through a FileProvider Uri whose
                        // authority is the package name, so the manifest provider must use that
                        // authority.
                        Uri capturedPictureUri = FileProvider.getUriForFile(mContext, getPackageName(),
                                capturedPicture);
                        startCrop(capturedPictureUri, 3);
                    } else {
                        Toast.makeText(UserSettingActivity.this, "SD卡不可用", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                // The avatar dialog is closed as soon as the picker returns, even when nothing was
                // chosen.
                if (avatarDialog != null) {
                    avatarDialog.dismiss();
                }
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        String state2 = Environment.getExternalStorageState();
                        if (state2.equals(Environment.MEDIA_MOUNTED)) {
                            // Album images are not rotated, so the flag is cleared before a new
                            // crop.
                            fromCamera = false;
                            Uri originalImageUri = data.getData();
                            startCrop(originalImageUri, 3);
                        } else {
                            Toast.makeText(mContext, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 3:
                // The avatar dialog is closed again here because the camera path reaches the crop
                // without passing request 2.
                if (avatarDialog != null) {
                    avatarDialog.dismiss();
                }
                // Above API 29 the cropper writes into the MediaStore row made by startCrop, so
                // the file path is read back from that row's DATA column through outputUri. The
                // cursor is queried only when the crop succeeded, and the avatar is uploaded only
                // when the row has a first record.
                if(Build.VERSION.SDK_INT >Build.VERSION_CODES.Q){
                    String[] perProjection = {MediaStore.Files.FileColumns.DATA};
                    Cursor cursor = resultCode == RESULT_OK ? mContext.getContentResolver().query(outputUri, perProjection, null, null, null) : null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                        cropPath=cursor.getString(columnIndex);
                        cursor.close();
                        uploadAvatar(BitmapFactory.decodeFile(cropPath));
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }else{
                    // On API 29 and below, a cancelled crop shows "取消选择" and keeps the old avatar.
                    if (resultCode == RESULT_OK) {
                        handleCropResult(data);
                    } else {
                        Toast.makeText(UserSettingActivity.this, "取消选择", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands grant results to the generated dispatcher, which then calls openCamera, openAlbum
        // or the denial handlers.
        UserSettingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Launches the system crop action for uri as a square 180 by 180 JPEG and fixes where the
     * output goes, keeping cropPath and outputUri for the result handler.
     */
    private void startCrop(Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Above API 29 the output target is a new MediaStore image row with its DATA column
        // pointing at a file in the public Pictures folder, and the cropper writes through that
        // content Uri.
        if (Build.VERSION.SDK_INT >Build.VERSION_CODES.Q) {
            cropPath=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + FileUtils.CROP_AVATAR_NAME).getAbsolutePath();
            ContentValues values =new ContentValues();
            values.put(MediaStore.Images.Media.DATA,cropPath);
            values.put(MediaStore.Images.Media.DISPLAY_NAME,FileUtils.CROP_AVATAR_NAME);
            values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
            // insert can give null, which is then passed on as the output extra.
            outputUri=mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }else{
            File cropDirFile = new File(cropDir);
            if (!cropDirFile.exists()) {
                cropDirFile.mkdirs();
            }
            File cropFile = new File(cropDir, FileUtils.CROP_AVATAR_NAME);
            cropPath = cropFile.getAbsolutePath();
            // On older versions the cropper writes directly to a file in cropDir through a file
            // Uri, after the folder is created if missing.
            outputUri = Uri.fromFile(cropFile);
        }

        intent.setDataAndType(uri, "image/*");
        // The read grant lets the cropper open a FileProvider or document Uri owned by this app or
        // the picker.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // return-data false asks the cropper to write to outputUri instead of returning the bitmap
        // in the result extras.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Base64-encodes the bitmap and posts it as the avatar; on success it shows the image from
     * cropPath and sets this screen's result so the caller can refresh its avatar.
     */
    private void uploadAvatar(final Bitmap mBitmap) {
        String encodedImage = mImageManager.bitmapToBase64(mBitmap);
        mAPIService.postProfileAvatar("1", encodedImage).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // The shown image comes from the local crop file, not from the server, so the
                // screen updates without another load.
                mImageManager.loadCircleLocalImage(cropPath, imageAvatar);
                if (mBitmap != null && mBitmap.isRecycled()) {
                    mBitmap.recycle();
                }
                // The result always carries the crop path as "avatar" and changedAvatar true; the
                // result code depends on whether a nick is held.
                Intent returnIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("avatar", cropPath);
                bundle.putBoolean("changedAvatar", true);
                if (!TextUtils.isEmpty(nick)) {
                    bundle.putString("nick", nick);
                    returnIntent.putExtras(bundle);
                    setResult(ConstantData.USERSETTING_RESULT_CODE, returnIntent);
                } else {
                    returnIntent.putExtras(bundle);
                    setResult(ConstantData.PHOTOCHANGE_RESULT_CODE, returnIntent);
                }
                Toast.makeText(UserSettingActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(UserSettingActivity.this, "头像上传失败,请重试", Toast.LENGTH_SHORT).show();
                if (mBitmap != null && mBitmap.isRecycled()) {
                    mBitmap.recycle();
                }
            }
        });
    }

    private void bindAccount(final String accountType, String token, String id) {
        // Posts the platform token and uid from the share SDK under accountType, e.g. "qq_app";
        // success reloads the profile so the button flips to unbind.
        mAPIService.postUserBind("android", token, id, accountType).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(UserSettingActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                loadPersonalDetail();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(UserSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void unbindAccount(String accountType) {
        mAPIService.postUnbind(accountType).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // The confirm dialog is closed only on success; on error it stays open with the
                // error toast so the user can retry or cancel.
                unbindDialog.dismiss();
                Toast.makeText(UserSettingActivity.this,"解除绑定成功",Toast.LENGTH_SHORT).show();
                loadPersonalDetail();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(UserSettingActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by the dispatcher when camera or storage access was permanently denied; the only
     * action opens this app's system settings page, where permissions can be granted by hand.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraPermissionDenied() {
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("相机及读写图片权限被拒绝，请前往设置页面手动为乐学园开启权限。")
                .addConfirmBtn("去开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        // The package URI names this app so the settings screen opens its details
                        // page.
                        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Runs only once all three permissions are held, and starts the capture.
     */
    @NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openCamera() {
        captureAvatar();
    }

    /**
     * Shown when the system says a rationale is due; proceed asks for the permissions again and
     * cancel ends the request without opening the camera.
     */
    @OnShowRationale({Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showCameraRationale(final PermissionRequest request) {
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("开启摄像头及读写图片权限，允许拍摄照片并读写")
                .addConfirmBtn("开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .addCancelBtn("拒绝", new MyDailogBuilder.OnCancelListener() {
                    @Override
                    public void cancelBtnOnClick(AlertDialog dialog) {
                        request.cancel();
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Same settings redirect as the camera case, for a permanent storage denial on the album path.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("请手动开启相册权限，允许访问设备上的照片及文件。")
                .addConfirmBtn("去开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
    /**
     * Runs only with storage read and write granted, and opens the image picker.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openAlbum(){
        pickImage();
    }

    /**
     * Rationale for the album path; proceed re-requests storage access and cancel drops it.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showStorageRationale(final PermissionRequest request) {
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("开启相册权限，允许访问设备上的照片及文件")
                .addConfirmBtn("开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .addCancelBtn("拒绝", new MyDailogBuilder.OnCancelListener() {
                    @Override
                    public void cancelBtnOnClick(AlertDialog dialog) {
                        request.cancel();
                        dialog.dismiss();
                    }
                })
                .create().show();


    }

    @Override
    public void bindListener() {

    }

    /**
     * Layout inflated by the base activity, holding every view bound with BindView above.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_usersetting;
    }

    @OnClick({R.id.layout_avatar, R.id.layout_qq, R.id.btn_bind_qq, R.id.layout_wechat,
            R.id.btn_bind_wechat, R.id.layout_weibo, R.id.btn_bind_weibo, R.id.piv_name, R.id.piv_sex,
            R.id.piv_birthday, R.id.piv_nick, R.id.piv_grades, R.id.piv_place, R.id.piv_school, R.id.piv_email})
    public void onViewClicked(View view) {
        // Routes each bound click; social rows act only when already bound, while the bind buttons
        // also start a binding when unbound.
        switch (view.getId()) {
            case R.id.layout_avatar:
                showAvatarDialog();
                break;
            case R.id.layout_qq:
                // A tap on an unbound platform row does nothing; binding starts only from its
                // button.
                if (qqBound == 1) {
                    showUnbindDialog("qq");
                }
                break;
            case R.id.layout_wechat:
                if (wechatBound == 1) {
                    showUnbindDialog("weixin");
                }
                break;
            case R.id.layout_weibo:
                if (weiboBound == 1) {
                    showUnbindDialog("weibo");
                }
                break;
            case R.id.piv_nick:
                startActivityForResult(new Intent(mContext,
                        NickSettingActivity.class), ConstantData.NICKCHANGE_REQUEST_CODE);
                break;
            case R.id.piv_name:
                startActivity(new Intent(mContext, NamesettingActivity.class));
                break;
            case R.id.piv_sex:
                showSexDialog(sex);
                break;
            case R.id.btn_bind_qq:
                if (qqBound == 1) {
                    showUnbindDialog("qq");
                } else {
                    // Binding needs the platform app installed and supported by the share SDK;
                    // only then does getPlatformInfo start a login that reports to authListener.
                    if (!shareApi.isInstall(this,SHARE_MEDIA.QQ)) {
                        Toast.makeText(mContext, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
                    } else {
                        if(!shareApi.isSupport(this,SHARE_MEDIA.QQ)){
                            Toast.makeText(mContext,"请先更新QQ应用",Toast.LENGTH_SHORT).show();
                        }else {
                            shareApi.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                        }
                    }
                }
                break;
            case R.id.btn_bind_wechat:
                if (wechatBound == 1) {
                    showUnbindDialog("weixin");
                } else {
                    if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        ToastUtils.showToast(mContext,"请先安装微信应用",Toast.LENGTH_SHORT);
                    } else {
                        if (!shareApi.isSupport(this, SHARE_MEDIA.WEIXIN)) {
                            ToastUtils.showToast(mContext,"请先更新微信应用",Toast.LENGTH_SHORT);
                        } else {
                            shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                        }
                    }
                }
                break;
            case R.id.btn_bind_weibo:
                if (weiboBound == 1) {
                    showUnbindDialog("weibo");
                } else {
                    if (!shareApi.isInstall(this, SHARE_MEDIA.SINA)) {
                        Toast.makeText(mContext, "请先安装新浪微博应用", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!shareApi.isSupport(this, SHARE_MEDIA.SINA)) {
                            Toast.makeText(mContext, "请先更新新浪微博应用", Toast.LENGTH_SHORT).show();
                        } else {
                            shareApi.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                        }
                    }
                }
                break;
            case R.id.piv_email:
                Intent emailIntent = new Intent(mContext, EmailSettingActivity.class);
                Bundle emailBundle = new Bundle();
                // emailBound tells the email screen whether an email already exists.
                emailBundle.putInt("type", emailBound);
                emailIntent.putExtras(emailBundle);
                startActivity(emailIntent);
                break;
            case R.id.piv_grades:
                Intent gradeIntent = new Intent(mContext, GradeSettingActivity.class);
                Bundle bdle = new Bundle();
                bdle.putStringArray("gradeArray", gradeNames);
                bdle.putInt("gradeid",gradeId);
                // The grade screen gets a zero-based class index, e.g. class 3 gives 2, while an
                // unset class 0 stays 0.
                bdle.putInt("classid",classIndex==0?0:classIndex-1);
                gradeIntent.putExtras(bdle);
                startActivity(gradeIntent);
                break;
            case R.id.piv_school:
                Intent schoolIntent = new Intent(mContext, SchoolSettingActivity.class);
                Bundle schoolBundle = new Bundle();
                // School choice needs both a grade and a place first; otherwise a toast asks for
                // them and nothing opens.
                if (TextUtils.isEmpty(gradeKey) || areaId.equals("0")) {
                    Toast.makeText(UserSettingActivity.this, R.string.choose_area_and_grade_then_school, Toast.LENGTH_SHORT).show();
                } else {
                    // gradeKey is sent as an int grade id alongside the area id.
                    int grade = Integer.parseInt(gradeKey);
                    schoolBundle.putString("areaid", areaId);
                    schoolBundle.putInt("gradeid", grade);
                    schoolIntent.putExtras(schoolBundle);
                    startActivity(schoolIntent);
                }
                break;
            case R.id.piv_birthday:
                showBirthdayDialog(birthYear,birthMonth,birthDay);
                break;
            case R.id.piv_place:
                startActivity(new Intent(mContext, PlaceSettingActivity.class));
                break;
            default:
                break;
        }
    }

    private void updateBirthday(final int year, final int month, final int day) {
        // Sends the date as "year,month,day" with the "birthday" field, e.g. "1990,2,15"; the
        // cached parts and label change only after the server accepts it.
        mAPIService.postUpdateProfile(""+year + "," + month + "," + day,"birthday").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(UserSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                //更新数据
                birthYear = String.valueOf(year);
                birthMonth = String.valueOf(month);
                birthDay = String.valueOf(day);
                pivBirthday.setTvDescribe(year + "-" + month + "-" + day);
                // The date dialog closes only on success, so on error the picked values stay in
                // place for another try.
                birthdayDialog.dismiss();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(UserSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateSex(final String selectedSex) {
        // Posts "0" or "1" as the "sex" field; the cached sex and its label change only after
        // success.
        mAPIService.postUpdateProfile(String.valueOf(selectedSex),"sex").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                //更新数据
                sex = selectedSex;
                Toast.makeText(UserSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                // Only "0" and "1" update the label; any other value leaves the old text.
                if (sex.equals("0")) {
                    pivSex.setTvDescribe("女");
                } else if (sex.equals("1")) {
                    pivSex.setTvDescribe("男");
                }
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(UserSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadPersonalDetail();
    }

    /**
     * Receives the social login result for the bind buttons; on completion it binds the account,
     * and on error or cancel it only shows a toast.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action,
                               Map<String, String> data) {
            // The token and uid are read from the SDK's result map under "accessToken" and "uid"
            // and passed on even if absent.
            String token = data.get("accessToken");
            String id =data.get("uid");
            // Each platform maps to its bind type with an "_app" suffix, unlike the plain names
            // used for unbinding.
            if (platform.equals(SHARE_MEDIA.QQ)) {
                bindAccount("qq_app",token,id);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                bindAccount("weixin_app",token,id);
            } else if (platform.equals(SHARE_MEDIA.SINA)) {
                bindAccount("weibo_app",token,id);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消绑定", Toast.LENGTH_LONG).show();
        }
    };


}
