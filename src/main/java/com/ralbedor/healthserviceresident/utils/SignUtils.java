package com.ralbedor.healthserviceresident.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求内容的对称加密
 */
public class SignUtils {

    /**
     * 用给定的密钥和向量（各自的字节）按 transformation 加密，结果为 Base64。
     * AES 的块长为 16 字节，PKCS7 与 PKCS5 填充相同，按 JCE 的名字取用。
     */
    public static String aesEncrypt(String content, String charset, String transformation, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation.replace("PKCS7Padding", "PKCS5Padding"));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(charset), "AES"),
                new IvParameterSpec(iv.getBytes(charset)));
        return Base64.encodeToString(cipher.doFinal(content.getBytes(charset)), Base64.NO_WRAP);
    }
}
