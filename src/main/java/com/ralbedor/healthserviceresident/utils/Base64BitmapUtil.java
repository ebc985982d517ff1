/*
 * Decodes Base64 text, which may be wrapped as a data URI, into a Bitmap, and returns null instead
 * of throwing when the input is empty, malformed or not an image.
 */
package com.ralbedor.healthserviceresident.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Base64 字符串转图片
 */
public class Base64BitmapUtil {

    /**
     * 把 Base64 字符串（可带 "data:image/...;base64," 前缀）解码成图片
     *
     * @return 空串或无法解码时返回 null
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        String data = base64Data.trim();
        int comma = data.indexOf(',');
        // Text counts as a data URI only if it starts with "data:" and has a comma, and the
        // payload is everything after the first comma; "data:image/png;base64,AAAA" keeps "AAAA".
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            // BitmapFactory returns null when the bytes are not an image format it can decode.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
