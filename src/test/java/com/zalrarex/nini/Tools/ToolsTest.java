package com.zalrarex.nini.Tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tools screen, each tool through its screen, and the Utils rules the tools rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private Tools_Activity tools = Robolectric.buildActivity(Tools_Activity.class).setup().get();

    private <T extends Activity> T open(int button, Class<T> screen) {
        tools.findViewById(button).performClick();
        Intent intent = shadowOf(tools).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void assertToast(Activity a, int string) {
        assertEquals(a.getString(string), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolsScreenOpensEachTool() {
        open(R.id.btnbabyname, BabyName.class);
        open(R.id.btnreminiscence, Reminiscence.class);
        // the other three are opened by their own tests below
    }

    @Test
    public void overWeightGivesBmiAndRangeThenResets() {
        OverWeight ow = open(R.id.btnoverweight, OverWeight.class);
        ow.findViewById(R.id.btncalowpreg).performClick();
        assertToast(ow, R.string.toast_complete_data_calorie);

        ((EditText) ow.findViewById(R.id.edtheightowpreg)).setText("165");
        ((EditText) ow.findViewById(R.id.edtweightowpreg)).setText("70");
        ow.findViewById(R.id.btncalowpreg).performClick();
        String result = text(ow, R.id.txtowpregg);
        assertTrue(result, result.contains("25.71") && result.contains("81.5") && result.contains("86.0"));

        ow.findViewById(R.id.btncalowpreg).performClick();
        assertEquals(ow.getString(R.string.text_overweight), text(ow, R.id.txtowpregg));
    }

    @Test
    public void sexualityPredictsFromTheTableAndRefusesBadInput() {
        Sexuality sx = open(R.id.btnsexuality, Sexuality.class);
        EditText age = (EditText) sx.findViewById(R.id.edtagesexuality);
        Spinner month = (Spinner) sx.findViewById(R.id.spinner);
        sx.findViewById(R.id.btncalsexuality).performClick();
        assertToast(sx, R.string.toast_complete_data_calorie);
        age.setText("25");
        sx.findViewById(R.id.btncalsexuality).performClick();
        assertToast(sx, R.string.toast_choose_bound_pregnancy);

        // position 3 is the 3rd month, position 0 being the placeholder
        month.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        age.setText("46");
        sx.findViewById(R.id.btncalsexuality).performClick();
        assertToast(sx, R.string.toast_out_of_range);

        age.setText("25");
        sx.findViewById(R.id.btncalsexuality).performClick();
        assertTrue(text(sx, R.id.txtsexuality).contains(sx.getString(R.string.boy)));
        sx.findViewById(R.id.btncalsexuality).performClick();
        assertEquals(sx.getString(R.string.text_sexuality), text(sx, R.id.txtsexuality));
    }

    @Test
    public void vaccineListsTheStepsOfABirthDate() {
        Vaccine vc = open(R.id.btnvaccine, Vaccine.class);
        vc.findViewById(R.id.btncalvaccine).performClick();
        assertToast(vc, R.string.toast_date_of_pregnancy);

        vc.findViewById(R.id.btndatevaccine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) vc.getFragmentManager()
                .findFragmentByTag("Datepickerdialog")).getDialog();
        ViewGroup fields = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        String[] date = {"1403", "1", "15"};
        for (int i = 0; i < 3; i++) {
            ((EditText) fields.getChildAt(i)).setText(date[i]);
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        vc.findViewById(R.id.btncalvaccine).performClick();

        String[] expected = {"فروردین 1403", "خرداد 1403", "مرداد 1403", "مهر 1403",
                "فروردین 1404", "مهر 1404", "از اسفند 1406 تا اسفند 1408",
                "از دی 1416 تا دی 1418"};
        int[] ids = {R.id.txtp1, R.id.txtp2, R.id.txtp3, R.id.txtp4, R.id.txtp5, R.id.txtp6,
                R.id.txtp7, R.id.txtp8};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(vc, ids[i]));
        }
        vc.findViewById(R.id.btncalvaccine).performClick();
    }

    @Test
    public void bmiBandsChangeAtTheirEdges() {
        Utils utils = new Utils();
        // with a height of 1 m the BMI is the weight
        double[] bmi = {16.49, 16.5, 18.5, 25.0, 27.0, 30.0, 40.0, 40.01};
        int[] band = {1, 2, 3, 4, 5, 6, 6, 7};
        for (int i = 0; i < bmi.length; i++) {
            utils.Calculate_Bmi(1.0, bmi[i]);
            assertEquals("BMI " + bmi[i], band[i], Utils.bmi_situation);
        }
    }

    @Test
    public void gainBandsFollowTheBmi() {
        Utils utils = new Utils();
        double[] bmi = {19.7, 19.8, 25.9, 26.0};
        double[] min = {12.5, 11.5, 11.5, 7.0};
        double[] max = {18.0, 16.0, 16.0, 11.5};
        for (int i = 0; i < bmi.length; i++) {
            utils.OkOverWeightPregnancy(1.0, bmi[i]);
            assertEquals(bmi[i] + min[i], Utils.idealoverweighmin, 1e-9);
            assertEquals(bmi[i] + max[i], Utils.idealoverweighmax, 1e-9);
        }
    }

    @Test
    public void vaccineTimeCrossesTheYearsEnd() {
        Utils utils = new Utils();
        assertEquals("1402/12", utils.Vaccine_Time(1402, 12, 20, 0));
        assertEquals("1403/1", utils.Vaccine_Time(1402, 12, 20, 1));
        assertEquals("1403/1", utils.Vaccine_Time(1402, 11, 20, 2));
        assertEquals("1403/2", utils.Vaccine_Time(1402, 11, 20, 3));
    }

    @Test
    public void calculateDateCarriesDaysIntoMonthsAndMonthsIntoYears() {
        Utils utils = new Utils();
        assertEquals("1401/3/7", utils.Calculate_Date(1400, 5, 28, 3, 7));
        assertEquals("1400/12/6", utils.Calculate_Date(1400, 2, 28, 3, 7));
        assertEquals("1401/1/7", utils.Calculate_Date(1400, 3, 28, 3, 7));
        assertEquals("1401/7/2", utils.Calculate_Date(1400, 9, 25, 3, 7));
    }
}
