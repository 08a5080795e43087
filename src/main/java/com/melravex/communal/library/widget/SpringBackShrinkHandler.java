/*
 * Shrinks the list's header for message 1 or its footer for message 2 by one pixel per message, on
 * the thread this handler was created on. It shuts down the list's shrinkExecutor once that view's
 * height reaches zero. Other message codes are ignored.
 */
package com.melravex.communal.library.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;

//头尾缩小Handler
class SpringBackShrinkHandler extends Handler {

    final SpringBackListView listView;

    SpringBackShrinkHandler(SpringBackListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                AbsListView.LayoutParams headerParams = (AbsListView.LayoutParams) listView.headerView.getLayoutParams();
                // Height never goes below 0, and a height already at or below 0, such as
                // WRAP_CONTENT (-2) or MATCH_PARENT (-1), stays unchanged and ends the executor at
                // once.
                if (headerParams.height > 0) headerParams.height--;
                listView.headerView.setLayoutParams(headerParams);
                listView.headerView.invalidate();
                if (headerParams.height <= 0) {
                    // Messages already queued still arrive, but they leave the height at 0 and
                    // only call shutdownNow again.
                    listView.shrinkExecutor.shutdownNow();
                }
                break;
            case 2:
                AbsListView.LayoutParams footerParams = (AbsListView.LayoutParams) listView.footerView.getLayoutParams();
                if (footerParams.height > 0) footerParams.height--;
                listView.footerView.setLayoutParams(footerParams);
                listView.footerView.invalidate();
                if (footerParams.height <= 0) {
                    listView.shrinkExecutor.shutdownNow();
                }
                break;
        }

    }
}
