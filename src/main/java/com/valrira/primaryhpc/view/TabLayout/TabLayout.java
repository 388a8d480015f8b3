package com.valrira.primaryhpc.view.TabLayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.primaryhpc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar over a ViewPager: one tab per adapter page, titled with getPageTitle. Clicking a tab
 * shows its page, and paging moves the selection and the indicator under the tabs. The tabs share
 * the width equally when they all fit; otherwise each keeps its own width and the bar scrolls.
 * The tabs are rebuilt whenever the adapter calls notifyDataSetChanged.
 */
public class TabLayout extends HorizontalScrollView {

    private final TabStripLayout strip;
    private final RectF indicatorRect = new RectF();
    private final Paint dividerPaint = new Paint();
    private final int indicatorHeight;
    private final int dividerHeight;
    private final ColorStateList textColors;
    private final List<Tab> tabs = new ArrayList<>();

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private boolean indicatorAutoFitText;
    private boolean noDivider;
    private int requestedTabMinWidth;
    private int textGravity = Gravity.CENTER;
    private int customViewId;
    private int scrollPosition;
    private float scrollOffset;
    private int pagerScrollState = ViewPager.SCROLL_STATE_IDLE;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            updateIndicator(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager moves, onPageScrolled carries the indicator along.
            selectTab(position, pagerScrollState == ViewPager.SCROLL_STATE_IDLE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            pagerScrollState = state;
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(2 * density);
        dividerHeight = Math.max(1, Math.round(0.5f * density));
        int selectedColor = ContextCompat.getColor(context, R.color.theme_color);
        textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selectedColor, ContextCompat.getColor(context, R.color.font_33)});
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.divider_e5));
        Paint indicatorPaint = new Paint();
        indicatorPaint.setColor(selectedColor);

        strip = new TabStripLayout(context);
        strip.setPaint(indicatorPaint);
        strip.setRectF(indicatorRect);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab per page of the pager's adapter and keeps tabs and pages in step. The pager
     * should have its adapter already.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        pagerAdapter = pager == null ? null : pager.getAdapter();
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateFromPagerAdapter();
    }

    /**
     * True: the indicator is as wide as the tab's text. False: as wide as the tab.
     */
    public void setIndicatorAutoFitText(boolean autoFitText) {
        indicatorAutoFitText = autoFitText;
        updateIndicator(scrollPosition, scrollOffset);
    }

    /**
     * True hides the thin line along the bottom of the bar.
     */
    public void setNoDivider(boolean noDivider) {
        this.noDivider = noDivider;
        updateIndicator(scrollPosition, scrollOffset);
        invalidate();
    }

    /**
     * Smallest width of a tab, in pixels.
     */
    public void setRequestedTabMinWidth(int minWidth) {
        requestedTabMinWidth = minWidth;
        for (Tab tab : tabs) {
            tab.container.setMinimumWidth(minWidth);
        }
        requestLayout();
    }

    /**
     * Gravity of the title inside its tab, e.g. Gravity.TOP | Gravity.CENTER_HORIZONTAL.
     */
    public void setGravityForText(int gravity) {
        textGravity = gravity;
        for (Tab tab : tabs) {
            if (tab.textView != null) {
                tab.textView.setGravity(gravity);
            }
        }
    }

    /**
     * Layout that every tab shows instead of the plain title. Its TextView with id
     * android:id/text1 (or the layout itself, if it is a TextView) gets the title.
     */
    public void setMyCustomViewId(int layoutResId) {
        customViewId = layoutResId;
        for (Tab tab : tabs) {
            tab.setCustomView(layoutResId);
        }
    }

    /**
     * The tab at index, or null if there is none.
     */
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void populateFromPagerAdapter() {
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        // Existing tabs are kept, so a custom view set on one survives a title change.
        while (tabs.size() > count) {
            int last = tabs.size() - 1;
            strip.removeViewAt(last);
            tabs.remove(last);
        }
        for (int i = 0; i < count; i++) {
            if (i == tabs.size()) {
                Tab tab = new Tab(i);
                tabs.add(tab);
                strip.addView(tab.container, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            tabs.get(i).setText(pagerAdapter.getPageTitle(i));
        }
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        selectTab(Math.max(0, Math.min(current, count - 1)), true);
    }

    private void selectTab(int position, boolean moveIndicator) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).container.setSelected(i == position);
        }
        if (moveIndicator) {
            updateIndicator(position, 0);
        }
        if (position < tabs.size()) {
            View tabView = tabs.get(position).container;
            smoothScrollTo(tabView.getLeft() + tabView.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    /**
     * Places the indicator under tab position, moved the fraction offset toward the next tab.
     */
    private void updateIndicator(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        if (position < 0 || position >= tabs.size()) {
            indicatorRect.setEmpty();
        } else {
            float[] bounds = indicatorBounds(position);
            if (offset > 0 && position + 1 < tabs.size()) {
                float[] next = indicatorBounds(position + 1);
                bounds[0] += (next[0] - bounds[0]) * offset;
                bounds[1] += (next[1] - bounds[1]) * offset;
            }
            // The indicator sits just above the divider line.
            float bottom = strip.getHeight() - (noDivider ? 0 : dividerHeight);
            indicatorRect.set(bounds[0], bottom - indicatorHeight, bounds[1], bottom);
        }
        strip.setRectF(indicatorRect);
    }

    /**
     * Left and right of the indicator under one tab, in strip coordinates.
     */
    private float[] indicatorBounds(int position) {
        Tab tab = tabs.get(position);
        float left = tab.container.getLeft();
        float right = tab.container.getRight();
        TextView textView = tab.textView;
        if (indicatorAutoFitText && textView != null && textView.getText().length() > 0) {
            // Centred under the text area of the title view, as wide as the text.
            float textCenter = left + (textView.getTotalPaddingLeft()
                    + textView.getWidth() - textView.getTotalPaddingRight()) / 2f;
            for (View v = textView; v != tab.container; v = (View) v.getParent()) {
                textCenter += v.getLeft();
            }
            float half = textView.getPaint().measureText(textView.getText().toString()) / 2f;
            left = Math.max(left, textCenter - half);
            right = Math.min(right, textCenter + half);
        }
        return new float[]{left, right};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Equal shares when every tab fits at the widest tab's width, else own widths and scrolling.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int widest = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (Tab tab : tabs) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.container.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            tab.container.measure(unspecified, unspecified);
            widest = Math.max(widest, tab.container.getMeasuredWidth());
        }
        boolean fit = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && widest * tabs.size() <= available;
        for (Tab tab : tabs) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.container.getLayoutParams();
            lp.width = fit ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.weight = fit ? 1 : 0;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab bounds are only known now.
        updateIndicator(scrollPosition, scrollOffset);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!noDivider) {
            // The canvas is in content coordinates, so the visible part starts at the scroll.
            canvas.drawRect(getScrollX(), getHeight() - dividerHeight, getScrollX() + getWidth(),
                    getHeight(), dividerPaint);
        }
    }

    /**
     * One tab: a frame in the strip that holds the title view or a custom view.
     */
    public final class Tab {
        private final FrameLayout container;
        private TextView textView;
        private CharSequence text;

        private Tab(final int position) {
            container = new FrameLayout(getContext());
            container.setMinimumWidth(requestedTabMinWidth);
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            if (customViewId != 0) {
                setCustomView(customViewId);
            } else {
                TextView title = new TextView(getContext());
                float density = getResources().getDisplayMetrics().density;
                int paddingH = Math.round(12 * density);
                int paddingV = Math.round(10 * density);
                title.setPadding(paddingH, paddingV, paddingH, paddingV);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                title.setTextColor(textColors);
                title.setSingleLine();
                show(title, title, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        /**
         * Shows the layout in this tab instead of its current view. Its TextView with id
         * android:id/text1 (or the layout itself, if it is a TextView) gets the title.
         */
        public Tab setCustomView(int layoutResId) {
            View view = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            View title = view.findViewById(android.R.id.text1);
            if (!(title instanceof TextView) && view instanceof TextView) {
                title = view;
            }
            show(view, title instanceof TextView ? (TextView) title : null, view.getLayoutParams());
            return this;
        }

        private void show(View view, TextView title, ViewGroup.LayoutParams params) {
            container.removeAllViews();
            container.addView(view, params);
            textView = title;
            if (textView != null) {
                textView.setGravity(textGravity);
                textView.setText(text);
            }
            // The new view takes the frame's selected state, so its selectors show the tab state.
            view.setSelected(container.isSelected());
        }

        private void setText(CharSequence text) {
            this.text = text;
            if (textView != null) {
                textView.setText(text);
            }
        }
    }
}
