package com.zalrarex.nini.jsonparser.Month;

import android.content.SharedPreferences;

import com.zalrarex.nini.jsonparser.DBHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the "month" array of json.json into the month table, each row once (same title, name and
 * description means stored already). The preferences are passed by the caller but not read.
 */
public class MonthJSONParser {

    public static void parseFeed(String content, SharedPreferences shared, DBHelper db) {
        try {
            JSONArray month = new JSONObject(content).getJSONArray("month");
            for (int i = 0; i < month.length(); i++) {
                JSONObject row = month.getJSONObject(i);
                String title = row.getString("title");
                String name = row.getString("name");
                String description = row.getString("description");
                if (!db.if_row_is_in_db("month", title, name, description)) {
                    db.insertMonth(title, name, description, row.getString("photo"));
                }
            }
        } catch (JSONException e) {
            // malformed content: the rows before the error stay stored
            e.printStackTrace();
        }
    }
}
