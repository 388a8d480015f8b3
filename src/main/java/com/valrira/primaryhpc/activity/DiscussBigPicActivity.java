/*
 * Shows a single image full screen under a black status bar. The image address comes from the
 * "imgUrl" extra and is loaded through mImageManager into ivBigPic. Both the back icon and the
 * finish button call onBackPressed. The view fields are bound by ButterKnife.bind in onCreate,
 * after the base class's onCreate has run.
 */
package com.valrira.primaryhpc.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.utils.statusbarutil.StatusBarCompat;
import com.valrira.primaryhpc.view.IconTextView;

public class DiscussBigPicActivity extends BaseActivity {
    @BindView(R.id.itv_back)
    public IconTextView itvBack;
    @BindView(R.id.btn_finish)
    public Button btnFinish;
    @BindView(R.id.rl_topbar)
    public RelativeLayout rlTopbar;
    @BindView(R.id.iv_big_pic)
    public ImageView ivBigPic;
    private String imageUrl;

    @Override
    public int getLayoutId() {
        // The status bar colour is set here as a side effect of the layout query, before the
        // layout id is returned.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.black));
        return R.layout.activity_discuss_big_pic;
    }

    @Override
    public void initData() {
        // Both controls share the same action, so closing from either one behaves like the system
        // back key.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        itvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        imageUrl = bundle.getString("imgUrl");
        mImageManager.loadBigUrlImageForBigPic(imageUrl,ivBigPic,mContext);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind builds DiscussBigPicActivity_ViewBinding with the decor view as root.
        // The returned Unbinder is not kept, so unbind is not called from this class.
        ButterKnife.bind(this);
    }
}
