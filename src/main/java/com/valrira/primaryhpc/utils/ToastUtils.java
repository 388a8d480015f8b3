/*
 * Shows toasts, but drops a repeat of the last message that arrives within two seconds of when
 * that message was last shown.
 */
package com.valrira.primaryhpc.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static long lastShowTime;
    private static String lastMessage;

    public static void showToast(Context context,String msg,int duration){
        if (!msg.equals(lastMessage)){
            Toast.makeText(context,msg,duration).show();
            lastShowTime = System.currentTimeMillis();
        }else {
            // lastShowTime changes only when a toast is actually shown, so steady repeats still
            // show about one toast every two seconds. msg must not be null.
            if ((System.currentTimeMillis()-lastShowTime)>2000){
                Toast.makeText(context,msg,duration).show();
                lastShowTime = System.currentTimeMillis();
            }
        }
        lastMessage = msg;
    }

}
