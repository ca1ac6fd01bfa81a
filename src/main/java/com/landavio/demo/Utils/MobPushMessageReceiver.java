/*
 * Push receiver, registered in MainApplication, that turns each notification into a map of title,
 * content and extras. A listener that is set receives the map directly. Otherwise the map is saved
 * as JSON under the "notification" key, and each new message overwrites the previous one, so only
 * the latest unhandled notification is kept.
 */
package com.landavio.demo.Utils;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.util.HashMap;
import java.util.Map;

/** 推送接收：通知交给页面的监听，无人监听时存入 SPUtils "notification" */
public class MobPushMessageReceiver implements MobPushReceiver {
    private static onListener listener;

    public interface onListener {
        void OnListener(Map notification);
    }

    /** 设置通知监听 */
    public static void setListener(onListener l) {
        listener = l;
    }

    @Override
    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
        HashMap<String, Object> n = new HashMap<>();
        n.put("title", message.getTitle());
        n.put("content", message.getContent());
        n.put("extras", message.getExtrasMap());
        if (listener != null) {
            listener.OnListener(n);
        } else {
            SPUtils.getInstance().put("notification", GsonUtils.toJson(n));
        }
    }
}
