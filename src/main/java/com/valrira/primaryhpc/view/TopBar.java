/*
 * Builds a title bar from layout_top_bar with a left back or text icon, a centre title or custom
 * view, and two right-hand text views. The constructor picks a colour scheme (default, light or
 * transparent) and lets XML attributes override the colours, texts and sizes. It then installs a
 * default left click that finishes the hosting Activity. The getters and setters afterwards change
 * the texts, the listeners or the centre content. The left default and the transparent state both
 * cast the Context to Activity.
 */
package com.valrira.primaryhpc.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.utils.ScreenUtils;

public class TopBar extends FrameLayout {
    private final int whiteColor;
    private final int themeColor;
    private final int themeCoorColor;
    private final int font82Color;
    private final int font33ColorAlt;
    private final int font33Color;
    private final int themeCoorColorAlt;
    private final int themeCoorColorAlt2;
    private final int leftTextSizeDefault;
    private final int rightTextSizeDefault;
    public FrameLayout center_container;
    private RelativeLayout rootLayout;
    private FrameLayout leftContainer;
    private IconTextView leftIcon;
    private TextView rightView;
    private TextView rightView2;
    private TextView titleView;
    private View centerView;
    private final int transparentColor;
    private final Context context;
    private final int titleSizeDefault;
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_LIGHT = 1;
    private static final int STATE_TRANSPARENT = 2;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Colours are read once into final fields so that the scheme choice below can compare against
     * them.
     */
    public TopBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //默认值
        titleSizeDefault = 17;
        rightTextSizeDefault = 18;
        leftTextSizeDefault = 14;
        themeCoorColor = getResources().getColor(R.color.theme_coor_color);
        themeCoorColorAlt = getResources().getColor(R.color.theme_coor_color);
        themeCoorColorAlt2 = getResources().getColor(R.color.theme_coor_color);
        themeColor = getResources().getColor(R.color.theme_color);
        font82Color = getResources().getColor(R.color.font_82);
        font33Color = getResources().getColor(R.color.font_33);
        font33ColorAlt = getResources().getColor(R.color.font_33);
        whiteColor = getResources().getColor(R.color.white);
        transparentColor = getResources().getColor(R.color.transparent);

        this.context = context;
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable
                .TopBar, defStyleAttr, 0);
        // The light scheme is forced whenever ScreenUtils reports the theme's dark primary colour
        // as the white resource colour; tbType is read only otherwise.
        int state;
        if (ScreenUtils.getDarkColorPrimary(context.getTheme()) == getResources().getColor(R.color.white)) {
            state = STATE_LIGHT;
        } else {
            state = array.getInt(R.styleable.TopBar_tbType, STATE_DEFAULT);
        }
        int backgroundColor = themeColor;
        int leftColorDefault = themeCoorColor;
        int rightColorDefault = themeCoorColor;
        int middleColorDefault = themeCoorColor;

        // An unknown tbType value falls through to the default scheme, because default sits on the
        // same branch.
        switch (state) {
            default:
            case STATE_DEFAULT:
                backgroundColor = themeColor;
                leftColorDefault = themeCoorColor;
                middleColorDefault = themeCoorColorAlt;
                rightColorDefault = themeCoorColorAlt2;

                break;
            case STATE_LIGHT:
                //背景颜色白色
                leftColorDefault = font82Color;
                middleColorDefault = font33Color;
                rightColorDefault = font33ColorAlt;
                backgroundColor = whiteColor;
                break;
            case STATE_TRANSPARENT:
                //透明状态栏
                ScreenUtils.setWindowStatusBarTrasparent((Activity) context);
                backgroundColor = transparentColor;
                leftColorDefault = themeCoorColor;
                middleColorDefault = themeCoorColorAlt;
                rightColorDefault = themeCoorColorAlt2;
                break;
        }

        String centerName = array.getString(R.styleable.TopBar_tbTitleText);
        String leftName = array.getString(R.styleable.TopBar_tbLeftText);
        String rightName = array.getString(R.styleable.TopBar_tbRightText);
        String rightName2 = array.getString(R.styleable.TopBar_tbRightText2);

        // Each XML colour, if present, wins over the scheme default picked above. tbBackground
        // also decides the divider and drawable choice further down.
        int middleTextColor = array.getColor(R.styleable.TopBar_tbTitleColor, middleColorDefault);
        int rightTextColor = array.getColor(R.styleable.TopBar_tbRightColor, rightColorDefault);
        int leftTextColor = array.getColor(R.styleable.TopBar_tbLeftColor, leftColorDefault);
        int topBackgroundColor = array.getColor(R.styleable.TopBar_tbBackground, backgroundColor);

        // Sizes are read as pixels and turned back into sp, because setTextSize(int) below takes
        // sp. The fallbacks are 18sp for the title, 17sp for the left and 14sp for the right,
        // converted with sp2px.
        int middleTextSize = px2sp(context, array.getDimension(R.styleable.TopBar_tbTitleTextSize, sp2px(context, 18.0F)));
        int leftTextSize = px2sp(context, array.getDimension(R.styleable.TopBar_tbLeftTextSize, sp2px(context, 17.0F)));
        int rightTextSize = px2sp(context, array.getDimension(R.styleable.TopBar_tbRightTextSize, sp2px(context, 14.0F)));
        array.recycle();

        // Inflation must come after the attributes are read and recycled, and before any
        // findViewById, since the children only exist once they are attached to this view.
        LayoutInflater.from(context).inflate(R.layout.layout_top_bar, this);
        rootLayout = (RelativeLayout) findViewById(R.id.top_bar_root);
        leftContainer = (FrameLayout) findViewById(R.id.fl_left);
        leftIcon = (IconTextView) findViewById(R.id.itv_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightView = (TextView) findViewById(R.id.tv_right);
        rightView2 = (TextView) findViewById(R.id.tv_right2);
        center_container = (FrameLayout) findViewById(R.id.center_container);

        View divider = findViewById(R.id.divider);
        // The divider stays visible only when the final background equals the white colour
        // exactly, which covers both the light scheme and an explicit white tbBackground.
        if (topBackgroundColor != whiteColor) {
            divider.setVisibility(View.GONE);
        }

        // An exact match with the theme colour uses the theme_bg drawable instead of a flat fill.
        // Any other colour, including transparent, is applied directly.
        if (topBackgroundColor == themeColor) {
            rootLayout.setBackgroundResource(R.drawable.theme_bg);
        } else {
            rootLayout.setBackgroundColor(topBackgroundColor);
        }
        // Without tbLeftText the left icon shows the icon_back string.
        if (leftName == null) {
            leftIcon.setText(context.getString(R.string.icon_back));
        } else {
            leftIcon.setText(leftName);
        }

        titleView.setText(centerName);
        rightView.setText(rightName);
        rightView2.setText(rightName2);

        leftIcon.setTextColor(leftTextColor);
        titleView.setTextColor(middleTextColor);
        rightView.setTextColor(rightTextColor);
        rightView2.setTextColor(rightTextColor);

        leftIcon.setTextSize(leftTextSize);
        titleView.setTextSize(middleTextSize);
        rightView.setTextSize(rightTextSize);
        rightView2.setTextSize(rightTextSize);

        // Passing null installs the back behaviour, which finishes the Activity.
        setLeftOnClickListener(null);

    }

    /**
     * Null is ignored. The title is hidden so the added view takes its place, and the view is
     * remembered so a later setTitleOnClickListener reaches it too.
     */
    public void addCenterView(View view) {
        if (view != null) {
            center_container.addView(view);
            centerView = view;
            titleView.setVisibility(GONE);
            requestLayout();
            invalidate();
        }
    }

    public TextView getTv_right() {
        return rightView;
    }

    public TextView getTv_right2() {
        return rightView2;
    }

    public TextView getTv_title() {
        return titleView;
    }

    /**
     * For example, with a scaledDensity of 3.0, 54px gives 54 / 3 + 0.5 = 18.5, which truncates to
     * 18sp. Adding 0.5 before the int cast rounds to the nearest whole number for positive values.
     */
    public int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 一次设置左、右、中的点击事件
     */
    public void setAllOnClickListener(OnClickListener leftClickListener, OnClickListener
            rightClickListener, OnClickListener right2ClickListener, OnClickListener
                                              middleClickListener) {
        setLeftOnClickListener(leftClickListener);
        setRightOnClickListener(rightClickListener);
        setRight2OnClickListener(right2ClickListener);
        setTitleOnClickListener(middleClickListener);
    }

    public void setLeftOnClickListener(OnClickListener leftClickListener) {
        if (leftClickListener == null) {
            leftContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) TopBar.this.context).finish();
                }
            });
        } else {
            leftContainer.setOnClickListener(leftClickListener);
        }
    }

    /**
     * Null is ignored and does not clear an existing listener.
     */
    public void setRight2OnClickListener(OnClickListener right2ClickListener) {
        if (right2ClickListener != null) {
            rightView2.setOnClickListener(right2ClickListener);
        }
    }

    public void setRightOnClickListener(OnClickListener rightClickListener) {
        if (rightClickListener != null) {
            rightView.setOnClickListener(rightClickListener);
        }
    }

    public void setRightText(String rightText) {
        rightView.setText(rightText);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The centre view gets the listener only if addCenterView was called before this; a view added
     * later stays without it.
     */
    public void setTitleOnClickListener(OnClickListener middleClickListener) {
        if (middleClickListener != null) {
            titleView.setOnClickListener(middleClickListener);
            if (centerView != null) {
                centerView.setOnClickListener(middleClickListener);
            }
        }
    }

    /**
     * This only repoints the field, so later calls to setRight2OnClickListener and getTv_right2
     * use the given view instead of the inflated one.
     */
    public void setTv_right2(TextView tv_right2) {
        this.rightView2 = tv_right2;
    }

    /**
     * For example, 18sp at a scaledDensity of 3.0 gives 18 * 3 + 0.5 = 54.5, which truncates to
     * 54px.
     */
    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}
