/*
 * Adds and subtracts amounts given as strings, and multiplies doubles, through BigDecimal and
 * returns a double. For example, add("0.1", "0.2") gives 0.3 and not the 0.30000000000000004 that
 * plain double addition gives. toDecimal treats blank or non-numeric input as zero, so these
 * methods do not throw for bad input.
 */
package com.jalrodex.yunkuaichong_jh.util;

import java.math.BigDecimal;

/**
 * 金额的精确运算(BigDecimal), 避免 double 直接加减乘的误差.
 * 字符串参数为空或不是数字时按 0 计.
 */
public class Arith {

    private static BigDecimal toDecimal(String value) {
        if (Util.isStringEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            // Trimming lets " 12.5 " parse; text with inner spaces or letters still falls to zero.
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** v1 + v2 */
    public static double add(String v1, String v2) {
        return toDecimal(v1).add(toDecimal(v2)).doubleValue();
    }

    /** v1 - v2 */
    public static double sub(String v1, String v2) {
        return toDecimal(v1).subtract(toDecimal(v2)).doubleValue();
    }

    /** v1 * v2 */
    public static double mul(double v1, double v2) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 enters as exactly
        // 0.1.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }
}
