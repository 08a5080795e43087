/*
 * Shows a message dialog from custom_progress_dialog as soon as it is constructed, and sets no
 * window size or background.
 */
package com.melravex.onemile_international.view.custom.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melravex.onemile_international.R;

@SuppressLint("InflateParams")
public class ProgressDialog {

	private Dialog dialog;
	private TextView messageView;

	public ProgressDialog(Context context, String message) {
		View customView = LayoutInflater.from(context).inflate(R.layout.custom_progress_dialog, null);
		messageView = (TextView) customView.findViewById(R.id.dialogText);
		messageView.setText(message);

		dialog = new Dialog(context, R.style.MenuDialogStyle);
		dialog.setContentView(customView);
		dialog.show();
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		dialog.setOnKeyListener(listener);
	}

	/**
	 * The text view reference is kept, so this updates a dialog that is already on screen.
	 */
	public void setMessage(String message) {
		messageView.setText(message);
	}

	/**
	 * Clears the reference after hiding the dialog, so isShowing turns false and repeat calls do
	 * nothing.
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
