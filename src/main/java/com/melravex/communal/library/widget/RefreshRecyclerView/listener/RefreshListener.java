/*
 * RecyclerStateHandler calls this at the bottom only when no load-more listener is set.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView.listener;

/**
 * 刷新回调：下拉刷新（TOP/BOTH），BOTTOM 模式下也用于上拉到底
 */
public interface RefreshListener {
    void onRefresh();
}
