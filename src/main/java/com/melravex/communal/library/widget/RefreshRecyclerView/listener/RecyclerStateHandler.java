/*
 * onScrolled keeps the direction of the latest movement, and onScrollStateChanged reads it when
 * scrolling stops to fire at most one callback. The loading flag then blocks any further callback,
 * so the owner must call finishLoadMore or resetState after each load, or the list never loads
 * again.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.melravex.communal.library.widget.RefreshRecyclerView.manager.RecyclerMode;

/**
 * 滚动状态监听：列表停在底部且手指是向上拉时，触发一次上拉加载（BOTTOM/BOTH 模式），
 * 直到 finishLoadMore 或 resetState 之后才会再次触发。
 */
public class RecyclerStateHandler extends RecyclerView.OnScrollListener {

    /** 最近一次手势是否向上拉（内容向下滚动） */
    public boolean pullUp = false;

    private RecyclerMode mode;
    private RefreshListener refreshListener;
    private BottomLoadListener loadMoreListener;
    private boolean loading = false;

    public void setMode(RecyclerMode mode) {
        this.mode = mode;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setLoadMoreListener(BottomLoadListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Zero-distance callbacks are skipped so they do not wipe out the direction seen before
        // them.
        if (dy != 0) {
            pullUp = dy > 0;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || loading || !pullUp) {
            return;
        }
        // 未被告知模式时（在 setMode 之后才加入），由是否设置了监听器决定
        if (RecyclerMode.NONE == mode || RecyclerMode.TOP == mode) {
            return;
        }
        // 已到底部：不能再向下滚动
        if (recyclerView.canScrollVertically(1)) {
            return;
        }
        // A load-more listener wins over a refresh listener; with neither set, loading stays false
        // and the next stop at the bottom tries again.
        if (loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore();
        } else if (refreshListener != null) {
            loading = true;
            refreshListener.onRefresh();
        }
    }

    public void finishLoadMore() {
        loading = false;
    }

    /**
     * 数据重新加载后：结束加载状态并回到列表顶部
     */
    public void resetState(RecyclerView recyclerView) {
        loading = false;
        pullUp = false;
        // pullUp is cleared as well, so the next load needs a fresh upward drag.
        recyclerView.scrollToPosition(0);
    }
}
