/*
 * Shows a pregnancy overweight calculator inside a screen with a right-side navigation drawer.
 * onCreate styles the drawer, fills its header from shared preferences, and routes each menu item
 * to another screen. It then wires the calculate button. The button's listener parses height and
 * weight and gets a BMI from Utils. It then calls OkOverWeightPregnancy and reads the range that
 * call leaves in Utils' static fields. The shared flag field switches the screen between its entry
 * state and its result state on each valid press.
 */
package com.zalrarex.nini.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrarex.nini.R;
import com.zalrarex.nini.jsonparser.Article.ArticleActivity;
import com.zalrarex.nini.jsonparser.Week.WeekToWeekActivity;
import com.zalrarex.nini.myclasses.FontChangeCrawler;
import com.zalrarex.nini.myclasses.FontNaviItem;
import com.zalrarex.nini.myclasses.MenuActivity;
import com.zalrarex.nini.myclasses.ProfileActivity;
import com.zalrarex.nini.myclasses.Tools_Activity;
import com.zalrarex.nini.myclasses.TutoActivity;
import com.zalrarex.nini.myclasses.Utils;
import com.zalrarex.nini.reminder.MainActivity;

public class OverWeight extends Activity {
    DrawerLayout drawerLayout;
    EditText edtweightowpreg, edtheightowpreg;
    Button btncalowpreg;
    TextView txtowpreg, txtcontinueowpregg;
    /**
     * Last parsed inputs; height is kept as typed and divided by 100 only when passed to Utils.
     */
    double weight, height;
    double bmi;
    /**
     * One per screen, so a reopened screen starts in the entry state and the first press
     * calculates.
     */
    boolean flag = true;
    /**
     * Copied from Utils' static fields after each calculation, so they only hold meaningful values
     * once a valid press has run.
     */
    double idealoverweighmax, idealoverweighmin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.over_weight);

        FontChangeCrawler fontChanger = new FontChangeCrawler(this.getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigationView);


        // The header view is styled separately with overrideFonts, and its week label comes from
        // the "timetext" preference, which shows as empty text when unset.
        View headerView = navigationView.getHeaderView(0);
        TextView txtweekheader = (TextView) headerView.findViewById(
                R.id.txtweekheader);
        txtweekheader.setText(LoadPrefrences("timetext"));
        overrideFonts(OverWeight.this, headerView);

        Menu m = navigationView.getMenu();
        // Each top-level item gets the custom font, and any submenu items under it get it first,
        // so nested entries look the same as their parent.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            // for aapplying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);

                    applyFontToMenuItem(subMenuItem);
                }
            }

            // the method we have create in activity
            applyFontToMenuItem(mi);
        }

        // Created with new and never started as a screen; it is only used for its header-picture
        // helpers (click handling and display).
        final MenuActivity menuActivity = new MenuActivity();
        final ImageView prfilePictureheader = (ImageView) headerView.findViewById(
                R.id.prfilePictureheader);
        prfilePictureheader.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuActivity.Pic_Navi_Select(
                                getApplicationContext());
                        drawerLayout.closeDrawers();
                    }
                });
        menuActivity.updateDisplay(prfilePictureheader,
                getApplicationContext());

        ImageView imgispic = (ImageView) headerView.findViewById(
                R.id.imgispic);
        // Only the exact stored value "false" shows this icon; a missing key reads as "" through
        // LoadPrefrences and hides it.
        if ("false".equals(LoadPrefrences("ispic"))) {
            imgispic.setVisibility(View.VISIBLE);
        } else {
            imgispic.setVisibility(View.INVISIBLE);
        }

        // Each known item id starts its screen. Unknown ids fall through to default, and in every
        // case the item is marked checked and the drawer is closed. Returning true keeps the item
        // shown as selected.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(
                            MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.all_weeks:
                                startActivity(
                                        new Intent(getApplicationContext(),
                                                WeekToWeekActivity.class));
                                break;

                            case R.id.tools:
                                startActivity(
                                        new Intent(getApplicationContext(),
                                                Tools_Activity.class));
                                break;

                            case R.id.article:
                                startActivity(
                                        new Intent(getApplicationContext(),
                                                ArticleActivity.class));
                                break;
                            case R.id.reminder:
                                startActivity(
                                        new Intent(getApplicationContext(),
                                                MainActivity.class));
                                break;

                            case R.id.help:
                                startActivity(
                                        new Intent(getApplicationContext(),
                                                TutoActivity.class));
                                break;

                            case R.id.setting:
                                startActivity(
                                        new Intent(getApplicationContext(),
                                                ProfileActivity.class));
                                break;
                            default:
                                break;
                        }

                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        return true;
                    }

                });


        edtheightowpreg = (EditText) findViewById(R.id.edtheightowpreg);
        edtweightowpreg = (EditText) findViewById(R.id.edtweightowpreg);

        // One LengthFilter array is shared by both fields, capping each at three characters, e.g.
        // "165" for height or "72.5" rejected at its fourth character.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(3);
        edtheightowpreg.setFilters(FilterArray);
        edtweightowpreg.setFilters(FilterArray);

        Button btnnaviact = (Button) findViewById(R.id.btnnaviact);
        btnnaviact.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The drawer is attached on the right, so every open, close and check here
                        // uses Gravity.RIGHT.
                        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            drawerLayout.closeDrawer(Gravity.RIGHT);
                        } else {
                            drawerLayout.openDrawer(Gravity.RIGHT);
                        }
                    }
                });

        Button btnback = (Button) findViewById(R.id.btnback);
        btnback.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through the overridden onBackPressed, so an open drawer closes
                        // instead of the screen finishing.
                        OverWeight.this.onBackPressed();
                    }
                });

        TextView txttitle = (TextView) findViewById(R.id.txttitlemain);
        txttitle
                .setText(getResources().getString(R.string.over_weight));


        txtowpreg = (TextView) findViewById(R.id.txtowpregg);
        txtowpreg
                .setText(getResources()
                        .getString(R.string.text_overweight));

        txtcontinueowpregg = (TextView) findViewById(R.id.txtcontinueowpregg);


        btncalowpreg = (Button) findViewById(R.id.btncalowpreg);
        btncalowpreg.setText(
                getResources().getString(R.string.calculate));
        btncalowpreg.setOnClickListener(

                new View.OnClickListener() {



                    @Override
                    public void onClick(View v) {
                        // Only fully empty fields are caught here; any other text goes on to
                        // parsing below.
                        if (edtheightowpreg.getText().toString().equals("") || edtweightowpreg.getText().toString().equals(""))

                        {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_complete_data_calorie), Toast.LENGTH_LONG).show();
                        } else {

                            // Input the field accepts but Double.parseDouble cannot read, such
                            // as a lone ".", gets the same toast as empty fields.
                            try {
                                weight = Double.parseDouble(edtweightowpreg.getText().toString());
                                height = Double.parseDouble(edtheightowpreg.getText().toString());
                            } catch (NumberFormatException e) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_complete_data_calorie), Toast.LENGTH_LONG).show();
                                return;
                            }

                            Utils utils = new Utils();

                            // Height is scaled by 1/100 before the call, so an entry of 165
                            // reaches Calculate_Bmi as 1.65 while weight is passed unchanged.
                            bmi = utils.Calculate_Bmi(height / 100, weight);
                            // The value stored in bmi is the one passed through Utils.round with
                            // 2, and that is what the result text shows.
                            bmi = Utils.round(bmi, 2);
                            Log.e("this bmi", bmi + "");
                            Log.e("this wei", weight + "");
                            Log.e("this hei", height + "");

                            //مبتلا به اضافه وزن
                            utils.OkOverWeightPregnancy(height / 100, weight);
                            idealoverweighmax = Utils.idealoverweighmax;
                            idealoverweighmin = Utils.idealoverweighmin;


                            // Every valid press recalculates first, even the press that returns to
                            // entry. In the result state the inputs are only hidden, so their text
                            // is still there when they reappear.
                            if (flag) {
                                flag = false;
                                edtheightowpreg.setVisibility(View.INVISIBLE);
                                edtweightowpreg.setVisibility(View.INVISIBLE);


                                txtcontinueowpregg.setVisibility(View.VISIBLE);

                                btncalowpreg.setText(
                                        getResources().getString(R.string.recalculate));
                                // The format string gets bmi, then the minimum, then the maximum;
                                // show_Over_weight_Preg's placeholders must take three numbers in
                                // that order.
                                txtowpreg.setText(String.format(getResources().getString(R.string.show_Over_weight_Preg), bmi, idealoverweighmin, idealoverweighmax));
                                txtcontinueowpregg
                                        .setText(
                                                getResources()
                                                        .getString(
                                                                R.string.show_coninue_OWpreg));
                            } else {
                                // Restores the entry state set up in onCreate: visible inputs,
                                // hidden continuation text, the calculate label and the original
                                // explanation text.
                                flag = true;
                                edtheightowpreg.setVisibility(View.VISIBLE);
                                edtweightowpreg.setVisibility(View.VISIBLE);

                                txtcontinueowpregg.setVisibility(View.INVISIBLE);

                                btncalowpreg.setText(
                                        getResources().getString(R.string.calculate));
                                txtowpreg
                                        .setText(getResources().getString(R.string.text_overweight));
                            }
                        }

                    }
                });



    }@Override
    public void onBackPressed() {
        // With the drawer open, back only closes it. Otherwise the activity is finished before the
        // default back handling runs.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            this.finish();
            super.onBackPressed();
        }
    }

    /**
     * Walks the view tree depth-first, recursing into every ViewGroup and setting the asset font
     * on each TextView leaf, which includes Button and EditText. A new Typeface is loaded on every
     * call, including each recursive one. Any exception is caught and ignored, so a failure ends
     * that call's part of the walk without notice.
     */
    public static void overrideFonts(final Context context,
                                     final View v) {
        final Typeface tf = Typeface
                .createFromAsset(context.getAssets(), "font.ttf");
        try {
            if (v instanceof ViewGroup) {
                final ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    final View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(tf);
            }
        } catch (final Exception e) {
        }
    }

    /**
     * Replaces the item's title with a SpannableString that has one FontNaviItem span over its
     * full length. SPAN_INCLUSIVE_INCLUSIVE also covers text inserted at either end.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        final Typeface tf = Typeface
                .createFromAsset(this.getAssets(), "font.ttf");
        final SpannableString mNewTitle = new SpannableString(
                mi.getTitle());
        mNewTitle.setSpan(new FontNaviItem("", tf), 0,
                mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Reads from the app's default SharedPreferences and returns "" when the key is absent, so
     * callers compare strings without a null check.
     */
    public String LoadPrefrences(String key) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        return prefs.getString(key, "");
    }



}
