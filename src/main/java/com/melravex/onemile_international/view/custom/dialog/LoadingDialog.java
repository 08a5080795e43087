package com.melravex.onemile_international.view.custom.dialog;

import android.content.Context;

/**
 * The loading dialog MainActivity shows while a request or a Bluetooth operation runs: the
 * message with a spinner, as ProgressDialog draws it.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, String message) {
		// No state of its own; show and dismiss it as a ProgressDialog.
		super(context, message);
	}
}
