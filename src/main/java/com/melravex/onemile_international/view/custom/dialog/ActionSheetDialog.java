/*
 * Builds and immediately shows a centered dialog from the dialog_base layout. The dialog has a
 * title, a content area, and left and right buttons, and subclasses can insert their own view into
 * the content area. The constructor runs initDialog, which inflates the layout, binds the views,
 * wires the listeners and shows the dialog, so any setter called afterwards changes a dialog
 * already on screen. The left button reports onCancel and the right button reports onConfirm, both
 * through the callback field read at click time.
 */
package com.melravex.onemile_international.view.custom.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravex.onemile_international.R;

/**
 *
 * 对话框基类
 *
 *
 */
@SuppressLint("InflateParams")
public class ActionSheetDialog {

    private LinearLayout contentView;
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private View bottomLine;
    private View btnLine;
    /**
     * When false, bindViews hides the right button and both divider lines, leaving only the left
     * button.
     */
    private boolean showButtons;

    public Activity activity;
    public Dialog dialog;
    private View customView;

    /**
     * LeftClickListener and RightClickListener read this on each click, so it may be set or
     * replaced after construction.
     */
    protected DialogActionCallback callback;

    public ActionSheetDialog(Activity context, boolean showButtons) {
        this.activity = context;
        this.showButtons = showButtons;
        initDialog();
    }

    /**
     * Stores the callback before initDialog, so it is in place before the dialog is shown.
     */
    public ActionSheetDialog(Activity context, boolean showButtons, DialogActionCallback callback) {
        this.callback = callback;
        this.activity = context;
        this.showButtons = showButtons;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(activity, R.style.MenuDialogStyle);

        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_base, null);
        bindViews(root);
        setListeners();

        dialog.setContentView(root);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.CENTER);

        DisplayMetrics d = new DisplayMetrics();
        WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        m.getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        // The width is five sixths of the screen width in integer pixels; for example, 1080 px
        // gives 5400 / 6 = 900 px. Multiplying before dividing matters, because 5 / 6 alone is 0
        // in integer math.
        dialogWindow.setLayout(d.widthPixels * 5 / 6, WindowManager.LayoutParams.WRAP_CONTENT); // 设置dialog宽度

        dialog.show();
    }

    private void bindViews(View root){
        btnLine = root.findViewById(R.id.dialogBtnLine);
        bottomLine = root.findViewById(R.id.dialogBottomLine);

        contentView = (LinearLayout) root.findViewById(R.id.dialogContentView);
        titleView = (TextView) root.findViewById(R.id.dialogTitle);
        leftButton = (TextView) root.findViewById(R.id.dialogLeftBtn);
        rightButton = (TextView) root.findViewById(R.id.dialogRightBtn);
        if (!showButtons) {
            btnLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same flag to back-button cancelling and to touches outside the window.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    private void setListeners() {
        leftButton.setOnClickListener(new LeftClickListener(this));
        rightButton.setOnClickListener(new RightClickListener(this));
    }

    /**
     * The argument order is title, right, left; the right text is set even when showButtons has
     * hidden that button.
     */
    public void setTexts(String title, String rightText, String leftText) {
        titleView.setText(title);
        rightButton.setText(rightText);
        leftButton.setText(leftText);
    }

    public TextView getHeaderView() {
        return titleView;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    /**
     * Appends to the content area but keeps only the latest reference, so a second call adds
     * another view while getCustomView returns just the newest.
     */
    public void addCustomView(View view) {
        this.customView = view;
        contentView.addView(customView);
    }

    public View getCustomView() {
        return customView;
    }

    public void setCallback(DialogActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Clears the dialog reference after hiding the dialog, so isShowing then returns false and
     * this instance is not shown again; repeated calls do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public boolean isShowing() {

        return dialog != null && dialog.isShowing();
    }
}
