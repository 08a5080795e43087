/*
 * Starts a pull-to-refresh reload from the first page. Setting refreshing and pageIndex 0 makes
 * TrajectoryFtObserver clear the list before adding, and handleResult clears refreshing
 * afterwards.
 */
package com.melravex.onemile_international.view.bike;

import android.widget.ListView;

import com.melravex.onemile_international.view.custom.refreshListView.PullToRefreshBase;

class TrajectoryFtRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TrajectoryFt fragment;

    TrajectoryFtRefreshListener(TrajectoryFt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshing = true;
        fragment.pageIndex = 0;
        fragment.loadTrajectories(true);
    }
}
