/*
 * Checks three request-signing helpers against the JDK's own crypto, under Robolectric.
 * SignUtils.aesEncrypt output is Base64-decoded, and AesUtil.encryptByHex output is hex-decoded.
 * Each is then decrypted with a JDK Cipher through the shared decrypt helper. AlgorithmUtil.MD5 is
 * compared with fixed digests. The encryption tests therefore prove that the helpers round-trip
 * with standard AES under the fixed KEY, not that they produce one exact byte pattern.
 */
package com.ralbedor.healthserviceresident.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The AES/MD5 signing of requests and the hex AES of URL parameters. */
@RunWith(RobolectricTestRunner.class)
public class SigningTest {
    /**
     * Sixteen ASCII characters give 16 UTF-8 bytes, so this is AES-128; every encryption and
     * decryption here uses it except the final check on a key that does not fit.
     */
    private static final String KEY = "0123456789abcdef";
    /**
     * Sixteen bytes, the AES block size, which a CBC IvParameterSpec must have.
     */
    private static final String IV = "fedcba9876543210";

    /**
     * Decrypts with KEY; a null iv means ECB, where passing an IV to init would make the JDK
     * throw.
     */
    private static String decrypt(String transformation, byte[] data, IvParameterSpec iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec key = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
        if (iv == null) {
            cipher.init(Cipher.DECRYPT_MODE, key);
        } else {
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
        }
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    @Test
    public void signUtilsCiphertextDecryptsBackWithCbc() throws Exception {
        // The Chinese name makes the round trip cover multi-byte UTF-8.
        String json = "{\"Mobile\":\"13800000001\",\"Name\":\"张明远\"}";
        String b64 = SignUtils.aesEncrypt(json, "utf-8", "AES/CBC/PKCS7Padding", KEY, IV);
        IvParameterSpec iv = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));
        // PKCS5Padding is the JDK's name for this padding; for AES's 16-byte blocks it writes the
        // same bytes as PKCS7, so the two sides must agree.
        assertEquals(json, decrypt("AES/CBC/PKCS5Padding", Base64.getDecoder().decode(b64), iv));
    }

    @Test
    public void md5IsLowerHexOfUtf8() {
        // MD5 of "abc" and of the empty string, expected as 32 lowercase hex digits; empty input
        // must still hash.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AlgorithmUtil.MD5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", AlgorithmUtil.MD5(""));
    }

    @Test
    public void aesUtilHexIsDeterministicAndDecrypts() throws Exception {
        AesUtil aes = new AesUtil();
        String hex = aes.encryptByHex("100201", KEY);
        // Six input bytes pad to one 16-byte block, which prints as 32 hex digits.
        assertEquals(32, hex.length());
        // ECB with no IV is deterministic, so equal inputs must give equal hex.
        assertEquals(hex, aes.encryptByHex("100201", KEY));
        assertNotEquals(hex, aes.encryptByHex("100202", KEY));
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Each pair of hex digits becomes one byte; the cast stores values 128..255 as
            // negative bytes, which the cipher reads back unchanged.
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        assertEquals("100201", decrypt("AES/ECB/PKCS5Padding", data, null));
        // a key that can't key AES gives no parameter rather than a wrong one
        assertEquals("", aes.encryptByHex("100201", "AES_KEY_PLACEHOLDER"));
    }
}
