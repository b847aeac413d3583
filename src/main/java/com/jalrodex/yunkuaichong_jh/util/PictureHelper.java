/*
 * Resolves a picked image's Uri to a file path, and then shrinks and JPEG-encodes that file on a
 * new thread. The worker writes its results into two static fields and only then sends message 0
 * to the handler, so the handler should read the getters after that message. Every call shares
 * those statics, so two runs at once can overwrite each other's results.
 */
package com.jalrodex.yunkuaichong_jh.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 选中图片的处理: 取图片的文件路径, 在后台把图片缩到给定尺寸内并压成 JPEG 文件,
 * 完成后向 handler 发 what 0(成功, 结果用 getsCompressBitmap/getsCurrFile 取)或 1(失败).
 */
public class PictureHelper {

    private static final int MSG_DONE = 0;
    private static final int MSG_ERROR = 1;

    /**
     * Replaced only by a successful run; a failed run leaves the previous run's bitmap and file in
     * place.
     */
    private static Bitmap sCompressBitmap;
    private static File sCurrFile;

    /** 最近一次处理得到的图片 */
    public static Bitmap getsCompressBitmap() {
        return sCompressBitmap;
    }

    /** 最近一次处理写出的文件 */
    public static File getsCurrFile() {
        return sCurrFile;
    }

    /** uri 对应的文件路径, 取不到时为 null */
    public static String getAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) && context != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                // Only the first row is read; the finally block closes the cursor on every return
                // path.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 后台把图片缩到 maxWidth x maxHeight 以内(保持比例), 按 quality 压成 JPEG 存到缓存目录
     * @param picType 图片类型, 用于区分文件名
     * @param quality JPEG 质量(0-100)
     */
    public static void getSuitableBitmap(final Context context, final Handler handler, final String path,
                                         final int picType, final int quality,
                                         final int maxWidth, final int maxHeight) {
        // Each call starts its own thread with no way to cancel it; the message arrives on the
        // thread that owns the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    ok = compress(context, path, picType, quality, maxWidth, maxHeight);
                } catch (Exception e) {
                    ok = false;
                } catch (OutOfMemoryError e) {
                    ok = false;
                }
                if (handler != null) {
                    handler.sendEmptyMessage(ok ? MSG_DONE : MSG_ERROR);
                }
            }
        }).start();
    }

    private static boolean compress(Context context, String path, int picType, int quality,
                                    int maxWidth, int maxHeight) throws Exception {
        if (Util.isStringEmpty(path) || !new File(path).exists()) {
            return false;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass reads only the image size without allocating pixels, so the sample factor can
        // be chosen before the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            // Doubles the sample only while both halved sides still reach the limits. For example,
            // 4000x3000 with a 1000x1000 box stops at 2, because 3000/4 = 750 is below 1000. That
            // decodes about 2000x1500.
            while (opts.outWidth / (sample * 2) >= maxWidth && opts.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        if (bmp == null) {
            return false;
        }
        if (maxWidth > 0 && maxHeight > 0 && (bmp.getWidth() > maxWidth || bmp.getHeight() > maxHeight)) {
            // Continuing the example, 2000x1500 gives min(0.5, 0.667) = 0.5, so the result is
            // 1000x750 and the aspect ratio is kept.
            float scale = Math.min((float) maxWidth / bmp.getWidth(), (float) maxHeight / bmp.getHeight());
            int w = Math.max(1, Math.round(bmp.getWidth() * scale));
            int h = Math.max(1, Math.round(bmp.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, w, h, true);
            // createScaledBitmap can return the same bitmap, and recycling it then would destroy
            // the result, so only a distinct original is recycled.
            if (scaled != bmp) {
                bmp.recycle();
                bmp = scaled;
            }
        }
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        // The name depends only on picType, so each run for the same type overwrites that type's
        // previous file.
        File out = new File(dir, "compress_pic_" + picType + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        // The bitmap is kept, not recycled, and stays in memory until a later successful run
        // replaces it.
        sCompressBitmap = bmp;
        sCurrFile = out;
        return true;
    }
}
