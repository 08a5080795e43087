package com.melravex.communal.library.widget.RefreshRecyclerView.manager;

/**
 * 刷新模式：NONE 不刷新，TOP 下拉刷新，BOTTOM 上拉加载，BOTH 两者都有
 */
public enum RecyclerMode {
    /**
     * The scroll handler skips bottom loading for NONE and TOP; BOTTOM and BOTH allow it.
     */
    NONE, TOP, BOTTOM, BOTH
}
