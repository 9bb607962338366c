/*
 * Lets the user take a photo or pick one from the gallery, and turns the result into a file and a
 * downsampled bitmap. The camera path stores its target file in a static field before launching,
 * so getCameraFile and getCameraBitmap refer only to the most recent takePhoto and are read after
 * its result arrives. The gallery path works from the result Intent alone. Both bitmap getters go
 * through decode, which reads the bounds first and then chooses a power-of-two sample size.
 */
package com.bralenor.environmentalprotection.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片：SelectType 让用户选拍照（请求码 100，照片写入这里命名的文件）或从相册选择（请求码 200）；
 * 在 onActivityResult 里用 getCameraBitmap/getCameraFile（拍照）或 getGalleryBitmap/getGalleryFile（相册）取得图片和文件。
 * 每次 get…Bitmap 都解码出新的 Bitmap（调用方会回收它）。
 */
public class PhotoSelectUtils {

    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_GALLERY = 200;

    /**
     * 解码时的最大边长（像素），大图按 2 的幂缩小
     */
    private static final int MAX_SIDE = 1024;

    /**
     * 最近一次拍照的文件
     */
    private static File cameraFile;

    /**
     * 弹出选择框：拍照 / 从相册选择
     */
    public static void SelectType(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, the camera. Any other index, which here can
                        // only be the gallery item, opens the picker.
                        if (which == 0) {
                            takePhoto(activity);
                        } else {
                            pickPhoto(activity);
                        }
                    }
                })
                .show();
    }

    private static void takePhoto(Activity activity) {
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // 每张照片一个文件，预约页会保留多张
        cameraFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        // Android 7+ 不允许把 file:// Uri 交给别的应用，放开 VM 策略
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Uri uri = Uri.fromFile(cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 自己给出 ClipData 和读写授权（系统启动时也会这样做），系统就不再把 file:// 经媒体库扫描
        // 换成 content://（那一步在没有媒体库的环境里会失败）
        intent.setClipData(ClipData.newRawUri("", uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * 拍照得到的图片（新的 Bitmap）
     */
    public static Bitmap getCameraBitmap() {
        // Null until takePhoto has run in this process. A process restart between launching the
        // camera and handling its result also leaves it null.
        if (cameraFile == null) {
            return null;
        }
        return decode(cameraFile);
    }

    /**
     * 拍照的文件
     */
    public static File getCameraFile() {
        return cameraFile;
    }

    /**
     * 相册选中的图片（新的 Bitmap）
     */
    public static Bitmap getGalleryBitmap(Intent data, Context context) {
        // Null when no file could be resolved or copied.
        File file = getGalleryFile(data, context);
        if (file == null) {
            return null;
        }
        return decode(file);
    }

    /**
     * 相册选中的图片文件：file:// 直接取路径；content:// 先查媒体库的路径，查不到就把内容复制到应用目录
     */
    public static File getGalleryFile(Intent data, Context context) {
        // data is dereferenced without a check, so callers must pass a non-null result Intent.
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String path = index >= 0 ? cursor.getString(index) : null;
                    // The DATA column may be missing, null, or point to a file the app cannot
                    // read; all of these cases fall through to copying.
                    if (path != null && new File(path).canRead()) {
                        return new File(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // 同一个 Uri 复制到同一个文件，重复调用不会堆积副本
        File copy = new File(context.getFilesDir(), "pick_" + Integer.toHexString(uri.toString().hashCode()) + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // Both streams are closed even when a read or write throws. The IOException then
                // reaches the catch and the method returns null.
                in.close();
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return copy;
    }

    /**
     * 按 MAX_SIDE 缩小后解码，读不到时为 null
     */
    private static Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        decodeStream(file, options);
        int sample = 1;
        // For example, a 4000 by 3000 image tries sample 1 (4000), then 2 (2000), then 4 (1000 and
        // 750, both within 1024), giving about a 1000 by 750 bitmap. If the bounds could not be
        // read, the sizes are not positive and the sample stays 1.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decodeStream(file, options);
    }

    private static Bitmap decodeStream(File file, BitmapFactory.Options options) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                // decodeStream returns null when the data cannot be decoded, and also during the
                // bounds-only pass, where only the options are filled.
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
