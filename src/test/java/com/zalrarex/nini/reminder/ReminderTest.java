/*
 * Robolectric tests for the reminder screen's add, list and alarm steps. add() types the text,
 * opens the date picker, fills its year, month and day fields, presses OK and then taps add.
 * alarmAt looks through the alarms recorded by the shadow AlarmManager for one set at 09:00 local
 * time on a given Gregorian day. The first test reopens the screen to read the list, checks both
 * alarms, then fires one and reads the notification it posts. The second checks that
 * whitespace-only text adds no row and sets no alarm.
 */
package com.zalrarex.nini.reminder;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalrarex.nini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reminders: added with a Persian date from the picker, kept and listed, each with an alarm at
 * 09:00 on its Gregorian day that posts its text; an empty text is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every alarm the app sets during the test, in the app's own AlarmManager.
     */
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void add(MainActivity screen, String text, String... date) {
        ((EditText) screen.findViewById(R.id.edtreminder)).setText(text);
        screen.findViewById(R.id.btndatereminder).performClick();
        // Idling runs the fragment transaction that shows the picker, so the tag lookup below
        // finds it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) screen.getFragmentManager()
                .findFragmentByTag("Datepickerdialog")).getDialog();
        // The same layout path as ProfileActivityTest.pickDate: the first three children hold
        // year, month and day.
        ViewGroup fields = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        for (int i = 0; i < 3; i++) {
            ((EditText) fields.getChildAt(i)).setText(date[i]);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Add is tapped only after the picker has closed, so the reminder takes the picked date.
        screen.findViewById(R.id.btnaddreminder).performClick();
    }

    private ScheduledAlarm alarmAt(int year, int month, int day) {
        Calendar at = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the built time matches an alarm
        // set exactly on the hour; the month is given minus 1 because Calendar months start at 0.
        at.clear();
        at.set(year, month - 1, day, 9, 0, 0);
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.triggerAtTime == at.getTimeInMillis()) {
                return alarm;
            }
        }
        // When no alarm matches, the test fails and the message names the date it looked for.
        throw new AssertionError("no alarm on " + year + "/" + month + "/" + day);
    }

    @Test
    public void twoRemindersAreKeptListedAndNotified() {
        MainActivity screen = open();
        add(screen, "ویزیت دکتر", "1403", "1", "1");
        add(screen, "سونوگرافی", "1403", "7", "15");

        // A second MainActivity is opened, so the rows must come from what was stored rather than
        // from the first screen's memory.
        ListAdapter list = ((ListView) open().findViewById(R.id.listreminder)).getAdapter();
        assertEquals(2, list.getCount());
        // Each row is the reminder_row string with the zero-padded date and then the text, in the
        // order added.
        assertEquals(app.getString(R.string.reminder_row, "1403/01/01", "ویزیت دکتر"), list.getItem(0));
        assertEquals(app.getString(R.string.reminder_row, "1403/07/15", "سونوگرافی"), list.getItem(1));

        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // Persian 1403/01/01 and 1403/07/15 are expected as Gregorian 2024/3/20 and 2024/10/6.
        ScheduledAlarm first = alarmAt(2024, 3, 20);
        // The result is unused: the call only fails if no such alarm exists.
        alarmAt(2024, 10, 6);

        // Firing sends the alarm's pending intent, and idling lets its handler post the
        // notification.
        alarms.fireAlarm(first);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("ویزیت دکتر", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void anEmptyTextIsRefused() {
        MainActivity screen = open();
        // Two spaces count as empty text, so the screen refuses them with a toast.
        add(screen, "  ", "1403", "1", "1");
        assertEquals(app.getString(R.string.toast_reminder_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) screen.findViewById(R.id.listreminder)).getAdapter().getCount());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
