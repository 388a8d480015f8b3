/*
 * Shows a header view with a menu panel below it, and opens or closes the panel by animating the
 * height of the panel's container between 0 and a height measured once at construction. The
 * constructor reads layout ids and durations from XML attributes. initViews then inflates both
 * views into the header and content frames, records the menu's natural height and hides the menu.
 * Every open and close method shares the menuOpen and animating flags, and does nothing if the
 * panel is already in the asked state or an animation from startAnimator is still running.
 */
package com.valrira.primaryhpc.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valrira.primaryhpc.R;

public class CustomExpandableLayout extends RelativeLayout {
    private boolean menuOpen = false;
    private Context context;
    private int firstMenuHeight;//表示打开menuContent时的高度
    private int thirdMenuHeight;
    private boolean animating = false;
    private int itemLayoutResId;
    private View itemLayoutView;
    private int menuLayoutResId;
    private View menuLayoutView;
    private FrameLayout menuContainer;
    private FrameLayout headerLayout;
    private int expandDuration = 400;
    private int collapseDuration = 400;
    private int currentHeight;



    public CustomExpandableLayout(Context context) {
        this(context, null);
    }

    public CustomExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomExpandableLayout);
        // Indices into R.styleable.CustomExpandableLayout
        itemLayoutResId = typedArray.getResourceId(R.styleable.CustomExpandableLayout_itemLayout, 0);
        menuLayoutResId = typedArray.getResourceId(R.styleable.CustomExpandableLayout_menuLayout, 0);
        // A missing attribute gives 500 ms, which replaces the 400 ms field value for both
        // durations.
        expandDuration = typedArray.getInteger(R.styleable.CustomExpandableLayout_expandDuration, 500);
        collapseDuration = typedArray.getInteger(R.styleable.CustomExpandableLayout_collapseDuration, 500);
        typedArray.recycle();
        initViews();

    }

    private void initViews() {
        // Both getters inflate once and cache the result, so later calls return the views added
        // here. A zero resource id leaves that view null and its frame empty.
        getItemLayoutView();
        getMenuLayoutView();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.expandablelist_item_layout, this);
        headerLayout = view.findViewById(R.id.view_expandable_headerLayout);
        menuContainer = view.findViewById(R.id.view_expandable_contentLayout);
        if (itemLayoutView != null) {
            headerLayout.addView(itemLayoutView);
        }

        if (menuLayoutView != null) {
            menuContainer.addView(menuLayoutView);
        }
        // 测量布局和控件的宽高
        menuContainer.measure(0, 0);
        // Zero specs mean MeasureSpec.UNSPECIFIED, so this is the menu's natural height with no
        // limit from the parent. It is read before the container is hidden, and it is the full
        // height used by expand, expandNow and collapse.
        firstMenuHeight = menuContainer.getMeasuredHeight();

        // Starts hidden, matching the initial menuOpen of false.
        menuContainer.setVisibility(GONE);
    }

    /**
     * Starts from the container's last measured height rather than firstMenuHeight, so it shrinks
     * from whatever size the panel was last measured at.
     */
    public void closeWithExpandDesc() {
        if (!menuOpen || animating) return;
        currentHeight = menuContainer.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(currentHeight, 0).setDuration(collapseDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // menuOpen turns false on the first frame, so isMenuOpen reports closed while the
                // panel is still shrinking. Only the animating flag blocks new calls during that
                // time.
                menuOpen = false;
                int height = (int) valueAnimator.getAnimatedValue();
                // The container is hidden only when the value reaches 0, which is the last frame.
                if (height == 0) menuContainer.setVisibility(GONE);
                menuContainer.getLayoutParams().height = height;
                // Passing the same params object back requests a new layout, so the new height is
                // shown.
                menuContainer.setLayoutParams(menuContainer.getLayoutParams());
            }
        });
        startAnimator(animator);
    }

    public void collapse() {
        if (!menuOpen || animating) return;
        // Always shrinks from firstMenuHeight, for example from 300 px to 0 over collapseDuration,
        // whatever height the panel has at the moment.
        ValueAnimator animator = ValueAnimator.ofInt(firstMenuHeight, 0).setDuration(collapseDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                menuOpen = false;
                int height = (int) valueAnimator.getAnimatedValue();
                if (height == 0) menuContainer.setVisibility(GONE);
                menuContainer.getLayoutParams().height = height;
                menuContainer.setLayoutParams(menuContainer.getLayoutParams());
            }
        });
        startAnimator(animator);
    }

    /**
     * animating is set before start and cleared only by this end listener, so the public open and
     * close methods reject calls for the whole run.
     */
    private void startAnimator(ValueAnimator animator) {
        animating = true;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        animator.start();
    }

    /**
     * 立即折叠视图控件
     */
    public void collapseNow() {
        // Does nothing unless the menu is open and no animation is running. Otherwise it hides the
        // menu and zeroes its height at once, with no animation.
        if (!menuOpen || animating) return;
        menuContainer.setVisibility(GONE);
        menuContainer.getLayoutParams().height = 0;
        menuContainer.setLayoutParams(menuContainer.getLayoutParams());
        menuOpen = false;
        invalidate();
    }

    public void expand() {
        if (menuOpen || animating) return;
        ValueAnimator animator = ValueAnimator.ofInt(0, firstMenuHeight).setDuration(expandDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                menuOpen = true;
                int height = (int) valueAnimator.getAnimatedValue();
                // The range starts at 0, so the container becomes visible on the first frame while
                // its height is still zero, and then grows.
                if (height == 0) menuContainer.setVisibility(VISIBLE);
                menuContainer.getLayoutParams().height = height;
                menuContainer.setLayoutParams(menuContainer.getLayoutParams());
            }
        });
        startAnimator(animator);
    }

    /**
     * 立即展开视图控件
     */
    public void expandNow() {
        if (menuOpen || animating) return;
        menuContainer.setVisibility(VISIBLE);
        menuContainer.getLayoutParams().height = firstMenuHeight;
        menuContainer.setLayoutParams(menuContainer.getLayoutParams());
        menuOpen = true;
        invalidate();
    }

    public int getFirstMenuHeight() {
        return firstMenuHeight;
    }

    /**
     * Affects later expand, expandNow and collapse calls, not a panel that is already open.
     */
    public void setFirstMenuHeight(int firstMenuHeight) {
        this.firstMenuHeight = firstMenuHeight;
    }

    /**
     * Inflates the itemLayout resource once and caches it. With no parent, the root's layout_
     * attributes are not applied, and an id of 0 returns null.
     */
    public View getItemLayoutView() {
        if (itemLayoutView == null && itemLayoutResId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            itemLayoutView = inflater.inflate(itemLayoutResId, null);
        }
        return itemLayoutView;
    }

    public FrameLayout getMenuContainerLayout() {
        return menuContainer;
    }

    /**
     * Same cached inflation as getItemLayoutView, for the menuLayout resource.
     */
    public View getMenuLayoutView() {
        if (menuLayoutView == null && menuLayoutResId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            menuLayoutView = inflater.inflate(menuLayoutResId, null);
        }
        return menuLayoutView;
    }

    public int getThirdMenuHeight() {
        return thirdMenuHeight;
    }

    public void setThirdMenuHeight(int thirdMenuHeight) {
        this.thirdMenuHeight = thirdMenuHeight;
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }
}
