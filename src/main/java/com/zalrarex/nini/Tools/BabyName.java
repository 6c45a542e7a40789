/*
 * Shows the Persian letters as a coloured grid and, under it, the stored names that start with the
 * tapped letter. onCreate loads every name once from DBHelper. Each tap writes its position into
 * the static fields that CustomGrid reads, redraws the grid and refills shownnames from allnames
 * in memory. shownnames is the list behind namesadapter, so the visible names change only through
 * clear, add and notifyDataSetChanged.
 */
package com.zalrarex.nini.Tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.jsonparser.DBHelper;
import com.zalrarex.nini.jsonparser.Name.Names;
import com.zalrarex.nini.myclasses.CustomGrid;
import com.zalrarex.nini.myclasses.FontChangeCrawler;

import java.util.ArrayList;

/**
 * The 33 Persian letters in a grid; a tap on one highlights it and lists the stored names that
 * begin with it.
 */
public class BabyName extends Activity {
    // Read by CustomGrid: the highlighted position (-1 for none) while prim is true.
    public static int selectedIndex = -1;
    public static boolean prim;
    String[] letters;
    ArrayList<Names> allnames;
    ArrayList<Names> shownnames = new ArrayList<Names>();
    ArrayAdapter<Names> namesadapter;
    FontChangeCrawler fontChanger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baby_name_layout);
        fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));
        // Static fields outlive this activity, so without this reset a new screen would open with
        // the last screen's letter still highlighted.
        selectedIndex = -1;
        prim = false;

        letters = getResources().getStringArray(R.array.persian_letters);
        // The app's four colours in turn, one for each of CustomGrid's 33 cells.
        int[] palette = {R.color.pink, R.color.blue_app, R.color.green, R.color.yellow};
        // One colour per letter, cycling the palette: letter 5 gets palette[5 % 4], which is
        // palette[1], blue_app.
        int[] colours = new int[letters.length];
        for (int i = 0; i < colours.length; i++) {
            colours[i] = getResources().getColor(palette[i % palette.length]);
        }
        // Read once here; every tap filters this list instead of querying the database again.
        allnames = new DBHelper(this).getAllNames();

        final GridView gridletters = (GridView) findViewById(R.id.gridletters);
        gridletters.setAdapter(new CustomGrid(this, letters, colours));
        // The listener uses namesadapter, which is assigned further down; this works because a tap
        // can only arrive after onCreate has returned.
        gridletters.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                prim = true;
                // Redraws every cell so the old highlight goes and the new one shows.
                gridletters.invalidateViews();
                // startsWith on the letter string keeps names with "آ" out of "ا".
                shownnames.clear();
                for (Names name : allnames) {
                    if (name.getName3().startsWith(letters[position])) {
                        shownnames.add(name);
                    }
                }
                // Without this the ListView keeps showing the names of the previous letter.
                namesadapter.notifyDataSetChanged();
            }
        });

        namesadapter = new ArrayAdapter<Names>(this, R.layout.name_item, shownnames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is not reused: each call inflates a fresh row and fills its four
                // fields from the Names at this position.
                View row = LayoutInflater.from(getContext()).inflate(R.layout.name_item, parent, false);
                Names name = getItem(position);
                ((TextView) row.findViewById(R.id.txtname)).setText(name.getName3());
                ((TextView) row.findViewById(R.id.txtmeaning)).setText(name.getMeaning());
                ((TextView) row.findViewById(R.id.txtroot)).setText(getResources().getString(R.string.name_root, name.getRoot()));
                ((TextView) row.findViewById(R.id.txtgender)).setText(name.getGender());
                // A freshly inflated row carries the layout's default typeface, so the app font is
                // applied to each row here.
                fontChanger.replaceFonts((ViewGroup) row);
                return row;
            }
        };
        ((ListView) findViewById(R.id.listnames)).setAdapter(namesadapter);
    }
}
