package com.valrira.primaryhpc.utils;

import android.content.Context;

import com.valrira.primaryhpc.R;

import java.util.Random;

/**
 * Blocks ad requests in the app's web views, and makes the random user-agent tail they send.
 */
public class ADFilterTool {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * true when the (lower-cased) url contains one of the hosts listed in R.array.adBlockUrl.
     */
    public static boolean hasAd(Context context, String url) {
        for (String adUrl : context.getResources().getStringArray(R.array.adBlockUrl)) {
            if (url.contains(adUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * length random letters and digits.
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
