package com.melravex.onemile_international.view.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melravex.onemile_international.R;

/**
 * Load-more footer for a paged list: when the list comes to rest on its last row, or the footer is
 * tapped, onLoadMore asks for the next page. No request starts while one is loading or after
 * setNoMoreState.
 */
public abstract class PageLoadListener implements AbsListView.OnScrollListener, View.OnClickListener {

    private final TextView footerView;
    private boolean loading;
    private boolean noMore;

    public PageLoadListener(Context context, ListView listView) {
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // 12 dp in pixels: at density 2 the padding is 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setText(R.string.loadMore);
        footerView.setOnClickListener(this);
        // Not selectable, so a tap on the footer never reaches the list's item listener.
        listView.addFooterView(footerView, null, false);
        // Replaces any scroll listener set on the list before.
        listView.setOnScrollListener(this);
    }

    public abstract void onLoadMore();

    public void setLoadingState(boolean loading, String text) {
        this.loading = loading;
        // Starting or ending a load also clears the end state, so paging can resume after
        // setNoMoreState.
        noMore = false;
        footerView.setText(text);
    }

    public void setNoMoreState(String text) {
        loading = false;
        noMore = true;
        footerView.setText(text);
    }

    private void loadMore() {
        // Neither flag is set here; onLoadMore should call setLoadingState(true, ...), or each
        // idle stop and tap asks again.
        if (!loading && !noMore) {
            onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so this fires when the footer is the last row shown; only
        // at rest, so a fling asks once when it stops.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onClick(View v) {
        loadMore();
    }
}
