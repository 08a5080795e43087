/*
 * Runnable that passes a fixed argument to a LoadableFragment's onResult when run, so the delivery
 * can be handed to a handler or executor and happen later.
 */
package com.melravex.onemile_international.activity;

import com.melravex.onemile_international.view.LoadableFragment;

/**
 *
 * 结果监听回调通知任务类。
 */
class ListenerNotifier implements Runnable {

	final BaseActivity activity;
	final LoadableFragment listener;
	final Object argument;

	ListenerNotifier( BaseActivity activity, LoadableFragment listener, Object argument ) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.argument = argument;
	}

	@Override
	public void run() {
		listener.onResult( argument );
	}

}
