// A small stand-in for the outside Persian date picker library, which is not served by any
// registry: only the members the app calls, a plain dialog with year, month and day fields.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a Persian date in three number fields (year, month 1-12, day) and hands it to the
 * listener on "تایید", with the month zero based as the library does.
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year;
    private int monthOfYear;
    private int day;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.day = day;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText yearText = field(layout, "سال", year);
        final EditText monthText = field(layout, "ماه", monthOfYear + 1);
        final EditText dayText = field(layout, "روز", day);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onDateSet(DatePickerDialog.this,
                                Integer.parseInt(yearText.getText().toString()),
                                Integer.parseInt(monthText.getText().toString()) - 1,
                                Integer.parseInt(dayText.getText().toString()));
                    }
                })
                .create();
    }

    private EditText field(LinearLayout layout, String hint, int value) {
        EditText text = new EditText(getActivity());
        text.setInputType(InputType.TYPE_CLASS_NUMBER);
        text.setHint(hint);
        text.setText(String.valueOf(value));
        layout.addView(text);
        return text;
    }
}
