/*
 * Encrypts a string with AES and returns the ciphertext as lowercase hex, meant for use in URL
 * parameters.
 */
package com.ralbedor.healthserviceresident.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 把参数加密成十六进制文本，用于网址参数（AES/ECB/PKCS5Padding，密钥为字符串的 UTF-8 字节）
 */
public class AesUtil {

    /**
     * @param key 16、24 或 32 字节的密钥
     * @return 密文的小写十六进制；密钥不能用作 AES 密钥或加密失败时为 ""
     */
    public String encryptByHex(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 byte length must be 16, 24 or 32, or init throws; like a null input,
            // this is caught below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // PKCS5 padding always adds at least one byte. A 10-byte input gives one 16-byte
            // block, or 32 hex characters, and a 16-byte input gives two blocks, or 64.
            return AlgorithmUtil.toHex(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Log.w("AesUtil", "参数无法加密: " + e.getMessage());
            return "";
        }
    }
}
