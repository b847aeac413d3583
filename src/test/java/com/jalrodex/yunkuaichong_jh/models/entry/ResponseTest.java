/*
 * Builds reply JSON by hand and feeds it to Response, covering a sealed SvcCont string, a plain
 * SvcCont object, and error codes that keep their message without filling payload fields.
 */
package com.jalrodex.yunkuaichong_jh.models.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melvetix.utils.Base64;
import com.melvetix.utils.DES;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Response reads the reply shapes the jobs rest on: a list (sealed or plain) and an error code with its notice. */
@RunWith(RobolectricTestRunner.class)
public class ResponseTest {

    /**
     * Two records whose consume values 20.00 and 15.50 add up to the total 35.50; only the first
     * has a stationName.
     */
    private static final String RECORDS = "{\"total\":2,\"consume\":\"35.50\",\"records\":["
            + "{\"tradeNo\":\"T1\",\"consume\":\"20.00\",\"stationName\":\"新街口站\"},{\"tradeNo\":\"T2\",\"consume\":\"15.50\"}]}";

    @Test
    public void listRepliesFillTheirLists() throws Exception {
        Response r = new Response(reply("006", 100, "", sealed(RECORDS)));
        assertEquals(100, r.code);
        assertEquals(2, r.chargeRecordTotal);
        assertEquals("35.50", r.totalConsume);
        assertEquals(2, r.lstChargeRecord.size());
        assertEquals("T2", r.lstChargeRecord.get(1).getTradeNo());
        assertEquals("新街口站", r.lstChargeRecord.get(0).getStationName());
        // IsSec "0" with SvcCont as a JSON object, not a string, is the plain form.
        JSONObject plain = reply("001", 100, "", null)
                .put("IsSec", "0").put("SvcCont", new JSONObject("{\"stations\":[{\"id\":\"1001\"},{\"id\":\"1002\"}]}"));
        r = new Response(plain);
        assertEquals(2, r.lstStation.size());
        assertEquals("1002", r.lstStation.get(1).getId());
    }

    @Test
    public void errorReplyKeepsItsCodeAndNotice() throws Exception {
        // Code 102 with a sealed empty object: the notice survives while user stays null and no
        // exception message is set.
        Response r = new Response(reply("110", 102, "账号或密码错误", sealed("{}")));
        assertEquals(102, r.code);
        assertEquals("账号或密码错误", r.message);
        assertNull(r.user);
        assertNull(r.exceptionMsg);

        // An empty SvcCont string, not sealed, still yields its code and message.
        r = new Response(reply("006", 8000, "没有更多数据", ""));
        assertEquals(8000, r.code);
        assertEquals("没有更多数据", r.message);
    }

    private static JSONObject reply(String type, int code, String message, String svcCont) throws Exception {
        // Every reply starts with IsSec "1" and IsZip "0"; a test that wants the plain form
        // overrides IsSec afterwards.
        return new JSONObject().put("MsgType", type).put("Code", code).put("message", message)
                .put("currentTime", System.currentTimeMillis()).put("IsSec", "1").put("IsZip", "0")
                .put("SvcCont", svcCont);
    }

    /** The content as the server seals it: URL-encoded, DES, Base64. */
    private static String sealed(String json) throws Exception {
        // URL-encoding first turns the Chinese text into ASCII before DES; the Base64 output is
        // ASCII, so US_ASCII reads it back exactly.
        byte[] b = URLEncoder.encode(json, "UTF-8").getBytes(StandardCharsets.UTF_8);
        return new String(Base64.encode(DES.encrypt(b)), StandardCharsets.US_ASCII);
    }
}
