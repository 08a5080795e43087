package com.melravex.communal.library.module.CitySelect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melravex.communal.library.R;
import com.melravex.communal.library.module.base.BaseActivity;
import com.melravex.communal.library.widget.SideBar;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 城市选择: the module's cities in pinyin order under the recent and hot grids, with a letter side
 * bar and a search box. A tapped city becomes the current one; confirming returns it as the
 * EXTRA_CITY result and stores it among the recent cities. The caller may pass its current (located)
 * city in EXTRA_CITY. The app subclasses it and declares the subclass in its manifest.
 */
public abstract class BaseCitySelectActivity extends BaseActivity implements CitySelectListener {
    /**
     * This one key carries both the incoming located city and the returned chosen city.
     */
    public static final String EXTRA_CITY = "city";
    ArrayList<CityModel> cityList = new ArrayList<>();
    Subscription subscription;
    CityModel currentCity;
    ListView cityListView;
    CityAdapter cityAdapter;
    private TextView currentCityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        cityListView = (ListView) findViewById(R.id.lv_city);
        currentCityText = (TextView) findViewById(R.id.tv_city_current);
        // This needs currentCityText from the line above. It runs before the adapter is built, so
        // the adapter gets the passed city. A missing extra gives null and an empty text.
        onCitySelected((CityModel) getIntent().getParcelableExtra(EXTRA_CITY));
        cityAdapter = new CityAdapter(this, cityList, currentCity, this);
        cityListView.setAdapter(cityAdapter);
        ((SideBar) findViewById(R.id.sb_city_letters)).setOnLetterSelectedListener(new LetterSelectListener(this));
        ((EditText) findViewById(R.id.et_city_search)).addTextChangedListener(new SearchTextWatcher(this));
        findViewById(R.id.tv_city_confirm).setOnClickListener(new ConfirmClickListener(this));
        // 城市文件在io线程读取, 结果回到主线程
        subscription = Observable.create(new CitiesOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CitySubscriber(this));
    }

    @Override
    public void onCitySelected(CityModel city) {
        currentCity = city;
        currentCityText.setText(city == null ? "" : city.getCity());
    }

    /**
     * 读取城市文件, already in pinyin order
     */
    ArrayList<CityModel> readCities() {
        ArrayList<CityModel> cities = new ArrayList<>();
        // The table keeps the file's line order, so the list comes out in pinyin order without
        // sorting.
        for (Map.Entry<String, String> entry : PinyinHelper.table(this).entrySet()) {
            CityModel city = new CityModel();
            city.setCity(entry.getKey());
            city.setCode(entry.getValue());
            // The sort letter is the upper-cased first pinyin letter; for example, "shenzhen"
            // gives "S". An empty pinyin value would throw here.
            city.setSortLetters(entry.getValue().substring(0, 1).toUpperCase());
            cities.add(city);
        }
        return cities;
    }

    void refreshCities() {
        cityAdapter.setCities(cityList);
    }

    /**
     * 确认城市: nothing happens until a city is chosen.
     */
    void selectCity(CityModel city) {
        if (city == null) {
            return;
        }
        cityAdapter.saveRecentCity(city);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CITY, city));
        finish();
    }

    /**
     * 搜索: cities whose name contains the text or whose pinyin starts with it; the recent and hot
     * grids are hidden while searching.
     */
    void filterData(String text) {
        // Empty text restores the whole list and shows the recent and hot grids again.
        if (TextUtils.isEmpty(text)) {
            cityAdapter.setCitiesAndHeader(cityList, true);
            return;
        }
        ArrayList<CityModel> found = new ArrayList<>();
        for (CityModel city : cityList) {
            // The name match is case-sensitive. The pinyin match lower-cases the text, so "SH"
            // matches "shenzhen".
            if (city.getCity().contains(text) || city.getCode().startsWith(text.toLowerCase())) {
                found.add(city);
            }
        }
        cityAdapter.setCitiesAndHeader(found, false);
    }
}
