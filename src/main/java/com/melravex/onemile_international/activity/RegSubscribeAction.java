/*
 * Action that doOnSubscribe runs when the registration chain is subscribed. Its call body is
 * empty, so subscribing has no side effect here.
 */
package com.melravex.onemile_international.activity;

import rx.functions.Action0;

class RegSubscribeAction implements Action0 {

	final RegActivity activity;

	RegSubscribeAction( RegActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public void call() {
	}

}
