/*
 * Collects settings through chained setters and turns them into an AlertDialog. The result is
 * either the caller's view alone or a panel built in code: a rounded white background with icon,
 * title, message, an optional extra view and a row of buttons. The setters only change fields,
 * which reach a dialog at the next create(); show() calls create() only while no dialog exists, so
 * changes made after the first show need an explicit create(). Width and gravity are applied to
 * the window on every show(), from the current screen width. Button taps pass the dialog to the
 * listeners, which then must dismiss it themselves.
 */
package com.valrira.primaryhpc.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.primaryhpc.R;

/**
 * Builds the app's alert dialogs: an optional icon, title and message over a row of cancel and
 * confirm buttons, or a caller's own view. create() builds the dialog once; show() shows it
 * (building it first if needed) and returns it, so a kept builder can be shown again.
 */
public class MyDailogBuilder {

    public interface OnConfirmListener {
        void confirmBtnOnClick(AlertDialog dialog);
    }

    public interface OnCancelListener {
        void cancelBtnOnClick(AlertDialog dialog);
    }

    private final Context context;
    /**
     * 0 means the builder's default theme is used (see create()).
     */
    private final int theme;
    private AlertDialog dialog;

    private String title;
    private String content;
    /**
     * 0 means no icon, since 0 is never a valid resource id.
     */
    private int iconTextRes;
    private int iconColor;
    private View customView;
    private boolean customViewOnly;
    /**
     * By default the dialog is 80% of the screen width.
     */
    private float widthRatio = 0.8f;
    private int gravity = Gravity.CENTER;
    /**
     * Applied to the dialog in create(), not in show().
     */
    private boolean cancelable = true;

    private boolean hasCancelBtn;
    private String cancelText;
    private OnCancelListener cancelListener;
    private boolean hasConfirmBtn;
    private String confirmText;
    private OnConfirmListener confirmListener;
    private boolean confirmBold;

    public MyDailogBuilder(Context context) {
        this(context, 0);
    }

    public MyDailogBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public MyDailogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MyDailogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * A glyph (string resource) shown large above the title, in the given colour.
     */
    public MyDailogBuilder addOtherIcon(int textRes, int color) {
        this.iconTextRes = textRes;
        this.iconColor = color;
        return this;
    }

    /**
     * onlyView true: the view is the whole dialog (it brings its own buttons). false: it is placed
     * under the title, above the buttons.
     */
    public MyDailogBuilder setCustomView(View view, boolean onlyView) {
        this.customView = view;
        this.customViewOnly = onlyView;
        return this;
    }

    /**
     * The dialog width as a share of the screen width (1 = full width).
     */
    public MyDailogBuilder setWidth(float ratio) {
        this.widthRatio = ratio;
        return this;
    }

    public MyDailogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public MyDailogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * A "取消" button that only closes the dialog.
     */
    public MyDailogBuilder addCancelBtn() {
        return addCancelBtn("取消", null);
    }

    /**
     * With a listener, a tap calls it (the listener closes the dialog); without one the tap closes
     * the dialog.
     */
    public MyDailogBuilder addCancelBtn(String text, OnCancelListener listener) {
        this.hasCancelBtn = true;
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    /**
     * A confirm button that only closes the dialog.
     */
    public MyDailogBuilder addConfirmBtn(String text) {
        return addConfirmBtn(text, null);
    }

    /**
     * With a listener, a tap calls it (the listener closes the dialog); without one the tap closes
     * the dialog.
     */
    public MyDailogBuilder addConfirmBtn(String text, OnConfirmListener listener) {
        return addConfirmBtn(text, listener, false);
    }

    /**
     * bold: the button text is drawn bold.
     */
    public MyDailogBuilder addConfirmBtn(String text, OnConfirmListener listener, boolean bold) {
        this.hasConfirmBtn = true;
        this.confirmText = text;
        this.confirmListener = listener;
        this.confirmBold = bold;
        return this;
    }

    public MyDailogBuilder create() {
        // A theme of 0 uses the one-argument builder, so the context's dialog theme applies.
        AlertDialog.Builder builder = theme == 0 ? new AlertDialog.Builder(context) : new AlertDialog.Builder(context, theme);
        dialog = builder.create();
        // In view-only mode the caller's view replaces the panel, and the window keeps the theme's
        // background.
        if (customView != null && customViewOnly) {
            dialog.setView(customView, 0, 0, 0, 0);
        } else {
            dialog.setView(buildPanel(), 0, 0, 0, 0);
            // The panel brings its own rounded white background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Fixed at build time: a later setCancelable() needs another create() to take effect.
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialog show() {
        if (dialog == null) {
            create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        // Applied after show(), once the window is set up, and on every show: on a 1080 px wide
        // screen the default 0.8 ratio gives 864 px.
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravity);
        return dialog;
    }

    private View buildPanel() {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        panel.setBackground(background);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(dp(20), dp(20), dp(20), dp(20));
        panel.addView(body);

        // Elements are added only when set, so an empty title or message leaves no gap in the
        // column.
        if (iconTextRes != 0) {
            TextView icon = new TextView(context);
            icon.setText(iconTextRes);
            icon.setTextColor(iconColor);
            icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            icon.setGravity(Gravity.CENTER);
            body.addView(icon);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.font_33));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            body.addView(titleView);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setTextColor(ContextCompat.getColor(context, R.color.font_33));
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            contentView.setGravity(Gravity.CENTER);
            contentView.setPadding(0, dp(10), 0, 0);
            body.addView(contentView);
        }
        // When the view is not view-only, it goes below the texts, inside the padded body and
        // above the button row.
        if (customView != null) {
            body.addView(customView);
        }

        // With neither button set, there is no divider or button row, and the panel ends with the
        // body.
        if (hasCancelBtn || hasConfirmBtn) {
            // The top divider is 1 px high across the full width.
            panel.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            panel.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            if (hasCancelBtn) {
                TextView cancel = button(cancelText, ContextCompat.getColor(context, R.color.font_999999));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener gets the dialog and must dismiss it; with no listener, the
                        // tap only dismisses.
                        if (cancelListener != null) {
                            cancelListener.cancelBtnOnClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                // Width 0 with weight 1: two buttons take half the row each, and a single button
                // fills it.
                buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // The 1 px vertical divider appears only between two buttons.
            if (hasCancelBtn && hasConfirmBtn) {
                buttons.addView(divider(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (hasConfirmBtn) {
                TextView confirm = button(confirmText, ContextCompat.getColor(context, R.color.theme_color));
                if (confirmBold) {
                    confirm.setTypeface(Typeface.DEFAULT_BOLD);
                }
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmListener != null) {
                            confirmListener.confirmBtnOnClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        return panel;
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private View divider() {
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_e5));
        return line;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: dp(48) at density 1.33 is 63.84, which becomes 64 px rather
        // than the 63 that truncation would give.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
