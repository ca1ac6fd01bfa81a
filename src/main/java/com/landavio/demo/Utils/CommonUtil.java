/*
 * Turns captured or picked media files into the JSON objects handed to the page. Both finish
 * handlers work out a path, plus a MIME type when one is known, and pass them to item. item fills
 * in path, type and size, and adds base64 data through cameraParamsHandler and encodeBase64File
 * when asked; when the caller gives no MIME type, it is guessed from the file extension.
 */
package com.landavio.demo.Utils;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 拍照/选图结果转成页面数据：{path, type(image/video), size, data(base64，按需)}
 */
public class CommonUtil {
    /** 相机拍到的文件 */
    public static List<JsonObject> cameraFinishHandler(boolean base64, List<String> paths) {
        List<JsonObject> list = new ArrayList<>();
        for (String path : paths) {
            list.add(item(path, null, base64));
        }
        return list;
    }

    /** 相册选中的文件 */
    public static List<JsonObject> selectedFinishHandler(boolean base64, List<LocalMedia> medias) {
        List<JsonObject> list = new ArrayList<>();
        for (LocalMedia media : medias) {
            // Prefers the real file path and falls back to getPath when that is empty.
            String path = TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
            list.add(item(path, media.getMimeType(), base64));
        }
        return list;
    }

    /** 需要时给出文件的 base64（失败为 ""） */
    public static Object cameraParamsHandler(boolean base64, String path) {
        try {
            // When base64 is false the result is "" and the file is not read; read errors also
            // become "".
            return base64 ? encodeBase64File(path) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** 文件内容转 base64 */
    public static String encodeBase64File(String path) throws Exception {
        byte[] bytes = FileIOUtils.readFile2BytesByStream(path);
        // A null read result is turned into an exception so that cameraParamsHandler reports it as
        // "".
        if (bytes == null) {
            throw new FileNotFoundException(path);
        }
        // NO_WRAP keeps the output on a single line, with no newlines inserted.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** 按扩展名取 MIME 类型（未知为 null） */
    public static String mimeType(String path) {
        // The extension is lowercased first, so "clip.MP4" looks up "mp4" and gets "video/mp4"; an
        // unknown extension gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(path).toLowerCase(Locale.ROOT));
    }

    private static JsonObject item(String path, String mime, boolean base64) {
        if (TextUtils.isEmpty(mime)) {
            mime = mimeType(path);
        }
        JsonObject object = new JsonObject();
        object.addProperty("path", path);
        // Only video MIME types produce "video"; every other value, including null, is reported as
        // "image".
        object.addProperty("type", mime != null && mime.startsWith("video") ? "video" : "image");
        // File.length returns 0 for a missing file, so size becomes 0 rather than an error.
        object.addProperty("size", new File(path).length());
        if (base64) {
            object.addProperty("data", (String) cameraParamsHandler(true, path));
        }
        return object;
    }
}
