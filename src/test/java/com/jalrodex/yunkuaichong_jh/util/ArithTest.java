package com.jalrodex.yunkuaichong_jh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Money as the screens reckon it: the invoice total summed as text (ChargeRecordAdapter1, Stream1Adapter), the
 * withdraw limit (UITiXian), the recharge amount in cents against the 50 000 limit (UIPay).
 */
@RunWith(RobolectricTestRunner.class)
public class ArithTest {

    @Test
    public void moneyIsExact() {
        String total = "0.0";
        for (String consume : new String[]{"0.1", "0.2", "", "12.35"}) {
            total = String.valueOf(Arith.add(total, consume));
        }
        assertEquals("12.65", total);
        assertEquals(10000000.5, Arith.add(String.valueOf(Arith.add("0.0", "10000000")), "0.5"), 0);

        assertTrue(Arith.sub("100.00", "100.01") < 0);
        assertEquals(0, Arith.sub("100.00", "100.0"), 0);
        assertEquals(0.7, Arith.sub("1.1", "0.4"), 0);

        assertEquals(29.0, Arith.mul(CommonUtil.getTwoDecimalPlaces("0.29"), 100.0), 0);
        assertEquals(5000000, (int) Arith.mul(CommonUtil.getTwoDecimalPlaces("50000.004"), 100.0));
        assertEquals(5000001, (int) Arith.mul(CommonUtil.getTwoDecimalPlaces("50000.01"), 100.0));
    }
}
