/*
 * Reads the bundled json.json into a string and runs the week, month and year feed parsers over it
 * twice, with the same preferences and DBHelper. It then counts the rows each table holds. The
 * counts are those of one parse, 41 × 6 = 246 week rows, 12 × 6 = 72 month rows and 8 year rows.
 * The second run therefore must add no copies. A week's section count and another week's photo
 * name check parsed values as well as counts.
 */
package com.zalrarex.nini.jsonparser;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;

import com.zalrarex.nini.jsonparser.Month.MonthJSONParser;
import com.zalrarex.nini.jsonparser.Week.WeeksJSONParser;
import com.zalrarex.nini.jsonparser.Year.YearJSONParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

    @Test
    public void parsingTheAssetTwiceStoresEachRowOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InputStream in = context.getAssets().open("json.json");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Chunks are collected until read returns -1, and the text is decoded once at the end, so
        // a multibyte UTF-8 character split across two chunks stays whole.
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        String content = bytes.toString("UTF-8");
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        DBHelper db = new DBHelper(context);

        // The second run is what would duplicate rows if the parsers inserted without checking for
        // rows already stored.
        for (int run = 0; run < 2; run++) {
            WeeksJSONParser.parseFeed(content, shared, db);
            MonthJSONParser.parseFeed(content, shared, db);
            YearJSONParser.parseFeed(content, shared, db);
        }

        // 41 weeks and 12 months with six sections each, 8 years with one text each
        assertEquals(246, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "weeks"));
        assertEquals(72, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "month"));
        assertEquals(8, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "year"));
        // One week title must have six stored sections, and another's photo column must hold the
        // drawable name.
        assertEquals(6, (int) db.Story_count("weeks", "هفته ۱۲"));
        assertEquals("pic_trimester2", db.get_photo("weeks", "هفته ۱۴"));
    }
}
