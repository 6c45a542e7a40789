/*
 * MenuActivity is the app's home screen. It styles its views and drawer, links buttons and drawer
 * items to other screens, copies a bundled database on first launch, and turns the stored start
 * date into a week, month or year label. That label is saved under "timetext" before MyTask runs.
 * In the background MyTask parses or loads the matching table and stores the rows as JSON under
 * "mylist". When it finishes, updateDisplay draws the profile pictures from those two preferences.
 * Pic_Navi_Select reads the same preferences, together with the static txtweek and mydb, to open
 * the matching detail screen.
 */
package com.zalrarex.nini.myclasses;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrarex.nini.R;
import com.zalrarex.nini.dateconvertor.DateConverter;
import com.zalrarex.nini.dateconvertor.SimpleDate;
import com.zalrarex.nini.jsonparser.Article.ArticleActivity;
import com.zalrarex.nini.jsonparser.DBHelper;
import com.zalrarex.nini.jsonparser.Month.MonthJSONParser;
import com.zalrarex.nini.jsonparser.Month.MyClassListMonth;
import com.zalrarex.nini.jsonparser.Week.MyClassListWeek;
import com.zalrarex.nini.jsonparser.Week.Weeks;
import com.zalrarex.nini.jsonparser.Week.WeeksJSONParser;
import com.zalrarex.nini.jsonparser.Year.MyTextClassYear;
import com.zalrarex.nini.jsonparser.Year.YearJSONParser;
import com.zalrarex.nini.persindatepicker.util.PersianCalendar2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vsum.io.subscriptionv1_2.activity.PurchaseActivity;
import vsum.io.subscriptionv1_2.interfaces.ICheckSubscribe;

/**
 * Subscription results reach this screen through onFinishCheckSubscribe from the PurchaseActivity
 * and ICheckSubscribe contract; the rest of the class is screen setup and the background load.
 */
public class MenuActivity extends PurchaseActivity implements ICheckSubscribe {
    /**
     * Static, so every instance shares it; onCreate assigns it, and doInBackground passes it to
     * the JSON parsers.
     */
    public static SharedPreferences shared;
    NavigationView navigationView;
    DrawerLayout drawerLayout;
    /**
     * Static label with the current week, month or year title; Pic_Navi_Select compares its text
     * against the database titles.
     */
    public static TextView txtweek;
    String baby_name;
    TextView txtweekheader;
    ImageView imgweekToweek;
    ImageView imgstatus;
    ImageView imgispic;
    /**
     * True only between the start and end callbacks of the tap animation, so a second tap during
     * the animation is ignored.
     */
    private boolean mIsWhisplyAnimationRunning;
    private Animation mWhisplyAnimation;
    Thread whisplyThread;
    public String content;
    /**
     * Assigned only by a branch of doInBackground that loads rows; it stays null when no branch
     * matches or the offline table is empty, and onPostExecute checks it.
     */
    List<Weeks> MyList;
    /**
     * Static database helper created in onCreate; Pic_Navi_Select depends on it, so it must run
     * after at least one onCreate.
     */
    public static DBHelper mydb;
    String date_preg;
    String date_device;
    ImageView prfilePicture;
    ImageView prfilePictureheader;
    /**
     * Stored as the string "true" or "false" under "ispic", not as a boolean.
     */
    String ispic;
    List<MyTask> tasks;
    ImageView babyanimation;
    /**
     * Holds the last check_empty_db result for the table chosen by doInBackground.
     */
    boolean isempty = true;
    /**
     * Written on the background thread and read in onPostExecute to decide whether to show the
     * error toast.
     */
    boolean istoast = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layout);
        // The crawler restyles the content view; the drawer header is styled separately below with
        // overrideFonts.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        mydb = new DBHelper(this);
        this.tasks = new ArrayList<>();

        drawerLayout= (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationView= (NavigationView) findViewById(R.id.navigationView);

        // Header index 0 holds the header label, the status image and the header profile picture
        // that is looked up further down.
        View v = navigationView.getHeaderView(0);
        txtweekheader=(TextView) v.findViewById(R.id.txtweekheader);
        imgispic=(ImageView) v.findViewById(R.id.imgispic);
        overrideFonts(this,v);

        // Each top-level item gets the font, and so does each item of any non-empty submenu.
        Menu m = navigationView.getMenu();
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

        Button btnback= (Button) findViewById(R.id.btnback);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        Button btnnaviact= (Button) findViewById(R.id.btnnaviact);
       btnnaviact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer is anchored at Gravity.RIGHT, so this button and onBackPressed both
                // test and toggle that side.
                if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                else{
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        //travesl go from navigation bar
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Each known id opens its screen; any other id still gets checked and closes the
                // drawers, and returning true shows the item as selected.
                switch (menuItem.getItemId()){
                    case R.id.all_weeks:
                        startActivity(new Intent(getApplicationContext(), Times.class));
                        break;
                    case R.id.tools:
                        startActivity(new Intent(getApplicationContext(), Tools_Activity.class));
                        break;
                    case R.id.article:
                        startActivity(new Intent(getApplicationContext(), ArticleActivity.class));
                        break;
                    case R.id.reminder:
                        startActivity(new Intent(getApplicationContext(), com.zalrarex.nini.reminder.MainActivity.class));
                        break;
                    case R.id.help:
                        startActivity(new Intent(getApplicationContext(), TutoActivity.class));
                        break;
                    case R.id.setting:
                        startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                        break;
                }
                menuItem.setChecked(true);
                drawerLayout.closeDrawers();
                return true;
            }
        });


        shared= PreferenceManager.getDefaultSharedPreferences(this);
        // The key is stored before the copy begins, so this block is entered only while "ext_db"
        // is absent from the default preferences.
        if(!shared.contains("ext_db")){
            SavePrefrences("ext_db", "EXT");
            DataBaseHelper myDbHelper = new DataBaseHelper(this);
            try {
                myDbHelper.createDataBase();
            } catch (IOException ioe) {
                // The IOException is rethrown as an unchecked Error, so onCreate does not continue
                // past a failed copy.
                throw new Error("Unable to create database");
            }

            try {
                myDbHelper.openDataBase();
            } catch (SQLException sqle) {
                // An open failure is only printed; getExternal is still called afterwards.
                sqle.printStackTrace();
            }

            myDbHelper.getExternal();
        }

        babyanimation= (ImageView) findViewById(R.id.babyanimation);
        // One Animation instance is reused for every tap; initWhisplyPicture attaches the listener
        // that drives mIsWhisplyAnimationRunning.
        mWhisplyAnimation = AnimationUtils.loadAnimation(MenuActivity.this, R.anim.whisply_picture_animation);

        // This background loop wakes every 10 seconds and posts the idle rotate animation to the
        // UI thread. onDestroy interrupts the thread, which ends the loop through the caught
        // InterruptedException.
        whisplyThread = new Thread(){
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(10000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The idle rotation starts only if the tap animation never started
                                // or has already ended, so it does not cut into a tap animation
                                // that is still running.
                                if(mWhisplyAnimation.hasStarted()){
                                    if(mWhisplyAnimation.hasEnded()){
                                        babyanimation.startAnimation(AnimationUtils.loadAnimation(MenuActivity.this,R.anim.rotate));
                                    }
                                }
                                else{
                                    babyanimation.startAnimation(AnimationUtils.loadAnimation(MenuActivity.this,R.anim.rotate));

                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        whisplyThread.start();


        DateConverter converter =  new DateConverter();
        // The conversion uses a fixed date, and its results are not used.
        SimpleDate now = new SimpleDate( 2016,11,9 );
        SimpleDate iranDate = converter.gregorianToPersian( now );
        converter.persianToGregorian( iranDate );

        shared=PreferenceManager.getDefaultSharedPreferences(this);
        // Without the key baby_name stays null; the grow-up branch below checks the same key
        // before formatting with it.
        if(shared.contains("baby_name")) {
            baby_name = LoadPrefrences("baby_name");
        }
        imgstatus=(ImageView)findViewById(R.id.imgstatus);
        initWhisplyPicture();
       babyanimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag check makes taps during the animation do nothing, including playing the
                // sound.
                if(!mIsWhisplyAnimationRunning) {
                    v.startAnimation(mWhisplyAnimation);
                    MediaPlayer mp=MediaPlayer.create(getApplicationContext(),R.raw.baby);
                    // Each player is released once its sound has played.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mp.start();
                }
            }
        });
        txtweek= (TextView) findViewById(R.id.txtweek);
        // The label starts empty and stays empty when there is no start date, the dates fail to
        // parse, the date lies a week or more ahead, or the years branch has no baby name.
        txtweek.setText("");


        TextView txttitle = (TextView) findViewById(R.id.txttitlemain);
        txttitle.setText(getResources().getString(R.string.app_name));

        ImageView imgtools = (ImageView) findViewById(R.id.imgtools);
        // SRC_ATOP tints only the icon's drawn pixels with the colour, leaving transparent areas
        // as they are.
        imgtools.setColorFilter(getResources().getColor(R.color.green), android.graphics.PorterDuff.Mode.SRC_ATOP);
        imgtools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivity.this, Tools_Activity.class));
            }
        });

        ImageView imgarticle = (ImageView) findViewById(R.id.imgarticle);
        imgarticle.setColorFilter(getResources().getColor(R.color.yellow), android.graphics.PorterDuff.Mode.SRC_ATOP);
        imgarticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivity.this, ArticleActivity.class));
            }
        });

        ImageView imgreminder = (ImageView) findViewById(R.id.imgreminder);
        imgreminder.setColorFilter(getResources().getColor(R.color.pink), android.graphics.PorterDuff.Mode.SRC_ATOP);
        imgreminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivity.this, com.zalrarex.nini.reminder.MainActivity.class));
            }
        });

        imgweekToweek=(ImageView)findViewById(R.id.imgweekToweek);
        imgweekToweek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivity.this,Times.class));
            }
        });

        Button btntools= (Button) findViewById(R.id.btntools);
        btntools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blink starts and the next screen opens right away, without waiting for the
                // animation to end.
                v.startAnimation(AnimationUtils.loadAnimation(MenuActivity.this,R.anim.blink));
                startActivity(new Intent(MenuActivity.this, Tools_Activity.class));
            }
        });

        Button btnarticle=(Button)findViewById(R.id.btnarticle);
        btnarticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(MenuActivity.this,R.anim.blink));

                startActivity(new Intent(MenuActivity.this, ArticleActivity.class));

            }
        });

        Button btnreminder=(Button)findViewById(R.id.btnreminder);
        btnreminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(MenuActivity.this,R.anim.blink));
                startActivity(new Intent(MenuActivity.this, com.zalrarex.nini.reminder.MainActivity.class));

            }
        });

        // Without a start date, the status image and the header image are shown and no label is
        // computed.
        if(!shared.contains("begin_prognanac_date")){
            imgstatus.setVisibility(View.VISIBLE);
            ispic="false";
            imgispic.setVisibility(View.VISIBLE);
            Log.e("imgispic","visible");
        }
        else{
            ispic="true";
            imgstatus.setVisibility(View.INVISIBLE);
            imgispic.setVisibility(View.INVISIBLE);
            Log.e("imgispic","invisible");

            date_preg=LoadPrefrences("begin_prognanac_date");
            PersianCalendar2 today= new PersianCalendar2();
            date_device=today.getPersianShortDate();
            // Both the saved start date and today's short date must match yyyy/MM/dd; otherwise a
            // ParseException skips the whole label calculation.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

            try {
                Date date1 = format.parse(date_preg);
                Date date2 = format.parse(date_device);
                //difference between now and sooretspan
                long diff = printDifference(date1, date2);
                // Integer division truncates; for example, 100 days gives week 14, month 3 and
                // year 0.
                long week_diff = diff/7;
                long month_diff = diff/30;
                long year_diff = diff/365;
                // The result is negative only when the start date is at least 7 days ahead, since
                // for example -3 / 7 truncates to 0 and shows week 0.
                if(week_diff<0){
                    imgstatus.setVisibility(View.VISIBLE);
                    imgispic.setVisibility(View.VISIBLE);
                    ispic="false";

                }

                else {
                    String[] title = getResources().getStringArray(R.array.week_number);
                    // week_number must have at least 41 entries, indexed 0 to 40; 100 days picks
                    // title[14].
                    if (week_diff <= 40) {
                        txtweek.setText(title[(int) week_diff]);
                    } else {
                        // Months are counted after the first nine; for example, 400 days gives 13
                        // - 9 = 4 and month_number[4], while 287 days gives week 41 and so
                        // month_number[0].
                        month_diff = month_diff - 9;
                        if (month_diff <= 11) {
                            title = getResources().getStringArray(R.array.month_number);
                            txtweek.setText(title[(int) month_diff]);
                        } else if (year_diff <= 7) {
                            title = getResources().getStringArray(R.array.year_number);
                            txtweek.setText(title[(int) year_diff]);
                        } else {
                            // From 2920 days (year 8) on, the label uses the grow_up format with
                            // the name, or stays empty if no name was saved.
                            if(shared.contains("baby_name")){
                                txtweek.setText( String.format(getResources().getString(R.string.grow_up),baby_name));
                            }

                        }
                    }
                }
            }

            catch(ParseException e1){
                e1.printStackTrace();
            }
            // The header label copies the main label, including when it is empty.
            txtweekheader.setText(txtweek.getText().toString());
        }
        prfilePicture=(ImageView)findViewById(R.id.prfilePicture);
        prfilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Passes the application context, which is why Pic_Navi_Select adds
              // FLAG_ACTIVITY_NEW_TASK before each start.
              Pic_Navi_Select(getApplicationContext());
            }
        });

        prfilePictureheader= (ImageView) v.findViewById(R.id.prfilePictureheader);
        prfilePictureheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pic_Navi_Select(getApplicationContext());
                drawerLayout.closeDrawers();
            }
        });

        // commit writes synchronously, so both values are stored before MyTask reads them on its
        // worker thread.
        SavePrefrences("timetext",txtweek.getText().toString());
        SavePrefrences("ispic",ispic);

        // The task and the picture handlers read "timetext", and they read only its first word to
        // pick the week, month or year table, so it is saved before the task starts.
        MyTask task = new MyTask();
        task.execute();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        whisplyThread.interrupt();
    }

    /**
     * Returns whole days between the two dates, truncated toward zero; for example, 2 days 5 hours
     * gives 2 and minus 1.5 days gives -1, while the hours, minutes and seconds are only printed.
     */
    public long printDifference(Date startDate, Date endDate){

        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays,
                elapsedHours, elapsedMinutes, elapsedSeconds);

        return elapsedDays;
    }

    /**
     * A missing key yields "", so callers that split its value get a first word that matches none
     * of the week, month or year names.
     */
    public String LoadPrefrences(String name){
        SharedPreferences shared=PreferenceManager.getDefaultSharedPreferences(this);
        return shared.getString(name,"");

    }

    /**
     * The flag starts false, and the listener keeps it in step with the tap animation; if loading
     * failed and the animation is null, no listener is attached.
     */
    private void initWhisplyPicture() {
        mIsWhisplyAnimationRunning = false;

        if (mWhisplyAnimation != null) {
            mWhisplyAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIsWhisplyAnimationRunning = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsWhisplyAnimationRunning = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer closed, finishAffinity finishes this activity and the ones below it in
        // the same task.
        if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else{

          finishAffinity();
        }
    }



    @Override
    public void onFinishCheckSubscribe(int result) {

        // Results -1 and 0 both start the purchase flow with 1; result 1 calls the empty
        // onFinishSuccess, and any other value does nothing.
        switch (result) {

            case -1:
                runPurchase(1);
                break;

            case 0:
                runPurchase(1);
                break;

            case 1:
                onFinishSuccess();
                break;
        }
    }

    @Override
    public void onFinishSuccess() {
    }

    @Override
    public void onFinishFailed() {
    }

    /**
     * Static inputs only: it takes any context and reads "timetext" and "mylist" from preferences,
     * so it works with the application context passed from onPostExecute.
     */
    public void updateDisplay(ImageView view, Context context) {


        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        // Only the first whitespace-separated word of the label is used, to choose between the
        // week, month and year branches.
        String varname = shared.getString("timetext", "").split("\\s+")[0];


        String str = shared.getString("mylist", "");
        Type type = new TypeToken<List<Weeks>>() {
        }.getType();
        // Gson returns null both for an empty string and for the text "null" that MyTask stores
        // when no list was loaded, so both cases skip the loop.
        List<Weeks> restoreData = new Gson().fromJson(str, type);

        // A separate helper is created from the given context instead of using the static mydb.
        DBHelper mydb = new DBHelper(context);

        if (restoreData == null) {
            Log.e("restoreData", "null");

        }

        if (restoreData != null) {
            for (Weeks weeks : restoreData) {
                // Only the entry whose name equals the full saved label is drawn; if no entry
                // matches, the view keeps its current image.
                if (weeks.getName4().equals(shared.getString("timetext", ""))) {

                    if (varname.equals(context.getResources().getString(R.string.week_name))) {
                        Log.e("weeks.getName4()", weeks.getName4());
                        String flag = mydb.get_flag("weeks", weeks.getName4());
                        // Flag "1" means the photo is a file under NiniApp/photos on external
                        // storage; any other flag resolves the stored photo name as a drawable in
                        // this package.
                        if (flag.equals("1")) {

                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NiniApp/photos/";
                            File imgFile = new File(path + weeks.getPhoto());

                            // A missing file leaves the view unchanged.
                            if (imgFile.exists()) {
                                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                view.setImageBitmap(myBitmap);
                                Log.e("picture", "set");
                            }
                        } else {
                            String photo = mydb.get_photo("weeks", weeks.getName4());
                            int iconId = context.getResources().getIdentifier(photo, "drawable", context.getPackageName());
                            view.setImageResource(iconId);
                            Log.e("Mypicture", "set");

                        }

                    } else if (varname.equals(context.getResources().getString(R.string.month_name))) {
                        if (weeks.getName4().equals(shared.getString("timetext", ""))) {
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/NiniApp/photos/";
                            File imgFile = new File(path + weeks.getPhoto());

                            if (imgFile.exists()) {
                                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                view.setImageBitmap(myBitmap);
                                Log.e("picture", "set");
                            }
                        }

                    } else if (varname.equals(context.getResources().getString(R.string.year_name))) {
                    }
                }
            }
        }
    }


    /**
     * The result only decides whether the tables are parsed again from the bundled json.json asset
     * or read as they are; no network request is made in this class.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Recurses through every child and sets the asset typeface on each TextView it reaches; a new
     * Typeface is created on every call, and any exception is swallowed, keeping whatever styling
     * was already applied.
     */
    public static void overrideFonts(final Context context, final View v) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font.ttf");
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The span covers the whole title with the asset typeface, and SPAN_INCLUSIVE_INCLUSIVE
     * extends it to text inserted at either end.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new FontNaviItem("", font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }


    /**
     * commit returns only after the write completes, which the background task relies on when it
     * stores "mylist".
     */
    public void SavePrefrences(String name,String valueofname){
        SharedPreferences shared=PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor=shared.edit();
        editor.putString(name,valueofname);
        editor.commit();

    }

    /**
     * Opens the detail screen for the current label, but only once MyTask has stored a non-null
     * "mylist" and the label's title exists in the matching table.
     */
    public void Pic_Navi_Select(Context context){
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        String str = shared.getString("mylist", "");
        Type type = new TypeToken<List<Weeks>>() {
        }.getType();
        Gson gson = new Gson();
        List<Weeks> restoreData = gson.fromJson(str, type);

        if (restoreData != null){
            String varname = shared.getString("timetext", "").split("\\s+")[0];

            if (varname.equals(context.getResources().getString(R.string.week_name))) {
                Log.e("hafte","inja");
                // The title lookup uses the on-screen text, while the extra carries the saved
                // "timetext"; onCreate saves one from the other, so they match.
                if (mydb.if_title_is_in_db("weeks", "title", txtweek.getText().toString())) {

                    Intent i = new Intent(context, MyClassListWeek.class);
                    i.putExtra("title",  shared.getString("timetext", ""));
                    // A non-Activity context such as the application context can start an activity
                    // only with FLAG_ACTIVITY_NEW_TASK.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }

            else if (varname.equals(context.getResources().getString(R.string.month_name))) {
                if (mydb.if_title_is_in_db("month", "title", txtweek.getText().toString())) {
                    Intent i = new Intent(context, MyClassListMonth.class);
                    i.putExtra("title", shared.getString("timetext", ""));
                    // Like the week branch, this starts through the passed context, so the other
                    // screens can call it on an unattached MenuActivity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }

            else if (varname.equals(context.getResources().getString(R.string.year_name))) {
                if (mydb.if_title_is_in_db("year", "title", txtweek.getText().toString())) {
                    Intent i = new Intent(context, MyTextClassYear.class);
                    i.putExtra("title", shared.getString("timetext", ""));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        }
    }

    /**
     * Runs once per onCreate: a blocking progress dialog, then loading on a worker thread, then
     * the toast and picture updates on the UI thread. Results pass through the outer fields
     * MyList, istoast and isempty.
     */
    private class MyTask extends AsyncTask<String, String, List<Weeks>> {
        ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // create progress dialog object
            dialog = new ProgressDialog(MenuActivity.this);
            // set message
            dialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u064a\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a");
            // show it
            dialog.show();
            // Not cancelable, so the dialog stays until onPostExecute cancels it.
            dialog.setCancelable(false);
        }


        @Override
        protected List<Weeks> doInBackground(String... params) {
            // The branch is chosen from the "timetext" saved just before execute; an unmatched
            // word leaves MyList unassigned.
            String varname = LoadPrefrences("timetext").split("\\s+")[0];

            // Reset each run so a toast from an earlier run is not shown again.
            istoast = false;
            if (isOnline()) {

                try {
                    InputStream is = getAssets().open("json.json");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    // The whole bundled asset is held in the content field for the parser.
                    content = new String(buffer, "UTF-8");

                } catch (IOException ex) {
                    ex.printStackTrace();
                    // On a read failure the method returns before "mylist" is written, so
                    // onPostExecute sees MyList as it was before.
                    return null;
                }
                Log.e("isss", "online");

                if (varname.equals(getResources().getString(R.string.week_name))) {
                    // Emptiness is recorded before parsing, then the parser writes into the
                    // database and every row of the table is loaded back.
                    isempty = mydb.check_empty_db("weeks");
                    WeeksJSONParser.parseFeed(content, shared, mydb);
                    MyList = mydb.getAllWeeks();
                } else if (varname.equals(getResources().getString(R.string.month_name))) {
                    isempty = mydb.check_empty_db("month");
                    MonthJSONParser.parseFeed(content, shared, mydb);
                    MyList = mydb.getAllMonth();
                } else if (varname.equals(getResources().getString(R.string.year_name))) {
                    isempty = mydb.check_empty_db("year");
                    YearJSONParser.parseFeed(content, shared, mydb);
                    MyList = mydb.getAllYear();
                }

            } else {

                // Offline, the cached table is used as is; an empty table sets istoast and leaves
                // MyList unassigned.
                if (varname.equals(getResources().getString(R.string.week_name))) {

                    isempty = mydb.check_empty_db("weeks");
                    if (isempty) {
                        istoast = true;
                    } else {
                        MyList = mydb.getAllWeeks();
                    }
                    Log.e("mulistsize", (MyList == null ? 0 : MyList.size()) + "");

                } else if (varname.equals(getResources().getString(R.string.month_name))) {
                    isempty = mydb.check_empty_db("month");
                    if (isempty) {
                        istoast = true;
                    } else {
                        MyList = mydb.getAllMonth();
                    }
                } else if (varname.equals(getResources().getString(R.string.year_name))) {
                    isempty = mydb.check_empty_db("year");
                    if (isempty) {
                        istoast = true;
                    } else {
                        MyList = mydb.getAllYear();
                    }
                }
            }

            Gson gson = new Gson();
            // When MyList is null, Gson writes the text "null", which updateDisplay and
            // Pic_Navi_Select read back as null.
            String mylist = gson.toJson(MyList);
            SavePrefrences("mylist", mylist);

            return MyList;
        }

        @Override
        protected void onPostExecute(List<Weeks> result) {
            // The toast runs here on the UI thread; the dialog is cancelled whether or not loading
            // succeeded.
            if (istoast) {
                Toast.makeText(getApplicationContext(), "\u062e\u0637\u0627 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a", Toast.LENGTH_LONG).show();
            }
            dialog.cancel();

            // Checks the MyList field, the same list that doInBackground returned, and refreshes
            // both the main and header profile pictures from the saved preferences.
            if (MyList != null) {
                updateDisplay(prfilePicture, getApplicationContext());
                updateDisplay(prfilePictureheader, getApplicationContext());
            }
        }

    }
}
