/*
 * Closes the feedback dialog, then reports onCancel to its callback if one has been set.
 */
package com.melravex.onemile_international.view.custom.dialog;

import android.view.View;

class CallbackCancelListener implements View.OnClickListener {

	CallbackCancelListener(FeedbackDialog dialog) {
		this.dialog = dialog;
	}

	final FeedbackDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.callback != null) {
			dialog.callback.onCancel();
		}
	}

}
