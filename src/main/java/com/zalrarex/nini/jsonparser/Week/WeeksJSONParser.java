package com.zalrarex.nini.jsonparser.Week;

import android.content.SharedPreferences;

import com.zalrarex.nini.jsonparser.DBHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the "weeks" array of json.json into the weeks table. A row already stored with the same
 * title, name and description is skipped, so running it again adds nothing. The preferences are
 * passed by the caller but not read.
 */
public class WeeksJSONParser {

    public static void parseFeed(String content, SharedPreferences shared, DBHelper db) {
        try {
            JSONArray weeks = new JSONObject(content).getJSONArray("weeks");
            for (int i = 0; i < weeks.length(); i++) {
                JSONObject row = weeks.getJSONObject(i);
                String title = row.getString("title");
                String name = row.getString("name");
                String description = row.getString("description");
                if (!db.if_row_is_in_db("weeks", title, name, description)) {
                    db.insertWeeks(title, name, description, row.getString("photo"), row.getString("flag"));
                }
            }
        } catch (JSONException e) {
            // malformed content: the rows before the error stay stored
            e.printStackTrace();
        }
    }
}
