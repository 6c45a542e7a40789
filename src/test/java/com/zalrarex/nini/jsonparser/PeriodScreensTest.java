/*
 * Walks from Times through WeekToWeekActivity's list of weeks, months or years into the screen for
 * one entry, building each next activity from the intent the previous one started, so extras such
 * as "title" pass as in the app. tap clicks a list row and returns the started intent. tapGroup
 * and arrow idle the main looper and find a group's row on screen from its flat position. Section
 * texts are compared with what DBHelper returns for the same table and title. The week photo test
 * drives MyWeekAdapter directly. The Config qualifiers fix the screen size and density.
 */
package com.zalrarex.nini.jsonparser;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.jsonparser.Month.MyClassListMonth;
import com.zalrarex.nini.jsonparser.Week.ExpandableListAdapter;
import com.zalrarex.nini.jsonparser.Week.MyClassListWeek;
import com.zalrarex.nini.jsonparser.Week.MyWeekAdapter;
import com.zalrarex.nini.jsonparser.Week.WeekToWeekActivity;
import com.zalrarex.nini.jsonparser.Week.Weeks;
import com.zalrarex.nini.jsonparser.Year.MyTextClassYear;
import com.zalrarex.nini.myclasses.Times;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The period screens as the app joins them: Times, the list of one kind, and the week, month and
 * year screens, on the real assets/json.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PeriodScreensTest {

    @Test
    public void weekMonthAndYearFromTimes() {
        Times times = Robolectric.buildActivity(Times.class).setup().get();
        ListView kinds = (ListView) times.findViewById(R.id.listtimes);

        // weeks: the 12th week's six sections, the first one opened
        WeekToWeekActivity weeks = start(WeekToWeekActivity.class, tap(times, kinds, 0));
        ListView weekList = (ListView) weeks.findViewById(R.id.listweektoweek);
        // Row 0 of the kinds list opens the weeks, row 1 the months and row 2 the years, as the
        // counts 41, 12 and 8 show.
        assertEquals(41, weekList.getAdapter().getCount());
        // Position 11 is the twelfth week; its tap must start MyClassListWeek with that week's
        // title as the "title" extra.
        Intent week12 = tap(weeks, weekList, 11);
        assertEquals(MyClassListWeek.class.getName(), week12.getComponent().getClassName());
        assertEquals("هفته ۱۲", week12.getStringExtra("title"));
        MyClassListWeek week = start(MyClassListWeek.class, week12);
        ExpandableListView sections = (ExpandableListView) week.findViewById(R.id.laptop_list);
        assertEquals(6, sections.getExpandableListAdapter().getGroupCount());
        // Every group starts collapsed, with its arrow at rotation 0.
        assertEquals(0f, arrow(sections, 0), 0);

        tapGroup(sections, 0);
        assertTrue(sections.isGroupExpanded(0));
        // Opening group 0 records its position in the static arrayListPosAdd and turns the arrow
        // to -90 degrees.
        assertEquals(Arrays.asList(0), MyClassListWeek.arrayListPosAdd);
        assertEquals(-90f, arrow(sections, 0), 0);
        String text = (String) sections.getExpandableListAdapter().getChild(0, 0);
        // The child text is the stored section with every "&&" removed; Name[0] is the first
        // section name the screen loaded.
        assertEquals(new DBHelper(week).main_display("weeks", "هفته ۱۲", MyClassListWeek.Name[0]).replace("&&", ""), text);
        // the child row under group 0 is the WebView showing that text
        assertEquals(ExpandableListAdapter.webView, sections.getChildAt(1));
        // The WebView sits in a static field of ExpandableListAdapter, and contains is used
        // because the loaded page may hold more than the text.
        assertTrue(shadowOf(ExpandableListAdapter.webView).getLastLoadDataWithBaseURL().data.contains(text));

        // months: the first month's sections
        WeekToWeekActivity months = start(WeekToWeekActivity.class, tap(times, kinds, 1));
        ListView monthList = (ListView) months.findViewById(R.id.listweektoweek);
        assertEquals(12, monthList.getAdapter().getCount());
        Intent month1 = tap(months, monthList, 0);
        assertEquals("ماه ۱", month1.getStringExtra("title"));
        MyClassListMonth month = start(MyClassListMonth.class, month1);
        ExpandableListView monthSections = (ExpandableListView) month.findViewById(R.id.laptop_list);
        assertEquals(6, monthSections.getExpandableListAdapter().getGroupCount());
        tapGroup(monthSections, 0);
        assertTrue(monthSections.isGroupExpanded(0));
        assertEquals(-90f, arrow(monthSections, 0), 0);

        // years: the first year's text
        WeekToWeekActivity years = start(WeekToWeekActivity.class, tap(times, kinds, 2));
        ListView yearList = (ListView) years.findViewById(R.id.listweektoweek);
        assertEquals(8, yearList.getAdapter().getCount());
        Intent year1 = tap(years, yearList, 0);
        // Years open MyTextClassYear, a text screen, instead of an expandable list.
        assertEquals(MyTextClassYear.class.getName(), year1.getComponent().getClassName());
        assertEquals("سال ۱", year1.getStringExtra("title"));
        MyTextClassYear year = start(MyTextClassYear.class, year1);
        assertEquals("سال ۱", ((TextView) year.findViewById(R.id.txtyeartitle)).getText().toString());
        String yearText = ((TextView) year.findViewById(R.id.txtyeartext)).getText().toString();
        assertFalse(yearText.isEmpty());
        // The shown year text must be non-empty and equal DBHelper.display_text for the "year"
        // table and the same title.
        assertEquals(new DBHelper(year).display_text("year", "سال ۱"), yearText);
    }

    @Test
    public void aSecondTapClosesTheGroupAndClearsItsPosition() {
        // the drawers start the list without a kind: it lists the weeks
        WeekToWeekActivity weeks = Robolectric.buildActivity(WeekToWeekActivity.class).setup().get();
        ListView weekList = (ListView) weeks.findViewById(R.id.listweektoweek);
        // Without an extra the list defaults to the 41 weeks.
        assertEquals(41, weekList.getAdapter().getCount());
        ExpandableListView sections = (ExpandableListView) start(MyClassListWeek.class,
                tap(weeks, weekList, 0)).findViewById(R.id.laptop_list);

        tapGroup(sections, 0);
        // A second tap on the same group collapses it, clears its stored position and turns the
        // arrow back to 0.
        tapGroup(sections, 0);
        assertFalse(sections.isGroupExpanded(0));
        assertTrue(MyClassListWeek.arrayListPosAdd.isEmpty());
        assertEquals(0f, arrow(sections, 0), 0);
    }

    @Test
    public void weeksAndMonthsListEveryEntryTheyHave() {
        DBHelper db = new DBHelper(Robolectric.buildActivity(Times.class).setup().get());
        // Seven week rows and three month rows are stored under made-up titles, so the group
        // counts must follow the stored rows rather than a fixed six.
        for (int i = 1; i <= 7; i++) {
            db.insertWeeks("هفته ۹۰", "w" + i, "d" + i, "pic_trimester2", "0");
        }
        for (int i = 1; i <= 3; i++) {
            db.insertMonth("ماه ۹۰", "m" + i, "e" + i, "pic_trimester2");
        }
        android.widget.ExpandableListAdapter week = ((ExpandableListView) start(MyClassListWeek.class,
                new Intent().putExtra("title", "هفته ۹۰")).findViewById(R.id.laptop_list)).getExpandableListAdapter();
        assertEquals(7, week.getGroupCount());
        // The child of the last group is the text given to the seventh insert.
        assertEquals("d7", week.getChild(6, 0));
        android.widget.ExpandableListAdapter month = ((ExpandableListView) start(MyClassListMonth.class,
                new Intent().putExtra("title", "ماه ۹۰")).findViewById(R.id.laptop_list)).getExpandableListAdapter();
        assertEquals(3, month.getGroupCount());
        assertEquals("e3", month.getChild(2, 0));
    }

    @Test
    public void weekPhotoIsTheDrawableForFlag0AndAFileForFlag1() {
        Times context = Robolectric.buildActivity(Times.class).setup().get();
        ListView parent = new ListView(context);
        // The two rows differ only in their flag, both naming the same photo.
        MyWeekAdapter adapter = new MyWeekAdapter(context, R.layout.listview_item_weeks,
                Arrays.asList(week("pic_trimester2", "0"), week("pic_trimester2", "1")));

        ImageView drawn = (ImageView) adapter.getView(0, null, parent).findViewById(R.id.imgweek);
        // Flag "0" resolves the photo name as a drawable resource.
        assertEquals(R.drawable.pic_trimester2, shadowOf(drawn.getDrawable()).getCreatedFromResId());
        // flag 1 looks for a file on external storage; none is there, so the layout's placeholder stays
        ImageView none = (ImageView) adapter.getView(1, null, parent).findViewById(R.id.imgweek);
        assertEquals(R.drawable.pic_placeholder, shadowOf(none.getDrawable()).getCreatedFromResId());
    }

    private static Weeks week(String photo, String flag) {
        Weeks w = new Weeks();
        w.setName4("هفته ۲۰");
        w.setPhoto(photo);
        w.setFlag(flag);
        return w;
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps a row of a list and returns the intent the tap started. */
    private static Intent tap(Activity activity, ListView list, int position) {
        // The row's own view is passed, with its position also as the id, so a listener reading
        // either value gets the row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Robolectric returns null here when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a group row on screen, through the list's group click listener. */
    private static void tapGroup(ExpandableListView list, int group) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt takes an index among the children on screen, so the first visible position is
        // subtracted from the group's flat position.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // The group number is passed as the id of the click.
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rotation of the arrow in the group row on screen. */
    private static float arrow(ExpandableListView list, int group) {
        shadowOf(Looper.getMainLooper()).idle();
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        // image_article3 is the arrow view in a group row.
        return row.findViewById(R.id.image_article3).getRotation();
    }
}
