/*
 * Scrolls the city list when a side-bar letter is picked: the recent and hot labels jump to header
 * rows 0 and 1, and any other letter jumps to the first city with that initial.
 */
package com.melravex.communal.library.module.CitySelect;

import com.melravex.communal.library.R;
import com.melravex.communal.library.widget.SideBar;

class LetterSelectListener implements SideBar.OnLetterSelectedListener {
    final BaseCitySelectActivity activity;

    LetterSelectListener(BaseCitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String s) {
        if (activity.getString(R.string.recenty_).equals(s)) {
            activity.cityListView.setSelection(0);
        } else if (activity.getString(R.string.hot_).equals(s)) {
            activity.cityListView.setSelection(1);
        } else {
            // 该字母首次出现的位置
            int position = activity.cityAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {

                // Adds the two header rows, so city index 5 becomes list row 7; a letter with no
                // city gives -1 and leaves the list where it is.
                position = position + 2;//有头部

                if (position >= 0 && position < activity.cityAdapter.getCount()) {
                    activity.cityListView.setSelection(position);
                }
            }
        }
    }
}
