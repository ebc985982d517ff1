/*
 * Decrypts Base64-encoded AES text from the server back into a UTF-8 string.
 */
package com.ralbedor.healthserviceresident.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务器返回内容的解密
 */
public class AesUtils {

    /**
     * 解密 Base64 的 AES/ECB/PKCS5Padding 密文，密钥为字符串的 UTF-8 字节
     */
    public static String decrypt(String cipherText, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // Bad Base64, a key of the wrong length, or padding that does not match throws to the
        // caller instead of returning a default.
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
