/*
 * Shows one message passed in through intent extras. initData reads type, message text, date and
 * orderType from the bundle and sets the top-bar title by type. It renders the text plainly, or,
 * when StringUtils finds embedded HTML, as a clickable spannable built with the chapter and video
 * ids it extracts. Tapping the content area opens OrderActivity for order messages, passing
 * orderType along.
 */
package com.valrira.primaryhpc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.utils.StringUtils;
import com.valrira.primaryhpc.view.TopBar;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;

    private String type, message, date;
    /**
     * Defaults to 1 and stays 1 when the extras lack "orderType". It is forwarded as the "type"
     * extra of OrderActivity.
     */
    private int orderType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    public void initData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            // Missing keys fall back to empty strings, so a bundle without "type" matches neither
            // title branch and the top bar keeps its existing title.
            type=bundle.getString("type","");
            message=bundle.getString("message","");
            date=bundle.getString("date","");
            orderType = bundle.getInt("orderType",1);
        }
        if (type.equals("order")){
            topbar.getTv_title().setText("订单详情");
        }else if (type.equals("remind")){
            topbar.getTv_title().setText("消息详情");
        }
        // A non-null result switches rendering to the link-aware path below.
        String htmlString = StringUtils.findHtml(message);
        if (htmlString!=null){
            String cid_str = StringUtils.findChapterID(message);
            String vid = StringUtils.findVideoID(message);
            // With a video id the handler receives it as the last argument; otherwise it gets null
            // there and only the chapter id.
            if(vid!=null){//课程
                SpannableStringBuilder spannableString = StringUtils.handler(MessageDetailActivity.this,
                         htmlString,cid_str,vid);
                tvDetail.setText(spannableString);
                // LinkMovementMethod is needed for the click spans in the built text to respond to
                // taps.
                tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
            }else{//订单
                SpannableStringBuilder spannableString = StringUtils.handler(MessageDetailActivity.this,
                        htmlString,cid_str,null);
                tvDetail.setText(spannableString);
                tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }else{
            tvDetail.setText(message);
        }
        tvDate.setText(date);

    }

    public void initView() {
    }

    @OnClick({R.id.rl_content})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_content:
                // Only order messages navigate; other types ignore the tap.
                if (type.equals("order")){
                    Intent intent = new Intent(mContext,OrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",orderType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }

    }

    public void bindListener() {
    }
}
