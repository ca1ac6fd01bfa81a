/*
 * Builds a system share chooser from a parameter map and reports only whether the chooser could be
 * opened. Text and link are joined into one text. Image entries that are local files become
 * FileProvider uris attached as streams, and other entries are appended to the text. The message
 * result is posted to the static listener on the main thread.
 */
package com.landavio.demo.Utils;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** 系统分享面板，结果 {msg} 在主线程交给 onListener */
public class SystemShareUtil {
    private static onListener listener;

    public interface onListener {
        void OnListener(Map result);
    }

    /** 设置结果监听 */
    public static void setListener(onListener l) {
        listener = l;
    }

    /** 用系统分享面板分享文字、链接、标题和图片（本地文件作附件，网络图片地址放进文字） */
    public static void share(Map params) {
        HashMap<String, String> result = new HashMap<>();
        try {
            String title = (String) params.get("title");
            // Missing values become "", so text "hi" with no link gives "hi\n", which is trimmed
            // to "hi" later.
            String text = Objects.toString(params.get("text"), "") + "\n" + Objects.toString(params.get("link"), "");
            ArrayList<Uri> uris = new ArrayList<>();
            for (Object image : params.get("images") == null ? new ArrayList<>() : (List) params.get("images")) {
                File file = new File((String) image);
                // Entries that are not existing local files, such as web addresses, are added to
                // the text as extra lines.
                if (file.isFile()) {
                    uris.add(FileProvider.getUriForFile(ActivityUtils.getTopActivity(), "com.landavio.fileprovider", file));
                } else {
                    text += "\n" + image;
                }
            }
            // Several attachments use SEND_MULTIPLE; with no attachment the share is plain text,
            // and otherwise it is typed as images.
            Intent send = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND).setType(uris.isEmpty() ? "text/plain" : "image/*")
                    .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text.trim());
            if (uris.size() > 1) {
                send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (uris.size() == 1) {
                send.putExtra(Intent.EXTRA_STREAM, uris.get(0)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            ActivityUtils.getTopActivity().startActivity(Intent.createChooser(send, title));
            // Success here means the chooser started, not that the user completed a share.
            result.put("msg", "已打开分享");
        } catch (Exception e) {
            // Any failure, such as an image entry that is not a String or a file outside the
            // provider paths, becomes the failure message.
            result.put("msg", "分享失败: " + e);
        }
        ThreadUtils.getMainHandler().post(() -> {
            if (listener != null) {
                listener.OnListener(result);
            }
        });
    }
}
