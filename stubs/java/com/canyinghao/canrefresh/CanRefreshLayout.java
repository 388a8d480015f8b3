/* Stand-in for the CanRefresh library's CanRefreshLayout (not served here): a vertical layout of a
 * header, the content and a footer, found among its children by the id names can_refresh_header,
 * can_content_view and can_refresh_footer (looked up by name in the app's resources, so a layout
 * needs only the children it uses). autoRefresh() shows the header and calls the OnRefreshListener,
 * autoLoadMore() shows the footer and calls the OnLoadMoreListener; refreshComplete() and
 * loadMoreComplete() hide them again. Header and footer views that implement CanRefresh are told
 * each step. There is no pull gesture: the app or a test starts a refresh through these calls. */
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CanRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private View headerView;
    private View footerView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findChild("can_refresh_header");
        footerView = findChild("can_refresh_footer");
        View content = findChild("can_content_view");
        if (content != null) {
            // the content takes the room the header and footer leave
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            content.setLayoutParams(lp);
        }
        if (headerView != null) {
            removeView(headerView);
            addView(headerView, 0);
        }
        if (footerView != null) {
            removeView(footerView);
            addView(footerView);
        }
        setUp(headerView, true);
        setUp(footerView, false);
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private static void setUp(View view, boolean isHeader) {
        if (view == null) {
            return;
        }
        if (view instanceof CanRefresh) {
            ((CanRefresh) view).setIsHeaderOrFooter(isHeader);
            ((CanRefresh) view).onReset();
        }
        view.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /** Starts a refresh, as a pull on the header would; ignored while one is running. */
    public void autoRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        start(headerView);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /** Starts a load-more, as a pull on the footer would; ignored when disabled or already running. */
    public void autoLoadMore() {
        if (!loadMoreEnabled || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        start(footerView);
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        finish(headerView);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        finish(footerView);
    }

    private static void start(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(VISIBLE);
        if (view instanceof CanRefresh) {
            ((CanRefresh) view).onPrepare();
            ((CanRefresh) view).onPositionChange(1f);
            ((CanRefresh) view).onRelease();
        }
    }

    private static void finish(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return;
        }
        if (view instanceof CanRefresh) {
            ((CanRefresh) view).onComplete();
            ((CanRefresh) view).onReset();
        }
        view.setVisibility(GONE);
    }
}
