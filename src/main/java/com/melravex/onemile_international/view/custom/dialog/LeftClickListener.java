/*
 * Left-button handler: dismisses the action sheet first, then calls onCancel when a callback is
 * set.
 */
package com.melravex.onemile_international.view.custom.dialog;

import android.view.View;

class LeftClickListener implements View.OnClickListener {

	LeftClickListener(ActionSheetDialog dialog) {
		this.dialog = dialog;
	}

	final ActionSheetDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.callback != null) {
			dialog.callback.onCancel();
		}
	}

}
