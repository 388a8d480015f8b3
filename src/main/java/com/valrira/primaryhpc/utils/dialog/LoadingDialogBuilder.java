/*
 * Builds a dialog in code whose view is a centred column with a ProgressBar above a TextView.
 * create() makes the dialog, and show() sets the text, calling create() first when needed.
 */
package com.valrira.primaryhpc.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog: a spinner over a line of text. Taps outside do not close it.
 */
public class LoadingDialogBuilder {
    private final Context context;
    private AlertDialog dialog;
    private TextView messageView;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    public LoadingDialogBuilder create() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 16 dp in pixels: at density 2.0 the padding is 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        content.addView(messageView);
        dialog = new AlertDialog.Builder(context).create();
        // Zero view spacing, so only the column's own padding frames the content.
        dialog.setView(content, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * Shows the dialog with the given text and returns it.
     */
    public AlertDialog show(String msg) {
        // Later calls reuse the same dialog and only change its text.
        if (dialog == null) {
            create();
        }
        messageView.setText(msg);
        dialog.show();
        return dialog;
    }
}
