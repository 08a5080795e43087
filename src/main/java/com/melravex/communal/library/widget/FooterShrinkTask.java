/*
 * Each run posts message 2 to the list's shrink handler, which shrinks the footer by one pixel.
 */
package com.melravex.communal.library.widget;

class FooterShrinkTask implements Runnable {

    final SpringBackListView listView;

    FooterShrinkTask(SpringBackListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.shrinkHandler.sendEmptyMessage(2);
    }
}
