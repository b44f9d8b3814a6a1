/*
 * Holds fixed build flags, identifiers, preference keys and storage paths, plus a helper that
 * reads a process name from the proc filesystem. The storage paths are built once, during class
 * initialisation: APP_URL picks a base directory, FILE_PATH appends the cache folder under it, and
 * each sub-path is chained from FILE_PATH. BaseApp.instance must already be set before this class
 * is first touched, because APP_URL calls into it during static initialisation.
 */
package com.bratavel.project.altai.global;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bratavel.project.altai.base.BaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 常量
 */
public final class AppConfig {
    /*调试*/
    public final static boolean isLogEnable() {
        return false;
    }

    /*版本号名称*/
    public final static String getVersionName() {
        return "1.0.1";
    }

    /*版本号*/
    public final static int getVersionCode() {
        return 1;
    }

    /*包名*/
    public final static String getPackageName() {
        return "com.bratavel.project.altai";
    }

    /* 是否调试包*/
    public final static boolean isDebug() {
        return false;
    }

    /*构建包*/
    public final static String getBuildType() {
        return "release";
    }

    /*bugly上传的id*/
    public final static String getBuglyId() {
        return "YOUR_BUGLY_APP_ID";
    }


    //默认did
    public static final String DEFAULT_DID = "000000000000000";

    //无网络
    public static final int NET_TYPE_UNKNOWN = -1;
    public static final String NET_TYPE_UNKNOWN_NAME = "无网络";

    public static final String appName = "maiketx";
    /**
     * 文件文件大小
     */
    public static final long SDCARD_BLOCK_SIZE = 50 * 1024 * 1024;

    /**
     * 缓存过期时间(30分钟)
     */
    public static final long CACHE_EXPIRED_MILLISECONDS = 1800000;

    /**
     * On Android 10 (Q) and above the base is the app-specific documents directory; below that it
     * is the shared external storage root.
     */
    public static final String APP_URL = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
            BaseApp.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) :
            Environment.getExternalStorageDirectory()).getPath();

    public static final String fileName = appName + "_Cache";

    public static final String fileNameCookie = appName + "_Cookie";

    /*SharedPreference*/
    public static final String APPJUCAT_SP_APP_ID = "APP_SP_APP_ID";
    //是否在3g网下播放
    public static final String APP_SP_PLAY_IN_3G = "APP_SP_PLAY_IN_3G";
    //是否允许接收推送
    public static final String APP_SP_RECEIVE_PUSH = "APP_SP_RECEIVE_PUSH";

    /* APP缓存根目录*/
    public static final String FILE_PATH = APP_URL + File.separator + "sdcard" + File.separator + fileName + File.separator;
    //存放缓存
    public static final String APP_CACHE_PATH = FILE_PATH + "cache" + File.separator;
    //存放下载
    public static final String APP_DOWNLOAD_PATH = FILE_PATH + "download" + File.separator;
    //存放配置
    public static final String APP_CONFIG_PATH = FILE_PATH + "config" + File.separator;
    //存放图片
    public static final String APP_CACHE_PIC_PATH = FILE_PATH + "image" + File.separator;

    public static final String APP_DEVICE_INFO_KEY = appName + "_DEVICE_INFO_KEY";


    /**
     * Reads the first line of /proc/<pid>/cmdline and returns it trimmed, or null when any
     * Throwable is raised while opening or reading.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim() strips characters at or below space from both ends, which includes the
                // NUL bytes that separate and end cmdline entries; a null or empty line is
                // returned as read.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return null;
    }
}
