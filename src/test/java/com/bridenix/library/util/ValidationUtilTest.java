/*
 * Checks isValidIdCard on 18-character numbers. A right check code passes, with X in either case.
 * A wrong check code fails, and so does an impossible or future birth date, a wrong length,
 * letters in the body, or null.
 */
package com.bridenix.library.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidationUtilTest {

    @Test
    public void acceptsANumberWithTheRightCheckCode() {
        assertTrue(ValidationUtil.isValidIdCard("11010519491231002X"));
        assertTrue(ValidationUtil.isValidIdCard("11010519491231002x"));
    }

    @Test
    public void rejectsAWrongCheckCode() {
        assertFalse(ValidationUtil.isValidIdCard("110105194912310021"));
    }

    @Test
    public void rejectsAnImpossibleOrFutureBirthday() {
        // Right check codes, so only the date is wrong: 1949-02-30 does not exist, 2999 is ahead.
        assertFalse(ValidationUtil.isValidIdCard("110105194902300020"));
        assertFalse(ValidationUtil.isValidIdCard("110105299901010014"));
    }

    @Test
    public void rejectsWrongLengthAndLetters() {
        assertFalse(ValidationUtil.isValidIdCard("11010519491231002"));
        // A letter before the end is rejected even though the last character is the allowed X.
        assertFalse(ValidationUtil.isValidIdCard("1101051949123100AX"));
        assertFalse(ValidationUtil.isValidIdCard(null));
    }
}
