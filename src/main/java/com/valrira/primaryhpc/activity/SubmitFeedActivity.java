/*
 * Runs the feedback screen: the user types a description, can add an optional number in the etQq
 * field, and attaches up to three images from the camera or the gallery. Each added image gets
 * three linked entries, kept in the same order: a thumbnail layout in llIvs, a full-size PhotoView
 * in photoViews shown by the vpPhotos pager, and an UploadImgWrapper in uploadImages. Every image
 * is uploaded as soon as it is added, and the wrapper records the returned remote URL.
 * submitFeedback only posts once every wrapper has a URL, and it sends the joined URLs with the
 * text and device info. Camera and gallery access pass through this class's own explanation dialog
 * first, then through the permission checks wired by @RuntimePermissions.
 */
package com.valrira.primaryhpc.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.VpPhotoViewAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.ImageUploadData;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.common.ConstantData;
import com.valrira.primaryhpc.net.APIService;
import com.valrira.primaryhpc.net.progress.ProgressRequestListener;
import com.valrira.primaryhpc.net.progress.ProgressServiceFactory;
import com.valrira.primaryhpc.utils.DensityUtil;
import com.valrira.primaryhpc.utils.FileUtils;
import com.valrira.primaryhpc.utils.MIUIUtils;
import com.valrira.primaryhpc.utils.dialog.MyDailogBuilder;
import com.valrira.primaryhpc.utils.image.ImageManager;
import com.valrira.primaryhpc.view.Info;
import com.valrira.primaryhpc.view.PhotoView;
import com.valrira.primaryhpc.view.TopBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
public class SubmitFeedActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.tv_pic_num)
    public TextView tvPicNum;
    @BindView(R.id.ll_ivs)
    public LinearLayout llIvs;
    @BindView(R.id.edit_feedback)
    public EditText editFeedback;
    @BindView(R.id.tv_length)
    public TextView tvLength;
    @BindView(R.id.et_qq)
    public EditText etQq;
    @BindView(R.id.vp_photos)
    public ViewPager vpPhotos;
    @BindView(R.id.rl_photo)
    public RelativeLayout rlPhoto;
    @BindView(R.id.btn_remove)
    public TextView btnRemove;

    /**
     * Both explanation dialogs are built on first use and then reused on later clicks.
     */
    private MyDailogBuilder cameraRationaleDialog;
    private MyDailogBuilder storageRationaleDialog;
    /**
     * Replaced each time the chooser opens, and dismissed in onActivityResult once a camera or
     * gallery result comes back.
     */
    private AlertDialog photoChooseDialog;
    /**
     * Records which request code produced the current imagePath, and uploadImage reads it to pick
     * a compression mode. It keeps its default value for an image passed in through the intent
     * extra, so neither compression branch runs for that image.
     */
    private int imageSource;
    private String imageDir;
    /**
     * Path of the image being added, shared by addImageView, createPhotoView and uploadImage. It
     * must be set before addImageView runs.
     */
    private String imagePath;
    /**
     * Holds one wrapper per thumbnail, in the same order as the llIvs children and photoViews. The
     * index-based removal in the btnRemove handler depends on that order matching.
     */
    private List<UploadImgWrapper> uploadImages = new ArrayList<UploadImgWrapper>();
    /**
     * Set by the pager's page listener, and read by the remove button to find which image to
     * delete.
     */
    private int currentIndex;
    private List<PhotoView> photoViews = new ArrayList<PhotoView>();
    private VpPhotoViewAdapter photoAdapter;

    @Override
    public void initView() {
        // The adapter is given the photoViews list itself, so every change to that list is
        // followed by notifyDataSetChanged.
        photoAdapter = new VpPhotoViewAdapter(photoViews);
        vpPhotos.setAdapter(photoAdapter);
    }

    @Override
    public void initData() {
        // An image path passed in by the caller is added and uploaded at once. Because
        // addImageView uses photoAdapter, initView must already have run.
        imagePath = getIntent().getStringExtra("imgPathName");
        if (imagePath!=null){
            addImageView();
        }
        // Makes sure the image directory exists. openGallery and startCamera check it again before
        // use.
        imageDir = FileUtils.getImageFileDir();
        File dirFile = new File(imageDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    @Override
    public void bindListener() {
        // 返回键监听
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitFeedActivity.this.onBackPressed();
            }
        });
        // 提交按钮
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
        // 增加图片
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoChooseDialog();
            }
        });
        // 字数监听
        editFeedback.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over a fixed 100, for example "37/100". This listener
                // only displays the count and does not limit the text.
                tvLength.setText(s.length() + "/" + 100);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 图片查看界面点击空白处关闭
        rlPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPhoto.setVisibility(View.GONE);
            }
        });
        // 记录当前查看的图片编号
        vpPhotos.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });
        // 删除正在查看的图片
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the index once, so all three collections are trimmed at the same
                // position.
                final int index = currentIndex;
                // Removing by position only works because thumbnails, photoViews and uploadImages
                // were appended together in addImageView.
                llIvs.removeView(llIvs.getChildAt(index));
                photoViews.remove(index);
                tvPicNum.setText(photoViews.size() + "/" + 3);
                photoAdapter.notifyDataSetChanged();
                if (photoViews.size() == 0) {
                    rlPhoto.setVisibility(View.GONE);
                } else {
                    // After a removal the pager jumps back to the first image, or the viewer
                    // closes when no images remain.
                    vpPhotos.setCurrentItem(0, false);
                }
                uploadImages.remove(index);

                // 没满3张图片显示增加按钮
                if (llIvs.getChildCount() < 3) {
                    ivAdd.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 提交用户反馈
     */
    private void submitFeedback() {
        String content = editFeedback.getText().toString();
        // Submission stops when the description is empty.
        if (content == null || content.length() == 0) {
            Toast.makeText(this, "请输入您的问题描述", Toast.LENGTH_SHORT).show();
            return;
        }
        String QQ = etQq.getText().toString();
        // The contact field is optional, but if filled it must be 5 to 15 digits with a non-zero
        // first digit. For example "12345" passes, while "01234" and "1234" are rejected.
        if (!TextUtils.isEmpty(QQ) && !QQ.matches("[1-9][0-9]{4,14}")) {
            Toast.makeText(this, "请输入正确的QQ号码", Toast.LENGTH_SHORT).show();
            return;
        }
        String imgstr = "";
        // A single wrapper without a remoteUrl means its upload is still running, so the whole
        // submit is abandoned with a toast.
        for (UploadImgWrapper item : uploadImages) {
            if (item.remoteUrl != null) {
                imgstr += item.remoteUrl + ",";
            } else {
                Toast.makeText(this, "请耐心等待图片上传完成后再提交", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Drops the trailing comma left by the loop. For example, URLs a and b give "a,b," and
        // become "a,b". With no images the string stays empty.
        if (imgstr != null && imgstr.length() != 0) {
            imgstr = imgstr.substring(0, imgstr.length() - 1);
        }

        // The posted text is the description, followed by the escaped source label,
        // getDeviceInfo() and the contact value, which may be empty.
        Call<BaseResponse> call = mAPIService.postSubmitFeedActivity(
                content + "\n \u6765\u6e90:android \n" + getDeviceInfo() + " QQ: " + QQ, "1", imgstr);


        // On success the activity closes. On error only a toast appears, so the form and uploaded
        // images stay in place for another try.
        call.enqueue(new HttpCallback<BaseResponse>() {

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse model) {
                Toast.makeText(SubmitFeedActivity.this, "您提交的内容我们已经收到，谢谢你的反馈。", Toast.LENGTH_LONG)
                        .show();
                SubmitFeedActivity.this.finish();
            }

            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(SubmitFeedActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submitfeed;
    }

    /**
     * 显示相册/相机选择
     */
    private void showPhotoChooseDialog() {

        // A fresh layout and dialog are built on every click of the add button.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo_choose, null, false);
        // The chooser is shown anchored to the bottom of the screen.
        photoChooseDialog = new MyDailogBuilder(mContext).setCustomView(layout, true).setWidth(1).setGravity(Gravity.BOTTOM).create().show();
        TextView btnCamera = (TextView) layout.findViewById(R.id.btn_camera);
        TextView btnPhoto = (TextView) layout.findViewById(R.id.btn_photo);
        TextView btnCancel = (TextView) layout.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoChooseDialog.dismiss();
            }
        });
        // The camera button does not request permissions directly; it first shows the explanation
        // dialog, and that dialog's confirm button starts the request.
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCameraDialog();
            }
        });
        // The album button follows the same path through the storage explanation dialog.
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStorageDialog();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        // When the permissions are already granted, the dispatcher calls
        // startCameraAfterPermission. Otherwise it asks the system and reports back through
        // onRequestPermissionsResult.
        SubmitFeedActivityPermissionsDispatcher.startCameraAfterPermissionWithPermissionCheck(this);
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        // The storage counterpart of requestCameraPermission: on grant it reaches
        // openGalleryAfterPermission.
        SubmitFeedActivityPermissionsDispatcher.openGalleryAfterPermissionWithPermissionCheck(this);
    }

    private void openGallery() {
        File dir = new File(imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent;
        // Uses ACTION_OPEN_DOCUMENT from KitKat on and ACTION_PICK before it. When
        // MIUIUtils.isMIUI() is true, ACTION_GET_CONTENT replaces either choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        if (MIUIUtils.isMIUI()) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picked image returns to onActivityResult under PHOTOS_REQUEST_CODE.
        startActivityForResult(intent, ConstantData.PHOTOS_REQUEST_CODE);
    }


    /**
     * 跳转到相机中
     */
    private void startCamera() {
        File dir = new File(imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The capture always targets the same file name in imageDir, so every photo taken writes
        // to that one path.
        File file = new File(dir, FileUtils.FEEDBACK_IMAGE_NAME);
        // The path is stored before the camera opens because the camera result carries no path.
        // onActivityResult relies on imagePath already pointing at this file.
        imagePath = file.getAbsolutePath();

        FileUtils.startActionCapture(this, file, ConstantData.CAMERA_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser is closed first, so it does not stay open after returning from the camera or
        // gallery.
        if (photoChooseDialog != null && photoChooseDialog.isShowing()) {
            photoChooseDialog.dismiss();
        }
        String SDState = Environment.getExternalStorageState();
        // When external storage is not mounted, no result is handled at all, including a photo
        // that was just taken.
        if (!SDState.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(mContext, "SD卡不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (requestCode) {
            // 相机
            case ConstantData.CAMERA_REQUEST_CODE:
                if (resultCode==RESULT_OK){
                    // imageSource must be set before addImageView, because the upload started
                    // there reads it to choose compression.
                    imageSource=ConstantData.CAMERA_REQUEST_CODE;
                    addImageView();
                }
                break;
            // 相册
            case ConstantData.PHOTOS_REQUEST_CODE:
                if (data != null && resultCode==RESULT_OK) {
                    imageSource=ConstantData.PHOTOS_REQUEST_CODE;
                    Uri uri = data.getData();
                    // The gallery returns a content Uri, which FileUtils.getRealFilePath turns
                    // into the file path the thumbnail, viewer and upload all read.
                    imagePath= FileUtils.getRealFilePath(mContext, uri);
                    addImageView();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // An open image viewer takes the back press first and is only hidden.
        if (rlPhoto.getVisibility() == View.GONE) {
            // Leaves directly only when there is no text and no image. Otherwise a confirmation
            // dialog must be accepted before finishing.
            if (editFeedback.getText().length() <= 0 && uploadImages.size() <= 0) {
                super.onBackPressed();
            } else {
                new MyDailogBuilder(mContext)
                        .setContent("确定要退出此次编辑吗？")
                        .addConfirmBtn("确定", new MyDailogBuilder.OnConfirmListener() {
                            @Override
                            public void confirmBtnOnClick(AlertDialog dialog) {
                                SubmitFeedActivity.this.finish();
                            }
                        })
                        .addCancelBtn()
                        .create()
                        .show();
            }
        } else {
            rlPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * 添加图片
     * 显示本地图片
     * 添加ImageView进布局 存储上传图片地址
     * 显示加载布局
     */
    private void addImageView() {
        // A new thumbnail layout is inflated for each image and removed again by the close button,
        // the viewer's remove button, or a failed upload.
        final View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_feedback_img, null, false);

        final ImageView ivclose = (ImageView) layout.findViewById(R.id.iv_close);
        final ImageView ivThumbnail = (ImageView) layout.findViewById(R.id.iv);
        final ProgressBar pb = (ProgressBar) layout.findViewById(R.id.pb);
        final RelativeLayout rlProgress = (RelativeLayout) layout.findViewById(R.id.rl_progress);
        // Thumbnails are 45 dp squares with a 7 dp gap on their right.
        int layoutWidth = DensityUtil.dip2px(mContext, 45);
        //设置layout大小
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidth, layoutWidth);
        params.setMargins(0, 0, DensityUtil.dip2px(mContext, 7), 0);
        layout.setLayoutParams(params);
        // 加载图片
        mImageManager.loadRoundLocalImage(imagePath, ivThumbnail, layoutWidth, layoutWidth, 15);
        // The thumbnail row becomes visible when its first image arrives.
        if (llIvs.getVisibility() == View.GONE) {
            llIvs.setVisibility(View.VISIBLE);
        }
        // 添加layout到容器
        llIvs.addView(layout);
        // The PhotoView is created from the same imagePath and appended to photoViews at the same
        // moment the wrapper joins uploadImages, which keeps the three collections aligned.
        final PhotoView photoView=createPhotoView();
        final UploadImgWrapper wrapper = new UploadImgWrapper(layout, photoView, imagePath);
        uploadImages.add(wrapper);


        // 绑定点击事件
        ivThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Info info= PhotoView.getImageViewInfo((ImageView)v);
                // The position is looked up at click time, because earlier removals may have
                // shifted this wrapper's place.
                int index = uploadImages.indexOf(wrapper);
                vpPhotos.setCurrentItem(index,false);
                rlPhoto.setVisibility(View.VISIBLE);
                // The viewer animates open from the thumbnail's on-screen bounds.
                photoView.animaFrom(info);
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Info info=PhotoView.getImageViewInfo((ImageView)v);
                // Tapping the full-size image animates it back and hides the viewer only after the
                // animation's Runnable runs.
                photoView.animaTo(info, new Runnable() {
                    @Override
                    public void run() {
                        rlPhoto.setVisibility(View.GONE);
                    }
                });
            }
        });
        // Removes this image by object rather than by index, from the row, photoViews and
        // uploadImages, and then refreshes the counter and add button.
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llIvs.removeView(layout);
                photoViews.remove(photoView);
                tvPicNum.setText(photoViews.size() + "/" + 3);
                photoAdapter.notifyDataSetChanged();
                if (photoViews.size()==0){
                    rlPhoto.setVisibility(View.GONE);
                }
                uploadImages.remove(wrapper);
                if (llIvs.getChildCount() < 3) {
                    ivAdd.setVisibility(View.VISIBLE);
                }
            }
        });

        // 上传监听
        ProgressRequestListener listener = new ProgressRequestListener() {

            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength, boolean done) {
                // Converts bytes sent into a percent, for example 512 of 2048 bytes gives 0.25 ×
                // 100 = 25.
                pb.setProgress((int) (bytesWritten / (float) contentLength * 100));
                // When done is true the progress overlay is hidden and the close button shown.
                // These view changes are posted with runOnUiThread.
                if (done) {
                    // 上传完成
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            rlProgress.setVisibility(View.GONE);
                            ivclose.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        };
        // The third thumbnail hides the add button, which caps the row at three images.
        if (llIvs.getChildCount() >= 3) {
            ivAdd.setVisibility(View.GONE);
        }
        // 上传图片
        uploadImage(wrapper, listener);
    }

    private PhotoView createPhotoView() {
        PhotoView photoView=new PhotoView(mContext);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.enable();
        photoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        // Decodes the whole file at imagePath into the bitmap the full-size viewer shows.
        BitmapDrawable bitmapDrawable=new BitmapDrawable(getResources(),BitmapFactory.decodeFile(imagePath));
        photoView.setImageDrawable(bitmapDrawable);
        photoViews.add(photoView);
        photoAdapter.notifyDataSetChanged();
        return photoView;
    }

    /**
     * 上传图片 获取远程url
     */
    private void uploadImage(final UploadImgWrapper wrapper, ProgressRequestListener listener) {
        Map<String, RequestBody> req = new HashMap<String, RequestBody>();
        // The upload starts from the raw path. It is replaced by a compressed file when
        // imageSource is the camera (flag true) or the gallery (flag false).
        File imageFile = new File(imagePath);
        if (imageSource==ConstantData.CAMERA_REQUEST_CODE) {
            //对图片进行压缩
            imageFile = ImageManager.getInstance().compressImageToFile(true, imageDir, wrapper.pathName);
        }else if (imageSource==ConstantData.PHOTOS_REQUEST_CODE){
            imageFile = ImageManager.getInstance().compressImageToFile(false, imageDir, wrapper.pathName);
        }
        // The chosen file becomes the request body under the multipart/form-data media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

        req.put("file\"; filename=\"" + imageFile.getName(), requestBody);
        // Each image gets its own service built with its own listener, so progress goes to that
        // image's bar.
        APIService fileService = ProgressServiceFactory.createReqeustService(APIService.class, listener);
        Call<BaseResponse<ImageUploadData>> call = fileService.postImageUpload(2, req);


        call.enqueue(new HttpCallback<BaseResponse<ImageUploadData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ImageUploadData>> call, BaseResponse<ImageUploadData> model) {
                // 保存图片地址
                wrapper.remoteUrl = model.getData().getImage();

                // The counter is refreshed only after an upload succeeds. It counts photoViews,
                // which also includes images still uploading.
                tvPicNum.setText(photoViews.size() + "/" + 3);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // A failed upload undoes addImageView for this image: it removes the thumbnail,
                // PhotoView and wrapper and brings back the add button.
                Toast.makeText(SubmitFeedActivity.this, msg,
                        Toast.LENGTH_SHORT).show();
                // 移除本次view
                llIvs.removeView(wrapper.layout);
                if (ivAdd.getVisibility() == View.GONE) {
                    ivAdd.setVisibility(View.VISIBLE);
                }
                // 移除图片
                photoViews.remove(wrapper.photoView);
                photoAdapter.notifyDataSetChanged();
                uploadImages.remove(wrapper);
            }


        });
    }

    /**
     * 存储上传图片layout,远程url
     */
    public class UploadImgWrapper {
        /**
         * Thumbnail layout inside llIvs, used to remove the right child when the upload fails.
         */
        public View layout;
        /**
         * Local path given to ImageManager for compression before upload.
         */
        public String pathName;
        /**
         * Stays null until the upload succeeds, and submitFeedback treats null as still uploading.
         */
        public String remoteUrl;
        /**
         * Full-size view for this image, removed from photoViews along with the wrapper.
         */
        public PhotoView photoView;

        public UploadImgWrapper(View layout, PhotoView photoView, String pathName) {
            this.layout = layout;
            this.photoView = photoView;
            this.pathName = pathName;
        }
    }


    /**
     * 显示相机权限声明dialog
     */
    private void showCameraDialog() {
        // Built on first click and reused later. Confirming starts the camera permission request
        // and closes the dialog.
        if (cameraRationaleDialog == null) {
            cameraRationaleDialog = new MyDailogBuilder(mContext)
                    .setTitle("温馨提示")
                    .setContent("需要获取您的摄像头权限来拍摄照片，获取您的存储权限来保存照片")
                    .addConfirmBtn("确认",new MyDailogBuilder.OnConfirmListener() {
                        @Override
                        public void confirmBtnOnClick(AlertDialog dialog) {
                            requestCameraPermission();
                            dialog.dismiss();
                        }
                    })
                    .addCancelBtn("拒绝",new MyDailogBuilder.OnCancelListener() {
                        @Override
                        public void cancelBtnOnClick(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        cameraRationaleDialog.show();
    }

    /**
     * 显示读写权限声明dialog
     */
    private void showStorageDialog() {
        // Same lazy build as the camera dialog, but confirming requests the storage permissions
        // that openGallery needs.
        if (storageRationaleDialog == null) {
            storageRationaleDialog = new MyDailogBuilder(mContext)
                    .setTitle("温馨提示")
                    .setContent("需要获取您的存储权限来打开相册")
                    .addConfirmBtn("确认", new MyDailogBuilder.OnConfirmListener() {
                        @Override
                        public void confirmBtnOnClick(AlertDialog dialog) {
                            requestStoragePermission();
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

        storageRationaleDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer to the dispatcher, which then calls the matching annotated
        // method below.
        SubmitFeedActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Opening the camera needs both camera and storage access, because the photo is written into
     * imageDir.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void startCameraAfterPermission() {
        startCamera();
    }

    /**
     * Confirming calls request.proceed(), which asks the system again. Refusing calls
     * request.cancel(), which ends the attempt.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showCameraRationale(final PermissionRequest request) {
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("开启摄像头及读写图片权限，允许拍摄照片并读写")
                .addConfirmBtn("开启",new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .addCancelBtn("拒绝",new MyDailogBuilder.OnCancelListener() {
                    @Override
                    public void cancelBtnOnClick(AlertDialog dialog) {
                        request.cancel();
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
    /**
     * Called when the camera permissions were denied with "never ask again". The confirm button
     * opens this app's system details page, where the user can grant them by hand.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraPermissionDenied() {
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("相机及读写图片权限被拒绝，请前往设置页面手动为示例应用开启权限。")
                .addConfirmBtn("去开启",new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    /**
     * The gallery only needs the storage pair, without the camera.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public void openGalleryAfterPermission() {
        openGallery();
    }

    /**
     * Works the same as showCameraRationale, but for the storage pair only.
     */
    @OnShowRationale({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public void showStorageRationale(final PermissionRequest request) {
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("开启相册权限，允许访问设备上的照片及文件")
                .addConfirmBtn("开启",new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .addCancelBtn("拒绝",new MyDailogBuilder.OnCancelListener() {
                    @Override
                    public void cancelBtnOnClick(AlertDialog dialog) {
                        request.cancel();
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Sends the user to this app's system details page, as onCameraPermissionDenied does.
     */
    @OnNeverAskAgain({

            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionDenied() {
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("请手动开启相册权限，允许访问设备上的照片及文件。")
                .addConfirmBtn("去开启",new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void confirmBtnOnClick(AlertDialog dialog) {
                        Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 获取app版本号
     */
    private String getAppVersionName(Context context) {
        // Returns an empty string when the version name is missing or the lookup throws.
        String versionName = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是当前应用的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                    0);
            versionName = packInfo.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取手机信息
     */
    private String getDeviceInfo() {

        // Joins Build.MODEL, SDK_INT, RELEASE and the app version name, each after its own escaped
        // label, into the text that submitFeedback appends.
        String deviceInfo = "\u624b\u673a\u578b\u53f7:" + android.os.Build.MODEL + ",SDK\u7248\u672c:"
                + android.os.Build.VERSION.SDK_INT + ",\u7cfb\u7edf\u7248\u672c:"
                + android.os.Build.VERSION.RELEASE + ",\u8f6f\u4ef6\u7248\u672c:" + getAppVersionName(this);
        return (deviceInfo);
    }

}
