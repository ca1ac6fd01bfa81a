/*
 * Holds the JBMap callbacks that the page supplied for four live-streaming requests and routes
 * native events back to them through call and JsBridgeTools.callHandlerResutl. Start and stop
 * results choose between success and error on their own map. Push and player event codes always go
 * to the success callback of their event map. Each setter replaces the previous map, so only the
 * latest request receives results.
 */
package com.landavio.demo.Utils;

import com.apkfuns.jsbridge.module.JBMap;
import com.landavio.demo.JsModule.JsBridgeTools;

/**
 * 直播：保存页面的推流、停止推流、推流事件和播放事件的参数，并回调页面
 */
public class ZhiboUtils {
    private static JBMap startPushDataMap;
    private static JBMap stopPushDataMap;
    private static JBMap pushNetworkDataMap;
    private static JBMap playerNetworkDataMap;

    public static void setStartPushDataMap(JBMap dataMap) {
        startPushDataMap = dataMap;
    }

    public static void setStopPushDataMap(JBMap dataMap) {
        stopPushDataMap = dataMap;
    }

    public static void setPushNetworkDataMap(JBMap dataMap) {
        pushNetworkDataMap = dataMap;
    }

    public static void setPlayerNetworkDataMap(JBMap dataMap) {
        playerNetworkDataMap = dataMap;
    }

    /** 推流成功 */
    public static void pushCallJsSuccessHandlerResutl(String result) {
        call("success", startPushDataMap, result);
    }

    /** 推流失败 */
    public static void pushCallJsFailHandlerResutl(String result) {
        call("error", startPushDataMap, result);
    }

    /** 停止推流成功 */
    public static void callJsSuccessHandlerResult(String result) {
        call("success", stopPushDataMap, result);
    }

    /** 停止推流失败 */
    public static void callJsFailHandlerResult(String result) {
        call("error", stopPushDataMap, result);
    }

    /** 推流事件码交给推流事件监听 */
    public static void pushNetworkCallJsFailHandlerResutl(String code) {
        // The event code is delivered through the success callback of the push event map.
        call("success", pushNetworkDataMap, code);
    }

    /** 播放事件码交给播放事件监听 */
    public static void playerNetworkCallJsFailHandlerResutl(String code) {
        call("success", playerNetworkDataMap, code);
    }

    private static void call(String name, JBMap dataMap, String value) {
        // Nothing is sent until the page has registered the matching map; JsBridgeTools also skips
        // null values and missing callbacks.
        if (dataMap != null) {
            JsBridgeTools.callHandlerResutl(name, dataMap, value);
        }
    }
}
