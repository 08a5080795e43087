/*
 * Wraps one RecyclerView in a pull-to-refresh frame and splits the work by RecyclerMode. TOP and
 * BOTH keep the frame's pull-down on and route it through a PtrHandler, while BOTTOM and BOTH pass
 * load-more to a RecyclerStateHandler attached as a scroll listener. setMode must come before the
 * listener setters, which do nothing while the mode is unset or NONE. The state handler must be
 * attached through addOnScrollListener before it can take listeners. finishRefresh closes
 * whichever sides the mode enables.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melravex.communal.library.widget.RefreshRecyclerView.listener.BottomLoadListener;
import com.melravex.communal.library.widget.RefreshRecyclerView.listener.RecyclerStateHandler;
import com.melravex.communal.library.widget.RefreshRecyclerView.listener.RefreshListener;
import com.melravex.communal.library.widget.RefreshRecyclerView.listener.TopRefreshListener;
import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;
import com.melravex.communal.library.widget.RefreshRecyclerView.widget.RefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * 支持下拉刷新、上拉加载的RecyclerView
 */
public class RefreshRecyclerView extends PtrFrameLayout {

    private Context context;

    /**
     * Bound to the main looper, so the task posted by autoRefreshDelayed runs on the UI thread
     * whichever thread posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private RecyclerView recyclerView;

    private LayoutParams layoutParams;

    private RefreshHeader header;

    /**
     * Null until setMode is called; while it is null, every listener setter and finishRefresh does
     * nothing.
     */
    private RecyclerMode mode;

    /**
     * Set only by addOnScrollListener when it is given a RecyclerStateHandler. It receives the
     * bottom-load listener, the mode, the finish and reset calls, and the pullUp flag.
     */
    private RecyclerStateHandler stateHandler;

    /**
     * Y of the last ACTION_DOWN, compared at ACTION_UP to decide pullUp.
     */
    private float lastTouchY;

    public RefreshRecyclerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Builds the content as one RecyclerView filling this frame, then adds a RefreshHeader, which
     * is both the header view and a PtrUIHandler.
     */
    private void initView() {

        recyclerView = new RecyclerView(context);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);
        addView(recyclerView);
        // The frame only finds its content by itself when inflated; built in code it is told here.
        mContent = recyclerView;

        // A pull moves the header 1/1.7 of the finger travel, and a release past 1.2 times the
        // header height starts a refresh.
        setResistance(1.7f);
        setRatioOfHeaderHeightToRefresh(1.2f);

        // Durations are in milliseconds. The header stays shown during a refresh, a refresh starts
        // on release rather than once the threshold is reached, and horizontal drags are not taken
        // as pulls.
        setDurationToClose(200);
        setDurationToCloseHeader(1000);
        setKeepHeaderWhenRefresh(true);
        setPullToRefresh(false);
        disableWhenHorizontalMove(true);

        header = new RefreshHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {

        if(adapter == null) {
            throw new NullPointerException("adapter cannot be null");
        }

        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        if(decor == null) {
            return;
        }

        recyclerView.addItemDecoration(decor);
    }

    public void setMode(RecyclerMode mode) {
        this.mode = mode;
        // NONE and BOTTOM turn the frame off so no pull-down is offered; bottom loading is left to
        // the state handler.
        if(RecyclerMode.NONE == mode || RecyclerMode.BOTTOM == mode) {
            setEnabled(false);
        }
        else {
            setEnabled(true);
        }

        // A state handler attached after this call is not told the mode, so attach it first.
        if(stateHandler != null) {
            stateHandler.setMode(mode);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {

        if(listener == null) {
            return;
        }

        // Only a RecyclerStateHandler is kept. A later one replaces the reference, while the
        // earlier one stays registered on the RecyclerView.
        if(listener instanceof RecyclerStateHandler) {
            this.stateHandler = (RecyclerStateHandler) listener;
            recyclerView.addOnScrollListener(this.stateHandler);
        }
        else {
            recyclerView.addOnScrollListener(listener);
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        if(listener == null) {
            return;
        }

        recyclerView.addOnItemTouchListener(listener);
    }

    public void setRefreshListener(RefreshListener listener) {
        if(RecyclerMode.NONE != this.mode && listener != null) {

            if(RecyclerMode.BOTH == this.mode || RecyclerMode.TOP == this.mode) {
                // The frame holds one PtrHandler, so this replaces any handler set by
                // setTopRefreshListener, and the reverse.
                setPtrHandler(new RefreshHandler(this, listener));
            }

            // The same listener also serves bottom loading, but only if a state handler is already
            // attached.
            if(RecyclerMode.BOTH == this.mode || RecyclerMode.BOTTOM == this.mode) {
                if(stateHandler != null) {
                    stateHandler.setRefreshListener(listener);
                }
            }
        }
    }

    public void setTopRefreshListener(TopRefreshListener listener) {
        if(RecyclerMode.NONE != this.mode && listener != null) {
            if(RecyclerMode.BOTH == this.mode || RecyclerMode.TOP == this.mode) {
                setPtrHandler(new TopRefreshHandler(this, listener));
            }
        }
    }

    public void setLoadMoreListener(BottomLoadListener listener) {
        if(RecyclerMode.NONE != this.mode && listener != null) {
            if(RecyclerMode.BOTH == this.mode || RecyclerMode.BOTTOM == this.mode) {
                if(stateHandler != null) {
                    stateHandler.setLoadMoreListener(listener);
                }
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void finishRefresh() {
        // Under NONE or an unset mode neither branch runs; under BOTH it closes the header and
        // also ends load-more.
        if(RecyclerMode.BOTH == this.mode || RecyclerMode.TOP == this.mode) {
            refreshComplete();
        }

        if(RecyclerMode.BOTH == this.mode || RecyclerMode.BOTTOM == this.mode) {
            if(stateHandler != null) {
                stateHandler.finishLoadMore();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Direction is tracked only while the frame is disabled, which setMode does for NONE and
        // BOTTOM, and only when a state handler exists.
        if(!isEnabled() && stateHandler != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = ev.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    // A downward finger move gives a positive delta and sets pullUp to false; an
                    // upward move or no move sets it to true. For example, down at 500 and up at
                    // 300 gives -200, so pullUp is true.
                    if(ev.getY() - lastTouchY > 0) {
                        stateHandler.pullUp = false;
                    }
                    else {
                        stateHandler.pullUp = true;
                    }
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Ends any refresh or load and resets the state handler now, then posts DelayedRefreshTask so
     * that finishRefresh runs again after the given milliseconds.
     */
    public void autoRefreshDelayed(long delayed) {

        finishRefresh();

        if(stateHandler != null) {
            stateHandler.resetState(recyclerView);
        }

        mainHandler.postDelayed(new DelayedRefreshTask(this), delayed);
    }

    /**
     * The same reset as autoRefreshDelayed, without the delayed second finish.
     */
    public void refreshImmediately() {
        finishRefresh();

        if(stateHandler != null) {
            stateHandler.resetState(recyclerView);
        }
    }

    public RecyclerView getRecyclerViewRef() {
        return recyclerView;
    }
}
