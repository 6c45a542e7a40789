/*
 * Opens one tool screen for each of five buttons in the tools layout. onCreate wires each button
 * through openOnClick, which binds a view id to the activity class it starts.
 */
package com.zalrarex.nini.myclasses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zalrarex.nini.R;
import com.zalrarex.nini.Tools.BabyName;
import com.zalrarex.nini.Tools.OverWeight;
import com.zalrarex.nini.Tools.Reminiscence;
import com.zalrarex.nini.Tools.Sexuality;
import com.zalrarex.nini.Tools.Vaccine;

/**
 * The tools menu: one button for each tool screen.
 */
public class Tools_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tools_layout);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));

        // Each id must be in tools_layout: findViewById gives null for a missing one, and setting
        // the listener would then throw.
        openOnClick(R.id.btnoverweight, OverWeight.class);
        openOnClick(R.id.btnsexuality, Sexuality.class);
        openOnClick(R.id.btnvaccine, Vaccine.class);
        openOnClick(R.id.btnbabyname, BabyName.class);
        openOnClick(R.id.btnreminiscence, Reminiscence.class);
    }

    /**
     * screen is final so the anonymous listener can capture it. Each call makes its own listener,
     * so every button keeps its own class.
     */
    private void openOnClick(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Tools_Activity.this, screen));
            }
        });
    }
}
