/*
 * Splits timestamp text of the form dateTtime[.fraction][+offset] into display strings, through a
 * lazily created shared instance. parseTime1 returns input without a 'T' unchanged; otherwise null
 * input or a missing part makes a method log the exception and return "".
 */
package com.dw.dianming.utils;

public class TimeUtils {

    private static TimeUtils instance;

    public static TimeUtils getInstance() {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }

    public String parseTime1(String time) {
        String finalTime = "";
        try {
            finalTime = time.split("T")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalTime;
    }

    public String getTime1(String time) {
        String finalTime = "";
        try {
            // Keeps the part after 'T' up to the first '+'; an offset written with '-' or 'Z'
            // stays attached.
            finalTime = time.split("T")[1].split("\\+")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalTime;
    }

    public String parseTime2(String time) {
        String finalTime = "";
        try {
            String date = time.split("T")[0];
            String aTime = time.split("T")[1].split("\\+")[0];
            finalTime = date + " " + aTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalTime;
    }

    public String parseTime3(String time) {
        String finalTime = "";
        try {
            String date = time.split("T")[0];
            // Also cuts fractional seconds, so "10:20:30.5+08:00" after the 'T' becomes
            // "10:20:30".
            String aTime = time.split("T")[1].split("\\+")[0].split("\\.")[0];
            finalTime = date + " " + aTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalTime;
    }
}
