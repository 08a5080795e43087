/*
 * Supplies a GridView as the refreshable view of the adapter-view pull-to-refresh base and fixes
 * the pull direction to vertical. On API level 9 and later the grid is an OverScrollGridView,
 * which also reports each overscroll to OverscrollHelper; earlier levels get the plain
 * EmptyViewGridView. Both route setEmptyView through setEmptyView2, so the empty view lives in the
 * wrapper beside the grid.
 */
package com.melravex.onemile_international.view.custom.refreshListView;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.melravex.onemile_international.R;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase {

	@TargetApi(9)
	final class OverScrollGridView extends EmptyViewGridView {

		public OverScrollGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
				boolean isTouchEvent) {
			// Runs the grid's own overscroll first and returns its result unchanged; the helper
			// receives only the deltas and offsets.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
					isTouchEvent);
			OverscrollHelper.overScrollBy(PullToRefreshGridView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
			return returnValue;
		}
	}

	class EmptyViewGridView extends GridView implements EmptyViewMethodAccessor {

		public EmptyViewGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Redirects to the container so the empty view is placed in its wrapper; setEmptyView2
			// then calls setEmptyViewInternal, not this method.
			PullToRefreshGridView.this.setEmptyView2(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshGridView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshGridView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	protected final GridView createGridView(Context context, AttributeSet attrs) {
		final GridView gv;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			gv = new OverScrollGridView(context, attrs);
		} else {
			gv = new EmptyViewGridView(context, attrs);
		}
		// A fixed id lets the grid be found with findViewById, and Android keeps saved view state
		// only for views that have an id.
		gv.setId(R.id.gridview);
		return gv;
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return createGridView(context, attrs);
	}
}
