/*
 * Runs the first-layout setup once for the PagerTab it was built with, which must already hold its
 * view pager, and writes the tab's fields directly.
 */
package com.melravex.communal.library.widget.TabViews;

import android.view.ViewTreeObserver;

/**
 * 首次布局完成后：按 ViewPager 当前页选中页卡、放置指示线，并通知外部监听器
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PagerTab pagerTab;

    LayoutListener(PagerTab pagerTab) {
        this.pagerTab = pagerTab;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that later layouts do not reselect the tab.
        pagerTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int index = pagerTab.viewPager.getCurrentItem();
        pagerTab.indicatorIndex = index;
        pagerTab.updateSelection(index);
        pagerTab.applyPageScroll(index, 0f);
        if (pagerTab.pageChangeListener != null) {
            pagerTab.pageChangeListener.onPageSelected(index);
        }
    }
}
