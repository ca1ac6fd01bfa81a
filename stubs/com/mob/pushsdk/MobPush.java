// Stand-in for MobTech's push SDK (not served): id, tags and stopped state kept on the phone;
// deliver() plays the push server.
package com.mob.pushsdk;

import android.content.SharedPreferences;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.UUID;

public class MobPush {
    // one receiver per class: an app started again adds its receiver again
    private static final LinkedHashMap<Class<?>, MobPushReceiver> RECEIVERS = new LinkedHashMap<>();

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("mobpush", 0);
    }

    public static void getRegistrationId(MobPushCallback<String> callback) {
        String id = sp().getString("rid", null);
        if (id == null) {
            // The id is a random UUID kept in preferences, not one issued by the push server as in
            // the SDK.
            sp().edit().putString("rid", id = UUID.randomUUID().toString()).apply();
        }
        callback.onCallback(id);
    }

    public static void addTags(String[] tags) {
        Set<String> s = getTags();
        s.addAll(Arrays.asList(tags));
        sp().edit().putStringSet("tags", s).apply();
    }

    public static void deleteTags(String[] tags) {
        Set<String> s = getTags();
        s.removeAll(Arrays.asList(tags));
        sp().edit().putStringSet("tags", s).apply();
    }

    public static Set<String> getTags() {
        return new HashSet<>(sp().getStringSet("tags", new HashSet<>()));
    }

    public static void stopPush() {
        // Only records a flag that deliver() checks, whereas the SDK stops its push service.
        sp().edit().putBoolean("stopped", true).apply();
    }

    public static boolean isPushStopped() {
        return sp().getBoolean("stopped", false);
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        RECEIVERS.put(receiver.getClass(), receiver);
    }

    /** 下发一条通知给各接收者（主线程）；已停止推送时不下发，返回 false */
    public static boolean deliver(MobPushNotifyMessage message) {
        if (isPushStopped()) {
            return false;
        }
        ThreadUtils.getMainHandler().post(() -> {
            for (MobPushReceiver r : RECEIVERS.values()) {
                r.onNotifyMessageReceive(Utils.getApp(), message);
            }
        });
        return true;
    }
}
