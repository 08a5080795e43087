/*
 * Runs after a location permission check. Once permission is granted, it marks the fragment's
 * Google location as ready and, if the map exists, requests fused location updates using the
 * request and listener given at construction.
 */
package com.melravex.onemile_international.view.main;

import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.melravex.onemile_international.permission2.PermissionChecker.PermissionCallback;

class LocationUpdatesStarter implements PermissionCallback {
    final HomeFragment fragment;
    final LocationListener locationListener;
    final LocationRequest locationRequest;

    LocationUpdatesStarter(HomeFragment fragment, LocationRequest locationRequest, LocationListener locationListener) {
        this.fragment = fragment;
        this.locationRequest = locationRequest;
        this.locationListener = locationListener;
    }

    @Override
    public void onGranted() {
        // The flag is set even when googleMap is still null; in that case no updates are requested
        // here.
        this.fragment.isGoogleLocationReady = true;
        if (this.fragment.googleMap != null) {
            Log.e("LocationServices", "LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, listener)");
            // A value of 0 is PackageManager.PERMISSION_GRANTED, and either fine or coarse
            // location is enough to go on.
            if (ActivityCompat.checkSelfPermission(this.fragment.getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || ActivityCompat.checkSelfPermission(this.fragment.getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                // The fragment's googleApiClient must already be connected for FusedLocationApi to
                // accept this request.
                LocationServices.FusedLocationApi.requestLocationUpdates(this.fragment.googleApiClient, this.locationRequest, this.locationListener);
            }
        }
    }

    /**
     * Denial does nothing, so isGoogleLocationReady keeps whatever value it had before.
     */
    @Override
    public void onDenied() {
    }
}
