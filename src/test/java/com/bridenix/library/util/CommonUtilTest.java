/*
 * Pins down, with fixed examples, CommonUtil's version comparison, its money formatting, and its
 * date formatting and parsing.
 */
package com.bridenix.library.util;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommonUtilTest {

    @Test
    public void needUpdateComparesVersionPartsAsNumbers() {
        // Compared as numbers 2 < 10, so 1.2 is older than 1.10, even though the string "1.2"
        // sorts after "1.10".
        assertTrue(CommonUtil.needUpdate("1.2", "1.10"));
        assertFalse(CommonUtil.needUpdate("3", "2.9"));
    }

    @Test
    public void needUpdateTreatsMissingPartsAsZeroAndBlankServerAsNoUpdate() {
        assertFalse(CommonUtil.needUpdate("2", "2.0"));
        assertTrue(CommonUtil.needUpdate("2", "2.0.1"));
        assertFalse(CommonUtil.needUpdate("1.0", ""));
        assertFalse(CommonUtil.needUpdate("1.0", null));
    }

    @Test
    public void moneyHasTwoDecimalsRoundedHalfUp() {
        assertEquals("5.00", CommonUtil.formatMoney(5));
        // As a double, 2.675 sits just below 2.675, so "2.68" shows the rounding is done on its
        // decimal form.
        assertEquals("2.68", CommonUtil.formatMoney(2.675));
    }

    @Test
    public void dateRoundTripsAndRejectsOtherFormats() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds, which the formatted text drops; without it the parsed
        // date would not equal date.
        calendar.clear();
        calendar.set(2017, Calendar.MAY, 1, 8, 30, 5);
        Date date = calendar.getTime();
        String text = CommonUtil.formatDate(date);
        assertEquals("2017-05-01 08:30:05", text);
        assertEquals(date, CommonUtil.parseDate(text));
        assertNull(CommonUtil.parseDate("2017年5月1日"));
    }
}
