package com.melvetix.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Build;

import com.melvetix.utils.GZipUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The request format: a field sent with IsZip=1 comes back whole from GZip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestFormatTest {

    @Test
    public void zippedFieldDecodesBackToWhatWasPut() throws Exception {
        assertEquals(35, Build.VERSION.SDK_INT);
        byte[] field = "phone%3D13800000000%26pwd%3Dsecret".getBytes(StandardCharsets.UTF_8);
        byte[] zipped = GZipUtil.byteCompress(field);
        assertNotEquals(field.length, zipped.length);
        assertArrayEquals(field, GZipUtil.byteDecompress(zipped));
    }
}
