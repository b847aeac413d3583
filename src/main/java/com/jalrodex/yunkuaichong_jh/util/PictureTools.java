/*
 * Launches the camera, gallery and crop apps for a result. These intents write into fixed files
 * under an images folder in the app's cache. The caller's onActivityResult then reads
 * getCurrentImagePath() for a photo, or cropImageUri for a crop, and can decode or save bitmaps
 * with the helpers here. When no app can handle an intent, the user sees a toast instead of the
 * screen crashing.
 */
package com.jalrodex.yunkuaichong_jh.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalrodex.yunkuaichong_jh.fusion.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、相册选图和裁剪: 结果回到 Activity 的 onActivityResult,
 * 请求码 111 拍照、112 相册, 裁剪的请求码由调用者给出.
 */
public class PictureTools {

    /** 拍照的请求码 */
    private static final int REQUEST_CAMERA = 111;
    /** 相册的请求码 */
    private static final int REQUEST_ALBUM = 112;

    /** 最近一次裁剪结果写入的位置 */
    public static Uri cropImageUri;

    /** 图片临时目录: 应用的外部缓存目录, 没有时用内部缓存目录 */
    private static File getImageDir() {
        // Falls back from external cache to internal cache to the JVM temp directory, so a
        // directory is returned even before the application instance exists.
        Context context = MyApplication.getInstance();
        File dir = null;
        if (context != null) {
            dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        // The result of mkdirs is not checked, so a caller writing here can still fail if the
        // folder could not be made.
        dir = new File(dir, "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 拍照保存的文件 */
    public static File getCurrentImagePath() {
        // A fixed name means each photo replaces the previous one.
        return new File(getImageDir(), "camera_img.jpg");
    }

    /** 打开相机拍照, 照片写入 getCurrentImagePath() */
    public static void openCameraIntent(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to this file instead of returning a thumbnail
        // in the result extras.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCurrentImagePath()));
        startForResult(activity, intent, REQUEST_CAMERA);
    }

    /** 打开相册选图 */
    public static void openAlbumIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startForResult(activity, intent, REQUEST_ALBUM);
    }

    /**
     * 裁剪图片, 结果写入 cropImageUri
     * @param aspectX 宽的比例
     * @param aspectY 高的比例
     * @param outputX 输出宽度(px)
     * @param outputY 输出高度(px)
     */
    public static void cropPictures(Activity activity, Uri uri, int aspectX, int aspectY,
                                    int outputX, int outputY, int requestCode) {
        // Returns without launching anything, so no result arrives for requestCode.
        if (activity == null || uri == null) {
            return;
        }
        File out = new File(getImageDir(), "crop_img.jpg");
        // Deleting first means a crop_img.jpg found later comes from this crop, not an earlier
        // one.
        if (out.exists()) {
            out.delete();
        }
        // Set before launching, so onActivityResult can read it; every crop shares this one static
        // value.
        cropImageUri = Uri.fromFile(out);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // No bitmap is returned in the extras; the cropped image is only written to cropImageUri.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startForResult(activity, intent, requestCode);
    }

    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // A missing handler app becomes a long toast instead of an ActivityNotFoundException.
            Util.tipToask(activity, "没有可用的图片应用");
        }
    }

    /** 读出 uri 指向的图片, 读不到时为 null */
    public static Bitmap uri2Bitmap(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Decodes at full size with no sampling, so a large image can use a lot of memory; a
            // failed decode also returns null.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * 把图片以 JPEG 存到 dir/name.jpg
     * @return 保存的文件, 图片为空或写入失败时为 null
     */
    public static File savePhotoToSDCard(Bitmap bitmap, String dir, String name) {
        if (bitmap == null || Util.isStringEmpty(dir) || Util.isStringEmpty(name)) {
            return null;
        }
        File folder = new File(dir);
        // An existing folder is used as is; only a failed attempt to create a missing one returns
        // null.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // An existing file with this name is overwritten.
        File file = new File(folder, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 gives the largest JPEG files.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
