/*
 * Runs a prediction screen that reads a two-character age and a spinner choice, then shows a girl
 * or boy result taken from Utils.Sexuality. onCreate wires up a right-side navigation drawer whose
 * header and menu use the bundled font. It also loads header text and a picture flag from default
 * shared preferences and builds the spinner adapter. The single button is a toggle that uses the
 * flag field: a valid press either reveals the result and hides the inputs, or restores the input
 * form. Spinner position 0 counts as nothing chosen and is refused until another entry is picked.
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
import android.text.Html;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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

import java.util.ArrayList;
import java.util.Arrays;

public class Sexuality extends Activity {

    Spinner spinner;
    String[] group_age;
    /**
     * Mirrors the spinner's current position through its selection listener; the button handler
     * reads this field rather than querying the spinner.
     */
    int bound_pos=0;
    TextView txtsexuality,txtchinacalender;
    /**
     * Localized girl or boy label from the last valid press, inserted in bold into the result
     * text.
     */
    String sexuality;
    /**
     * One per screen, so a reopened screen starts in the predict state and the first valid tap
     * shows a result.
     */
    boolean flag=true;
    int age;
    /**
     * Raw result of Utils.Sexuality: true selects the girl label and pink text, false the boy
     * label and blue text.
     */
    boolean gender;
    EditText edtagesexuality;
    ImageView imgbaby2;
    Button btncalsexuality;
    DrawerLayout drawerLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sexuality);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        // Fonts are replaced over the whole content view before the listeners are set, so later
        // setText calls keep the swapped typeface.
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        drawerLayout=(DrawerLayout)findViewById(R.id.drawerLayout);
        final NavigationView navigationView=(NavigationView)findViewById(R.id.navigationView);

        View v = navigationView.getHeaderView(0);
        TextView txtweekheader=(TextView)v.findViewById(R.id.txtweekheader);
        // Header text comes from the "timetext" preference and is an empty string when that key
        // was never saved.
        txtweekheader.setText(LoadPrefrences("timetext"));
        Sexuality.overrideFonts(this, v);
        //-------------------------- new font for navigation items ---------------
        Menu m = navigationView.getMenu();
        // Both the top-level items and any submenu items get the font span, so nested entries
        // match their parents.
        for (int i=0;i<m.size();i++) {
            MenuItem mi = m.getItem(i);
            //for aapplying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu!=null && subMenu.size() >0 ) {
                for (int j=0; j <subMenu.size();j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }
            //the method we have create in activity
            applyFontToMenuItem(mi);
        }
        //-------------------------- end new font for navigation items ---------------
        final MenuActivity menuActivity = new MenuActivity();
        ImageView prfilePictureheader=(ImageView)v.findViewById(R.id.prfilePictureheader);
        prfilePictureheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuActivity.Pic_Navi_Select(getApplicationContext());
                drawerLayout.closeDrawers();
                return;
            }
        });
        menuActivity.updateDisplay(prfilePictureheader, getApplicationContext());
        ImageView imgispic=(ImageView)v.findViewById(R.id.imgispic);
        // Only the exact stored string "false" shows the indicator; a missing key reads as "" and
        // leaves it invisible.
        if ("false".equals(LoadPrefrences("ispic")))
            imgispic.setVisibility(View.VISIBLE);
        else
            imgispic.setVisibility(View.INVISIBLE);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Ids not listed here start nothing, but the item is still checked and the drawer
                // is still closed below.
                switch (menuItem.getItemId()) {
                    case R.id.tools:
                        Intent tools = new Intent(getApplicationContext(), Tools_Activity.class);
                        startActivity(tools);
                        break;
                    case R.id.all_weeks:
                        Intent allWeeks = new Intent(getApplicationContext(), WeekToWeekActivity.class);
                        startActivity(allWeeks);
                        break;
                    case R.id.article:
                        Intent article = new Intent(getApplicationContext(), ArticleActivity.class);
                        startActivity(article);
                        break;
                    case R.id.reminder:
                        Intent reminder = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(reminder);
                        break;
                    case R.id.help:
                        Intent help = new Intent(getApplicationContext(), TutoActivity.class);
                        startActivity(help);
                        break;
                    case R.id.setting:
                        Intent setting = new Intent(getApplicationContext(), ProfileActivity.class);
                        startActivity(setting);
                        break;
                }
                menuItem.setChecked(true);
                drawerLayout.closeDrawers();
                return true;
            }
        });

        edtagesexuality=(EditText)findViewById(R.id.edtagesexuality);
        // Caps the age at two characters, so typed values run from 0 to 99 before the range check.
        InputFilter[] filters = {new InputFilter.LengthFilter(2)};
        edtagesexuality.setFilters(filters);



        Button btnnaviact=(Button)findViewById(R.id.btnnaviact);
        btnnaviact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is anchored on the right, so every open, close and state check uses
                // Gravity.RIGHT.
                if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });


        Button btnback=(Button)findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        TextView txttitle=(TextView)findViewById(R.id.txttitlemain);
        txttitle.setText(getResources().getString(R.string.sexality));
        imgbaby2=(ImageView)findViewById(R.id.imgbaby2);
        txtchinacalender=(TextView)findViewById(R.id.txtchinacalender);
        txtchinacalender.setVisibility(View.INVISIBLE);
        imgbaby2.setVisibility(View.INVISIBLE);
        spinner = (Spinner)findViewById(R.id.spinner);
        group_age =this.getResources().getStringArray(R.array.spinner_array_sexuality);
        // Copied into an ArrayList so the adapter holds its own list rather than the fixed-size
        // view that Arrays.asList returns.
        ArrayList<String> age_group_list = new ArrayList<String>(Arrays.asList(group_age));
        final ArrayAdapter<String> spinneradapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, age_group_list){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v;
                tv.setTextSize(20);
                // The typeface is loaded from assets on every getView call, once per row bound.
                Typeface type = Typeface.createFromAsset(getAssets(), "font.ttf");
                tv.setTypeface(type);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                // Text size 0 hides entry 0 in the open dropdown, but getView still draws it at
                // size 20 in the closed spinner, so it acts as a visible prompt that cannot be
                // picked from the list.
                if (position == 0) {
                    tv.setTextSize(0);
                } else {
                    tv.setTextSize(20);
                }

                Typeface type = Typeface.createFromAsset(getAssets(), "font.ttf");
                tv.setTypeface(type);
                return v;
            }
        };
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position for the button handler; the Log.e call only writes it to the
                // log.
                bound_pos = position;
                Log.e("pos", "" + position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The adapter is set after the listener, so the selection made when the adapter attaches
        // is also recorded in bound_pos.
        spinner.setAdapter(spinneradapter);

        txtsexuality=(TextView)findViewById(R.id.txtsexuality);
        txtsexuality.setText(getResources().getString(R.string.text_sexuality));

        btncalsexuality=(Button)findViewById(R.id.btncalsexuality);
        btncalsexuality.setText(getResources().getString(R.string.predict));
        btncalsexuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs must be present before parsing: a non-empty age and a spinner
                // position other than 0.
                if (!edtagesexuality.getText().toString().equals("") && !(bound_pos ==0)) {
                    age = Integer.parseInt(edtagesexuality.getText().toString());
                    Log.e("ageee", "" + age);
                    // Inclusive range, so 18 and 45 pass while 17 or 46 go to the out-of-range
                    // toast and leave the screen unchanged.
                    if(age >= 18 && age <=45)
                    {
                        Utils utils=new Utils();
                        Log.e("bound_posss",""+bound_pos);
                        // The spinner position and age are passed unchanged, so the result depends
                        // only on these two values.
                        gender=utils.Sexuality(bound_pos,age);
                        if(gender)
                        {
                            sexuality=getResources().getString(R.string.girl);
                            txtsexuality.setTextColor(getResources().getColor(R.color.dark_pink));
                        }
                        else
                        {
                            sexuality=getResources().getString(R.string.boy);
                            txtsexuality.setTextColor(getResources().getColor(R.color.blue));
                        }
                        // When flag is true the result is revealed; when false the same press
                        // resets the form. The gender computed just above is discarded on a reset
                        // press.
                        if(flag) {
                            flag = false;
                            edtagesexuality.setVisibility(View.INVISIBLE);
                            spinner.setVisibility(View.INVISIBLE);
                            btncalsexuality.setText(getResources().getString(R.string.repredict));
                            // The label is wrapped in bold tags and dropped into the show_predict
                            // format string, then Html.fromHtml renders it. For example, a girl
                            // result yields "<b>" + girl label + "</b> " as the format argument.
                            String s = "<b>" + sexuality + "</b> ";
                            txtsexuality.setText(Html.fromHtml(String.format(getResources().getString(R.string.show_predict), s)));
                            imgbaby2.setVisibility(View.VISIBLE);
                            txtchinacalender.setVisibility(View.VISIBLE);
                            txtchinacalender.setText(getResources().getString(R.string.china_calender_discribtion));
                        }
                        else
                        {
                            // Reset path: it runs only after validation passes, which holds here
                            // because the age text and spinner choice are still in place from the
                            // prediction.
                            flag = true;
                            edtagesexuality.setVisibility(View.VISIBLE);
                            spinner.setVisibility(View.VISIBLE);
                            btncalsexuality.setText(getResources().getString(R.string.predict));
                            txtsexuality.setText(getResources().getString(R.string.text_sexuality));
                            imgbaby2.setVisibility(View.INVISIBLE);
                            txtchinacalender.setVisibility(View.INVISIBLE);
                            txtsexuality.setTextColor(getResources().getColor(R.color.app_text_color));
                            // Setting the same adapter again returns the spinner to its first
                            // entry, the placeholder, so a new choice is needed before the next
                            // prediction.
                            spinner.setAdapter(spinneradapter);
                            // Clearing the age means the next press hits the empty-field toast
                            // until a new age is typed.
                            edtagesexuality.setText("");
                        }
                    }
                    else
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.toast_out_of_range),Toast.LENGTH_LONG).show();

                }
                else
                {
                    // Checks the empty age first, so with both inputs missing only the
                    // complete-data message is shown.
                    if(edtagesexuality.getText().toString().equals(""))
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.toast_complete_data_calorie),Toast.LENGTH_LONG).show();
                    else if (bound_pos ==0)
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.toast_choose_bound_pregnancy),Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The back key first closes an open drawer and only leaves the screen when the drawer is
        // already shut.
        if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
        else {
            // finish() is called before the default back handling, so the activity closes even
            // when the default action would not.
            finish();
            super.onBackPressed();
        }
    }
    //------------------------------------------ Change Fonts When Start Application ---------------------
    public static void overrideFonts(final Context context, final View v) {
        // A new typeface is created from assets on each call, including each recursive call for a
        // child view.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font.ttf");
        try {
            // Walks the tree depth first; only leaf TextViews, and subclasses such as Button and
            // EditText, get the font, while container views just pass the call to their children.
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView ) {
                ((TextView) v).setTypeface(typeface);
            }
        } catch (Exception e) {
        }
    }
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
        // The title is wrapped in a SpannableString so the font can be applied as a span instead
        // of setting a typeface on the menu view.
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title and is inclusive at both ends, so text inserted at
        // either edge takes the same font.
        mNewTitle.setSpan(new FontNaviItem("", font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }
    //------------------------------------------ Change Fonts When Start Application ---------------------
//---------------------------- Load Prefrences -----------------
    public String LoadPrefrences(String name) {
        // Reads the app's default shared preferences and returns "" for any key that was never
        // stored, so callers compare against strings and never get null.
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getString(name,"");
    }
    //---------------------------- Load Prefrences -----------------
}
