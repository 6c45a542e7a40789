/*
 * Holds three public integer fields set by the constructor: leap, gYear and marchDay.
 */
package com.zalrarex.nini.dateconvertor;

public class PersianYearInfo {

    public int leap;
    public int gYear;
    public int marchDay;

    public PersianYearInfo(int leap, int gYear, int marchDay) {
        this.leap = leap;
        this.gYear = gYear;
        this.marchDay = marchDay;
    }
}
