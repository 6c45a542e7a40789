package com.zalrarex.nini.dateconvertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateConverterTest {

    // Persian date, then the same day in the Gregorian calendar: the end of leap year 1403
    // (Esfand has 30 days), the Nowruz after it, the end of leap year 1399, the end of common
    // year 1402 before the leap day of February 2024, mid-year and MenuActivity's fixed date.
    private static final int[][] PAIRS = {
            {1403, 12, 30, 2025, 3, 20},
            {1404, 1, 1, 2025, 3, 21},
            {1399, 12, 30, 2021, 3, 20},
            {1402, 12, 29, 2024, 3, 19},
            {1403, 1, 1, 2024, 3, 20},
            {1403, 6, 31, 2024, 9, 21},
            {1403, 7, 1, 2024, 9, 22},
            {1395, 8, 19, 2016, 11, 9},
    };

    @Test
    public void convertsBothWaysAcrossLeapYears() {
        DateConverter converter = new DateConverter();
        for (int[] p : PAIRS) {
            String persian = p[0] + "/" + p[1] + "/" + p[2];
            String gregorian = p[3] + "-" + p[4] + "-" + p[5];
            assertEquals(persian, gregorian,
                    text(converter.persianToGregorian(new SimpleDate(p[0], p[1], p[2])), "-"));
            assertEquals(gregorian, persian,
                    text(converter.gregorianToPersian(new SimpleDate(p[3], p[4], p[5])), "/"));
        }
    }

    @Test
    public void everyDayOfTheLeapCycleMapsToTheNextDay() {
        // Ten years day by day: each Gregorian day gives the Persian day after the one before,
        // and converts back to itself.
        DateConverter converter = new DateConverter();
        GregorianCalendar day = new GregorianCalendar(2019, Calendar.JANUARY, 1);
        SimpleDate before = converter.gregorianToPersian(new SimpleDate(2018, 12, 31));
        for (int i = 0; i < 3653; i++) {
            SimpleDate g = new SimpleDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                    day.get(Calendar.DAY_OF_MONTH));
            SimpleDate p = converter.gregorianToPersian(g);
            boolean next = p.year == before.year && p.month == before.month && p.day == before.day + 1
                    || p.year == before.year && p.month == before.month + 1 && p.day == 1
                    || p.year == before.year + 1 && p.month == 1 && p.day == 1 && before.month == 12;
            assertTrue(text(g, "-"), next);
            assertEquals(text(g, "-"), text(converter.persianToGregorian(p), "-"));
            before = p;
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static String text(SimpleDate d, String sep) {
        return d.year + sep + d.month + sep + d.day;
    }
}
