// Stand-in for the Baidu search SDK (not served by any registry). The places come from the platform
// Geocoder (android.location.Geocoder.getFromLocationName with the keyword and the city); the
// result is handed to the listener on the main thread, as the real SDK does.
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        // A missing or empty city is allowed here, and a blank keyword only gives false, whereas
        // the Baidu SDK's searchInCity throws IllegalArgumentException when the option, city or
        // keyword is null.
        if (option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        final List<PoiInfo> found = new ArrayList<>();
        String query = option.city == null || option.city.isEmpty() ? option.keyword : option.keyword + ", " + option.city;
        try {
            List<Address> addresses = new Geocoder(com.baidu.mapapi.SDKInitializer.getContext(), Locale.getDefault())
                    .getFromLocationName(query, option.pageCapacity);
            if (addresses != null) {
                for (Address a : addresses) {
                    if (!a.hasLatitude() || !a.hasLongitude()) {
                        continue;
                    }
                    PoiInfo poi = new PoiInfo();
                    poi.name = a.getFeatureName() != null ? a.getFeatureName() : option.keyword;
                    poi.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                    poi.city = a.getLocality() != null ? a.getLocality() : option.city;
                    poi.location = new LatLng(a.getLatitude(), a.getLongitude());
                    found.add(poi);
                }
            }
        } catch (Exception e) {
            // no geocoder service: nothing found
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(found));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
