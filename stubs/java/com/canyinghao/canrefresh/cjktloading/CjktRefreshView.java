/* Stand-in for the CanRefresh library's CjktRefreshView (not served here): the app's refresh header
 * for CanRefreshLayout; it shows the same spinning indicator as RotateRefreshView while running. */
package com.canyinghao.canrefresh.cjktloading;

import android.content.Context;
import android.util.AttributeSet;

import com.canyinghao.canrefresh.classic.RotateRefreshView;

public class CjktRefreshView extends RotateRefreshView {

    public CjktRefreshView(Context context) {
        super(context);
    }

    public CjktRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CjktRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
