/*
 * Maps one HeWeather entry for Gson. The @SerializedName tags tie the short JSON keys (aqi, city,
 * pm25, tmp, cond, txt) to readable fields. The nested classes follow the JSON nesting, so PM2.5
 * is read as getAirQuality().getDetail().getPm() and the weather text as
 * getNow().getCondition().getText(). Any part missing from the answer stays null, so each step of
 * such a chain can be null.
 */
package com.melravex.onemile_international.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a HeWeather 3.0 answer: the air quality and the current weather.
 */
public class WeatherInfo {
    @SerializedName("aqi")
    private AirQuality airQuality;
    private Now now;

    public AirQuality getAirQuality() {
        return airQuality;
    }

    public Now getNow() {
        return now;
    }

    public static class AirQuality {
        @SerializedName("city")
        private Detail detail;

        public Detail getDetail() {
            return detail;
        }
    }

    public static class Detail {
        @SerializedName("pm25")
        private String pm;

        public String getPm() {
            return pm;
        }
    }

    public static class Now {
        @SerializedName("tmp")
        private String temperature;
        @SerializedName("cond")
        private Condition condition;

        public String getTemperature() {
            return temperature;
        }

        public Condition getCondition() {
            return condition;
        }
    }

    public static class Condition {
        @SerializedName("txt")
        private String text;
        /**
         * This field has no annotation, so it takes the JSON key "code" under its own name.
         */
        private String code;

        public String getText() {
            return text;
        }

        public String getCode() {
            return code;
        }
    }
}
