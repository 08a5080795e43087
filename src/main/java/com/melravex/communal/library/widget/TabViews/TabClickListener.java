/*
 * Each tab gets its own listener holding its position; a click moves the view pager there,
 * smoothly or not as the tab's smoothScroll says.
 */
package com.melravex.communal.library.widget.TabViews;

import android.view.View;

/**
 * 页卡点击：切换 ViewPager 到该页卡对应的页面
 */
class TabClickListener implements View.OnClickListener {

    final PagerTab pagerTab;
    final int position;

    TabClickListener(PagerTab pagerTab, int position) {
        this.pagerTab = pagerTab;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        pagerTab.viewPager.setCurrentItem(position, pagerTab.smoothScroll);
    }
}
