/*
 * Calendar date held as three separate unchecked ints; because month is 1-based, converting to
 * java.util.Calendar, whose months start at 0, needs month - 1, so March is 3 here and 2 there.
 */
package com.bridenix.mangovote.networkservice.model;

public class WZPDate {
    private int year;
    private int month;//1 到 12
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
