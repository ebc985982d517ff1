/*
 * Checks IdcardUtils on ID numbers. An 18-digit number is accepted only with a matching check
 * character, in either case of X. Bad birth dates, future dates, unknown regions, a 17-character
 * length and null are refused. 15-digit numbers are checked by birth date alone. The tests also
 * cover gender from the sequence digit, the display masks, and blanking of temporary numbers.
 */
package com.ralbedor.healthserviceresident.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ID card checks and the display masks. */
public class IdcardUtilsTest {

    @Test
    public void eighteenDigitCardsNeedTheRightCheckCode() {
        assertTrue(IdcardUtils.validateCard("341502198503120035"));
        assertTrue(IdcardUtils.validateCard("11010519491231002X"));
        // A lowercase x is accepted as the check character.
        assertTrue(IdcardUtils.validateCard("11010519491231002x"));
        // Changing only the final digit breaks the check code, so the number fails.
        assertFalse(IdcardUtils.validateCard("341502198503120036"));
        assertFalse(IdcardUtils.validateCard("110105194912310021"));
    }

    @Test
    public void badBirthDatesRegionsAndLengthsFail() {
        // 1985-02-30 does not exist, but its check code is right
        String first17 = "34150219850230003";
        // getCheckCode supplies the right last character, so the only thing that can fail here is
        // the birth date.
        assertFalse(IdcardUtils.validateCard(first17 + IdcardUtils.getCheckCode(first17)));
        String future = "34150230010101003";
        // The birth year 3001 lies in the future; the check code is right, so the date alone
        // causes the rejection.
        assertFalse(IdcardUtils.validateCard(future + IdcardUtils.getCheckCode(future)));
        String noRegion = "99150219850312003";
        // Region prefix 99 is rejected even though the check code is right.
        assertFalse(IdcardUtils.validateCard(noRegion + IdcardUtils.getCheckCode(noRegion)));
        assertFalse(IdcardUtils.validateCard("34150219850312003"));
        assertFalse(IdcardUtils.validateCard(null));
    }

    @Test
    public void fifteenDigitCardsCheckTheBirthDate() {
        assertTrue(IdcardUtils.validateCard("341502850312003"));
        assertFalse(IdcardUtils.validateCard("341502850230003"));
        // A 15-digit number has no check character, so an X in it fails.
        assertFalse(IdcardUtils.validateCard("34150285031200X"));
    }

    @Test
    public void genderComesFromTheSequenceDigit() {
        // An odd sequence digit means M and an even one means F. It is the 17th character of an
        // 18-digit number: 3 here gives M, and 2 in the next two lines gives F. In a 15-digit
        // number it is the last character, where 3 gives M.
        assertEquals("M", IdcardUtils.getGenderByIdCard("341502198503120035"));
        assertEquals("F", IdcardUtils.getGenderByIdCard("341503195811050027"));
        assertEquals("F", IdcardUtils.getGenderByIdCard("11010519491231002X"));
        assertEquals("M", IdcardUtils.getGenderByIdCard("341502850312003"));
        // Text that is not a card yields "N".
        assertEquals("N", IdcardUtils.getGenderByIdCard("abc"));
    }

    @Test
    public void masksKeepTheEndsAndTheLength() {
        // The ID mask keeps the first 6 and last 4 characters and puts 8 stars between them. The
        // health-card mask keeps 4 and 4 with 10 stars. The mobile mask keeps 3 and 4 with 4
        // stars. A 4-character input comes back unchanged, and null gives "".
        assertEquals("341502********0035", IdcardUtils.makeIDCard("341502198503120035"));
        assertEquals("3415**********0035", IdcardUtils.makeHealthCardNo("341502198503120035"));
        assertEquals("138****0001", IdcardUtils.makeMobilePassword("13800000001"));
        assertEquals("1234", IdcardUtils.makeMobilePassword("1234"));
        assertEquals("", IdcardUtils.makeIDCard(null));
    }

    @Test
    public void temporaryNumbersAreBlankedOthersKept() {
        // A number such as LS20240501001 and null both give "", while a normal ID number is
        // returned as it is.
        assertEquals("", IdcardUtils.checkTemporaryIDCard("LS20240501001"));
        assertEquals("", IdcardUtils.checkTemporaryIDCard(null));
        assertEquals("341502198503120035", IdcardUtils.checkTemporaryIDCard("341502198503120035"));
    }
}
