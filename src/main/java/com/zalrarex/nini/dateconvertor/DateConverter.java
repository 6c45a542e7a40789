package com.zalrarex.nini.dateconvertor;

/**
 * Converts between the Persian (Jalali) and the Gregorian calendar. Both sides go through a day
 * number (the Julian day number), and each Persian year is placed by its PersianYearInfo, worked
 * out from the years at which the 33-year leap cycle breaks.
 */
public class DateConverter {

    // Persian years at which the leap pattern changes; valid for years from -61 up to 3177.
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    public SimpleDate gregorianToPersian(SimpleDate date) {
        int dayNumber = gregorianToDay(date.year, date.month, date.day);
        int pYear = dayToGregorian(dayNumber).year - 621;
        PersianYearInfo info = yearInfo(pYear);
        // days since Nowruz (1 Farvardin) of the Persian year that starts in this Gregorian year
        int k = dayNumber - gregorianToDay(info.gYear, 3, info.marchDay);
        if (k >= 0) {
            // the first six months have 31 days each, 186 days in all
            if (k <= 185) {
                return new SimpleDate(pYear, 1 + k / 31, k % 31 + 1);
            }
            k -= 186;
        } else {
            // before Nowruz: the date is in the last months of the year before, whose Esfand has
            // 30 days when that year was a leap year (one year since the leap year now)
            pYear--;
            k += 179;
            if (info.leap == 1) {
                k++;
            }
        }
        return new SimpleDate(pYear, 7 + k / 30, k % 30 + 1);
    }

    public SimpleDate persianToGregorian(SimpleDate date) {
        PersianYearInfo info = yearInfo(date.year);
        int m = date.month;
        // months 1-6 have 31 days and months 7-12 have 30
        int dayNumber = gregorianToDay(info.gYear, 3, info.marchDay)
                + (m - 1) * 31 - (m / 7) * (m - 7) + date.day - 1;
        return dayToGregorian(dayNumber);
    }

    /**
     * leap is 0 in a leap year and otherwise the number of years since the last one; gYear is
     * the Gregorian year in which the Persian year starts and marchDay the day of March of its
     * Nowruz.
     */
    private PersianYearInfo yearInfo(int pYear) {
        int gYear = pYear + 621;
        int leapP = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (pYear < jm) {
                break;
            }
            // 8 leap years in each whole 33-year cycle, then one every 4 years
            leapP += jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = pYear - jp;
        leapP += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapP++;
        }
        // Gregorian leap days up to this year, so the difference gives the day of Nowruz
        int leapG = gYear / 4 - (gYear / 100 + 1) * 3 / 4 - 150;
        int marchDay = 20 + leapP - leapG;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return new PersianYearInfo(leap, gYear, marchDay);
    }

    /** Julian day number of a Gregorian date. */
    private int gregorianToDay(int year, int month, int day) {
        int d = (year + (month - 8) / 6 + 100100) * 1461 / 4
                + (153 * ((month + 9) % 12) + 2) / 5
                + day - 34840408;
        return d - (year + 100100 + (month - 8) / 6) / 100 * 3 / 4 + 752;
    }

    private SimpleDate dayToGregorian(int dayNumber) {
        int j = 4 * dayNumber + 139361631;
        j = j + (4 * dayNumber + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        int day = (i % 153) / 5 + 1;
        int month = (i / 153) % 12 + 1;
        int year = j / 1461 - 100100 + (8 - month) / 6;
        return new SimpleDate(year, month, day);
    }
}
