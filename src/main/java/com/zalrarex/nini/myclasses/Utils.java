/*
 * Date shifting, BMI and weight targets, daily calorie estimates, a repeated 30-day interval,
 * age-table lookups, rounding and a time-difference breakdown, all as methods of one Activity
 * subclass. The date methods treat months 1–6 as 31 days long and months 7–12 as 30. Several
 * methods return a value and also write it into public static fields. A caller must therefore run
 * the matching method before reading bmi_situation, gender, prim, monthNew, yearNew or the
 * idealoverweigh pair. OkOverWeightPregnancy builds on Calculate_Bmi and Sexuality builds on
 * Boy_Girl.
 */
package com.zalrarex.nini.myclasses;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Utils extends Activity {
    /**
     * These static fields are shared by every instance and keep their last written value until the
     * next call that sets them: Vaccine_Time sets monthNew and yearNew, Sexuality sets gender,
     * Boy_Girl sets prim, Calculate_Bmi sets bmi_situation, and OkOverWeightPregnancy sets the two
     * idealoverweigh fields.
     */
    public static int monthNew;
    public static int yearNew;
    public static boolean gender;
    public static boolean prim;
    public static int   bmi_situation;
    public static double idealoverweighmax;
    public static double idealoverweighmin;
    /**
     * Moves a date back by month_dec months, adjusts the day, adds day_inc days, then adds one
     * year and returns "year/month/day" with no zero padding. Example: year Y, month 5, day 10,
     * month_dec 3, day_inc 7 gives day 13, month 2, then day 20, so it returns "(Y+1)/2/20".
     */
    public String Calculate_Date(int year , int month ,int day , int month_dec, int day_inc )
    {
        int day_new = 0;
        int month_new=0;
        int year_new = year;

        // Only months 1–12 are handled; for any other month, day_new and month_new stay 0 and the
        // result is "(year+1)/0/0".
        if (month >= 1 && month <= 6)
        {
            // Going back past the start of the year lands in the previous year, e.g. month 2 with
            // month_dec 3 gives month 12 - 1 = 11 of year - 1.
            if (month_dec > month)
            {
                Log.e("state","1");
                Log.e("month_dec",month_dec+"");
                year_new -= 1;
                if (month_dec - month < 12)
                {
                    Log.e("inja","jygjyy");
                    month_new = 12 - (month_dec - month);
                    Log.e("mnew",month_new+"");
                    // Adds month - 1 to the day, and a result of 31 is held to 30 because the
                    // target month lies in the 30-day half.
                    day_new = day + month - 1;
                    if (day_new == 31)
                    {
                        day_new = 30;
                    }
                    Log.e("dnew",day_new+"");

                }

            }
            else if (month_dec == month)
            {
                Log.e("mosavi","mo");
                day_new = day + month - 1;
                if (day_new == 31)
                {
                    day_new = 30;
                }
                month_new = 12;
                year_new -= 1;
            }
            else if (month_dec < month)
            {
                // new month = month - month_dec
                day_new = day +month_dec  ;
                month_new = month - month_dec;
            }

            // The day shift is applied only after the month has been chosen, so the overflow check
            // below uses the target month's length.
            day_new +=day_inc;

            // carry day overflow into the next month
            if (month_new >= 1 && month_new <= 6)
            {
                if (day_new > 31)
                {   day_new -= 31;
                    month_new += 1;
                }

            }
            else if (month_new >= 7 && month_new <= 12)
            {
                // Example: month_new 12 with day_new 35 becomes day 5 of month 1, and the year
                // moves forward.
                if (day_new > 30)
                {
                    day_new -= 30;
                    month_new += 1;
                    if (month_new > 12)
                    {

                        // The year is bumped when the month wraps past 12.
                        year_new += 1;
                        Log.e("year", "addd");
                    }
                    if (month_new > 12)
                        month_new -= 12;
                    Log.e("va injaaa","");
                }
            }
            Log.e("day_new", day_new + "");
            Log.e("month_new", month_new + "");
            Log.e("year_new", year_new + "");
        }
        else if (month >= 7 && month <= 12)
        {
            // In this half of the year, only a month_dec smaller than month gives a result; any
            // other value leaves day and month at 0.
            if (month_dec < month)
            {
                Log.e("state", "3");
                month_new = month - month_dec;

                if (month_new >= 1 && month_new <= 6) {

                    Log.e("month", "kamtar az 6");

                    // Each case adds one day per 31-day month lying between the target month and
                    // month 7, e.g. month_new 5 gets +2 for months 5 and 6.
                    switch (month_new) {
                        case 1:
                            day_new = day + 5;
                            break;
                        case 2:
                            day_new = day + 5;
                            break;

                        case 3:
                            day_new = day + 4;
                            break;
                        case 4:
                            day_new = day + 3;
                            break;
                        case 5:
                            day_new = day + 2;
                            break;
                        case 6:
                            day_new = day + 1;
                            Log.e("daynew", day_new + "");
                            break;
                    }

                    // Month 6 with day 31 plus day_inc 3 gives 34, which is more than 31, so the
                    // date rolls to day 3 of month 7.
                    day_new +=day_inc;
                    // carry day overflow into the next month
                    if (day_new > 31) {
                        day_new -= 31;
                        month_new += 1;
                    }

                } else if ((month_new >= 7 && month_new <= 12)) {

                    // Both the source and the target month are 30-day months here, so the day is
                    // kept as it is before day_inc is added.
                    day_new = day + day_inc;

                    // carry day overflow into the next month
                    if (day_new > 30) {
                        if (month_new == 12) {
                            // The month wraps to 1 below, into the next year.
                            year_new += 1;
                        }
                        day_new -= 30;
                        month_new += 1;
                        if (month_new > 12)
                            month_new -= 12;
                    }
                }

            }

            Log.e("day_new2", day_new + "");
            Log.e("month_new2",month_new+"");
            Log.e("year_new2",year_new+"");
        }

        // The one-year increase applies on every path, including the earlier branches that
        // subtracted a year, so those return the input year.
        year_new+=1;
        String date = year_new + "/" + month_new + "/" + day_new ;
        return date;
    }

    /**
     * Divides weight by height squared without converting units, stores a category from 1 to 7 in
     * bmi_situation, and returns the raw BMI. Example: height 1.70, weight 65 gives 65 / 2.89 ≈
     * 22.49, which is category 3.
     */
    public double Calculate_Bmi(double height, double weight)
    {

        double majzoor_ghad = height*height ;
        double bmi = weight/majzoor_ghad ;
        Log.e("BMI", bmi+"");

        // The bands have no gaps, each lower bound inclusive, except that exactly 40.0 falls in
        // category 6. A NaN BMI (height and weight both 0) matches no branch, so bmi_situation
        // keeps its previous value.
        if (bmi < 16.5)
        {
            bmi_situation = 1 ;
        }
        else if (bmi >= 16.5 && bmi < 18.5)
        {
            bmi_situation = 2;

        }
        else if (bmi >=18.5 && bmi <25.0)
        {
            bmi_situation = 3;

        }
        else if (bmi >= 25.0 && bmi <27.0)
        {
            bmi_situation = 4;

        }
        else if (bmi >= 27.0 && bmi <30.0)
        {
            bmi_situation = 5;

        }
        else if (bmi >= 30.0 && bmi <=40.0)
        {
            bmi_situation = 6;

        }
        else if (bmi >40.0)
        {
            bmi_situation = 7;


        }

        Log.e("situation", bmi_situation+"");

        return bmi ;
    }

    /**
     * Multiplies height squared by a target BMI of 20 + bound_pos for bound_pos 1–7. Example:
     * height 1.70 with bound_pos 2 gives 2.89 × 22 = 63.58. Any other bound_pos leaves the target
     * at 0, so the method returns 0.
     */
    public double Ideal_Weight(double height, int bound_pos)
    {
        int ideal_bmi = 0;
        double ideal_weight;
        switch (bound_pos)
        {
            case 1:
                ideal_bmi = 21;
                break;
            case 2:
                ideal_bmi = 22;
                break;
            case 3:
                ideal_bmi = 23;
                break;
            case 4:
                ideal_bmi = 24;
                break;
            case 5:
                ideal_bmi = 25;
                break;
            case 6:
                ideal_bmi = 26;
                break;
            case 7:
                ideal_bmi = 27;
                break;
        }
        Log.e("idealbmi", ideal_bmi+"");
        ideal_weight = height * height * ideal_bmi;

        Log.e("idealweight", ideal_weight+"");
        if (ideal_bmi ==0)
        {
            Log.e("please","select a range");
        }
        return ideal_weight;
    }
    /**
     * Returns the absolute gap between the two weights, never negative. For example, weights 70
     * and 63.58 give 6.42 whichever order they are passed in.
     */
    public double Over_Weight(double weight ,  double ideal_weight)
    {
        double extra_weight ;
        if (weight >= ideal_weight)
        {
            extra_weight = (weight - ideal_weight);
        }
        else
        {
            extra_weight = (ideal_weight - weight);
        }
        return extra_weight;
    }
    /**
     * Calls Calculate_Bmi, which also overwrites bmi_situation, and picks a gain range by BMI
     * band. It stores weight + min and weight + max in the static fields instead of returning
     * them. Example: weight 60 at BMI 22 gives a range of 71.5 to 76.
     */
    public void OkOverWeightPregnancy(double height , double weight)
    {
        double your_bmi = Calculate_Bmi(height , weight);
        double max = 0;
        double min = 0;
        if (your_bmi < 19.8)
        {
            max = 18.0;
            min = 12.5;
        }
        else if (your_bmi >= 19.8 && your_bmi <26.0)
        {
            max = 16.0;
            min = 11.5;
        }
        else if (your_bmi >= 26.0)
        {
            max = 11.5;
            min = 7.0;
        }

        idealoverweighmax = (weight+max);
        idealoverweighmin = (weight+min);

    }
    /**
     * Computes a basal rate with one of two formulas, chosen by method (1 or 2) and sex (1 or 2),
     * then multiplies it by a fixed 1.55. Any other method or sex leaves BMR at 0, so the method
     * returns 0. Example: method 2, sex 1, weight 70, height 175, age 30 gives 1648.75, which
     * becomes 2555.5625.
     */
    public double Daily_Calorie_Needs(double height, double weight, int age, int sex, int method)
    {
        double BMR = 0;
            if (method ==1)
            {
                //Harris - Benedict
                //male
                if (sex == 1)
                {
                    BMR = (66.5 + 13.75 * weight + 5.003 * height - 6.775 * age);
                }

                //female
                else if (sex == 2)
                {
                    BMR = 655.1 + 9.563 * weight + 1.850 * height - 4.676 * age;
                }
            }

            //Mifflin-St Jeor
            else if (method ==2)
            {
                //male
                if (sex == 1)
                {
                    BMR = (10 * weight) + (6.25 * height) - (age * 5) + 5;
                }
                //female
                else if (sex==2)
                {
                    BMR = (10 * weight) + (6.25 * height) - (age * 5) - 161;
                }
            }



        double factortohialgoriat  = 1.550;
        double daily = factortohialgoriat*BMR;

        return daily;

    }
    /**
     * Steps forward period_month times, adding 30 days at each step with the same 31/30 month rule
     * as Calculate_Date. It returns only "year/month", read from the static fields it updates. If
     * period_month is 0 or less, it returns the starting year and month.
     */
    public String Vaccine_Time(int year, int month ,int day , int period_month)
    {
        int year_new = year;
        int month_new = month;
        int  day_new = 0;
        yearNew = year_new;
        monthNew = month_new;

        for (int i = 0 ; i<period_month ; i++)
        {
            // Each step adds 30 days to the previous step's day, not to the original day, because
            // day and month are reassigned at the end of the loop. Example: month 6, day 15, one
            // step gives day 45, which becomes day 14 of month 7.
            day_new = day + 30 ;
            if (month>= 1 && month <= 6)
            {
                if (day_new > 31)
                {
                    day_new -= 31;
                    month_new =month+1;
                }
                else
                {
                    month_new = month;
                    year_new = year;
                }
            }
            else if (month >= 7 && month <= 12)
            {

                if (day_new > 30)
                {
                    day_new -= 30;
                    month_new = month + 1;
                    if (month_new > 12)
                    {
                        month_new -= 12;
                        // The year parameter itself is increased so later steps carry the new year
                        // forward when they reset year_new.
                        year = year + 1;
                        year_new = year;
                    }

                }
            }
            day = day_new;
            month = month_new;
            Log.e("day & month & year", year_new+"/"+month_new+"/"+ day_new);
            monthNew = month_new;
            yearNew = year_new;

        }
        return yearNew+"/"+monthNew;
    }

    /**
     * Selects one of 12 pairs of age lists by bound_pos and sets gender to the result of Boy_Girl.
     * For any other bound_pos, no list is consulted and the previous static gender value is
     * returned.
     */
    public boolean Sexuality (int bound_pos, int age)
    {
        Integer[] arrayGirl ;
        Integer[] arrayBoy;

        switch (bound_pos)
        {
            case 1:
                arrayGirl = new Integer[]{18,20,22,25,27,29,32,34,36,39,41,43};
                arrayBoy = new Integer[]{19, 21 , 23 , 24, 26 , 28, 30, 31, 33 , 35 , 37, 38 , 40 , 42, 44 , 45};


                gender = Boy_Girl(arrayGirl, arrayBoy, age);
                break;
            case 2:
                arrayGirl = new Integer[]{19, 21, 24 , 26 , 28, 30, 31, 33 , 35 , 38, 40, 42 , 44, 45};
                arrayBoy =  new Integer[]{18,20,22,23,25,27,29,32,34,36,37,39,41,43};


                gender = Boy_Girl(arrayGirl, arrayBoy, age);

                break;
            case 3:
                arrayGirl = new Integer[]{18,20,21,23,27,29,30,32,34,35,37,41,43,44,45};
                arrayBoy = new Integer[]{ 19, 22 , 24 , 25, 26 , 28, 31, 33, 36 , 38 , 39, 40 , 42 };

                gender = Boy_Girl(arrayGirl, arrayBoy, age);

                break;
            case 4:
                arrayGirl = new Integer[]{ 19, 21 , 23 , 25, 26 , 28, 29, 30, 31, 33 , 35, 36 , 39 , 40, 42, 43 , 44, 45};
                arrayBoy =  new Integer[]{18,20,22,24,27,32,34,37,38,41};

                gender = Boy_Girl(arrayGirl, arrayBoy, age);

                break;
            case 5:
                arrayGirl = new Integer[]{19, 21, 24 , 25, 26 , 27, 28, 30, 31, 33, 35, 38, 39, 40, 41, 42, 44, 45};
                arrayBoy =new Integer[]{18,20,22,23,29,32,34,36,37,43};

                gender = Boy_Girl(arrayGirl, arrayBoy, age);

                break;
            case 6:
                arrayGirl = new Integer[]{21, 22, 23,27, 28, 30, 31 , 35,36, 37, 41, 42,44, 45};
                arrayBoy = new Integer[]{18,19,20,24,25,26,29,32,33,34,38,39,40,43};

                gender = Boy_Girl(arrayGirl, arrayBoy, age);

                break;
            case 7:
                arrayGirl = new Integer[]{21, 22, 25 , 26 , 30, 31 , 35,36, 39, 40, 44, 45};
                arrayBoy = new Integer[]{18,19,20,23,24,27,28,29,32,33,34,37,38,41,42,43};

                gender= Boy_Girl(arrayGirl, arrayBoy, age);


                break;
            case 8:
                arrayGirl = new Integer[]{21, 23, 24, 30 , 31, 35, 37, 38, 44, 45};
                arrayBoy = new Integer[]{18,19,20,22,25,26,27,28,29,32,33,34,36,39,40,41,42,43};

                gender = Boy_Girl(arrayGirl, arrayBoy, age);


                break;
            case 9:
                arrayGirl = new Integer[]{21, 22, 24,26 , 30, 31 , 35, 36,38, 40, 44, 45};
                arrayBoy = new Integer[]{18,19,20,23,25,27,28,29,32,33,34,37,39,41,42,43};

                gender= Boy_Girl(arrayGirl, arrayBoy, age);

                break;

            case 10:
                arrayGirl = new Integer[]{20, 21, 22,24,26,29,30,31,34,35,36,38,40,43,44,45};
                arrayBoy = new Integer[]{18,19,23,25,27,28,32,33,37,39,41,42};

                gender= Boy_Girl(arrayGirl, arrayBoy, age);

                break;
            case 11:
                arrayGirl = new Integer[]{19, 21,22,24,26,27,28,29 , 31, 33 , 35 , 36, 38 , 40,41,42,43,45};
                arrayBoy =            new Integer[]{18,20, 23 ,25,30,32,34,37, 39, 44};

                gender= Boy_Girl(arrayGirl, arrayBoy, age);


                break;
            case 12:
                arrayGirl = new Integer[]{19, 21 , 22 , 23, 24 , 26,28,29,33,35,36,37,38,40,42,43};
                arrayBoy = new Integer[]{18,20,25,27,30,31,32,34,39,41,44,45};

                gender= Boy_Girl(arrayGirl, arrayBoy, age);


                break;
        }

        return gender;
    }
    /**
     * Returns true when age is in the first list and false when it is only in the second. If age
     * is in neither list, prim is left unchanged, so the method returns whatever an earlier call
     * stored.
     */
    public boolean Boy_Girl (Integer [] arrayGirl, Integer[] arrayBoy, int age)
    {
        List<Integer> GirlList = new ArrayList<Integer>(Arrays.asList(arrayGirl));
        List<Integer> BoyList = new ArrayList<Integer>(Arrays.asList(arrayBoy));


        if (GirlList.contains(age))
        {
            prim = true;
        }
        else if (BoyList.contains(age))
        {
            prim = false;
            //sex ===.> boy
        }
        return prim;
    }

    /**
     * Round to certain number of decimals
     *
     * @param value
     * @param places
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
    /**
     * Breaks the millisecond gap between the two dates into days, hours, minutes and seconds by
     * repeated division and remainder, then prints them to standard output and returns nothing.
     * Example: 90061000 ms prints 1 day, 1 hour, 1 minute, 1 second.
     */
    public void printDifference(Date startDate, Date endDate){
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();
        Log.e("startDate : " , startDate +"");
        Log.e("endDate : " , endDate +"");
        Log.e("different : " ,   different +"");

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // If endDate is before startDate, every part comes out zero or negative, because Java's %
        // keeps the sign of the dividend.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        Log.e("days" , elapsedDays+"");
        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays,
                elapsedHours, elapsedMinutes, elapsedSeconds);

    }
}
