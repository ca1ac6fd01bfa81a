/*
 * Application setup: stores the app context and initializes the shared utilities, then registers
 * the page-callable JS module and the push receiver.
 */
package com.landavio.demo.activity;

import android.app.Application;
import android.content.Context;

import com.apkfuns.jsbridge.JsBridge;
import com.blankj.utilcode.util.Utils;
import com.landavio.demo.JsModule.JsBridgeModule;
import com.landavio.demo.Utils.MobPushMessageReceiver;
import com.mob.pushsdk.MobPush;

public class MainApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // SharedPreferConfig reads this static context, so it must be set before any local storage
        // access.
        mContext = this;
        // Must run before LocationUtil and the other utilities call Utils.getApp.
        Utils.init(this);
        // 注册页面可调用的原生模块
        JsBridge.registerModule(JsBridgeModule.class);
        // 接收推送
        MobPush.addPushReceiver(new MobPushMessageReceiver());
    }
}
