package com.melravex.onemile_international.view.custom.refreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * List variant of the pull-to-refresh wrapper. It always scrolls vertically.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	/**
	 * An inner, not static, class, so it can reach the wrapper through PullToRefreshListView.this.
	 */
	class InternalListView extends ListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Public setEmptyView is redirected to the wrapper so the empty view lives in its frame.
		 */
		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshListView.this.setEmptyView2(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Goes to ListView itself, skipping the redirect above.
			super.setEmptyView(emptyView);
		}
	}

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		// A constant, since the base constructor asks for it before this class's fields are set.
		return Orientation.VERTICAL;
	}

	/**
	 * The list takes the layout's attributes but its own id, so lookups by the layout id find the
	 * wrapper.
	 */
	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}
}
