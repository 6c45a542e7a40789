/*
 * Shows the period kinds from a string array in a list drawn by MyTimesAdapter. A tap starts
 * WeekToWeekActivity with the row's position as its KIND extra, so that one screen serves every
 * kind.
 */
package com.zalrarex.nini.myclasses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.jsonparser.Week.WeekToWeekActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the three kinds of periods (pregnancy weeks, baby months, child years); a tap opens the
 * list of that kind.
 */
public class Times extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.times_layout);
        // The font walk reaches only the views that exist now; rows the adapter builds later are
        // not touched by it.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // The order of the string array is the order of the rows, and so it sets the kind each
        // position stands for.
        ArrayList<String> kinds = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.period_kinds)));
        ListView listtimes = (ListView) findViewById(R.id.listtimes);
        listtimes.setAdapter(new MyTimesAdapter(this, R.layout.listview_item_weeks, kinds));
        listtimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is the kind: 0 weeks, 1 months, 2 years.
                Intent intent = new Intent(Times.this, WeekToWeekActivity.class);
                intent.putExtra(WeekToWeekActivity.KIND, position);
                startActivity(intent);
            }
        });
    }
}
