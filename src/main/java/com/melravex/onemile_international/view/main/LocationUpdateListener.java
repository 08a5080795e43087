/*
 * Receives fused location updates from Google Play services. It keeps the newest fix on the
 * fragment as lastLocation and moves a single position marker on the Google map to that point.
 */
package com.melravex.onemile_international.view.main;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melravex.onemile_international.R;

class LocationUpdateListener implements LocationListener {
    final HomeFragment fragment;

    LocationUpdateListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e("onLocationChanged", location.getLongitude() + "," + location.getLatitude());
        this.fragment.lastLocation = location;
        // Without a map the fix is still stored in lastLocation; only the marker step is skipped.
        if (this.fragment.googleMap != null && this.fragment.lastLocation != null) {
            if (this.fragment.locationMarker != null) {
                // The old marker is removed before a new one is added, so repeated updates do not
                // pile up markers.
                this.fragment.locationMarker.remove();
            }
            LatLng googleLatLong = new LatLng(this.fragment.lastLocation.getLatitude(), this.fragment.lastLocation.getLongitude());
            // The new marker uses the icon_position image, and its handle is kept so the next
            // update can remove it.
            this.fragment.locationMarker = this.fragment.googleMap.addMarker(new MarkerOptions().position(googleLatLong).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_position)));
        }
    }
}
