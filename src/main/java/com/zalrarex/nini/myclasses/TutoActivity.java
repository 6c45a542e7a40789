package com.zalrarex.nini.myclasses;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zalrarex.nini.R;

/**
 * Shows the app's help text, which the layout takes from the string help_text.
 */
public class TutoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuto_layout);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));
    }
}
