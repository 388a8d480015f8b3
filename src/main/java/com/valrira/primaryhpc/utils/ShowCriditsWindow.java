/*
 * Pops up a centered dialog that shows a credit gain such as +5, and closes it on its own after
 * 1.5 seconds.
 */
package com.valrira.primaryhpc.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.valrira.primaryhpc.R;

public class ShowCriditsWindow {
    /**
     * Holds the dialog from the latest call. It is reset to null when that dialog's timer runs,
     * but it is left alone if a newer call has already replaced it.
     */
    public static AlertDialog criditsbuilder;

    public static void showCriditsWindow(final Context context, int cridits, int multiple) {
        criditsbuilder = new AlertDialog.Builder(context, R.style.dialog_center).create();
        final AlertDialog dialog = criditsbuilder;
        Window window = criditsbuilder.getWindow();
        // show() comes before setContentView so that the custom layout replaces the content the
        // dialog sets up when it is first shown.
        criditsbuilder.show();
        window.setContentView(R.layout.alertdialog_cridits);
        TextView textView = (TextView) window.findViewById(R.id.tv_cridits);
        textView.setText("+"+cridits);
        // The Handler binds to the calling thread's Looper, so call this from the main thread. The
        // Runnable closes the dialog created by this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismissing is skipped while the Activity is finishing, so the timer does not
                // touch a window that is being torn down.
                if (dialog.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                    dialog.dismiss();
                }
                if (criditsbuilder == dialog) {
                    criditsbuilder = null;
                }
            }
        }, 1500);

    }
}
