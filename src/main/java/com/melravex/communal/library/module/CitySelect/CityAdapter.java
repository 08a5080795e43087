/*
 * Backs the city picker list: adapter positions 0 and 1 are header rows holding grids of recent
 * and hot cities, and each later position p shows cities[p - 2]. Recent cities are kept in
 * preferences as a comma-separated string. The constructor reads that string, and saveRecentCity
 * rewrites it with the newest name first and at most four names. Letter headings and side-bar
 * jumps both rely on getPositionForSection and getSectionForPosition, which compare the first
 * character of each city's sort letters. A heading therefore appears only on the first city with a
 * given letter.
 */
package com.melravex.communal.library.module.CitySelect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melravex.communal.library.R;
import com.melravex.communal.library.date.PreferenceHelper;
import com.melravex.communal.library.widget.CustomGridView;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Offset of the first header row; city rows start at CONTENT + 2 because two header rows come
     * before them.
     */
    private static final int CONTENT = 0;
    /**
     * Preference key whose value is the comma-separated list of recent city names.
     */
    private static final String RECENTLY_CITY = "RECENTLY_CITY";
    private ArrayList<CityModel> cities;
    private Context context;
    /**
     * May be null; it is used only to seed the recent list when nothing is stored yet.
     */
    private CityModel locatedCity;//正在定位的城市
    /**
     * When false, the grids in both the recent and the hot header rows are hidden.
     */
    private boolean showRecentHeader = true;

    private ArrayList<CityModel> recentCities;
    private GridAdapter recentAdapter;

    private ArrayList<CityModel> hotCities;
    private GridAdapter hotAdapter;
    CitySelectListener listener;

    /**
     * A null data list is replaced by an empty one. The recent and hot lists are built only here,
     * so later changes to the stored recents do not reach these grids.
     */
    public CityAdapter(Context context, ArrayList<CityModel> data, CityModel location, CitySelectListener listener) {
        this.cities = data == null ? new ArrayList<CityModel>() : data;
        this.context = context;
        this.locatedCity = location;
        this.listener = listener;

        recentCities = loadRecentCities();
        hotCities = loadHotCities();

        recentAdapter = new GridAdapter(recentCities);
        hotAdapter = new GridAdapter(hotCities);
    }

    /**
     * Builds the fixed hot-city list, giving each model a code looked up by PinyinHelper from its
     * name; sort letters are left unset.
     */
    private ArrayList<CityModel> loadHotCities() {
        String[] hotCities = new String[]{"北京", "上海", "广州", "深圳", "武汉", "长沙", "重庆", "天津",};
        ArrayList<CityModel> hots = new ArrayList<>();
        for (String city : hotCities) {
            CityModel cityModel = new CityModel();
            cityModel.setCity(city);
            cityModel.setCode(PinyinHelper.getCode(context, cityModel.getCity()));
            hots.add(cityModel);
        }
        return hots;
    }

    /**
     * Turns each stored recent name into a CityModel carrying its looked-up code; sort letters
     * stay unset.
     */
    private ArrayList<CityModel> loadRecentCities() {
        String[] recentCityName = readRecentCityNames();

        ArrayList<CityModel> recentCityModels = new ArrayList<>();


        for (String city : recentCityName) {
            CityModel recentCityModel = new CityModel();
            recentCityModel.setCity(city);
            recentCityModel.setCode(PinyinHelper.getCode(context, recentCityModel.getCity()));
            recentCityModels.add(recentCityModel);
        }

        return recentCityModels;
    }

    /**
     * Reads the stored list. When it is missing or empty, it seeds the list with the located
     * city's name, or the default name if there is none, and stores that seed.
     */
    @Nullable
    private String[] readRecentCityNames() {
        String recentlyUseCitysStr = PreferenceHelper.getInstance(context).getString(RECENTLY_CITY, null);

        if (TextUtils.isEmpty(recentlyUseCitysStr)) {
            if (locatedCity != null) {
                PreferenceHelper.getInstance(context).putString(RECENTLY_CITY, locatedCity.getCity());
                return new String[]{locatedCity.getCity()};
            } else {
                String defCity = "深圳";
                PreferenceHelper.getInstance(context).putString(RECENTLY_CITY, defCity);
                return new String[]{defCity};
            }
        }
        // Splitting "A,B" gives two names; nothing is trimmed, so a stored name cannot itself
        // contain a comma.
        return recentlyUseCitysStr.split(",");
    }

    /**
     * 列表个数
     */
    @Override
    public int getCount() {
        // Two header rows plus one row per city; for example, 30 cities give 32 rows.
        return CONTENT + cities.size() + 2;
    }

    /**
     * 获取城市信息
     */
    public CityModel getCity(int order) {
        // Maps an adapter position to a city index; header positions 0 and 1, and positions past
        // the end, give null.
        int position = order - CONTENT - 2;
        if (position < 0 || position >= cities.size())
            return null;
        return cities.get(position);
    }

    /**
     * 设置城市并刷新
     */
    public void setCities(ArrayList<CityModel> data) {
        // The list is stored as given, without the null replacement the constructor applies.
        cities = data;
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the data and shows or hides both header grids in a single refresh.
     */
    public void setCitiesAndHeader(ArrayList<CityModel> list, boolean recent) {
        cities = list;
        this.showRecentHeader = recent;

        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        // City index for this row; it is negative for the two header rows, which do not use it.
        final int row = position - CONTENT - 2;
        final ViewHolder viewHolder;
        // Every row uses one layout that holds both a header block and a city block, so a recycled
        // view is reconfigured by toggling their visibility below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.listview_item_city_select, null);
            viewHolder.catalogText = view.findViewById(R.id.catalog);
            viewHolder.nameText = view.findViewById(R.id.tv_nickname);
            viewHolder.hotLayout = view.findViewById(R.id.rl_hot);
            viewHolder.cityLayout = view.findViewById(R.id.ll_citys);
            viewHolder.hintText = view.findViewById(R.id.tv_hint);
            viewHolder.gridView = view.findViewById(R.id.gridview);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        if (CONTENT == position) {
            viewHolder.hotLayout.setVisibility(View.VISIBLE);
            viewHolder.cityLayout.setVisibility(View.GONE);
            viewHolder.hintText.setText(context.getString(R.string.recently_use));
            viewHolder.gridView.setAdapter(recentAdapter);
            // Overrides the VISIBLE set above, so the grid disappears whenever headers are
            // switched off.
            viewHolder.hotLayout.setVisibility(showRecentHeader ? View.VISIBLE : View.GONE);

        } else if ((CONTENT + 1) == position) {
            viewHolder.hotLayout.setVisibility(View.VISIBLE);
            viewHolder.cityLayout.setVisibility(View.GONE);
            viewHolder.hintText.setText(context.getString(R.string.hot_city));
            viewHolder.gridView.setAdapter(hotAdapter);
            viewHolder.hotLayout.setVisibility(showRecentHeader ? View.VISIBLE : View.GONE);

        } else {
            CityModel city = cities.get(row);
            viewHolder.hotLayout.setVisibility(View.GONE);
            viewHolder.cityLayout.setVisibility(View.VISIBLE);
            // 当前首字母出现在list的位置
            int section = getPositionForSection(getSectionForPosition(row));
            // Only the first city with a given letter shows the heading. With sort letters A, A, B
            // at rows 0 to 2, row 1 maps to section 'A', whose first row is 0, so its heading is
            // hidden; row 2 is the first 'B' and shows its heading.
            if (row == section) {
                viewHolder.catalogText.setVisibility(View.VISIBLE);
                viewHolder.catalogText.setText(city.getSortLetters());
            } else {
                viewHolder.catalogText.setVisibility(View.GONE);
            }


            viewHolder.nameText.setText(city.getCity());
            // The city block carries its CityModel as its tag, and each bind attaches a new
            // CityItemClickListener holding this adapter.
            viewHolder.cityLayout.setTag(city);
            viewHolder.cityLayout.setOnClickListener(new CityItemClickListener(this));
        }

        return view;
    }


    @Override
    public Object getItem(int position) {
        // Header positions yield null.
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        // No section array is provided; section numbers here are character codes.
        return null;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that returns the first city index (not adapter position) whose upper-cased
        // first sort letter equals the given character, or -1 if there is none;
        // LetterSelectListener adds 2 to reach the list row.
        for (int i = 0; i < cities.size(); i++) {
            String sortStr = cities.get(i).getSortLetters();
            // Throws if a scanned city has null or empty sort letters.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort character without upper-casing it; out-of-range indexes give -1.
        if (position < 0 || position >= cities.size())
            return -1;
        return cities.get(position).getSortLetters().charAt(0);
    }

    private class ViewHolder {
        LinearLayout hotLayout;
        LinearLayout cityLayout;
        TextView hintText;
        CustomGridView gridView;
        TextView catalogText;
        TextView nameText;
    }

    /**
     * Grid for the two header rows. It inflates a new cell on every call without reusing
     * convertView, and tags each cell's text view with its CityModel; getOwner exposes the
     * enclosing CityAdapter.
     */
    class GridAdapter extends BaseAdapter {

        ArrayList<CityModel> cities;

        public GridAdapter(ArrayList<CityModel> cities) {
            this.cities = cities;
        }

        CityAdapter getOwner() {
            return CityAdapter.this;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.gridview_item_city, null);
            TextView city = view.findViewById(R.id.tv_current_city);
            city.setText(cities.get(position).getCity());
            city.setTag(cities.get(position));
            city.setOnClickListener(new GridItemClickListener(this));
            return view;
        }
    }

    /**
     * Moves the city to the front of the stored recents and keeps at most four. With A,B,C,D
     * stored, choosing C stores C,A,B,D, and choosing E stores E,A,B,C. Only the preference
     * changes; the grid lists built in the constructor stay as they were.
     */
    void saveRecentCity(CityModel city) {

        if (city == null) {
            return;
        }
        //保存至最近使用
        String[] recentCities = readRecentCityNames();
        if (recentCities == null || recentCities.length == 0) {
            PreferenceHelper.getInstance(context).putString(RECENTLY_CITY, city.getCity());
        } else {
            ArrayList<String> cities = new ArrayList<>();
            // Only the first four stored names are considered, so a longer stored list is cut down
            // here.
            int length = recentCities.length <= 4 ? recentCities.length : 4;
            for (int i = 0; i < length; i++) {
                cities.add(recentCities[i]);
            }

            boolean alreadyRecent = false;
            int i = -1;
            // If the name occurs more than once, the last match is the one removed.
            for (int j = 0; j < length; j++) {
                if (city.getCity().equals(cities.get(j))) {
                    alreadyRecent = true;
                    i = j;
                }
            }

            //不包含就添加进最近使用
            if (alreadyRecent) {
                cities.remove(i);
                cities.add(0, city.getCity());
            } else {
                cities.add(0, city.getCity());
            }

            // After the insert the list can hold five names; only the first four are written.
            length = cities.size() > 4 ? 4 : cities.size();

            final String[] citys = cities.toArray(new String[0]);
            StringBuilder stringBuilder = new StringBuilder();
            for (int j = 0; j < length; j++) {
                stringBuilder.append(citys[j]);
                if (j != length - 1) {
                    stringBuilder.append(",");
                }
            }
            PreferenceHelper.getInstance(context).putString(RECENTLY_CITY, stringBuilder.toString());
        }
    }
}
