/*
 * Dismisses the popup when a finger lifts below the divider row inside the popup's content view,
 * and leaves it open for touches above that row.
 */
package com.melravex.communal.library.widget.PopSelectView;

import android.view.MotionEvent;
import android.view.View;

import com.melravex.communal.library.R;

class DismissTouchListener implements View.OnTouchListener {

	final PopSelectionView popView;
	final View anchorView; 

	/**
	 * bottomLayout must contain an rl_devide view, because onTouch looks up that view's top on
	 * every event.
	 */
	DismissTouchListener(PopSelectionView popView, View bottomLayout) {
		this.popView = popView;
		anchorView = bottomLayout;
	}

	//点击事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		//PopupWindow的show位置距离分割线的高度
		int divisionLineY = anchorView.findViewById(R.id.rl_devide).getTop();
		int offset = (int) event.getY();
		// Example: with the divider top at 600, lifting at y 800 dismisses and lifting at y 300
		// does not; true is returned either way, so the content view consumes every touch.
		if (event.getAction() == MotionEvent.ACTION_UP && offset > divisionLineY && popView.popupWindow != null) {
			popView.popupWindow.dismiss();
		}
		return true;
	}

}
