/*
 * Map step on the login timer: it opens MainActivity after a successful login and finishes
 * LoginActivity.
 */
package com.melravex.onemile_international.activity;

import android.content.Intent;

import rx.functions.Func1;

/**
 * Used by LoginObserver.
 */
class NavigateToMainFunc implements Func1 {
	final LoginObserver owner;

	NavigateToMainFunc(LoginObserver loginObserver) {
		this.owner = loginObserver;
	}

	@Override
	public Object call(Object o) {
		return navigateToMain((Long) o);
	}

	/**
	 * The Long timer tick is ignored. The null return goes nowhere, because the chain is
	 * subscribed with no callbacks.
	 */
	public Object navigateToMain(Long along) {
		Intent intent = new Intent();
		intent.putExtra("isfromLogin", true);
		intent.setClass(owner.activity, MainActivity.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
		return null;
	}
}
