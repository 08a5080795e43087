/*
 * Turns a tap on a banner page into a Message whose what is the banner's clickMessageType and
 * whose obj is the boxed page position, and sends it only when a clickHandler is set.
 */
package com.melravex.communal.library.widget.AdBannerView;

import android.os.Message;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final AdBannerView.BannerPagerAdapter adapter;
	final int position;
	ItemClickListener(AdBannerView.BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		message.what = adapter.owner.clickMessageType;
		message.obj = position;
		if (adapter.owner.clickHandler != null)
			adapter.owner.clickHandler.sendMessage(message);
	}
}
