package com.melravex.communal.library.module.CitySelect;

import android.view.View;

/**
 * A city row was tapped; the row's tag is its CityModel.
 */
class CityItemClickListener implements View.OnClickListener {
    final CityAdapter adapter;

    CityItemClickListener(CityAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A row without a tag passes null, which clears the current city and makes confirm do
        // nothing.
        adapter.listener.onCitySelected((CityModel) v.getTag());
    }
}
