/*
 * Shows a centered dialog from the dialog_callbak layout as soon as it is constructed, with a text
 * field, an image cancel button and a text commit button. Cancel closes the dialog and reports
 * onCancel. Commit reports onConfirm and leaves the dialog open until dismiss is called. The
 * listeners read the callback at click time, so calling setCallback after construction is enough.
 */
package com.melravex.onemile_international.view.custom.dialog;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melravex.onemile_international.R;

public class FeedbackDialog {
	private Activity activity;
	private ImageView cancelButton;
	private TextView commitButton;
	private EditText inputView;

	public Dialog dialog;

	/**
	 * Package-visible so CallbackCancelListener and CallbackCommitListener can read it; while it
	 * is null, clicks do nothing beyond the cancel dismissal.
	 */
	protected DialogActionCallback callback;

	public FeedbackDialog(Activity context) {
		this.activity = context;
		initDialog();
	}

	private void initDialog() {
		dialog = new Dialog(activity, R.style.MenuDialogStyle);

		View root = LayoutInflater.from(activity).inflate(R.layout.dialog_callbak, null);
		bindViews(root);
		setListeners();

		dialog.setContentView(root);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogWindow.setGravity(Gravity.CENTER);

		DisplayMetrics d = new DisplayMetrics();
		WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		m.getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
		// Five sixths of the screen width; for example, 720 px gives 3600 / 6 = 600 px, and the
		// height follows the content.
		dialogWindow.setLayout(d.widthPixels * 5 / 6, WindowManager.LayoutParams.WRAP_CONTENT); // 设置dialog宽度
		dialog.show();
	}

	private void setListeners() {
		cancelButton.setOnClickListener(new CallbackCancelListener(this));
		commitButton.setOnClickListener(new CallbackCommitListener(this));
	}

	private void bindViews(View root) {
		cancelButton = (ImageView) root.findViewById(R.id.ic_callback_cancle);
		commitButton = (TextView) root.findViewById(R.id.ic_callback_commit);
		inputView = (EditText) root.findViewById(R.id.ed_callback);
	}

	/**
	 * Drops the dialog reference after hiding the dialog, so later calls do nothing.
	 */
	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}

	public EditText getInput() {
		return inputView;
	}

	public void setCallback(DialogActionCallback callback) {
		this.callback = callback;
	}
}
