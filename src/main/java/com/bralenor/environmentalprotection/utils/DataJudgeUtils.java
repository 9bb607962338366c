/*
 * Compares and converts date strings by splitting them on fixed separators. DataJudge checks that
 * a dash-separated year-month-day start is not after an end. getSecond turns a date-and-time
 * string into epoch seconds, and isOverAnHourAfter subtracts two such values.
 */
package com.bralenor.environmentalprotection.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 描述：日期比较工具类
 */
public class DataJudgeUtils {

    /**
     * Returns true when min is on or before max, and also when either string is empty. Year is
     * compared first, then month, then day, and empty branches keep the result true. With equal
     * years, a max month of 4 against a min month of 5 gives false. Fewer than three parts or
     * non-numeric parts throw, and a null argument throws at equals.
     */
    public static boolean DataJudge(String min, String max) {
        boolean inOrder = true;
        if (!min.equals("") && !max.equals("")) {
            String minSplit[] = min.split("-");
            String maxSplit[] = max.split("-");
            int minYear = Integer.parseInt(minSplit[0]);
            int minMouth = Integer.parseInt(minSplit[1]);
            int minDay = Integer.parseInt(minSplit[2]);
            int maxYear = Integer.parseInt(maxSplit[0]);
            int maxMouth = Integer.parseInt(maxSplit[1]);
            int maxDay = Integer.parseInt(maxSplit[2]);
            if (maxYear > minYear) {
            } else if (maxYear < minYear) {
                inOrder = false;
            } else {
                if (maxMouth > minMouth) {
                } else if (maxMouth < minMouth) {
                    inOrder = false;
                } else {
                    if (maxDay > minDay) {
                    } else if (maxDay < minDay) {
                        inOrder = false;
                    }
                }
            }
        }
        return inOrder;
    }


    //判断两个时间相差是否超过一小时
    public static boolean isOverAnHourAfter(String data1, String data2) {
        // True only when data1 is more than 3600 seconds later than data2. Exactly 3600 gives
        // false, and a data1 that comes earlier gives a negative difference, which is also false.
        int cha = getSecond(data1) - getSecond(data2);
        return cha > 60 * 60;
    }

    /**
     * Expects the date and time separated by one space, with dashes inside the date and colons
     * inside the time; any other shape throws. The month in the string is 1-based, hence mouth - 1
     * for Calendar.
     */
    public static int getSecond(String date) {
        String[] parts = date.split(" ");
        int year = Integer.parseInt(parts[0].split("-")[0]);
        int mouth = Integer.parseInt(parts[0].split("-")[1]);
        int day = Integer.parseInt(parts[0].split("-")[2]);
        int hour = Integer.parseInt(parts[1].split(":")[0]);
        int minute = Integer.parseInt(parts[1].split(":")[1]);
        int second = Integer.parseInt(parts[1].split(":")[2]);
        // calendar months and years, in UTC so no clock change falls between two times
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes every field, milliseconds included, which set() would otherwise leave at
        // the current time's value.
        calendar.clear();
        calendar.set(year, mouth - 1, day, hour, minute, second);
        // Milliseconds are divided down to whole seconds, then narrowed to int.
        return (int) (calendar.getTimeInMillis() / 1000);
    }
}
