/*
 * Receives a weather response from an Rx stream and parses it into WeatherInfo entries. It shows
 * the first entry on the home screen: PM value, temperature, condition text and a matching icon.
 * The current conditions are also saved to preferences. On completion it ends the fragment's
 * weather subscription; errors are only logged.
 */
package com.melravex.onemile_international.view.main;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import rx.Subscriber;

import com.melravex.communal.library.date.DebugLog;
import com.melravex.communal.library.date.PreferenceHelper;
import com.melravex.onemile_international.entity.WeatherInfo;
import com.melravex.onemile_international.permission2.AppConstants;
import com.melravex.onemile_international.permission2.ErrorLogger;
import com.melravex.onemile_international.permission2.JsonParser;
import com.melravex.onemile_international.permission2.WeatherIconMapper;

/**
 * 天气数据订阅者，解析结果并显示、保存
 */

class WeatherSubscriber extends Subscriber<ResponseBody> {

    private final HomeFragment homeFragment;

    WeatherSubscriber(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onNext(ResponseBody result) {
        parseWeather(result);
    }

    @Override
    public void onCompleted() {
        try {
            // Any failure here, such as the subscription not being set, is printed and ignored.
            homeFragment.weatherSubscription.unsubscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only the message is logged; nothing on screen changes.
        DebugLog.log("weatherBeen", e.getMessage());
    }

    public void parseWeather(ResponseBody result) {
        try {
            // string() reads the whole body at once. An empty list makes get(0) throw, which the
            // outer catch logs and reports.
            ArrayList<WeatherInfo> list = JsonParser.parseList(result.string(), "HeWeather data service 3.0",
                    WeatherInfo.class);
            DebugLog.log("weatherBeen", list);
            // The air-quality and current blocks share one try, so a null detail here throws and
            // skips the current block too.
            if (list.get(0).getAirQuality() != null) {
                homeFragment.pmValue.setText(list.get(0).getAirQuality().getDetail().getPm());
            }
            if (list.get(0).getNow() != null) {
                // Temperature is shown with a degree sign, e.g. 21 becomes 21°C.
                homeFragment.homeTemperature.setText(list.get(0).getNow().getTemperature() + "\u00b0C");
                homeFragment.homeWeather.setText(list.get(0).getNow().getCondition().getText());
                // Each value is saved before the icon is looked up, so a missing icon does not
                // stop them being stored.
                PreferenceHelper.getInstance(homeFragment.getActivity())
                        .put(AppConstants.WEATHER_CODE,
                                list.get(0).getNow().getCondition().getCode());
                PreferenceHelper.getInstance(homeFragment.getActivity())
                        .put(AppConstants.WEATHER_TEXT,
                                list.get(0).getNow().getCondition().getText());
                PreferenceHelper.getInstance(homeFragment.getActivity())
                        .put(AppConstants.WEATHER_TEMPERATURE,
                                list.get(0).getNow().getTemperature());
                try {
                    Drawable drawable = homeFragment.getResources()
                            .getDrawable(WeatherIconMapper.getIconRes(list.get(0)
                                    .getNow().getCondition().getCode()));
                    // setCompoundDrawables draws with the bounds already on the drawable, so they
                    // are first set to its intrinsic size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    homeFragment.homeWeather.setCompoundDrawables(drawable, null, null, null);
                } catch (Resources.NotFoundException e) {
                    // A missing icon resource leaves the text and the saved values in place.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            DebugLog.log("weatherBeen", e.getMessage());
            ErrorLogger.report(e);
        }
    }
}
