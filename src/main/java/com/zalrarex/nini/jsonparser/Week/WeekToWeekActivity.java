/*
 * Picks a period kind from the intent, fills that kind's table from the bundled json.json when it
 * is empty, then lists the kind's titles and opens the matching detail screen on a tap. The kind
 * selects the table name, the list query, the adapter and the target screen, all in the same 0, 1,
 * 2 order. periods is shared between building the list and the tap handler, which looks up the
 * tapped title in it by position.
 */
package com.zalrarex.nini.jsonparser.Week;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.jsonparser.DBHelper;
import com.zalrarex.nini.jsonparser.Month.MonthJSONParser;
import com.zalrarex.nini.jsonparser.Month.MyClassListMonth;
import com.zalrarex.nini.jsonparser.Month.MyMonthAdapter;
import com.zalrarex.nini.jsonparser.Year.MyTextClassYear;
import com.zalrarex.nini.jsonparser.Year.YearJSONParser;
import com.zalrarex.nini.myclasses.FontChangeCrawler;
import com.zalrarex.nini.myclasses.MyTimesAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Lists every title of one period kind from the database: the pregnancy weeks, the baby's months
 * or the child's years. A tap opens that title's screen.
 */
public class WeekToWeekActivity extends Activity {

    /**
     * Int extra with the kind to list: 0 weeks, 1 months, 2 years (the row order of Times). The
     * drawers start this screen without it, which lists the weeks.
     */
    public static final String KIND = "kind";
    /**
     * Indexed by kind, so kind must be 0, 1 or 2; any other value fails no later than the lookup
     * in TABLES.
     */
    private static final String[] TABLES = {"weeks", "month", "year"};
    DBHelper mydb;
    int kind;
    ArrayList<Weeks> periods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.week_to_week_layout);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        mydb = new DBHelper(this);
        kind = getIntent().getIntExtra(KIND, 0);

        TextView txtkind = (TextView) findViewById(R.id.txtkind);
        txtkind.setText(getResources().getStringArray(R.array.period_kinds)[kind]);

        // The fill runs before the list query below, so a first visit already lists the new rows.
        if (mydb.check_empty_db(TABLES[kind])) {
            fillFromJson();
        }

        ListView listweektoweek = (ListView) findViewById(R.id.listweektoweek);
        if (kind == 0) {
            periods = mydb.getAllWeeks();
            listweektoweek.setAdapter(new MyWeekAdapter(this, R.layout.listview_item_weeks, periods));
        } else if (kind == 1) {
            periods = mydb.getAllMonth();
            listweektoweek.setAdapter(new MyMonthAdapter(this, R.layout.listview_item_weeks, periods));
        } else {
            periods = mydb.getAllYear();
            // Years go to MyTimesAdapter as plain name4 strings, built in periods order, so a
            // tapped position still matches periods.
            ArrayList<String> titles = new ArrayList<String>();
            for (Weeks year : periods) {
                titles.add(year.getName4());
            }
            listweektoweek.setAdapter(new MyTimesAdapter(this, R.layout.listview_item_weeks, titles));
        }

        listweektoweek.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any kind other than 0 or 1 opens the year screen.
                Class<?> screen = kind == 0 ? MyClassListWeek.class
                        : kind == 1 ? MyClassListMonth.class : MyTextClassYear.class;
                Intent intent = new Intent(WeekToWeekActivity.this, screen);
                // The detail screen gets only the title and loads its own content from the
                // database by that title.
                intent.putExtra("title", periods.get(position).getName4());
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the bundled period texts and stores this kind's rows, as MenuActivity's task does. The
     * rows go in one transaction, so the few hundred inserts do not each wait for the disk.
     */
    private void fillFromJson() {
        String content;
        try {
            InputStream is = getAssets().open("json.json");
            // The whole asset goes into one buffer sized by available() and is decoded as UTF-8
            // after the stream is closed.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            content = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // On a read failure nothing is parsed, and the table stays as check_empty_db found it.
            return;
        }
        // The three parsers take these preferences as a parameter but do not read them.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SQLiteDatabase db = mydb.getWritableDatabase();
        db.beginTransaction();
        try {
            if (kind == 0) {
                WeeksJSONParser.parseFeed(content, prefs, mydb);
            } else if (kind == 1) {
                MonthJSONParser.parseFeed(content, prefs, mydb);
            } else {
                YearJSONParser.parseFeed(content, prefs, mydb);
            }
            // The parsers catch JSONException themselves, so rows stored before a parse error are
            // committed too. An unchecked exception skips this line, and the rows are rolled back.
            db.setTransactionSuccessful();
        } finally {
            // In finally so the transaction always ends, committed or rolled back according to the
            // flag above.
            db.endTransaction();
        }
    }
}
