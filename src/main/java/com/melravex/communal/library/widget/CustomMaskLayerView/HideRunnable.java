/*
 * Posted by `hideDelayed`, so the owner overlay is hidden after the delay.
 */
package com.melravex.communal.library.widget.CustomMaskLayerView;

class HideRunnable implements Runnable {

	final CustomMaskLayerView owner;

	HideRunnable(CustomMaskLayerView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.hide();
	}
}
