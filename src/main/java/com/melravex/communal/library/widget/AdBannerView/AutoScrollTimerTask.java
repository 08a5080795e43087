/*
 * Computes the next banner page on a timer thread in the same way as the banner's scheduled
 * runnable. It advances currentIndex modulo the page count, and while auto-scroll is disabled it
 * sends the first page to the last and the last page to the first.
 */
package com.melravex.communal.library.widget.AdBannerView;

import java.util.TimerTask;

class AutoScrollTimerTask  extends TimerTask {
	final AdBannerView adBannerView;
	AutoScrollTimerTask(AdBannerView banner){
		adBannerView = banner;
	}
	@Override
	public void run() {
		synchronized (adBannerView.viewPager) {
			if(adBannerView.imageViews != null && adBannerView.imageViews.size() > 1){
				// With 4 pages and index 3, (3 + 1) % 4 gives 0.
				adBannerView.currentIndex = (adBannerView.currentIndex + 1) % adBannerView.imageViews.size();
				if(adBannerView.viewPager.getCurrentItem() == adBannerView.viewPager.getAdapter().getCount()-1 && !AdBannerView.autoScrollEnabled)
					adBannerView.currentIndex = 0;
				else if (adBannerView.viewPager.getCurrentItem() == 0 && !AdBannerView.autoScrollEnabled)
					adBannerView.currentIndex = adBannerView.viewPager.getAdapter().getCount()-1;
				// Only posts a message; slideHandler moves the pager on its own thread.
				adBannerView.slideHandler.obtainMessage().sendToTarget();
			}
		}
	}
}
