package com.melravex.communal.library.module.CitySelect;

import android.view.View;

/**
 * A city in the recent or hot grid was tapped; the cell's tag is its CityModel.
 */
class GridItemClickListener implements View.OnClickListener {
    final CityAdapter.GridAdapter gridAdapter;

    GridItemClickListener(CityAdapter.GridAdapter gridAdapter) {
        this.gridAdapter = gridAdapter;
    }

    @Override
    public void onClick(View v) {
        // Grid taps go through the owning CityAdapter, so they reach the same listener as list
        // rows.
        gridAdapter.getOwner().listener.onCitySelected((CityModel) v.getTag());
    }
}
