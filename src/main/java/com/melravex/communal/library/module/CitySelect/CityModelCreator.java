/*
 * Parcelable creator for CityModel: it hands the Parcel to CityModel's Parcel constructor, which
 * reads the fields back, and newArray gives an empty array.
 */
package com.melravex.communal.library.module.CitySelect;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CityModel from a Parcel.
 */
class CityModelCreator implements Parcelable.Creator<CityModel> {
    @Override
    public CityModel createFromParcel(Parcel in) {
        return new CityModel(in);
    }

    @Override
    public CityModel[] newArray(int size) {
        return new CityModel[size];
    }
}
