/*
 * Decodes images down-sampled to the screen width and writes bitmaps into the app's pictures
 * folder. getFitSampleBitmap buffers the whole stream so it can decode twice: once for the size
 * and once at the chosen sample. saveAlbum compresses the bitmap into a timestamped file,
 * optionally recycles it, asks the media scanner to index the file and returns its file Uri.
 */
package com.bratavel.project.altai.utill;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片解码与保存到相册
 */
public class BitmapUtils {

    /** 按屏幕宽度缩小采样后解码, 不能解码时为 null */
    public static Bitmap getFitSampleBitmap(InputStream inputStream) throws IOException {
        // The stream is read to its end but not closed here, so closing it stays with the caller.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = inputStream.read(buffer)) != -1) out.write(buffer, 0, n);
        byte[] bytes = out.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int sample = 1;
        while (screenWidth > 0 && options.outWidth / (sample * 2) >= screenWidth) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /** 存进相册目录并通知媒体库, 返回文件的 Uri; 没有图片或写入失败时为 null */
    public static Uri saveAlbum(Context context, Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) return null;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal storage when external storage is not available.
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Recycling waits until writing has finished, and after an IOException the bitmap is left
        // unrecycled.
        if (recycle) bitmap.recycle();
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return Uri.fromFile(file);
    }
}
