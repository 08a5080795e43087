/*
 * Adapts a custom dialog's confirm and cancel actions to a plain DialogInterface.OnClickListener.
 */
package com.melravex.onemile_international.activity;

import android.content.DialogInterface;

import com.melravex.onemile_international.view.custom.dialog.DialogActionCallback;

/**
 * Used by LaunchActivity.
 */
class DialogCallback implements DialogActionCallback {
	final LaunchActivity activity;
	final DialogInterface.OnClickListener listener;

	DialogCallback(LaunchActivity activity, DialogInterface.OnClickListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onConfirm() {
		// Confirm calls the listener with a null dialog and button id 0, so the listener must not
		// use its dialog argument. With no listener, confirm does nothing.
		if (listener != null) listener.onClick(null,0);
	}

	/**
	 * Cancel is ignored.
	 */
	@Override
	public void onCancel() {

	}
}
