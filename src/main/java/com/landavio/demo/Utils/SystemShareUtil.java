package com.landavio.demo.Utils;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.HashMap;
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

    /** 用系统分享面板分享文字、链接和标题 */
    public static void share(Map params) {
        HashMap<String, String> result = new HashMap<>();
        try {
            String title = (String) params.get("title");
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
                    .putExtra(Intent.EXTRA_TEXT, (Objects.toString(params.get("text"), "") + "\n" + Objects.toString(params.get("link"), "")).trim());
            ActivityUtils.getTopActivity().startActivity(Intent.createChooser(send, title));
            result.put("msg", "已打开分享");
        } catch (Exception e) {
            result.put("msg", "分享失败: " + e);
        }
        ThreadUtils.getMainHandler().post(() -> {
            if (listener != null) {
                listener.OnListener(result);
            }
        });
    }
}
