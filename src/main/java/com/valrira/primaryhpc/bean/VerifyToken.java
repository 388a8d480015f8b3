package com.valrira.primaryhpc.bean;

/**
 * Data of GET token/verify: the login-streak day count and the points granted.
 */
public class VerifyToken {
    private int count;
    private int credits;

    public int getCount() {
        return count;
    }

    public int getCredits() {
        return credits;
    }
}
