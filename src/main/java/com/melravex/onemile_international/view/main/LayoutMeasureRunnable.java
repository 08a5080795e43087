package com.melravex.onemile_international.view.main;

/**
 * Records the measured heights of the current-data and search panels after layout has run.
 */
class LayoutMeasureRunnable implements Runnable {
    final HomeFragment fragment;

    LayoutMeasureRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Height is 0 until layout has run, so this must be posted after layout.
        this.fragment.currentDataHeight = this.fragment.mRlCurrentData.getHeight();
        this.fragment.searchBarHeight = this.fragment.mRlSearch.getHeight();
        // The data panel waits above the top edge until the arrow scrolls it in.
        this.fragment.dataPanelOffset = -this.fragment.currentDataHeight;
        this.fragment.mRlCurrentData.setY(this.fragment.dataPanelOffset);
    }
}
