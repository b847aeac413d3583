package com.melvetix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.melvetix.utils.Base64;
import com.melvetix.utils.DES;
import com.melvetix.utils.GZipUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The request format as MyOkHttpClient builds it: the params text put into a PostEntry with IsSec=1 comes
 * back whole through Base64 and DES (and GZip when IsZip=1), with the key that the host sets.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFormatTest {

    @Test
    public void securedBodyDecodesBackToTheParams() throws Exception {
        assertEquals(8, DES.KEY.length());
        for (int zip = 0; zip <= 1; zip++) {
            PostEntry entry = new PostEntry();
            entry.setCommon(1, zip);
            entry.addParam("account", "13800000000");
            entry.addParam("name", "南京 新街口&站=1");
            String params = entry.getParam_values().toString();
            entry.addSvcContValue("", params);

            String sent = entry.getKey_values().get("");
            assertNotNull("no body with IsZip=" + zip, sent);
            assertFalse(sent.contains("account"));
            byte[] b = Base64.decode(sent);
            if (zip == 1) {
                b = GZipUtil.byteDecompress(b);
            }
            String text = URLDecoder.decode(new String(DES.decrypt(b), StandardCharsets.UTF_8), "UTF-8");
            assertEquals(params, text);
            assertEquals(String.valueOf(zip), entry.getKey_values().get("IsZip"));
        }
    }
}
