/*
 * Click handler that passes whatever city the activity holds as currentCity to the activity's
 * selectCity.
 */
package com.melravex.communal.library.module.CitySelect;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final BaseCitySelectActivity activity;

    ConfirmClickListener(BaseCitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectCity(activity.currentCity);
    }
}
