/*
 * Returns whatever UtilMd5.md5 gives, upper-cased, with null input hashed as the empty string.
 */
package com.jalrodex.yunkuaichong_jh.util;

/**
 * MD5 摘要(32 位大写十六进制), 用于提交密码.
 */
public class MD5 {

    /** 字符串的 MD5, 大写十六进制 */
    public String getMD5ofStr(String inbuf) {
        String md5 = UtilMd5.md5(inbuf == null ? "" : inbuf);
        return md5.toUpperCase();
    }
}
