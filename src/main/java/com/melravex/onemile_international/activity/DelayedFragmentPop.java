/*
 * Delivers a stored result object to a LoadableFragment's onResult when run, so the delivery can
 * be queued and happen later.
 */
package com.melravex.onemile_international.activity;

import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.view.LoadableFragment;

/**
 * Used by BaseActivity.
 */
class DelayedFragmentPop implements Runnable {
	final BaseActivity activity;
	final LoadableFragment callback;
	final Object data;

	DelayedFragmentPop(BaseActivity activity, LoadableFragment callback, Object data) {
		this.activity = activity;
		this.callback = callback;
		this.data = data;
	}

	@Override
	public void run() {
		// Exceptions thrown by the fragment are logged and swallowed, so they do not escape to the
		// thread that runs this.
		try {
			callback.onResult(data);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
}
