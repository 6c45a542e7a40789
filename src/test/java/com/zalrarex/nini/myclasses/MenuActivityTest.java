/*
 * Robolectric tests that drive MenuActivity from the start date it reads from the default shared
 * preferences, checking the period label, the status image, the picture and the screens each
 * control opens. start() turns a day count before today into a Persian date, stores it, builds the
 * activity through setup and then polls until the latest dialog closes, so MyTask's result is on
 * screen before any assertion. Every test calls start() first. Started screens are read back as
 * Intents from the activity's or the application's shadow, one per click. The last test also
 * builds and destroys a second MenuActivity to check that its whisplyThread ends.
 */
package com.zalrarex.nini.myclasses;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.Tools.OverWeight;
import com.zalrarex.nini.dateconvertor.DateConverter;
import com.zalrarex.nini.dateconvertor.SimpleDate;
import com.zalrarex.nini.jsonparser.Article.ArticleActivity;
import com.zalrarex.nini.jsonparser.DBHelper;
import com.zalrarex.nini.jsonparser.Month.MyClassListMonth;
import com.zalrarex.nini.jsonparser.Week.MyClassListWeek;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as a user meets it: the period text from the stored start date, its picture, and
 * the ways out of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /** Starts MenuActivity with a start date daysAgo days before today and waits for MyTask to finish. */
    private MenuActivity start(int daysAgo) throws InterruptedException {
        // A negative daysAgo moves the date into the future, which is how the test for a later
        // start date gets its date.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Calendar.MONTH counts from 0, so 1 is added to give the 1 to 12 month the converter
        // expects.
        SimpleDate d = new DateConverter().gregorianToPersian(
                new SimpleDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
        // commit() writes synchronously and runs before buildActivity, so the date is stored
        // before the activity is created; the format pads each field, e.g. 1403, 2, 10 becomes
        // "1403/02/10".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("begin_prognanac_date", String.format("%04d/%02d/%02d", d.year, d.month, d.day)).commit();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // MyTask closes its progress dialog once its result has reached the main thread
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            // Each round gives MyTask's background thread 50 ms, then idle runs whatever it posted
            // to the main looper; after 400 rounds, about 20 s, the test continues with whatever
            // the screen shows.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return menu;
    }

    /**
     * Casts the view to TextView, so the id must belong to a TextView or a subclass.
     */
    private static String text(MenuActivity menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    @Test
    public void tenWeeksShowTheWeekWithItsPictureAndDetails() throws Exception {
        // 73 days: the Persian dates are compared as Gregorian ones, which may shift a day or two
        MenuActivity menu = start(73);
        // 73 / 7 is 10 with integer division, and 70 to 76 days all give the same index, so a
        // shift of a day or two still selects week_number[10].
        String week = menu.getResources().getStringArray(R.array.week_number)[10];
        assertEquals(week, text(menu, R.id.txtweek));
        // For a past start date the status image stays hidden; the future-date test expects it to
        // be VISIBLE.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.imgstatus).getVisibility());
        ImageView picture = menu.findViewById(R.id.prfilePicture);
        // getCreatedFromResId reports which drawable resource the picture was loaded from, so the
        // first-trimester picture is checked by its id.
        assertEquals(R.drawable.pic_trimester1, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // the first launch took the prebuilt database's names in
        assertFalse(new DBHelper(menu).getAllNames().isEmpty());

        picture.performClick();
        // The application's shadow records activities started from any context in the app, so this
        // finds the screen opened by the picture click.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyClassListWeek.class.getName(), details.getComponent().getClassName());
        // The details screen gets the same week label as its title that the menu shows.
        assertEquals(week, details.getStringExtra("title"));
    }

    @Test
    public void fortyFiveWeeksShowAMonthWhoseDetailsOpenFromOtherScreens() throws Exception {
        // 318 days is 45 weeks, more than 40, so the month rule applies: 318 / 30 - 9 = 10 - 9 =
        // 1, which selects month_number[1].
        MenuActivity menu = start(318);
        String month = menu.getResources().getStringArray(R.array.month_number)[1];
        assertEquals(month, text(menu, R.id.txtweek));
        // no photo file for months: the layout's placeholder shows
        assertNotNull(((ImageView) menu.findViewById(R.id.prfilePicture)).getDrawable());

        // A different activity is built after MenuActivity has run; its drawer header picture must
        // open the month details with the same title the menu showed.
        OverWeight tool = Robolectric.buildActivity(OverWeight.class).setup().get();
        NavigationView drawer = tool.findViewById(R.id.navigationView);
        drawer.getHeaderView(0).findViewById(R.id.prfilePictureheader).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyClassListMonth.class.getName(), details.getComponent().getClassName());
        assertEquals(month, details.getStringExtra("title"));
    }

    @Test
    public void aStartDateAfterTodayShowsTheSetupImages() throws Exception {
        // A start date 20 days ahead gives an empty label, a visible status image and "ispic"
        // stored as "false".
        MenuActivity menu = start(-20);
        assertEquals("", text(menu, R.id.txtweek));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.imgstatus).getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(menu).getString("ispic", "").equals("false"));
    }

    @Test
    public void theButtonsAndDrawerItemsOpenTheirScreensAndTheBabyPlaysItsSound() throws Exception {
        MenuActivity menu = start(73);
        // The buttons array and the screens array are paired by index, so button i must open
        // screens[i] and both arrays must stay the same length.
        int[] buttons = {R.id.btntools, R.id.btnarticle, R.id.btnreminder, R.id.imgweekToweek};
        Class<?>[] screens = {Tools_Activity.class, ArticleActivity.class,
                com.zalrarex.nini.reminder.MainActivity.class, Times.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Each getNextStartedActivity call takes one recorded start, so the clicks and the
            // checks stay in step.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        int[] items = {R.id.tools, R.id.article, R.id.reminder, R.id.all_weeks, R.id.help, R.id.setting};
        Class<?>[] itemScreens = {Tools_Activity.class, ArticleActivity.class,
                com.zalrarex.nini.reminder.MainActivity.class, Times.class, TutoActivity.class, ProfileActivity.class};
        NavigationView drawer = menu.findViewById(R.id.navigationView);
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction with flags 0 runs the drawer's item-selected handling as a
            // tap would.
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(itemScreens[i].getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }

        final ShadowMediaPlayer[] sound = new ShadowMediaPlayer[1];
        // ShadowMediaPlayer needs media info for every data source it is given; this provider
        // returns a default MediaInfo for any source, so the click can prepare and start its
        // sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The create listener captures the shadow of the player that the click creates; the
        // one-element array lets the lambda store it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = shadow);
        menu.findViewById(R.id.babyanimation).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, sound[0].getState());
        // Advancing the main looper's clock by 2 s lets the default-length clip finish, and END is
        // the state a player reaches once it has been released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, sound[0].getState());

        // a closed main screen ends its animation loop
        ActivityController<MenuActivity> again = Robolectric.buildActivity(MenuActivity.class).setup();
        // The thread is taken before destroy, because the check is whether destroying the screen
        // stops it.
        Thread loop = again.get().whisplyThread;
        again.destroy();
        // join is capped at 1 s so a thread that never stops fails the assertion instead of
        // hanging the test.
        loop.join(1000);
        assertFalse(loop.isAlive());
    }
}
