/*
 * Same single-method shape as RefreshListener, but a separate type, so the two are not
 * interchangeable.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView.listener;

/**
 * 仅下拉刷新回调
 */
public interface TopRefreshListener {
    void onRefresh();
}
