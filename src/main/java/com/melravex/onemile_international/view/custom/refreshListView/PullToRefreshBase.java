package com.melravex.onemile_international.view.custom.refreshListView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melravex.onemile_international.R;

/**
 * Pull-to-refresh container: a loading row sits just outside the wrapped view, on the side the
 * mode names. Pulling the view past that edge brings the row in; letting go once the whole row
 * shows starts a refresh, which stays until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	static final boolean DEBUG = false;

	/**
	 * The pull distance is divided by this, so the content follows the finger at half speed.
	 */
	private static final float FRICTION = 2.0f;

	T refreshableView;
	private FrameLayout refreshableViewWrapper;
	private TextView loadingView;
	private int loadingViewSize;

	private Mode mode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private OnRefreshListener<T> onRefreshListener;

	private int touchSlop;
	/**
	 * Touch-down point; the pull distance is measured from it, slop included.
	 */
	private float initialMotion;
	private float lastMotion;
	private boolean beingDragged;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		// Set before init, because updateUIForMode reads it there.
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	/**
	 * The wrapped view gets the same attributes, so list settings in the layout apply to it.
	 */
	private void init(Context context, AttributeSet attrs) {
		// init runs inside the superclass constructor, before subclass fields are set, so
		// getPullToRefreshScrollDirection, createRefreshableView and handleStyledAttributes must
		// not rely on them.
		setOrientation(isVertical() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 48 dp; at density 2 the row is 96 px.
		loadingViewSize = (int) (48 * getResources().getDisplayMetrics().density);

		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(refreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		handleStyledAttributes(array);
		// Recycled at once; the array cannot be read after this.
		array.recycle();

		updateUIForMode();
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	public final Mode getMode() {
		return mode;
	}

	/**
	 * The side being pulled; with one pull side per mode it is the mode itself.
	 */
	public final Mode getCurrentMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		// Setting the same mode again does not rebuild the row.
		if (mode != this.mode) {
			this.mode = mode;
			updateUIForMode();
		}
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	public final boolean isPullToRefreshEnabled() {
		return mode != Mode.DISABLED;
	}

	/**
	 * True when the wrapped view itself may scroll past its ends (Android's over-scroll mode).
	 */
	public final boolean isPullToRefreshOverScrollEnabled() {
		return refreshableView.getOverScrollMode() != View.OVER_SCROLL_NEVER;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	/**
	 * Ends a refresh and puts the loading row back out of sight.
	 */
	public final void onRefreshComplete() {
		// Does nothing unless refreshing; the row goes out of sight at once, without animation.
		if (isRefreshing()) {
			setState(State.RESET, false);
		}
	}

	public abstract Orientation getPullToRefreshScrollDirection();

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	protected void handleStyledAttributes(TypedArray array) {
	}

	protected void onPullToRefresh() {
		loadingView.setText(R.string.bike_pull_to_refresh);
	}

	protected void onReleaseToRefresh() {
		loadingView.setText(R.string.bike_release_to_refresh);
	}

	/**
	 * Shows the whole loading row when doScroll is set, then tells the listener.
	 */
	protected void onRefreshing(boolean doScroll) {
		loadingView.setText(R.string.bike_refreshing);
		if (doScroll) {
			setHeaderScroll(mode == Mode.PULL_FROM_END ? loadingViewSize : -loadingViewSize);
		}
		if (null != onRefreshListener) {
			onRefreshListener.onRefresh(this);
		}
	}

	protected void onReset() {
		beingDragged = false;
		// There is no row while the mode is DISABLED.
		if (null != loadingView) {
			loadingView.setText(R.string.bike_pull_to_refresh);
		}
		setHeaderScroll(0);
	}

	/**
	 * Puts the loading row on the mode's side, hidden by a negative padding of its own size.
	 */
	protected void updateUIForMode() {
		if (null != loadingView) {
			// The old row is removed first, so a mode change never leaves two.
			removeView(loadingView);
			loadingView = null;
		}
		int start = 0;
		int end = 0;
		if (isPullToRefreshEnabled()) {
			loadingView = new TextView(getContext());
			loadingView.setGravity(Gravity.CENTER);
			loadingView.setText(R.string.bike_pull_to_refresh);
			LinearLayout.LayoutParams params = isVertical()
					? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, loadingViewSize)
					: new LinearLayout.LayoutParams(loadingViewSize, LayoutParams.MATCH_PARENT);
			if (mode.showHeaderLoadingLayout()) {
				addView(loadingView, 0, params);
				// The negative padding equals the row size, so the wrapped view starts at the edge
				// and the row sits just outside; a scroll of -96 px at density 2 shows it whole.
				start = -loadingViewSize;
			} else {
				addView(loadingView, params);
				end = -loadingViewSize;
			}
		}
		if (isVertical()) {
			setPadding(0, start, 0, end);
		} else {
			setPadding(start, 0, end, 0);
		}
	}

	final void setHeaderScroll(int value) {
		// Negative values show the start side, positive the end side, and 0 is the rest position.
		if (isVertical()) {
			scrollTo(0, value);
		} else {
			scrollTo(value, 0);
		}
	}

	final void setState(State state, boolean doScroll) {
		this.state = state;
		switch (state) {
			case RESET:
				onReset();
				break;
			case PULL_TO_REFRESH:
				onPullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				onReleaseToRefresh();
				break;
			case REFRESHING:
				onRefreshing(doScroll);
				break;
		}
	}

	private boolean isVertical() {
		return getPullToRefreshScrollDirection() == Orientation.VERTICAL;
	}

	private float motionOf(MotionEvent event) {
		return isVertical() ? event.getY() : event.getX();
	}

	/**
	 * Takes over the gesture once it moves away from an edge the wrapped view is already at.
	 * During a refresh the wrapped view keeps every touch.
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled() || isRefreshing()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				initialMotion = lastMotion = motionOf(event);
				beingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float diff = motionOf(event) - lastMotion;
				// Only a move towards the mode's row counts: for the start side the finger must
				// move down or right while the view sits at its start.
				if (!beingDragged && Math.abs(diff) > touchSlop
						&& (mode.showHeaderLoadingLayout() ? diff > 0 && isReadyForPullStart()
						: diff < 0 && isReadyForPullEnd())) {
					// initialMotion stays at the touch-down point, so the first pull already
					// includes the slop.
					lastMotion = motionOf(event);
					beingDragged = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				beingDragged = false;
				break;
		}
		return beingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled() || isRefreshing()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				initialMotion = lastMotion = motionOf(event);
				// Claims the stream at ACTION_DOWN so later moves reach this view when no child
				// took them.
				return true;
			case MotionEvent.ACTION_MOVE:
				if (beingDragged) {
					lastMotion = motionOf(event);
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (beingDragged) {
					beingDragged = false;
					// Without a listener a full pull only resets, so nothing waits for an
					// onRefreshComplete no one would call.
					if (state == State.RELEASE_TO_REFRESH && null != onRefreshListener) {
						setState(State.REFRESHING, true);
					} else {
						setState(State.RESET, false);
					}
					return true;
				}
				break;
		}
		return false;
	}

	/**
	 * Moves the content with the pull and switches between "pull" and "release" once the whole
	 * loading row shows.
	 */
	private void pullEvent() {
		// Clamped so the content only moves towards the row: pulling from the start, 100 px down
		// gives -50, and moving back past the down point gives 0.
		int newScroll = mode == Mode.PULL_FROM_END
				? Math.round(Math.max(initialMotion - lastMotion, 0) / FRICTION)
				: Math.round(Math.min(initialMotion - lastMotion, 0) / FRICTION);
		setHeaderScroll(newScroll);
		// At 0 the state is kept, so sliding back to the start leaves the current text.
		if (newScroll != 0) {
			if (state != State.PULL_TO_REFRESH && Math.abs(newScroll) < loadingViewSize) {
				setState(State.PULL_TO_REFRESH, false);
			} else if (state == State.PULL_TO_REFRESH && Math.abs(newScroll) >= loadingViewSize) {
				setState(State.RELEASE_TO_REFRESH, false);
			}
		}
	}

	public enum Mode {
		/**
		 * DISABLED shows no row and ignores touches.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END;

		public boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START;
		}

		public boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END;
		}
	}

	public enum AnimationStyle {
		ROTATE
	}

	public enum Orientation {
		VERTICAL, HORIZONTAL
	}

	enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}
}
