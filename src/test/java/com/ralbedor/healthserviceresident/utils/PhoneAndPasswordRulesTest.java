/*
 * Checks Validator.isMobile and PwdCheckUtil.isContainAll with length bounds 6 and 20. The cases
 * cover boundary lengths, a missing digit or letter, a space, non-ASCII characters and null.
 */
package com.ralbedor.healthserviceresident.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Mobile numbers and the login-password rule (6-20 characters, letters and digits). */
public class PhoneAndPasswordRulesTest {

    @Test
    public void mobileIsElevenDigitsStartingWith13To19() {
        assertTrue(Validator.isMobile("13800000001"));
        assertTrue(Validator.isMobile("19912345678"));
        // A second digit of 2 falls outside 3-9.
        assertFalse(Validator.isMobile("12800000001"));
        assertFalse(Validator.isMobile("1380000000"));
        assertFalse(Validator.isMobile("138000000011"));
        // A number with a country prefix or a leading space is refused, so callers must pass the
        // bare 11 digits.
        assertFalse(Validator.isMobile("8613800000001"));
        assertFalse(Validator.isMobile(" 13800000001"));
        assertFalse(Validator.isMobile(null));
    }

    @Test
    public void passwordNeedsLettersAndDigitsWithinTheLength() {
        assertTrue(PwdCheckUtil.isContainAll("abc123", 6, 20));
        // Symbols such as _ and ! are allowed, as long as letters and digits are both present.
        assertTrue(PwdCheckUtil.isContainAll("Abc_123!", 6, 20));
        // Exactly 20 characters is accepted; one more, on the next line, is refused.
        assertTrue(PwdCheckUtil.isContainAll("a1234567890123456789", 6, 20));
        assertFalse(PwdCheckUtil.isContainAll("a12345678901234567890", 6, 20));
        assertFalse(PwdCheckUtil.isContainAll("ab12", 6, 20));
        assertFalse(PwdCheckUtil.isContainAll("abcdefgh", 6, 20));
        assertFalse(PwdCheckUtil.isContainAll("12345678", 6, 20));
        // A space is refused even though the length and both kinds of character are met, and so
        // are Chinese characters on the next line.
        assertFalse(PwdCheckUtil.isContainAll("abc 123", 6, 20));
        assertFalse(PwdCheckUtil.isContainAll("密码abc123", 6, 20));
        assertFalse(PwdCheckUtil.isContainAll(null, 6, 20));
    }
}
