/*
 * Opens each tool from Tools_Activity by clicking its button, checking that the started intent
 * names the expected class and building the tool from that same intent. The screen tests fill
 * fields, press calculate and compare toasts or result text. Each also opens a second copy of its
 * screen, and then presses the first copy's button once more. OverWeight and Sexuality then expect
 * their default text back on the first copy. The last four tests call Utils directly and read its
 * static results bmi_situation, idealoverweighmin and idealoverweighmax after each call.
 */
package com.zalrarex.nini.Tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrarex.nini.R;
import com.zalrarex.nini.myclasses.Tools_Activity;
import com.zalrarex.nini.myclasses.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalrarex.nini.myclasses.ProfileActivityTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tools screen, each tool, and the Utils rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * JUnit builds a new test object for each test method, so each test starts from its own
     * freshly set-up Tools_Activity.
     */
    private Tools_Activity tools = Robolectric.buildActivity(Tools_Activity.class).setup().get();
    private Utils utils = new Utils();

    private <T extends Activity> T open(int button, Class<T> screen) {
        tools.findViewById(button).performClick();
        Intent next = shadowOf(tools).getNextStartedActivity();
        // The class name is asserted here, so a button that starts the wrong screen fails before
        // the screen is built.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses the button, then checks the toast unless it is 0. */
    private static void click(Activity a, int button, int toast) {
        a.findViewById(button).performClick();
        // 0 is never a valid resource id, so it serves as "no toast to check".
        if (toast != 0) {
            assertEquals(a.getString(toast), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void toolsScreenOpensEachTool() {
        // the other three: below
        open(R.id.btnbabyname, BabyName.class);
        open(R.id.btnreminiscence, Reminiscence.class);
    }

    @Test
    public void overWeightGivesBmiAndRangeThenResets() {
        OverWeight ow = open(R.id.btnoverweight, OverWeight.class);
        // Both fields empty gives the incomplete-data toast.
        click(ow, R.id.btncalowpreg, R.string.toast_complete_data_calorie);
        ((EditText) ow.findViewById(R.id.edtheightowpreg)).setText("165");
        ((EditText) ow.findViewById(R.id.edtweightowpreg)).setText("70");
        click(ow, R.id.btncalowpreg, 0);
        String result = text(ow, R.id.txtowpregg);
        // 70 kg at 1.65 m is 70 / 2.7225 ≈ 25.71, and 81.5 and 86.0 are 70 + 11.5 and 70 + 16, the
        // gain band gainBandsFollowTheBmi expects for a BMI of 19.8.
        assertTrue(result, result.contains("25.71") && result.contains("81.5") && result.contains("86.0"));
        // a reopened screen calculates at once; text that is no number gets the toast
        OverWeight again = open(R.id.btnoverweight, OverWeight.class);
        ((EditText) again.findViewById(R.id.edtheightowpreg)).setText(".");
        ((EditText) again.findViewById(R.id.edtweightowpreg)).setText("70");
        // A lone "." is not a number, so the incomplete-data toast comes instead of a result.
        click(again, R.id.btncalowpreg, R.string.toast_complete_data_calorie);
        ((EditText) again.findViewById(R.id.edtheightowpreg)).setText("165");
        click(again, R.id.btncalowpreg, 0);
        assertTrue(text(again, R.id.txtowpregg).contains("25.71"));
        // Pressing calculate on the first screen after the second one was used puts back its
        // default text.
        click(ow, R.id.btncalowpreg, 0);
        assertEquals(ow.getString(R.string.text_overweight), text(ow, R.id.txtowpregg));
    }

    @Test
    public void sexualityPredictsFromTheTableAndRefusesBadInput() {
        Sexuality sx = open(R.id.btnsexuality, Sexuality.class);
        EditText age = (EditText) sx.findViewById(R.id.edtagesexuality);
        // With no age the incomplete-data toast appears; with an age but the spinner still on its
        // placeholder, the month toast appears.
        click(sx, R.id.btncalsexuality, R.string.toast_complete_data_calorie);
        age.setText("25");
        click(sx, R.id.btncalsexuality, R.string.toast_choose_bound_pregnancy);
        // the 3rd month (0 is the placeholder)
        ((Spinner) sx.findViewById(R.id.spinner)).setSelection(3);
        // Idling lets the spinner's selection listener run before the next press.
        shadowOf(Looper.getMainLooper()).idle();
        age.setText("46");
        // 46 lies outside the accepted age range, so the out-of-range toast is shown.
        click(sx, R.id.btncalsexuality, R.string.toast_out_of_range);

        age.setText("25");
        click(sx, R.id.btncalsexuality, 0);
        // Age 25 in the third month must give the boy text.
        assertTrue(text(sx, R.id.txtsexuality).contains(sx.getString(R.string.boy)));
        // a reopened screen predicts at once
        Sexuality again = open(R.id.btnsexuality, Sexuality.class);
        ((Spinner) again.findViewById(R.id.spinner)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) again.findViewById(R.id.edtagesexuality)).setText("25");
        click(again, R.id.btncalsexuality, 0);
        assertTrue(text(again, R.id.txtsexuality).contains(sx.getString(R.string.boy)));
        click(sx, R.id.btncalsexuality, 0);
        assertEquals(sx.getString(R.string.text_sexuality), text(sx, R.id.txtsexuality));
    }

    @Test
    public void vaccineListsTheStepsOfABirthDate() {
        Vaccine vc = open(R.id.btnvaccine, Vaccine.class);
        // Calculating before any date is picked gives the pregnancy-date toast.
        click(vc, R.id.btncalvaccine, R.string.toast_date_of_pregnancy);
        click(vc, R.id.btndatevaccine, 0);
        // pickDate fills the date dialog with the Persian date 1403, month 1, day 15.
        pickDate(vc, "1403", "1", "15");
        click(vc, R.id.btncalvaccine, 0);

        // The first six steps are single months; the last two are spans, from 1406 to 1408 and
        // from 1416 to 1418.
        String[] expected = {"فروردین 1403", "خرداد 1403", "مرداد 1403", "مهر 1403", "فروردین 1404",
                "مهر 1404", "از اسفند 1406 تا اسفند 1408", "از دی 1416 تا دی 1418"};
        for (int i = 0; i < 8; i++) {
            // The eight views are found by the names txtp1 to txtp8 through getIdentifier, so the
            // layout must define every one of them.
            assertEquals(expected[i], text(vc, vc.getResources().getIdentifier("txtp" + (i + 1), "id", vc.getPackageName())));
        }
        // a reopened screen calculates at once
        Vaccine again = open(R.id.btnvaccine, Vaccine.class);
        click(again, R.id.btndatevaccine, 0);
        pickDate(again, "1403", "1", "15");
        click(again, R.id.btncalvaccine, 0);
        assertEquals(expected[0], text(again, R.id.txtp1));
        // Pressing the first screen again after the second was used must not throw; no text is
        // asserted here.
        click(vc, R.id.btncalvaccine, 0);
    }

    @Test
    public void bmiBandsChangeAtTheirEdges() {
        // with a height of 1 m the BMI is the weight
        double[] bmi = {16.49, 16.5, 18.5, 25.0, 27.0, 30.0, 40.0, 40.01};
        // 16.49 gives band 1 and 16.5 band 2, so that edge lies at 16.5; 40.0 still gives 6 while
        // 40.01 gives 7.
        int[] band = {1, 2, 3, 4, 5, 6, 6, 7};
        for (int i = 0; i < bmi.length; i++) {
            utils.Calculate_Bmi(1.0, bmi[i]);
            // Calculate_Bmi returns no value here; its band is read from the static bmi_situation
            // after each call.
            assertEquals(band[i], Utils.bmi_situation);
        }
    }

    @Test
    public void gainBandsFollowTheBmi() {
        double[] bmi = {19.7, 19.8, 26.0};
        double[] min = {12.5, 11.5, 7.0};
        double[] max = {18.0, 16.0, 11.5};
        for (int i = 0; i < bmi.length; i++) {
            // With a height of 1 the weight is the BMI, so the bounds are weight plus the band's
            // gain, e.g. 19.7 + 12.5 = 32.2 and 19.7 + 18.0 = 37.7; the 1e-9 tolerance absorbs
            // floating sums.
            utils.OkOverWeightPregnancy(1.0, bmi[i]);
            assertEquals(bmi[i] + min[i], Utils.idealoverweighmin, 1e-9);
            assertEquals(bmi[i] + max[i], Utils.idealoverweighmax, 1e-9);
        }
    }

    @Test
    public void vaccineTimeCrossesTheYearsEnd() {
        // Month 12 plus 1 wraps to month 1 of 1403, and 11 plus 3 to month 2; the result is
        // "year/month" with no day.
        assertEquals("1403/1", utils.Vaccine_Time(1402, 12, 20, 1));
        assertEquals("1403/2", utils.Vaccine_Time(1402, 11, 20, 3));
    }

    @Test
    public void calculateDateCarriesDaysIntoMonthsAndMonthsIntoYears() {
        // The cases differ one argument at a time: a month of 3 instead of 2 moves the result past
        // the year's end into 1401.
        assertEquals("1400/12/6", utils.Calculate_Date(1400, 2, 28, 3, 7));
        assertEquals("1401/1/7", utils.Calculate_Date(1400, 3, 28, 3, 7));
        assertEquals("1401/2/22", utils.Calculate_Date(1400, 8, 10, 6, 7));
    }
}
