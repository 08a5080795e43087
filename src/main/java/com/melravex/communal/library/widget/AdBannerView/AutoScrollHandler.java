/*
 * Moves the banner's pager with a smooth scroll to the index the last tick computed, on the thread
 * this handler was created on, and only when the banner has products.
 */
package com.melravex.communal.library.widget.AdBannerView;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final AdBannerView adBannerView;
	AutoScrollHandler(AdBannerView banner){
		adBannerView = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(adBannerView.products.size() > 0)
			adBannerView.viewPager.setCurrentItem(adBannerView.currentIndex, true);
	}
}
