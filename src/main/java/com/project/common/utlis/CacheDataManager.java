package com.project.common.utlis;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's internal cache directory, plus its external cache directory when
 * external storage is mounted. getTotalCacheSize adds up file sizes recursively through
 * getFolderSize and turns the byte count into short text through getFormatSize. clearAllCache
 * walks the same directories through deleteDir.
 */
public final class CacheDataManager {
    //获取缓存大小
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        //判断sd卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    //清除缓存
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    // 删除文件夹及其子文件夹中的文件
    private static boolean deleteDir(File dir) {
        // Deletes only plain files. Directories are walked but not removed themselves, so the
        // cache folders remain after clearing. For a directory or a null argument the result is
        // false.
        if (dir != null) {
            //是文件则删除
            if (!dir.isDirectory()) {
                return dir.delete();
            }
            //是文件夹则便利下一层分别删除
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return false;
    }

    /**
     *
     * @param file
     * @return返回文件夹的大小
     */
    private static long getFolderSize(File file) {
        long size = 0;
        //获取该文件夹下的所有文件
        try {
            // listFiles returns null for a plain file or an unreadable folder, which counts as 0.
            // A null argument throws inside the try, is printed, and also gives 0.
            File[] files = file.listFiles();
            if (files != null) {
                for (File childFile : files) {
                    if (childFile.isDirectory()) {
                        //是文件夹则递归添加下一层里面的文件大小
                        size += getFolderSize(childFile);
                    } else {
                        //不是文件夹则直接添加大小
                        size += childFile.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }
    // 文件有大小的不同，此方法 将文件的B/K/M/G的转换工作  四舍五入保留2位小数
    public static String getFormatSize(double size) {
        //根据得到的文件总大小的B进行单位转换
        double KB = size / 1024;
        // Below 1024 bytes the result is "0K". Otherwise the value is divided by 1024 until it
        // falls below 1024. For example, 1,572,864 bytes is 1536 KB, which gives "1.50M".
        if (KB < 1) {
            return "0K";
        }

        double MB = KB / 1024;
        if (MB < 1) {
            // Double.toString gives the shortest decimal form, so half-up rounding works on the
            // printed digits. For example, 1.005 KB gives "1.01K".
            BigDecimal bigDecimal = new BigDecimal(Double.toString(KB));
            String resultSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            return resultSize + "K";
        }

        double GB = MB / 1024;
        if (GB < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(MB));
            String resultSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            return resultSize + "M";
        }

        double TB = GB / 1024;
        if (TB < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(GB));
            String resultSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            return resultSize + "GB";
        }

        BigDecimal bigDecimal = new BigDecimal(TB);
        String resultSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        return resultSize + "TB";
    }
}
