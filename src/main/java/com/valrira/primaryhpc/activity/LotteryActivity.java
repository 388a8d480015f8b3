/*
 * Runs a prize wheel for one video: it loads recent winners and the wheel layout, spins on each
 * tap while attempts remain, and shows the prize the server returns. initData reads the attempt
 * count and video id and starts the winners request. Its reply sets panType, which picks the wheel
 * image and later decides how a prize id maps to a stop angle. A tap on the start image takes one
 * attempt, starts the spin and requests a result. On success a short settling rotation ends at the
 * prize's slice and then a dialog appears. Every way out of the screen returns the remaining
 * attempt count with result code 25.
 */
package com.valrira.primaryhpc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.adapter.MyListViewLotteryAdapter;
import com.valrira.primaryhpc.baseclass.BaseActivity;
import com.valrira.primaryhpc.baseclass.BaseResponse;
import com.valrira.primaryhpc.bean.LotteryListBean;
import com.valrira.primaryhpc.bean.LotteryResultBean;
import com.valrira.primaryhpc.callback.HttpCallback;
import com.valrira.primaryhpc.view.IconTextView;
import com.valrira.primaryhpc.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

//抽奖
public class LotteryActivity extends BaseActivity {

    @BindView(R.id.image_bg)
    public ImageView imageBg;
    @BindView(R.id.icon_close)
    public IconTextView iconClose;
    @BindView(R.id.image_pan)
    public ImageView imagePan;
    @BindView(R.id.image_start)
    public ImageView imageStart;
    @BindView(R.id.layout_pan)
    public RelativeLayout layoutPan;
    @BindView(R.id.ListView_lotteryname)
    public MyListView ListViewLotteryname;
    @BindView(R.id.layout_namelist)
    public LinearLayout layoutNamelist;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    /**
     * Spin loaded from R.anim.anim_lottery_rotate in initView; the result callback attaches and
     * removes its listener.
     */
    private Animation rotateAnimation;//动画效果
    /**
     * Stop angle in degrees, set in the result callback and read when the settling rotation is
     * built; an id that matches no case keeps the previous value.
     */
    private int rotation = 0;//转盘停止角度

    /**
     * Shared with the adapter, so rows are added to this same list and then the adapter is
     * notified.
     */
    private List<LotteryListBean.LotlistBean> lotteryList;//用于保存抽奖中奖列表数据

    private MyListViewLotteryAdapter adapter;//抽奖中奖列表适配器
    /**
     * Comes from the list reply's groups field: 1, 2 or 3 picks a wheel image and an id-to-angle
     * table. It stays 0 until that reply arrives, so a spin before then stops at a random angle.
     */
    private int panType;//转盘类型
    private AlertDialog resultDialog;//抽奖结果提示

    /**
     * Decremented before each request and restored if it fails, so a failed spin costs nothing;
     * sent back under "hasLotteryCount" on exit.
     */
    private int lotteryCount;//抽奖剩余次数
    private String vid;//视频ID

    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    public void initData() {
        // Expects the launching intent to carry extras with "hasLotteryCount" and "vid".
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        lotteryCount = bundle.getInt("hasLotteryCount");
        vid = bundle.getString("vid");
        lotteryList = new ArrayList<>();//初始化数据源
        adapter = new MyListViewLotteryAdapter(mContext, lotteryList);//初始化适配器
        ListViewLotteryname.setAdapter(adapter);//装载适配器
        loadLotteryList(vid);//请求列表数据
    }

    @Override
    public void initView() {
        Display display = this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Background height is 90% of screen width, e.g. 1080 px wide gives 972 px, so the image
        // keeps the same shape on any screen.
        int height = (int) (width * 0.90);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);//高度为屏幕宽度的0.9
        imageBg.setImageBitmap(mImageManager.readBitMap(this, R.drawable.lottery_bg));
        imageBg.setLayoutParams(params);//背景图高度自适应
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_lottery_rotate);//旋转动画
        // A linear interpolator keeps the spin at constant speed, without easing in or out.
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("hasLotteryCount", lotteryCount);
        intent.putExtras(bundle);
        // Result code 25 with the remaining count lets the caller update its attempt display; the
        // close button and the dialog's OK button send the same result.
        this.setResult(25, intent);
        super.onBackPressed();
    }

    @Override
    public void bindListener() {
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("hasLotteryCount", lotteryCount);
                intent.putExtras(bundle);
                setResult(25, intent);
                finish();
            }
        });
        imageStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no attempts left, only a toast is shown and no request is sent.
                if (lotteryCount > 0) {
                    lotteryCount--;
                    // The spin starts before the request so the wheel turns while the server
                    // answers.
                    imagePan.startAnimation(rotateAnimation);
                    requestResult(vid);
                } else {
                    Toast.makeText(LotteryActivity.this, "您的抽奖资格已用完", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("LotteryScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("LotteryScreen");
        super.onResume();
    }


    //请求抽奖结果
    private void requestResult(String vid) {
        Call<BaseResponse<LotteryResultBean>> result = mAPIService.getLotteryResultData(vid);
        result.enqueue(new HttpCallback<BaseResponse<LotteryResultBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                // Gives back the attempt taken on tap. The listener is removed first so clearing
                // the spin does not start the settling rotation.
                lotteryCount++;
                rotateAnimation.setAnimationListener(null);
                imagePan.clearAnimation();
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<LotteryResultBean>> call, final BaseResponse<LotteryResultBean> response) {
                LotteryResultBean lotteryResult = response.getData();
                LotteryResultBean.LotsBean lots = lotteryResult.getLots();
                final String name = lots.getName();
                int id = lots.getId();
                // Each wheel has ten 36-degree slices, and each table maps ten prize ids to a
                // range on the wheel. The first id of a table gets 0–17; the others get a
                // 36-degree range, e.g. id 23 on wheel 1: random*36 gives 0–35, plus 270 gives
                // 270–305. The tables differ only in their ids: 21–30, 1–10 and 11–20.
                if (panType == 1) {//判断第几个转盘

                    switch (id) {
                        case 21:
                            rotation = (int) (Math.random() * 18);
                            break;
                        case 22:
                            rotation = (int) (Math.random() * 36) + 306;
                            break;
                        case 23:
                            rotation = (int) (Math.random() * 36) + 270;
                            break;
                        case 24:
                            rotation = (int) (Math.random() * 36) + 234;
                            break;
                        case 25:
                            rotation = (int) (Math.random() * 36) + 198;
                            break;
                        case 26:
                            rotation = (int) (Math.random() * 36) + 162;
                            break;
                        case 27:
                            rotation = (int) (Math.random() * 36) + 126;
                            break;
                        case 28:
                            rotation = (int) (Math.random() * 36) + 90;
                            break;
                        case 29:
                            rotation = (int) (Math.random() * 36) + 54;
                            break;
                        case 30:
                            rotation = (int) (Math.random() * 36) + 18;
                            break;
                    }
                } else if (panType == 2) {

                    switch (id) {
                        case 1:
                            rotation = (int) (Math.random() * 18);
                            break;
                        case 2:
                            rotation = (int) (Math.random() * 36) + 306;
                            break;
                        case 3:
                            rotation = (int) (Math.random() * 36) + 270;
                            break;
                        case 4:
                            rotation = (int) (Math.random() * 36) + 234;
                            break;
                        case 5:
                            rotation = (int) (Math.random() * 36) + 198;
                            break;
                        case 6:
                            rotation = (int) (Math.random() * 36) + 162;
                            break;
                        case 7:
                            rotation = (int) (Math.random() * 36) + 126;
                            break;
                        case 8:
                            rotation = (int) (Math.random() * 36) + 90;
                            break;
                        case 9:
                            rotation = (int) (Math.random() * 36) + 54;
                            break;
                        case 10:
                            rotation = (int) (Math.random() * 36) + 18;
                            break;
                    }
                } else if (panType == 3) {
                    switch (id) {
                        case 11:
                            rotation = (int) (Math.random() * 18);
                            break;
                        case 12:
                            rotation = (int) (Math.random() * 36) + 306;
                            break;
                        case 13:
                            rotation = (int) (Math.random() * 36) + 270;
                            break;
                        case 14:
                            rotation = (int) (Math.random() * 36) + 234;
                            break;
                        case 15:
                            rotation = (int) (Math.random() * 36) + 198;
                            break;
                        case 16:
                            rotation = (int) (Math.random() * 36) + 162;
                            break;
                        case 17:
                            rotation = (int) (Math.random() * 36) + 126;
                            break;
                        case 18:
                            rotation = (int) (Math.random() * 36) + 90;
                            break;
                        case 19:
                            rotation = (int) (Math.random() * 36) + 54;
                            break;
                        case 20:
                            rotation = (int) (Math.random() * 36) + 18;
                            break;
                    }
                } else {
                    // Any other wheel type stops at a random angle from 0 to 358.
                    rotation = (int) (Math.random() * 359);
                }

                // When the spin ends, on its own or through the clearAnimation below, a second
                // rotation settles the wheel on the prize's slice.
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Rotates about the image centre from 0 to the chosen angle in one second.
                        // setFillAfter keeps the wheel at that angle instead of snapping back.
                        final RotateAnimation rotateAnimation = new RotateAnimation(0, rotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(1000);
                        rotateAnimation.setFillAfter(true);
                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Waits one more second after the wheel stops before the dialog
                                // appears, so the stop angle can be seen.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showResult(name);
                                    }
                                }, 1000);

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        imagePan.setAnimation(rotateAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Lets the spin run for three seconds after the reply arrives before clearing it,
                // which then leads to the settling rotation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imagePan.clearAnimation();
                    }
                }, 3000);

            }
        });
    }

    //显示抽奖结果
    private void showResult(String name) {
        // Only the dialog's window is used; its content is a custom layout set after show().
        resultDialog = new AlertDialog.Builder(this).create();
        final Window window = resultDialog.getWindow();
        // Showing a dialog for a finishing activity is skipped, but the window is still set up
        // below.
        if (!this.isFinishing()) {
            resultDialog.show();
        }
        window.setContentView(R.layout.alertdialog_lottery_result);
        Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dialog width is 84% of the display width, e.g. 1080 px gives 907 px.
        params.width = (int) (defaultDisplay.getWidth() * 0.84);
        window.setAttributes(params);
        Button buttonOK = (Button) window.findViewById(R.id.btn_ok);
        ImageView imageStatus = (ImageView) window.findViewById(R.id.image_status);
        TextView tvResult = (TextView) window.findViewById(R.id.tv_result);
        TextView tvPrize = (TextView) window.findViewById(R.id.tv_prize);

        // Any name other than this exact no-prize label shows the happy image and the prize name.
        // The label itself shows the sad image and clears the prize text.
        if (!name.equals("谢谢参与")) {
            imageStatus.setImageBitmap(mImageManager.readBitMap(this, R.drawable.lottery_result_laugth));
            tvResult.setText("恭喜你抽中了");
            tvPrize.setText(name);
        } else {
            imageStatus.setImageBitmap(mImageManager.readBitMap(this, R.drawable.lottery_result_cry));
            tvResult.setText("差一点点哦~下次继续");
            tvPrize.setText("");
        }

        // OK ends the screen with the same result as back and close, so only one spin result is
        // shown per dialog.
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("hasLotteryCount", lotteryCount);
                intent.putExtras(bundle);
                setResult(25, intent);
                LotteryActivity.this.finish();
            }
        });
    }


    private void loadLotteryList(String vid) {
        Call<BaseResponse<LotteryListBean>> call = mAPIService.getLotteryListData(vid);
        call.enqueue(new HttpCallback<BaseResponse<LotteryListBean>>() {
            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<LotteryListBean>> call, BaseResponse<LotteryListBean> response) {
                LotteryListBean listData = response.getData();
                List<LotteryListBean.LotlistBean> lotlist = listData.getLotlist();
                // Only the first three winners are kept: 5 entries give 3 rows, and 2 entries give
                // both rows. A null or empty list leaves the rows empty, but panType is still set
                // below.
                if (lotlist != null && lotlist.size() != 0) {
                    if (lotlist.size() > 3) {
                        lotteryList.add(lotlist.get(0));
                        lotteryList.add(lotlist.get(1));
                        lotteryList.add(lotlist.get(2));
                    } else {
                        lotteryList.addAll(lotlist);
                    }
                    adapter.notifyDataSetChanged();
                }
                panType = listData.getGroups();
                // Wheel types outside 1–3 keep the image from the layout.
                switch (panType) {
                    case 1:
                        imagePan.setImageBitmap(mImageManager.readBitMap(LotteryActivity.this, R.drawable.lottery_wheel1));
                        break;
                    case 2:
                        imagePan.setImageBitmap(mImageManager.readBitMap(LotteryActivity.this, R.drawable.lottery_wheel2));
                        break;
                    case 3:
                        imagePan.setImageBitmap(mImageManager.readBitMap(LotteryActivity.this, R.drawable.lottery_wheel3));
                        break;
                }

            }

        });
    }
}
