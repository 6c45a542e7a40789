/*
 * Runs a screen where the user picks a birth date on a Persian calendar picker and then sees a
 * list of vaccination times, each shown as a month name and a year. The picker calls onDateSet,
 * which calls Utils.Vaccine_Time ten times and stores the resulting years and month names in
 * fields. The calculate button only formats those stored fields into eight text views, so a date
 * must be picked first; the button checks for that by comparing the date button's text with its
 * placeholder. The flag field switches the calculate button between showing the results and
 * resetting the form. onCreate also sets up the navigation drawer's fonts, header and menu
 * routing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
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

/**
 * Implements the picker's OnDateSetListener so that the dialog opened from the date button reports
 * the chosen date back to this activity.
 */
public class Vaccine extends Activity implements DatePickerDialog.OnDateSetListener {
    TextView txtvaccine;
    Button btndatevaccine,btncalvaccine;
    // true while the calculate button shows "calculate", false while it shows "recalculate"
    boolean flag=true;
    /**
     * Each y/m pair holds one year and month name filled by onDateSet: the first six pairs are
     * single dates, while pairs 7 with 77 and 8 with 88 form from-until ranges; all stay 0 or null
     * until a date is picked.
     */
    int y1,y2,y3,y4,y5,y6,y7,y77,y8,y88;String m1,m2,m3,m4,m5,m6,m7,m77,m8,m88;
    LinearLayout llvaccine;
    /**
     * Text views for the results: txtp1 to txtp6 show the six single dates and txtp7 and txtp8
     * show the two ranges.
     */
    TextView txtp1,txtp2,txtp3,txtp4,txtp5,txtp6,txtp7,txtp8;
    ScrollView scrollView;
    DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vaccine);

        // Replaces the typeface across the content view first; the drawer header gets the same
        // font again through overrideFonts below.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        NavigationView navigationView = (NavigationView)findViewById(R.id.navigationView);
        View v = navigationView.getHeaderView(0);
        TextView txtweekheader =(TextView) v.findViewById(R.id.txtweekheader) ;
        // The header shows the saved "timetext" preference, or an empty text when that key was
        // never stored.
        txtweekheader.setText(LoadPrefrences("timetext"));
        overrideFonts( this, v);
        // Applies the font span to each top-level menu item and to each item of its submenu; only
        // one level of submenus is visited.
        Menu m = navigationView.getMenu();
        for (int i=0;i<m.size();i++) {
            MenuItem mi = m.getItem(i);
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu!=null && subMenu.size() >0 ) {
                for (int j=0; j <subMenu.size();j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }
            applyFontToMenuItem(mi);
        }
        // A MenuActivity instance is created here only to use its methods for the header picture:
        // choosing one on click and showing the current one.
        final MenuActivity menuActivity = new MenuActivity();
        ImageView prfilePictureheader = (ImageView) v.findViewById(R.id.prfilePictureheader);
        prfilePictureheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuActivity.Pic_Navi_Select(getApplicationContext());
                drawerLayout.closeDrawers();
            }
        });
        menuActivity.updateDisplay(prfilePictureheader,getApplicationContext());
        ImageView imgispic =(ImageView) v.findViewById(R.id.imgispic) ;
        // The marker image is visible only when the "ispic" preference is exactly "false"; a
        // missing key returns an empty string, so the image is then hidden.
        if ("false".equals(LoadPrefrences("ispic"))){
            imgispic.setVisibility(View.VISIBLE);}
        else {
            imgispic.setVisibility(View.INVISIBLE);}

        // Six menu ids each start their own activity; any other id starts nothing, but the item is
        // still checked, the drawer closed and the event reported as handled.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case R.id.all_weeks:
                        startActivity(new Intent(getApplicationContext(),WeekToWeekActivity.class));
                        break;
                    case R.id.reminder:
                        startActivity(new Intent(getApplicationContext(),MainActivity.class));
                        break;
                    case R.id.article:
                        startActivity(new Intent(getApplicationContext(),ArticleActivity.class));
                        break;
                    case R.id.tools:
                        startActivity(new Intent(getApplicationContext(),Tools_Activity.class));
                        break;
                    case R.id.help:
                        startActivity(new Intent(getApplicationContext(),TutoActivity.class));
                        break;
                    case R.id.setting:
                        startActivity(new Intent(getApplicationContext(),ProfileActivity.class));
                        break;
                }
                menuItem.setChecked(true);
                drawerLayout.closeDrawers();
                return true;
            }
        });

        // Toggles the drawer anchored on the right side, opening it when closed and closing it
        // when open.
        final  Button btnnaviact = (Button)findViewById(R.id.btnnaviact);
        btnnaviact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        // Goes through onBackPressed so that an open drawer is closed before the activity is left.
        final Button btnback =(Button) findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final TextView txttitle =(TextView) findViewById(R.id.txttitlemain);
        txttitle.setText(getResources().getString(R.string.vaccine));

        scrollView= (ScrollView)findViewById(R.id.scrollView);
        // Results stay hidden until the calculate button switches to the result view.
        scrollView.setVisibility(View.INVISIBLE);

        txtvaccine=(TextView)findViewById(R.id.txtvaccine);
        btndatevaccine=(Button) findViewById(R.id.btndatevaccine);
        btncalvaccine=(Button) findViewById(R.id.btncalvaccine);
        txtvaccine.setText(getResources().getString(R.string.text_vaccine));
        btndatevaccine.setText(getResources().getString(R.string.date_birthday));
        btncalvaccine.setText(getResources().getString(R.string.calculate));
        llvaccine=(LinearLayout) findViewById(R.id.llvaccine);
        llvaccine.setVisibility(View.GONE);


        txtp1=(TextView)findViewById(R.id.txtp1);
        txtp2=(TextView)findViewById(R.id.txtp2);
        txtp3=(TextView)findViewById(R.id.txtp3);
        txtp4=(TextView)findViewById(R.id.txtp4);
        txtp5=(TextView)findViewById(R.id.txtp5);
        txtp6=(TextView)findViewById(R.id.txtp6);
        txtp7=(TextView)findViewById(R.id.txtp7);
        txtp8=(TextView)findViewById(R.id.txtp8);

        btncalvaccine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date button keeps its placeholder text until onDateSet replaces it, so equal
                // texts mean no date has been picked yet and the stored fields are still empty.
                String btn= btndatevaccine.getText().toString();
                String res= getResources().getString(R.string.date_birthday);
                Log.e("btn",btn);
                Log.e("res",res);
                if (btn.equals(res)) {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_date_of_pregnancy), Toast.LENGTH_LONG).show();

                } else {
                    // First press after picking a date: hides the date button, shows the result
                    // views and formats the fields from onDateSet; vac_month takes one month name
                    // and year, from_until takes two such pairs.
                    if (flag == true) {
                        flag = false;
                        btncalvaccine.setText(getResources().getString(R.string.recalculate));
                        btndatevaccine.setVisibility(View.INVISIBLE);
                        llvaccine.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        txtvaccine.setText(getResources().getString(R.string.show_vaccine));
                        txtp1.setText(String.format(getResources().getString(R.string.vac_month), m1, y1));
                        txtp2.setText(String.format(getResources().getString(R.string.vac_month), m2, y2));
                        txtp3.setText(String.format(getResources().getString(R.string.vac_month), m3, y3));
                        txtp4.setText(String.format(getResources().getString(R.string.vac_month), m4, y4));
                        txtp5.setText(String.format(getResources().getString(R.string.vac_month), m5, y5));
                        txtp6.setText(String.format(getResources().getString(R.string.vac_month), m6, y6));
                        txtp7.setText(String.format(getResources().getString(R.string.from_until), m7, y7, m77, y77));
                        txtp8.setText(String.format(getResources().getString(R.string.from_until), m8, y8, m88, y88));
                    } else {
                        // Second press resets the form, and restoring the placeholder text on the
                        // date button makes the check above fail again until a new date is picked.
                        flag = true;
                        btncalvaccine.setText(getResources().getString(R.string.calculate));
                        btndatevaccine.setText(getResources().getString(R.string.date_birthday));
                        btndatevaccine.setVisibility(View.VISIBLE);
                        llvaccine.setVisibility(View.GONE);
                        scrollView.setVisibility(View.INVISIBLE);
                        txtvaccine.setText(getResources().getString(R.string.text_vaccine));


                    }
                }
            }
        });
        btndatevaccine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today's Persian date and reports the chosen date to
                // onDateSet on this activity.
                PersianCalendar now = new PersianCalendar();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        Vaccine.this,
                        now.getPersianYear(),
                        now.getPersianMonth(),
                        now.getPersianDay()
                );
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

            }
        });
    }


    /**
     * Maps a month number from 1 to 12 to its name resource, for example 7 to R.string.mehr; any
     * other value returns an empty string, which then shows as a blank month in the result text.
     */
    public String month_name(  int month){
        String mouth_name="";
        switch (month){
            case 1:
                mouth_name= getResources().getString(R.string.farvardin);
                break;
            case 2:
                mouth_name= getResources().getString(R.string.ordibehesht);
                break;
            case 3:
                mouth_name= getResources().getString(R.string.khordad);
                break;
            case 4:
                mouth_name= getResources().getString(R.string.tir);
                break;
            case 5:
                mouth_name= getResources().getString(R.string.mordad);
                break;
            case 6:
                mouth_name= getResources().getString(R.string.shahrivar);
                break;
            case 7:
                mouth_name= getResources().getString(R.string.mehr);
                break;
            case 8:
                mouth_name= getResources().getString(R.string.aban);
                break;
            case 9:
                mouth_name= getResources().getString(R.string.azar);
                break;
            case 10:
                mouth_name= getResources().getString(R.string.dey);
                break;
            case 11:
                mouth_name= getResources().getString(R.string.bahman);
                break;
            case 12:
                mouth_name= getResources().getString(R.string.esfand);
                break;
        }

        return mouth_name;

    }

    @Override
    public void onBackPressed() {
        // Back closes an open right drawer first; only when it is closed does it finish the
        // activity.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Walks the view tree recursively: group views pass each child back into this method and text
     * views get the asset font. A new Typeface is loaded on every call, recursive ones included.
     * An exception inside the try is caught in the call where it happens, so the remaining
     * siblings are still visited.
     */
    public static void overrideFonts(final Context context, final View v) {
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "font.ttf");
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(mTypeface);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the item's title in a span covering its whole length so the menu draws it in the asset
     * font; the inclusive flags also extend the span over text inserted at either end.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new FontNaviItem("" , font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Reads a string from the default shared preferences, returning an empty string when the key
     * is absent.
     */
    public String LoadPrefrences(String name){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPreferences.getString(name,"");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's monthOfYear is zero based, so it is shifted by one for the text and again
        // for month; picking the first day of the first month shows "year/1/1" and passes 1 to
        // Vaccine_Time.
        btndatevaccine.setText(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);
        int month=monthOfYear+1;

        // each call stores its result in Utils.monthNew / Utils.yearNew
        int monthN;
        // One Utils object is reused, so each block must read monthNew and yearNew right after its
        // own call, before the next call replaces them.
        Utils utils = new Utils();
        // A fourth argument of 0 produces the first result, shown in txtp1.
        utils.Vaccine_Time(year,month,dayOfMonth,0);
        monthN=utils.monthNew;
        y1= utils.yearNew;
        // A month outside 1 to 12 from Vaccine_Time would give an empty month name here.
        m1 =month_name(monthN);

        utils.Vaccine_Time(year,month,dayOfMonth,2);
        monthN=utils.monthNew;
        y2= utils.yearNew;
        m2 =month_name(monthN);

        utils.Vaccine_Time(year,month,dayOfMonth,4);
        monthN=utils.monthNew;
        y3= utils.yearNew;
        m3 =month_name(monthN);

        utils.Vaccine_Time(year,month,dayOfMonth,6);
        monthN=utils.monthNew;
        y4= utils.yearNew;
        m4 =month_name(monthN);

        // The results for fourth arguments 12 and 18 fill txtp5 and txtp6.
        utils.Vaccine_Time(year,month,dayOfMonth,12);
        monthN=utils.monthNew;
        y5= utils.yearNew;
        m5 =month_name(monthN);

        utils.Vaccine_Time(year,month,dayOfMonth,18);
        monthN=utils.monthNew;
        y6= utils.yearNew;
        m6 =month_name(monthN);

        // The results for 48 and 72 give the start and end of the range shown in txtp7.
        utils.Vaccine_Time(year,month,dayOfMonth,48);
        monthN=utils.monthNew;
        y7= utils.yearNew;
        m7 =month_name(monthN);

        utils.Vaccine_Time(year,month,dayOfMonth,72);
        monthN=utils.monthNew;
        y77= utils.yearNew;
        m77 =month_name(monthN);

        // The results for 168 and 192 give the start and end of the range shown in txtp8.
        utils.Vaccine_Time(year,month,dayOfMonth,168);
        monthN=utils.monthNew;
        y8= utils.yearNew;
        m8 =month_name(monthN);

        utils.Vaccine_Time(year,month,dayOfMonth,192);
        monthN=utils.monthNew;
        y88= utils.yearNew;
        m88 =month_name(monthN);

    }
}
