package com.zalrarex.nini.dateconvertor;

/**
 * One calendar date, Persian or Gregorian as the caller means it; month runs from 1 to 12.
 */
public class SimpleDate {

    public int year;
    public int month;
    public int day;

    public SimpleDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
