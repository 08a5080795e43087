/*
 * RecyclerStateHandler calls this once per load, when the list settles at the bottom.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView.listener;

/**
 * 上拉加载更多回调
 */
public interface BottomLoadListener {
    void onLoadMore();
}
