/*
 * Rx source that, when subscribed, reads the city list from the activity and emits it as a single
 * onNext; it never calls onCompleted or onError.
 */
package com.melravex.communal.library.module.CitySelect;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

class CitiesOnSubscribe implements Observable.OnSubscribe {
    final BaseCitySelectActivity activity;

    CitiesOnSubscribe(BaseCitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        emitCities((Subscriber<? super ArrayList<CityModel>>) o);
    }

    public void emitCities(Subscriber<? super ArrayList<CityModel>> subscriber) {
        subscriber.onNext(activity.readCities());
    }
}
