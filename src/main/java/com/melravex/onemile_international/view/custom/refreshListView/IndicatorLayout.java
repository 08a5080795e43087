package com.melravex.onemile_international.view.custom.refreshListView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small arrow at the list's edge while it can be pulled: it points the way to pull, and turns
 * round once letting go would refresh.
 */
public class IndicatorLayout extends FrameLayout {

	private final TextView arrowView;
	private final float pullRotation;

	public IndicatorLayout(Context context, PullToRefreshBase.Mode mode) {
		super(context);
		arrowView = new TextView(context);
		arrowView.setText("\u2193");
		arrowView.setTextColor(Color.WHITE);
		arrowView.setGravity(Gravity.CENTER);
		setBackgroundColor(0x99000000);
		// Pulled from the start the arrow points down, from the end up.
		pullRotation = mode == PullToRefreshBase.Mode.PULL_FROM_END ? 180f : 0f;
		arrowView.setRotation(pullRotation);
		addView(arrowView);
	}

	public final boolean isVisible() {
		return getVisibility() == VISIBLE;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		// GONE, so the hidden arrow takes no room in the layout.
		setVisibility(GONE);
	}

	public void pullToRefresh() {
		arrowView.setRotation(pullRotation);
	}

	public void releaseToRefresh() {
		// Adds half a turn: pulled from the end, 180 becomes 360, so the arrow points down again.
		arrowView.setRotation(pullRotation + 180f);
	}
}
