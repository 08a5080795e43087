/*
 * Value holder for a city's province, name, code, city code and sort letters, made Parcelable so
 * that it can be written to a Parcel and rebuilt from one.
 */
package com.melravex.communal.library.module.CitySelect;

import android.os.Parcel;
import android.os.Parcelable;

public class CityModel implements Parcelable {
    private String province;
    private String city;
    private String code;
    private String cityCode;
    /**
     * CityAdapter uses the first character as the list heading and side-bar key, so this must be
     * non-empty for every city in that list.
     */
    private String sortLetters;  //显示数据拼音的首字母

    public CityModel() {
    }

    public String getProvince() {
        return province;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one order
     * without the other shifts every value after the change into the wrong field.
     */
    protected CityModel(Parcel in) {
        province = in.readString();
        city = in.readString();
        code = in.readString();
        cityCode = in.readString();
        sortLetters = in.readString();
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(code);
        dest.writeString(cityCode);
        dest.writeString(sortLetters);
    }

    /**
     * Android looks up this static CREATOR field to rebuild Parcelable instances.
     */
    public static final Creator<CityModel> CREATOR = new CityModelCreator();

    @Override
    public String toString() {
        return "CityModel{" +
                "pr='" + province + '\'' +
                ", city='" + city + '\'' +
                ", code='" + code + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", sortLetters='" + sortLetters + '\'' +
                '}';
    }
}
