/*
 * Runnable that autoRefreshDelayed posts to the main looper; when it runs, it calls finishRefresh
 * on its owner.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView;

class DelayedRefreshTask implements Runnable {

    final RefreshRecyclerView owner;

    DelayedRefreshTask(RefreshRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.finishRefresh();
    }
}
