/*
 * Searches the bundled city.db through AssetsDatabaseManager, initialising that manager itself,
 * and maps each matching row to a City.
 */
package com.mivenix.smarthome.security.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivenix.smarthome.security.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * city.db 的查询。
 */
public class DBManger {

    /**
     * 区县名、城市名或拼音中含 keyword 的行。
     */
    public static List<City> getAllCities(Context context, String keyword) {
        List<City> list = new ArrayList<>();
        AssetsDatabaseManager.initManager(context);
        SQLiteDatabase db = AssetsDatabaseManager.getManager().getDatabase("city.db");
        // If the database could not be copied, the caller gets an empty list, not null.
        if (db == null) {
            return list;
        }
        // The keyword is passed as a bound argument, so it cannot alter the SQL; for keyword "bei"
        // each of the three columns is matched against "%bei%".
        String like = "%" + keyword + "%";
        Cursor cursor = db.rawQuery("select area, city, prov, spell from city where area like ? or city like ? or spell like ?",
                new String[]{like, like, like});
        try {
            while (cursor.moveToNext()) {
                String spell = cursor.getString(3);
                // The second City argument is the upper-cased first letter of the spelling, for
                // example "beijing" gives "B"; a null or empty spelling gives "".
                City city = new City(cursor.getString(0), spell == null || spell.isEmpty() ? "" : spell.substring(0, 1).toUpperCase());
                city.setCity(cursor.getString(1));
                city.setProv(cursor.getString(2));
                list.add(city);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
