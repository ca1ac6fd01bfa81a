/*
 * Reports and clears the app's cache, covering both the internal cache directory and the external
 * one. The reported size is the sum of both directory lengths, formatted for display by the
 * platform Formatter.
 */
package com.landavio.demo.Utils;

import android.content.Context;
import android.text.format.Formatter;

import com.blankj.utilcode.util.FileUtils;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清理
 */
public class DataCleanManager {
    /** 缓存总大小，如 "1.2 MB" */
    public static String getTotalCacheSize(Context context) {
        return Formatter.formatFileSize(context, FileUtils.getLength(context.getCacheDir()) + FileUtils.getLength(context.getExternalCacheDir()));
    }

    /** 清空缓存目录 */
    public static void clearAllCache(Context context) {
        // Deletes the contents of each directory but keeps the directories themselves.
        FileUtils.deleteAllInDir(context.getCacheDir());
        FileUtils.deleteAllInDir(context.getExternalCacheDir());
    }
}
