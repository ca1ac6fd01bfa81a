/*
 * Static helpers that a web page's bridge calls to reach device features: network state, app
 * foreground and background changes, clipboard, map and link intents, saving images, push tags,
 * key-value storage, window brightness and vibration. Network and app-state changes both go to the
 * one listener held in mListener, so a caller tells them apart by their keys ("type"/"isConnected"
 * versus "state"). Most helpers act on ActivityUtils' current top activity. savePhoto is the only
 * one that works off the main thread, and it posts its result back to the main looper.
 */
package com.landavio.demo.Utils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.apkfuns.jsbridge.module.JBMap;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.VibrateUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mob.pushsdk.MobPush;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kuang 的通用工具
 */
public class KuangUtil {
    public static String kuangVersion = "1.0.0";
    /**
     * The single receiver for both network and foreground/background events; setListener replaces
     * it, so only the most recently set listener is notified.
     */
    private static onListener mListener;
    private static OnPageStateChangeListener pageStateChangeListener;
    /**
     * Keyed by the caller's event id so that removeAppStatusChangedListener can unregister the
     * exact instance that was handed to AppUtils.
     */
    private static final Map<String, Utils.OnAppStatusChangedListener> appStatusListeners = new HashMap<>();
    /**
     * Created and registered at most once; it stays registered and forwards to whatever mListener
     * holds when an event fires.
     */
    private static NetworkUtils.OnNetworkStatusChangedListener networkListener;

    /**
     * 监听状态改变
     */
    public interface onListener {
        void OnListener(Map result);
    }

    /**
     * 页面前后台状态改变
     */
    public interface OnPageStateChangeListener {
        void onChange(String result);
    }

    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    /**
     * 当前网络：type 为 wifi、4g 等，未连接时为 no
     */
    public static Map<String, JsonElement> getNetworkInfo() {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        Map<String, JsonElement> info = new HashMap<>();
        // Strips the enum's "NETWORK_" prefix and lowercases the rest, e.g. NETWORK_WIFI gives
        // "wifi", NETWORK_4G gives "4g" and NETWORK_NO gives "no".
        info.put("type", new JsonPrimitive(type.name().substring("NETWORK_".length()).toLowerCase()));
        // Only NETWORK_NO counts as disconnected.
        info.put("isConnected", new JsonPrimitive(type != NetworkUtils.NetworkType.NETWORK_NO));
        return info;
    }

    /**
     * 监听网络变化与前后台切换
     */
    public static void setListener(onListener listener) {
        KuangUtil.mListener = listener;
        // The null check keeps repeated setListener calls from stacking network callbacks; later
        // calls only swap the target in mListener.
        if (networkListener == null) {
            networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
                @Override
                public void onDisconnected() {
                    notifyListener(getNetworkInfo());
                }

                @Override
                public void onConnected(NetworkUtils.NetworkType networkType) {
                    notifyListener(getNetworkInfo());
                }
            };
            NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        }
    }

    /**
     * Raw Map because it carries both the JsonElement map from getNetworkInfo and the String map
     * from state(); events with no listener set are dropped.
     */
    private static void notifyListener(Map result) {
        if (mListener != null) {
            mListener.OnListener(result);
        }
    }

    /**
     * 监听前后台切换
     */
    public static void addAppStatusChangedListener(String eventId) {
        // A new listener per call; both callbacks report through the shared mListener as {"state":
        // "foreground"} or {"state": "background"}.
        Utils.OnAppStatusChangedListener listener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                notifyListener(state("foreground"));
            }

            @Override
            public void onBackground(Activity activity) {
                notifyListener(state("background"));
            }
        };
        appStatusListeners.put(eventId, listener);
        AppUtils.registerAppStatusChangedListener(listener);
    }

    private static Map<String, String> state(String state) {
        Map<String, String> result = new HashMap<>();
        result.put("state", state);
        return result;
    }

    public static void removeAppStatusChangedListener(String eventId) {
        Utils.OnAppStatusChangedListener listener = appStatusListeners.remove(eventId);
        if (listener != null) {
            AppUtils.unregisterAppStatusChangedListener(listener);
        }
    }

    public static void setPageStateChangeListener(OnPageStateChangeListener listener) {
        KuangUtil.pageStateChangeListener = listener;
    }

    public static OnPageStateChangeListener getPageStateChangeListener() {
        return pageStateChangeListener;
    }

    public static void setClipeBoardContent(String content) {
        ClipboardUtils.copyText(content);
    }

    public static String getClipeBoardContent() {
        return ClipboardUtils.getText().toString();
    }

    /**
     * 打开地图应用，没有地图应用时返回错误信息
     */
    public static String openMap(JBMap dataMap) {
        String name = dataMap.hasKey("name") ? dataMap.getString("name") : "";
        // Latitude and longitude appear twice, as the map centre and as the query point with the
        // name as its label, e.g. 31.2, 121.5, "Home" gives "geo:31.2,121.5?q=31.2,121.5(Home)". A
        // missing name leaves empty parentheses.
        Uri uri = Uri.parse("geo:" + dataMap.getDouble("latitude") + "," + dataMap.getDouble("longitude")
                + "?q=" + dataMap.getDouble("latitude") + "," + dataMap.getDouble("longitude") + "(" + name + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Activity activity = ActivityUtils.getTopActivity();
        // Returns null on success and an error message string when no installed activity can
        // handle a geo intent.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return "未安装地图应用";
        }
        activity.startActivity(intent);
        return null;
    }

    /**
     * 检查第三方应用是否安装
     */
    public static boolean checkThirdInstalled(String name) {
        // "wechat" is an alias mapped to its package name; any other value is checked as a package
        // name as given.
        return AppUtils.isAppInstalled("wechat".equals(name) ? "com.tencent.mm" : name);
    }

    public static void openLink(String url) {
        ActivityUtils.getTopActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 保存图片到相册（下载或复制到图片目录）
     */
    public static void savePhoto(List<String> urls, boolean timestamp, onListener listener) {
        // Downloads and file copies run on a plain background thread; the listener is called back
        // on the main thread further down.
        new Thread(() -> {
            Map<String, Object> result = new HashMap<>();
            List<String> paths = new ArrayList<>();
            try {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                for (String url : urls) {
                    String name = Uri.parse(url).getLastPathSegment();
                    // With timestamp set, the current milliseconds are prefixed to the last path
                    // segment, so saving the same URL twice yields two files instead of
                    // overwriting one.
                    File file = new File(dir, timestamp ? System.currentTimeMillis() + "_" + name : name);
                    try (InputStream in = url.startsWith("http") ? new URL(url).openStream()
                            : new java.io.FileInputStream(url.replace("file://", ""));
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    paths.add(file.getPath());
                    // Asks the media scanner to index each new file so that it shows up in the
                    // gallery.
                    MediaScannerConnection.scanFile(Utils.getApp(), new String[]{file.getPath()}, null, null); // 通知图库
                }
                result.put("msg", "保存完成");
                result.put("paths", paths);
            } catch (Exception e) {
                result.put("msg", "保存失败 " + e);
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.OnListener(result));
        }).start();
    }

    public static void setNotificationTag(String tag) {
        MobPush.addTags(new String[]{tag});
    }

    public static void deleteNotificationTag(String tag) {
        MobPush.deleteTags(new String[]{tag});
    }

    public static void unregisterPush() {
        MobPush.stopPush();
    }

    /**
     * 以 JSON 保存，取回时类型不变
     */
    public static void setStorage(String key, Object value) {
        // Bridge maps and arrays are stored through their own toString; every other value is
        // serialized with Gson, so getStorage can parse either back as JSON.
        String json = value instanceof JBMap || value instanceof com.apkfuns.jsbridge.module.JBArray
                ? value.toString() : GsonUtils.toJson(value);
        SPUtils.getInstance().put("storage_" + key, json);
    }

    public static Object getStorage(String key) {
        // The "storage_" prefix keeps these entries apart from other keys in the default
        // preferences file. A missing key falls back to a quoted JSON string literal, which parses
        // to a string primitive instead of null.
        return new JsonParser().parse(SPUtils.getInstance().getString("storage_" + key, "\"\""));
    }

    public static void clearStorage(String key) {
        SPUtils.getInstance().remove("storage_" + key);
    }

    /**
     * 设置当前窗口亮度 0..1
     */
    public static void setBrightness(double value) {
        Activity activity = ActivityUtils.getTopActivity();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Sets only this window's brightness, not the system setting; the value is narrowed to
        // float.
        lp.screenBrightness = (float) value;
        activity.getWindow().setAttributes(lp);
    }

    public static void vibrator() {
        VibrateUtils.vibrate(200);
    }
}
