/*
 * Connects the pull-to-refresh frame to a RefreshListener. The frame asks it whether a pull may
 * start, and when a refresh begins it calls the listener's onRefresh.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView;

import android.view.View;

import com.melravex.communal.library.widget.RefreshRecyclerView.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {

    final RefreshRecyclerView owner;

    final RefreshListener listener;

    RefreshHandler(RefreshRecyclerView owner, RefreshListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * A pull is allowed only when the content cannot scroll further up, so a drag in the middle of
     * the list scrolls the list instead.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        listener.onRefresh();
    }
}
