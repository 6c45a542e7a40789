package com.zalrarex.nini.jsonparser.Year;

import android.content.SharedPreferences;

import com.zalrarex.nini.jsonparser.DBHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the "year" array of json.json into the year table, each row once (same title and
 * description means stored already). The preferences are passed by the caller but not read.
 */
public class YearJSONParser {

    public static void parseFeed(String content, SharedPreferences shared, DBHelper db) {
        try {
            JSONArray year = new JSONObject(content).getJSONArray("year");
            for (int i = 0; i < year.length(); i++) {
                JSONObject row = year.getJSONObject(i);
                String title = row.getString("title");
                String description = row.getString("description");
                if (!db.if_row_is_in_db_year("year", title, description)) {
                    db.insertYear(title, description);
                }
            }
        } catch (JSONException e) {
            // malformed content: the rows before the error stay stored
            e.printStackTrace();
        }
    }
}
