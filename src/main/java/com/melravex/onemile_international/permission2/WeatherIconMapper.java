/*
 * Maps weather code strings to mipmap icon ids through a static table filled once at class load,
 * falling back to the sunny icon for anything unknown.
 */
package com.melravex.onemile_international.permission2;

import com.melravex.onemile_international.R;

import java.util.HashMap;

public class WeatherIconMapper {

    /**
     * Several codes share an icon, such as "103" and "104".
     */
    private static HashMap<String,Integer> iconMap = new HashMap<>();

    static {
        iconMap.put("302", R.mipmap.icon_wheather_thundershower);
        iconMap.put("100", R.mipmap.icon_wheather_sunny);
        iconMap.put("403", R.mipmap.icon_wheather_snowstorm);
        iconMap.put("310", R.mipmap.icon_wheather_storm);
        iconMap.put("402", R.mipmap.icon_wheather_heavy_snow);
        iconMap.put("307", R.mipmap.icon_wheather_heavy_rain);
        iconMap.put("501", R.mipmap.icon_wheather_foggy);
        iconMap.put("502", R.mipmap.icon_wheather_haze);
        iconMap.put("400", R.mipmap.icon_wheather_light_snow);
        iconMap.put("305", R.mipmap.icon_wheather_light_rain);
        iconMap.put("103", R.mipmap.icon_wheather_overcast);
        iconMap.put("104", R.mipmap.icon_wheather_overcast);
        iconMap.put("404", R.mipmap.icon_wheather_sleet);
        iconMap.put("401", R.mipmap.icon_wheather_moderate_snow);
        iconMap.put("306", R.mipmap.icon_wheather_moderate_rain);
        iconMap.put("300", R.mipmap.icon_wheather_moderate_rain);
    }

    public static int getIconRes(String weatherCodeKey) {
        Integer res = iconMap.get(weatherCodeKey);
        // A missing key, including null, gives null and hence the sunny icon: "999" returns
        // icon_wheather_sunny, while "306" returns its moderate-rain icon.
        return res == null || res <= 0 ? R.mipmap.icon_wheather_sunny : res;
    }

}
