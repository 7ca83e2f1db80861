/*
 * String helpers for signatures: an HMAC-SHA1 over UTF-8 data keyed from Constants, a compact
 * timestamp, and an upper-case hex form of text.
 */
package com.example.module.common.utils;

import com.example.module.common.Constants;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {

    /**
     * 以 Constants.SignInfo.privateKey 为密钥的 HmacSHA1，结果为小写十六进制。
     */
    public static String encodeHmacSHA1(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Constants.SignInfo.privateKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // SHA-1 yields 20 bytes, so the result is always 40 hex characters.
            byte[] bytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff maps a negative byte into 0 to 255 before formatting; for example, byte
                // -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Algorithm or key errors surface as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 当前时间，格式 yyyyMMddHHmmss。
     */
    public static String getSystemDateTime() {
        // Always 14 digits, in the device's default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 字符串 UTF-8 字节的大写十六进制。
     */
    public static String str2HexStr(String str) {
        StringBuilder sb = new StringBuilder();
        for (byte b : str.getBytes(StandardCharsets.UTF_8)) {
            // Each byte becomes two upper-case digits; for example, "A" gives "41", and a two-byte
            // character gives four digits.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
