/*
 * Turns a spinner selection into a detail load: the selected position indexes the shop list from
 * CityListSubscriber, and that shop's name goes to the fragment's loadPointDetail.
 */
package com.melravex.onemile_international.view.bike;

import android.view.View;
import android.widget.AdapterView;

import com.melravex.onemile_international.entity.RepairShop;

import java.util.List;

class CitySelectedListener implements AdapterView.OnItemSelectedListener {
    final CityListSubscriber subscriber;
    final List cities;

    CitySelectedListener(CityListSubscriber s, List list) {
        subscriber = s;
        cities = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        subscriber.fragment.loadPointDetail(((RepairShop) cities.get(i)).name);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
