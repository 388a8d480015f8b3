/* Stand-in for the Polyv video SDK's BitRateEnum (not served here): the names of a video's download
 * bit rates 1..n, lowest first. */
package com.easefun.polyvsdk;

import java.util.Arrays;

public class BitRateEnum {

    private static final String[] NAMES = {"流畅", "高清", "超清"};

    /** The names of the first dfNum bit rates (at most three), e.g. 2 gives {"流畅", "高清"}. */
    public static String[] getBitRateNameArray(int dfNum) {
        return Arrays.copyOf(NAMES, Math.max(0, Math.min(dfNum, NAMES.length)));
    }
}
