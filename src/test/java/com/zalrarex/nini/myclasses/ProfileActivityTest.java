/*
 * Robolectric tests for ProfileActivity, which saves the start date and the baby's name to the
 * default shared preferences and then opens MenuActivity. Each test gets its own activity and
 * preferences through the fields. pickDate finds the picker dialog by its fragment tag, types
 * year, month and day into its three fields and presses OK. It is public and static so that other
 * tests can drive the same picker. One test follows the saved date into MenuActivity and
 * recomputes the label it should show.
 */
package com.zalrarex.nini.myclasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.persindatepicker.util.PersianCalendar2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import vsum.io.subscriptionv1_2.dialog.DeActiveDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** ProfileActivity stores the start date and the baby's name that MenuActivity reads. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * JUnit makes a new instance of the class for each test, and Robolectric gives each test a
     * fresh application, so every test starts with a new activity and empty preferences.
     */
    private ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
    private SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(profile);

    /** Fills the open picker's year, month and day, and presses OK. */
    public static void pickDate(Activity a, String... ymd) {
        // Idling first runs the pending fragment transaction, so the dialog exists before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) a.getFragmentManager()
                .findFragmentByTag("Datepickerdialog")).getDialog();
        // The year, month and day fields are taken as the first three children of the custom
        // view's first child, in that order; this relies on the picker's layout.
        ViewGroup fields = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            ((EditText) fields.getChildAt(i)).setText(ymd[i]);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedDateAndNameAreStoredAndDriveTheMenu() throws Exception {
        profile.findViewById(R.id.btndateprofile).performClick();
        pickDate(profile, "1403", "2", "10");
        // The picked fields come back zero-padded on the date button: month "2" becomes "02".
        assertEquals("1403/02/10", ((TextView) profile.findViewById(R.id.btndateprofile)).getText().toString());
        ((EditText) profile.findViewById(R.id.edtbabyname)).setText("سارا");
        profile.findViewById(R.id.btnsaveprofile).performClick();

        assertEquals("1403/02/10", shared.getString("begin_prognanac_date", ""));
        assertEquals("سارا", shared.getString("baby_name", ""));
        Intent menu = shadowOf(profile).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());

        // The activity is built with the Intent that the save started, as the app would open it.
        MenuActivity main = Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
        // MenuActivity's rule for today
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        // Whole days between today's Persian date and the stored one, with both parsed by the same
        // Gregorian pattern and 86400000 ms to a day.
        long days = (format.parse(new PersianCalendar2().getPersianShortDate()).getTime()
                - format.parse("1403/02/10").getTime()) / 86400000L;
        Resources r = main.getResources();
        // Up to 40 weeks the week label at index days / 7 is shown, then months at days / 30 - 9
        // up to index 11, then years at days / 365; for example, 400 days is 57 weeks, so the
        // month index is 13 - 9 = 4.
        String expected = days / 7 <= 40 ? r.getStringArray(R.array.week_number)[(int) days / 7]
                : days / 30 - 9 <= 11 ? r.getStringArray(R.array.month_number)[(int) days / 30 - 9]
                : r.getStringArray(R.array.year_number)[(int) days / 365];
        assertEquals(expected, ((TextView) main.findViewById(R.id.txtweek)).getText().toString());
    }

    @Test
    public void aNameOnlyChangeKeepsTheStoredDate() {
        // Stored values stand for an earlier save; a new activity is built after this so that it
        // reads them at start.
        shared.edit().putString("begin_prognanac_date", "1405/03/11").putString("baby_name", "سارا").commit();
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("1405/03/11", ((TextView) again.findViewById(R.id.btndateprofile)).getText().toString());
        ((EditText) again.findViewById(R.id.edtbabyname)).setText("آرش");
        again.findViewById(R.id.btnsaveprofile).performClick();

        assertEquals("آرش", shared.getString("baby_name", ""));
        // Saving without opening the picker leaves the stored date as it was.
        assertEquals("1405/03/11", shared.getString("begin_prognanac_date", ""));
        assertEquals(MenuActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingWithoutADateStoresNothing() {
        ((EditText) profile.findViewById(R.id.edtbabyname)).setText("سارا");
        profile.findViewById(R.id.btnsaveprofile).performClick();
        // A missing date stops the save with the date toast, so neither key is written and no
        // screen opens.
        assertEquals(profile.getString(R.string.toast_profile_date), ShadowToast.getTextOfLatestToast());
        assertFalse(shared.contains("begin_prognanac_date"));
        assertFalse(shared.contains("baby_name"));
        assertNull(shadowOf(profile).getNextStartedActivity());

        // The deactivate button opens the subscription library's DeActiveDialog.
        profile.findViewById(R.id.btndeactive).performClick();
        assertEquals(DeActiveDialog.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
