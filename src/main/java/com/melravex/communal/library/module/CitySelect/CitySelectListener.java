package com.melravex.communal.library.module.CitySelect;

/**
 * 城市点击回调: a city was tapped in the list or in the recent/hot grids.
 */
public interface CitySelectListener {
    /**
     * city may be null, for example when the caller passed no city.
     */
    void onCitySelected(CityModel city);
}
