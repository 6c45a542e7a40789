package com.zalrarex.nini.myclasses;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.zalrarex.nini.R;

import java.util.Locale;

import vsum.io.subscriptionv1_2.dialog.DeActiveDialog;

/**
 * Sets the pregnancy start date and the baby's name, the two preferences MenuActivity reads, and
 * opens the library's screen that cancels the subscription.
 */
public class ProfileActivity extends Activity implements DatePickerDialog.OnDateSetListener {
    Button btndateprofile;
    EditText edtbabyname;
    // The stored date, else null until a date is picked; saving is refused while it is null.
    String date_preg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_layout);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.ttf");
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));

        final SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        edtbabyname = (EditText) findViewById(R.id.edtbabyname);
        edtbabyname.setText(shared.getString("baby_name", ""));

        btndateprofile = (Button) findViewById(R.id.btndateprofile);
        date_preg = shared.getString("begin_prognanac_date", null);
        if (date_preg != null) {
            btndateprofile.setText(date_preg);
        }
        btndateprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's Persian date, as in Vaccine.
                PersianCalendar now = new PersianCalendar();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        ProfileActivity.this,
                        now.getPersianYear(),
                        now.getPersianMonth(),
                        now.getPersianDay());
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        Button btnsaveprofile = (Button) findViewById(R.id.btnsaveprofile);
        btnsaveprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (date_preg == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_profile_date), Toast.LENGTH_LONG).show();
                } else {
                    SharedPreferences.Editor editor = shared.edit();
                    editor.putString("begin_prognanac_date", date_preg);
                    editor.putString("baby_name", edtbabyname.getText().toString());
                    editor.commit();
                    // MenuActivity works out the period text in onCreate, so it is started again
                    // (CLEAR_TOP finishes the old one) to show the new date.
                    Intent i = new Intent(ProfileActivity.this, MenuActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }
        });

        Button btndeactive = (Button) findViewById(R.id.btndeactive);
        btndeactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, DeActiveDialog.class));
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Stored zero padded with ASCII digits, the "yyyy/MM/dd" form MenuActivity parses.
        date_preg = String.format(Locale.US, "%04d/%02d/%02d", year, monthOfYear + 1, dayOfMonth);
        btndateprofile.setText(date_preg);
    }
}
