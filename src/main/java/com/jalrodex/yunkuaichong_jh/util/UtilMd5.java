/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters, two per byte with the high nibble first.
 */
package com.jalrodex.yunkuaichong_jh.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要(32 位小写十六进制), 用作缓存文件名.
 */
public class UtilMd5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** 字符串(UTF-8)的 MD5, null 时为 null */
    public static String md5(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The & 0x0f undoes sign extension: byte 0xAB is -85, >> 4 gives 0xFA, and masking
                // leaves 0xA, so that byte becomes "ab".
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
