/*
 * Receives a dialog's cancel and confirm button presses from its click listeners.
 */
package com.melravex.onemile_international.view.custom.dialog;

public interface DialogActionCallback {
	public void onCancel();

	public void onConfirm();
}
