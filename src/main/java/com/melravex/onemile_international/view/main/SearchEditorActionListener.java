/*
 * Starts the fragment's POI search on any editor action from the search field, whatever its
 * actionId or key event, and returns true to mark the action as handled.
 */
package com.melravex.onemile_international.view.main;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final HomeFragment fragment;

    SearchEditorActionListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.fragment.searchPoi();
        return true;
    }
}
