package com.melravex.onemile_international.activity;

import com.melravex.onemile_international.permission.OnResultCallback;

/**
 * Used by MainActivity.
 */
class ScanStateListener implements OnResultCallback {
	final MainActivity activity;

	ScanStateListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The soft keyboard's visibility is received and ignored.
	 */
	@Override
	public void onResult(boolean keyboardVisible) {
	}
}
