/*
 * Fetches the next trip page when the list reaches its end, showing the loading footer first.
 */
package com.melravex.onemile_international.view.bike;

import android.content.Context;
import android.widget.ListView;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.view.custom.PageLoadListener;

class TrajectoryFtLoadMoreListener extends PageLoadListener {
    final TrajectoryFt fragment;

    TrajectoryFtLoadMoreListener(TrajectoryFt fragment, Context context, ListView listView) {
        super(context, listView);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMoreListener.setLoadingState(true, fragment.getString(R.string.onLoading));
        // Unless a refresh is pending, a pageIndex above zero makes TrajectoryFtObserver append;
        // going from 0 to 1 adds page 1 after page 0's items.
        fragment.pageIndex++;
        fragment.loadTrajectories(false);
    }
}
