package com.jalrodex.yunkuaichong_jh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the record and wallet lists show them: epoch seconds to "yyyy-MM-dd HH:mm", the month header, which
 * record is later, this month; and the order of the list filter's dates (FiltrateWindow).
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void recordTimesShowAndOrder() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2020, Calendar.MAY, 7, 9, 5);
        long seconds = c.getTimeInMillis() / 1000;
        String shown = DateUtil.getDate(new Date(seconds * 1000), DateStyle.YYYY_MM_DD_HH_MM);
        assertEquals("2020-05-07 09:05", shown);
        assertEquals("2020-05", TimeUtil.getYearMonth(shown));
        assertTrue(TimeUtil.isTimeBefore(shown, "2020-05-07 09:06"));
        assertFalse(TimeUtil.isTimeBefore("2020-05-07 09:06", shown));
        assertFalse(TimeUtil.isTimeBefore(shown, ""));
        assertEquals(TimeUtil.getYearMonth(DateUtil.getDate(new Date(), DateStyle.YYYY_MM_DD_HH_MM)),
                TimeUtil.getYearMonth(TimeUtil.getCurrentDay()));

        assertTrue(DateUtil.isDateBeforeOther("2020-04-30", "2020-05-01"));
        assertFalse(DateUtil.isDateBeforeOther("2020-05-01", "2020-04-30"));
        assertFalse(DateUtil.isDateBeforeOther("2020-13-01", "2020-05-01"));
    }
}
