/*
 * Forwards every edit of the search field to the activity's filterData with the full current text,
 * on each change rather than after editing ends; the other two callbacks do nothing.
 */
package com.melravex.communal.library.module.CitySelect;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final BaseCitySelectActivity activity;

    SearchTextWatcher(BaseCitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filterData(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
