/*
 * Provides static helpers that convert between Date and "yyyy/MM/dd" text and snapshot today's
 * calendar date into WZPDate or WZPTime models. Calendar months are 0-based, so both snapshots add
 * 1. now() also fills a millisecond value from the date label, which DatePicker compares against.
 */
package com.bridenix.mangovote.common.util;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.mangovote.networkservice.model.WZPDate;
import com.bridenix.mangovote.networkservice.model.WZPTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * public static String formatDate(Date date)<br//>
     * 日期转String
     *
     * @return String str
     */
    public static String formatDate(Date date) {
        // A null date formats the current date instead.
        if (date == null) {
            date = new Date();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }


    /**
     * public static Date parseDate(String dateStr)<br//>
     * String转日期
     *
     * @return Date date
     */
    public static Date parseDate(String dateStr) {
        Date date = null;
        // Empty or null text returns null. A parse failure prints the stack trace and also returns
        // null.
        if (dateStr == null || dateStr.equals("")) {
            return date;
        }
        SimpleDateFormat sdf = null;

        // 这里添加可以转成Date的格式
        String fe = "yyyy/MM/dd";
        sdf = new SimpleDateFormat(fe);
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static WZPDate today() {
        Calendar c = Calendar.getInstance();
        WZPDate d = new WZPDate();
        d.setYear(c.get(Calendar.YEAR));
        d.setMonth(c.get(Calendar.MONTH) + 1);
        d.setDay(c.get(Calendar.DAY_OF_MONTH));
        return d;
    }

    public static WZPTime now() {
        Calendar c = Calendar.getInstance();
        WZPTime t = new WZPTime();
        t.setYear(c.get(Calendar.YEAR));
        t.setMonth(c.get(Calendar.MONTH) + 1);
        t.setDay(c.get(Calendar.DAY_OF_MONTH));
        // The millis come from passing the unpadded label, e.g. 2024年3月7日, to CommonUtil.toMillis,
        // not from the Calendar's instant.
        t.setMill(CommonUtil.toMillis(t.getYear() + "年" + t.getMonth() + "月" + t.getDay() + "日"));
        return t;
    }
}
