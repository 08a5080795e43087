/*
 * Right-button handler: dismisses the action sheet first, then calls onConfirm when a callback is
 * set.
 */
package com.melravex.onemile_international.view.custom.dialog;

import android.view.View;

class RightClickListener implements View.OnClickListener {

	RightClickListener(ActionSheetDialog dialog) {
		this.dialog = dialog;
	}

	final ActionSheetDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.callback != null) {
			dialog.callback.onConfirm();
		}
	}

}
