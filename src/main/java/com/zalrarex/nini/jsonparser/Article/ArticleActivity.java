/*
 * Switches one ListView between two modes over a single backing list, rows: the article titles
 * from getAllArticle, and the sections of one article read from DBHelper. The showsarticle flag
 * records which mode is showing. Taps act only on titles, and back from an article refills the
 * titles instead of closing the screen.
 */
package com.zalrarex.nini.jsonparser.Article;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.jsonparser.DBHelper;
import com.zalrarex.nini.myclasses.FontChangeCrawler;

import java.util.ArrayList;

/**
 * Lists the stored article titles; a tap on one shows its sections, each name with its text, in
 * the same list. Back from an article returns to the titles.
 */
public class ArticleActivity extends Activity {
    DBHelper mydb;
    TextView txttitlearticle;
    ListView listarticle;
    ArrayList<String> titles;
    // Each row is {name, text}; a title row has no text.
    ArrayList<String[]> rows = new ArrayList<String[]>();
    ArrayAdapter<String[]> adapter;
    FontChangeCrawler fontChanger;
    /**
     * False while the titles show, true while one article's sections show.
     */
    boolean showsarticle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_layout);
        fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));
        mydb = new DBHelper(this);
        titles = mydb.getAllArticle();

        txttitlearticle = (TextView) findViewById(R.id.txttitlearticle);
        listarticle = (ListView) findViewById(R.id.listarticle);
        adapter = new ArrayAdapter<String[]>(this, R.layout.article_item, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = LayoutInflater.from(getContext()).inflate(R.layout.article_item, parent, false);
                String[] item = getItem(position);
                ((TextView) row.findViewById(R.id.txtsection)).setText(item[0]);
                TextView txtsectiontext = (TextView) row.findViewById(R.id.txtsectiontext);
                txtsectiontext.setText(item[1]);
                // Title rows hold null text, so their text view is hidden and only the name shows.
                txtsectiontext.setVisibility(item[1] == null ? View.GONE : View.VISIBLE);
                fontChanger.replaceFonts((ViewGroup) row);
                return row;
            }
        };
        listarticle.setAdapter(adapter);
        listarticle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In article mode positions index sections, not titles, so taps there are ignored.
                // In title mode the rows follow titles in order, so position picks the matching
                // title.
                if (!showsarticle) {
                    showArticle(titles.get(position));
                }
            }
        });
        // Must run after the adapter is created, because showTitles calls
        // adapter.notifyDataSetChanged.
        showTitles();
    }

    private void showTitles() {
        showsarticle = false;
        txttitlearticle.setText(getResources().getString(R.string.nav_article));
        // The rows are rebuilt from the titles loaded in onCreate, with no new query.
        rows.clear();
        for (String title : titles) {
            rows.add(new String[]{title, null});
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One row per section of the article: its name (column 2) and its text.
     */
    private void showArticle(String title) {
        showsarticle = true;
        txttitlearticle.setText(title);
        rows.clear();
        // Story_count gives the number of sections; each section then costs two more queries, one
        // for its name and one for its text by that name.
        int count = mydb.Story_count("article", title);
        for (int i = 0; i < count; i++) {
            String name = mydb.Story_display("article", i, title, 2);
            rows.add(new String[]{name, mydb.main_display("article", title, name)});
        }
        adapter.notifyDataSetChanged();
        // Scrolls back to the first section; otherwise the list would keep the offset it had among
        // the titles.
        listarticle.setSelection(0);
    }

    @Override
    public void onBackPressed() {
        // Back from an article returns to the titles; the screen closes only when back is pressed
        // on the titles.
        if (showsarticle) {
            showTitles();
        } else {
            super.onBackPressed();
        }
    }
}
