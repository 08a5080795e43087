/*
 * Reports onConfirm to the feedback dialog's callback if one is set, leaving the dialog open.
 */
package com.melravex.onemile_international.view.custom.dialog;

import android.view.View;

class CallbackCommitListener implements View.OnClickListener {

	CallbackCommitListener(FeedbackDialog dialog) {
		this.dialog = dialog;
	}

	final FeedbackDialog dialog;

	@Override
	public void onClick(View v) {
		if (dialog.callback != null) {
			dialog.callback.onConfirm();
		}
	}

}
