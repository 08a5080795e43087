package com.melravex.communal.library.module.CitySelect;

import android.content.Context;

import com.melravex.communal.library.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

/**
 * 城市拼音: the module's city file (res/raw/cities.txt, one "name,pinyin" a line, in pinyin order)
 * read once into a table of name to pinyin.
 */
class PinyinHelper {
    private static LinkedHashMap<String, String> table;

    /**
     * The pinyin of the city, e.g. 深圳 gives "shenzhen"; null for a city not in the file.
     */
    static String getCode(Context context, String cityName) {
        return table(context).get(cityName);
    }

    /**
     * synchronized so the file is read only once even if the io and main threads ask together.
     * Later calls return the cached table.
     */
    static synchronized LinkedHashMap<String, String> table(Context context) {
        if (table == null) {
            LinkedHashMap<String, String> cities = new LinkedHashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.cities), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines without exactly one comma are skipped, such as a blank line or
                    // "name,pin,yin".
                    String[] fields = line.split(",");
                    if (fields.length == 2) {
                        // A repeated name keeps its first position in order but takes the last
                        // pinyin.
                        cities.put(fields[0].trim(), fields[1].trim());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // After a read error, the lines read so far are still cached, so the file is never
            // read again.
            table = cities;
        }
        return table;
    }
}
