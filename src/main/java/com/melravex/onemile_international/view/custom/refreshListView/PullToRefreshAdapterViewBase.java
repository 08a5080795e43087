/*
 * Adds list behaviour to PullToRefreshBase for any AbsListView. Each constructor makes this object
 * the list's scroll listener, so outside scroll listeners must go through setOnScrollListener2,
 * which forwards events to them. Pull readiness depends on whether the first or last item is fully
 * on screen, and a last-item callback fires when scrolling stops at the end. Two IndicatorLayout
 * overlays in the refreshable-view wrapper are added or removed when the mode or the enabled flag
 * changes, and shown or hidden on scroll, refresh and reset. It also places an empty view in the
 * same wrapper.
 */
package com.melravex.onemile_international.view.custom.refreshListView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.melravex.onemile_international.R;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements AbsListView.OnScrollListener {

	private View emptyView;
	private IndicatorLayout headerLayout;
	private IndicatorLayout footerLayout;

	/**
	 * Computed only while a last-item listener is set, and read when scrolling becomes idle.
	 */
	private boolean scrolledToEnd;
	private AbsListView.OnScrollListener scrollListener;
	private PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener;
	/**
	 * Indicators are used only when this flag and pull-to-refresh are both enabled; the styled
	 * attribute sets its starting value.
	 */
	private boolean loadingLayoutsEnabled;
	/**
	 * When false, onScrollChanged counter-scrolls the empty view so it stays still while the
	 * container moves.
	 */
	private boolean scrollEmptyView = true;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		refreshableView.setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView.setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
		refreshableView.setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
		refreshableView.setOnScrollListener(this);
	}

	public boolean getLoadingLayoutsEnabled() {
		return loadingLayoutsEnabled;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (null != lastItemVisibleListener) {
			// Has the list been scrolled to (or next to) its last item?
			scrolledToEnd = totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
		}

		/*
		 * Check if we should update the visibility of the loading layout. Call
		 * this when doing the refreshing/resetting, and when the user scrolls.
		 */
		if (canShowLoadingLayouts()) {
			updateLoadingLayouts();
		}

		if (null != scrollListener) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires each time scrolling comes to rest at the end, not while the list is moving.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && null != lastItemVisibleListener && scrolledToEnd) {
			lastItemVisibleListener.onLastItemVisible();
		}

		if (null != scrollListener) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * Casts because T is bound only to AbsListView; the adapter goes on the inner list, not on
	 * this container.
	 */
	public void setAdapter2(ListAdapter adapter) {
		((AdapterView<ListAdapter>) refreshableView).setAdapter(adapter);
	}

	public final void setEmptyView2(View newEmptyView) {
		FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();
		if (null != newEmptyView) {
			// Made clickable so the empty view takes taps within its own area.
			newEmptyView.setClickable(true);
			ViewParent newEmptyViewParent = newEmptyView.getParent();
			// A view may have only one parent, so it is detached before being added to the
			// wrapper.
			if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
				((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
			}
			// Null params lead to a plain addView; otherwise a LinearLayout gravity is kept, or
			// else the view is centered.
			FrameLayout.LayoutParams lp = toFrameLayoutParams(newEmptyView.getLayoutParams());
			if (null != lp) {
				refreshableViewWrapper.addView(newEmptyView, lp);
			} else {
				refreshableViewWrapper.addView(newEmptyView);
			}
		}
		// Lists that reroute setEmptyView back to this method get the internal setter instead,
		// which avoids calling this method again.
		if (refreshableView instanceof EmptyViewMethodAccessor) {
			((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(newEmptyView);
		} else {
			refreshableView.setEmptyView(newEmptyView);
		}
		emptyView = newEmptyView;
	}

	public void setOnItemClickListener2(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public final void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener lastItemVisibleListener) {
		this.lastItemVisibleListener = lastItemVisibleListener;
	}

	public final void setOnScrollListener2(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}

	public final void setScrollEmptyView(boolean doScroll) {
		this.scrollEmptyView = doScroll;
	}

	public void setLoadingLayoutsEnabled(boolean enabled) {
		this.loadingLayoutsEnabled = enabled;
		// Takes effect at once, adding or removing the indicator overlays.
		if (canShowLoadingLayouts()) {
			addLoadingLayouts();
		} else {
			removeLoadingLayouts();
		}
	}

	@Override
	protected void onPullToRefresh() {
		super.onPullToRefresh();
		if (canShowLoadingLayouts()) {
			// Only the indicator for the direction being pulled changes; other modes leave both
			// indicators as they are.
			switch (getCurrentMode()) {
			case PULL_FROM_END:
				footerLayout.pullToRefresh();
				break;
			case PULL_FROM_START:
				headerLayout.pullToRefresh();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onRefreshing(boolean doScroll) {
		super.onRefreshing(doScroll);
		if (canShowLoadingLayouts()) {
			// While refreshing, updateLoadingLayouts hides both indicators.
			updateLoadingLayouts();
		}
	}

	@Override
	protected void onReleaseToRefresh() {
		super.onReleaseToRefresh();

		if (canShowLoadingLayouts()) {
			switch (getCurrentMode()) {
			case PULL_FROM_END:
				footerLayout.releaseToRefresh();
				break;
			case PULL_FROM_START:
				headerLayout.releaseToRefresh();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onReset() {
		super.onReset();
		if (canShowLoadingLayouts()) {
			// After a reset, the indicators reappear if the list is still at an edge.
			updateLoadingLayouts();
		}
	}

	@Override
	protected void handleStyledAttributes(TypedArray array) {
		// Without the attribute, indicators default to on only when overscroll pulling is
		// disabled.
		loadingLayoutsEnabled = array.getBoolean(R.styleable.PullToRefresh_ptrShowIndicator, !isPullToRefreshOverScrollEnabled());
	}

	@Override
	protected boolean isReadyForPullStart() {
		return isFirstItemVisible();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isLastItemVisible();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (null != emptyView && !scrollEmptyView) {
			// Example: when the container is scrolled to y = -120, the empty view's content moves
			// by +120, so its net shift is zero.
			emptyView.scrollTo(-l, -t);
		}
	}

	@Override
	protected void updateUIForMode() {
		super.updateUIForMode();
		if (canShowLoadingLayouts()) {
			addLoadingLayouts();
		} else {
			removeLoadingLayouts();
		}
	}

	private void addLoadingLayouts() {
		Mode mode = getMode();
		FrameLayout wrapper = getRefreshableViewWrapper();

		// Creates an indicator only if it is missing and removes one the mode no longer wants, so
		// calling this again with the same mode changes nothing.
		if (mode.showHeaderLoadingLayout() && null == headerLayout) {
			headerLayout = new IndicatorLayout(getContext(), Mode.PULL_FROM_START);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The header sits top-right and the footer bottom-right, each inset from the right
			// edge by indicator_right_padding.
			params.rightMargin = getResources().getDimensionPixelSize(R.dimen.indicator_right_padding);
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			wrapper.addView(headerLayout, params);
		} else if (!mode.showHeaderLoadingLayout() && null != headerLayout) {
			wrapper.removeView(headerLayout);
			headerLayout = null;
		}

		if (mode.showFooterLoadingLayout() && null == footerLayout) {
			footerLayout = new IndicatorLayout(getContext(), Mode.PULL_FROM_END);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.rightMargin = getResources().getDimensionPixelSize(R.dimen.indicator_right_padding);
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			wrapper.addView(footerLayout, params);
		} else if (!mode.showFooterLoadingLayout() && null != footerLayout) {
			wrapper.removeView(footerLayout);
			footerLayout = null;
		}
	}

	private boolean canShowLoadingLayouts() {
		return loadingLayoutsEnabled && isPullToRefreshEnabled();
	}

	private boolean isFirstItemVisible() {
		final Adapter adapter = refreshableView.getAdapter();
		// No adapter or no items counts as being at the top, so a pull can start on an empty list.
		if (null == adapter || adapter.isEmpty()) {
			if (DEBUG) {
				Log.d("PullToRefresh", "isFirstItemVisible. Empty View.");
			}
			return true;
		} else if (refreshableView.getFirstVisiblePosition() <= 0) {
			final View firstVisibleChild = refreshableView.getChildAt(0);
			if (firstVisibleChild != null) {
				// Ready only when the first child's top is not above the list's top; a list with
				// no child laid out yet returns false.
				return firstVisibleChild.getTop() >= refreshableView.getTop();
			}
		}
		return false;
	}

	private boolean isLastItemVisible() {
		final Adapter adapter = refreshableView.getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			return true;
		}

		final int lastItemPosition = refreshableView.getCount() - 1;
		final int lastVisiblePosition = refreshableView.getLastVisiblePosition();

		// Accepts the last or second-to-last position. Example: 30 items, last visible 28 and
		// first visible 22 gives child index 6, whose bottom must not pass the list's bottom.
		if (lastVisiblePosition >= lastItemPosition - 1) {
			final int childIndex = lastVisiblePosition - refreshableView.getFirstVisiblePosition();
			final View lastVisibleChild = refreshableView.getChildAt(childIndex);
			if (lastVisibleChild != null) {
				return lastVisibleChild.getBottom() <= refreshableView.getBottom();
			}
		}

		return false;
	}

	private void removeLoadingLayouts() {
		if (null != headerLayout) {
			getRefreshableViewWrapper().removeView(headerLayout);
			// Set to null so a later addLoadingLayouts builds a fresh indicator.
			headerLayout = null;
		}
		if (null != footerLayout) {
			getRefreshableViewWrapper().removeView(footerLayout);
			footerLayout = null;
		}
	}

	private void updateLoadingLayouts() {
		if (headerLayout != null) {
			// An indicator is shown only when not refreshing and at its edge; the isVisible checks
			// call show or hide only when the state changes.
			if (!isRefreshing() && isReadyForPullStart()) {
				if (!headerLayout.isVisible()) {
					headerLayout.show();
				}
			} else {
				if (headerLayout.isVisible()) {
					headerLayout.hide();
				}
			}
		}

		if (footerLayout != null) {
			if (!isRefreshing() && isReadyForPullEnd()) {
				if (!footerLayout.isVisible()) {
					footerLayout.show();
				}
			} else {
				if (footerLayout.isVisible()) {
					footerLayout.hide();
				}
			}
		}
	}

	/**
	 * Returns null for null input; otherwise copies the width and height, and keeps a LinearLayout
	 * gravity or else centers the view.
	 */
	private static FrameLayout.LayoutParams toFrameLayoutParams(ViewGroup.LayoutParams inparams) {
		FrameLayout.LayoutParams params = null;
		if (null != inparams) {
			params = new FrameLayout.LayoutParams(inparams);
			if (inparams instanceof LinearLayout.LayoutParams) {
				params.gravity = ((LinearLayout.LayoutParams) inparams).gravity;

			} else {
				params.gravity = Gravity.CENTER;
			}
		}
		return params;
	}
}
