/* Stand-in for the Polyv video SDK's PolyvBitRate (not served here): the bit rates the app asks the
 * player for; 0 lets the player choose, 1 is the lowest ("smooth"). */
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    ziDong(0), liuChang(1);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
