/*
 * File helpers that turn a Uri into a local path and open a path in another app through a
 * FileProvider content uri.
 */
package com.landavio.demo.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * 文件路径与打开文件
 */
public class FileUtil {
    /** file/content uri 的本地路径（content 取 _data 或 DocumentsContract，否则复制到缓存目录） */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        File file = UriUtils.uri2File(uri);
        // Returns null when the uri cannot be resolved to a file.
        return file == null ? null : file.getAbsolutePath();
    }

    /** 用系统应用打开文件（FileProvider uri，MIME 类型按扩展名） */
    public static void openFileByPath(Context context, String path) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this provider authority.
        Uri uri = FileProvider.getUriForFile(context, "com.landavio.fileprovider", new File(path));
        String type = CommonUtil.mimeType(path);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
