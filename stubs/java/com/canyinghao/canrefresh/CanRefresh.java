/* Stand-in for the CanRefresh library's CanRefresh (not served here): what a header or footer view
 * of CanRefreshLayout is told as a refresh or load-more runs. */
package com.canyinghao.canrefresh;

public interface CanRefresh {

    /** Back to rest, hidden. */
    void onReset();

    /** About to be shown. */
    void onPrepare();

    /** The refresh or load-more has started. */
    void onRelease();

    /** The refresh or load-more has finished. */
    void onComplete();

    /** How far it is pulled out, 0 to 1. */
    void onPositionChange(float currentPercent);

    /** Let go before it was pulled far enough. */
    void onReleaseNoEnough(float currentPercent);

    /** true when used as the header, false as the footer. */
    void setIsHeaderOrFooter(boolean isHeader);
}
