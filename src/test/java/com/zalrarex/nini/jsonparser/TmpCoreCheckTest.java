package com.zalrarex.nini.jsonparser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextPaint;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.zalrarex.nini.myclasses.FontChangeCrawler;
import com.zalrarex.nini.myclasses.FontNaviItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpCoreCheckTest {
    @Test
    public void all() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout l = new LinearLayout(a);
        LinearLayout inner = new LinearLayout(a);
        TextView t = new TextView(a);
        inner.addView(t);
        l.addView(inner);
        Typeface before = t.getTypeface();
        new FontChangeCrawler(a.getAssets(), "font.ttf").replaceFonts(l);
        System.out.println("typeface changed=" + (before != t.getTypeface()));
        Typeface tf = Typeface.createFromAsset(a.getAssets(), "font.ttf");
        TextPaint p = new TextPaint();
        new FontNaviItem("", tf).updateDrawState(p);
        assertSame(tf, p.getTypeface());

        final int[] got = new int[3];
        DatePickerDialog d = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                got[0] = year; got[1] = monthOfYear; got[2] = dayOfMonth;
            }
        }, 1403, 0, 5);
        d.show(a.getFragmentManager(), "Datepickerdialog");
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog f = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
        AlertDialog ad = (AlertDialog) f.getDialog();
        java.util.List<EditText> edits = new java.util.ArrayList<>();
        collect(ad.getWindow().getDecorView(), edits);
        System.out.println("edits=" + edits.size() + " " + edits.get(0).getText() + " " + edits.get(1).getText() + " " + edits.get(2).getText() + " hint=" + edits.get(0).getHint());
        edits.get(1).setText("2");
        edits.get(2).setText("10");
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("got=" + got[0] + " " + got[1] + " " + got[2] + " btn=" + ad.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " showing=" + ad.isShowing());
    }

    static void collect(android.view.View v, java.util.List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
