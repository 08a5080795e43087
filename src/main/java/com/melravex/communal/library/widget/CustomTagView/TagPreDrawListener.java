/*
 * A one-shot pre-draw hook that replaces the width estimate with the measured width and rebuilds
 * all rows before the frame is drawn.
 */
package com.melravex.communal.library.widget.CustomTagView;

import android.view.ViewTreeObserver;

class TagPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final CustomTagView owner;

	TagPreDrawListener(CustomTagView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreDraw() {
		// Removes itself first, so each registration rebuilds only once even though `buildRows`
		// changes the layout.
		owner.getViewTreeObserver().removeOnPreDrawListener(this);
		owner.containerWidth = owner.getMeasuredWidth();
		owner.rowIndex = 0;
		owner.rowLayouts.clear();
		owner.removeAllViews();
		owner.buildRows();
		// Returning true lets the current frame draw.
		return true;
	}


}
