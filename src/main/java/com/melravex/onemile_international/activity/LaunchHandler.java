/*
 * Handler through which LaunchActivity runs its permission check, triggered by posting message 1.
 */
package com.melravex.onemile_international.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Used by LaunchActivity.
 */
class LaunchHandler extends Handler {
	final LaunchActivity activity;

	LaunchHandler(LaunchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other message code is ignored.
		switch (msg.what) {
			case 1:
				activity.checkPermissionsAndJump();
				break;
		}
	}
}
