package com.zalrarex.nini.persindatepicker.util;

import com.zalrarex.nini.dateconvertor.DateConverter;
import com.zalrarex.nini.dateconvertor.SimpleDate;

import java.util.Calendar;
import java.util.Locale;

/**
 * Today's date in the Persian calendar, taken from the device clock when the object is made.
 */
public class PersianCalendar2 {

    private SimpleDate persianDate;

    public PersianCalendar2() {
        Calendar now = Calendar.getInstance();
        persianDate = new DateConverter().gregorianToPersian(new SimpleDate(
                now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * "yyyy/MM/dd" with ASCII digits, the form MenuActivity parses with SimpleDateFormat.
     */
    public String getPersianShortDate() {
        return String.format(Locale.US, "%04d/%02d/%02d", persianDate.year, persianDate.month, persianDate.day);
    }
}
