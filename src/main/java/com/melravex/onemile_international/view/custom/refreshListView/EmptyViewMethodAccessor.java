package com.melravex.onemile_international.view.custom.refreshListView;

import android.view.View;

/**
 * Implemented by wrapped list views whose public setEmptyView goes to the wrapper; the wrapper
 * hands the view back through setEmptyViewInternal.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Must reach the plain superclass setEmptyView, or it would loop back into the redirect.
	 */
	void setEmptyViewInternal(View emptyView);

	void setEmptyView(View emptyView);
}
