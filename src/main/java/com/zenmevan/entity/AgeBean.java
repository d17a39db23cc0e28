/*
 * An age in years, months and days. Without setters it is filled only by deserialisation, and
 * absent parts read 0.
 */
package com.zenmevan.entity;

/**
 * 一个年龄：年、月和天
 */
public class AgeBean {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
