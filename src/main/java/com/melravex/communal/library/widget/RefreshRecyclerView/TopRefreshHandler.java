/*
 * Connects the frame to a TopRefreshListener, the same way RefreshHandler does. A pull may start
 * only when the content is at its top, and onRefresh is called when the frame begins refreshing.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView;

import android.view.View;

import com.melravex.communal.library.widget.RefreshRecyclerView.listener.TopRefreshListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TopRefreshHandler implements PtrHandler {

    final RefreshRecyclerView owner;

    final TopRefreshListener listener;

    TopRefreshHandler(RefreshRecyclerView owner, TopRefreshListener listener) {
        this.owner = owner;
        this.listener = listener;
    }


    /**
     * The top check goes to the library helper, so a pull-down never competes with scrolling the
     * list back up.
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
