/*
 * Receives the city list emitted by CitiesOnSubscribe, appends it to the activity's list,
 * refreshes the view, then unsubscribes the activity's subscription. Completion and errors are
 * ignored.
 */
package com.melravex.communal.library.module.CitySelect;

import java.util.ArrayList;

import rx.Subscriber;

class CitySubscriber extends Subscriber {
    final BaseCitySelectActivity activity;

    CitySubscriber(BaseCitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        loadCities((ArrayList<CityModel>) o);
    }

    public void loadCities(ArrayList<CityModel> cities) {
        // Appends rather than replaces, so a second emission would add the cities again.
        activity.cityList.addAll(cities);
        activity.refreshCities();


        try {
            if (activity.subscription != null) {
                activity.subscription.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
