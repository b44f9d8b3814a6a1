package com.project.common.utlis;

import android.os.SystemClock;

/**
 *作 用：解决离线时间的获取
 */
public class OfflineTimeUtils {
    private long serverTime;
    /**
     * 首次设置serverTime时记录的开机时间
     */
    private long phoneOpenTime;
    private static OfflineTimeUtils instance;

    public static synchronized OfflineTimeUtils getInstance() {
        if (instance == null) {
            instance = new OfflineTimeUtils();
        }
        return instance;
    }

    private OfflineTimeUtils() {
    }

    public void setServerTime(long time) {
        synchronized (this) {
            // Only the first positive time is kept and later calls are ignored. A time of zero or
            // less leaves it open to being set again.
            if (this.serverTime <= 0) {
                this.serverTime = time;
                phoneOpenTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public long getNowMillis() {
        // Once a server time is set, now is that time plus the time elapsed since it was set, so a
        // wrong or altered device clock does not matter; before that the device clock is used.
        synchronized (this) {
            return serverTime > 0 ? serverTime + SystemClock.elapsedRealtime() - phoneOpenTime : System.currentTimeMillis();
        }
    }
}
