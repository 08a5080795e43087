/*
 * Posted by `showErrorDelayed`, so the owner's error panel appears after the delay.
 */
package com.melravex.communal.library.widget.CustomMaskLayerView;

class ErrorRunnable implements Runnable {

	final CustomMaskLayerView owner;

	ErrorRunnable(CustomMaskLayerView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.showError();
	}
}
