// A small stand-in for the outside Persian date picker library, which is not served by any
// registry: today's Persian date, worked out by the app's own DateConverter.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import com.zalrarex.nini.dateconvertor.DateConverter;
import com.zalrarex.nini.dateconvertor.SimpleDate;

import java.util.Calendar;

/**
 * Today's date in the Persian calendar; the month is zero based, as the date picker takes it.
 */
public class PersianCalendar {

    private SimpleDate persianDate;

    public PersianCalendar() {
        Calendar now = Calendar.getInstance();
        persianDate = new DateConverter().gregorianToPersian(new SimpleDate(
                now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
    }

    public int getPersianYear() {
        return persianDate.year;
    }

    public int getPersianMonth() {
        return persianDate.month - 1;
    }

    public int getPersianDay() {
        return persianDate.day;
    }
}
