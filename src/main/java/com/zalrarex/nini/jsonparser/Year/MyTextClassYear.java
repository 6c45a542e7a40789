package com.zalrarex.nini.jsonparser.Year;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.jsonparser.DBHelper;
import com.zalrarex.nini.myclasses.FontChangeCrawler;

/**
 * Shows one year of the child (intent extra "title") with its single stored text.
 */
public class MyTextClassYear extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.year_text_layout);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        String title = getIntent().getStringExtra("title");
        TextView txtyeartitle = (TextView) findViewById(R.id.txtyeartitle);
        txtyeartitle.setText(title);
        // The year table has no section names, so column 2 is the year's text itself.
        TextView txtyeartext = (TextView) findViewById(R.id.txtyeartext);
        txtyeartext.setText(new DBHelper(this).display_text("year", title));
    }
}
