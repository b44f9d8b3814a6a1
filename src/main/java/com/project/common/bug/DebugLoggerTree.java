/*
 * Timber debug tree whose tags name the calling source file and line, for example
 * (MainActivity.java:42).
 */
package com.project.common.bug;

import android.os.Build;

import timber.log.Timber;

/**
 * des：日志可在控制台输出，TAG 为文件名与行号
 */
public final class DebugLoggerTree extends Timber.DebugTree {

    /**
     * Tag length limit that Android enforces before API 24.
     */
    private static final int MAX_TAG_LENGTH = 23;

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        String tag = "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
        // 如果 TAG 长度大于23，且当前 API 版本小于 24，则截断为 23 个字符
        return tag.length() > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < 24 ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }
}
