/*
 * Hides the owning PopSelectionView's cover layer whenever its popup is dismissed, undoing the
 * cover that onClick shows.
 */
package com.melravex.communal.library.widget.PopSelectView;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismiss事件监听
 * 
 */
class DismissListener implements PopupWindow.OnDismissListener {
    final PopSelectionView popView;
    
    DismissListener(PopSelectionView popView) {
        this.popView = popView;
    }
    
    @Override
    public void onDismiss() {
        popView.coverLayout.setVisibility(View.GONE);
    }
}
