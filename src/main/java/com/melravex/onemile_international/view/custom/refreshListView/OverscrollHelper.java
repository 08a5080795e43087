package com.melravex.onemile_international.view.custom.refreshListView;

/**
 * Lets a fling that runs past the wrapped view's ends show the loading row on a side the mode
 * allows, following the wrapped view's own over-scroll back to rest.
 */
final class OverscrollHelper {

	private OverscrollHelper() {
	}

	static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY, boolean isTouchEvent) {
		// A drag is handled by the wrapper's own touch handling, and a refresh keeps its row.
		if (isTouchEvent || view.isRefreshing() || !view.isPullToRefreshOverScrollEnabled()) {
			return;
		}
		// Negative is past the start, positive past the end: scrollY 0 with deltaY -30 brings the
		// header row 30 px in.
		final int newScroll = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL
				? scrollY + deltaY : scrollX + deltaX;
		if ((newScroll < 0 && view.getMode().showHeaderLoadingLayout())
				|| (newScroll > 0 && view.getMode().showFooterLoadingLayout())) {
			view.setHeaderScroll(newScroll);
		} else {
			// Over-scroll towards a side without a row puts the row back out of sight.
			view.setHeaderScroll(0);
		}
	}
}
