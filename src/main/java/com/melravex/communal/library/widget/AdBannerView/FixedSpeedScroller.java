/*
 * Makes every scroll it runs last a fixed duration, 1500 ms unless setDuration changes it, by
 * ignoring any duration passed to startScroll. attachToViewPager stores this scroller in the
 * ViewPager's private scroller field by reflection, so the pager's page animations go through it.
 */
package com.melravex.communal.library.widget.AdBannerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public class FixedSpeedScroller extends Scroller {

	private int duration = 1500;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
		super(context, interpolator, flywheel);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Gives the short form the same fixed duration in place of the platform default.
		super.startScroll(startX, startY, dx, dy, duration);
	}

	public void attachToViewPager(ViewPager viewpager) {
		try {
			// If the field cannot be found or set, the exception is only printed and the pager
			// keeps its own scroller and timing.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			mScroller.set(viewpager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
