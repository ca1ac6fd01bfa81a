/*
 * Native-to-page helpers for the JS bridge. One static WebView is kept as the current page, set by
 * JsRegisterMethodUtils.registerKuang, and every script built here goes through evaluate into that
 * view. The callback helpers look up the success, error, complete or progress function that a page
 * passed in a JBMap and invoke it with a value. The injection methods prepare the page's
 * window.Kuang object, announce that the bridge is ready and can load a debug console.
 */
package com.landavio.demo.JsModule;

import android.webkit.WebView;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.google.gson.Gson;
import com.landavio.demo.activity.WebViewActivity;

import java.util.Map;

/**
 * 原生回调页面的工具
 */
public class JsBridgeTools {
    /**
     * Only the most recently registered page receives scripts; while this is null, evaluate does
     * nothing.
     */
    private static WebView webView;

    /**
     * 设置当前页面
     */
    public static void setWebView(WebView view) {
        JsBridgeTools.webView = view;
    }

    /**
     * 调用页面传入的名为 name 的回调，没有传入或没有值时不调用
     */
    public static void callHandlerResutl(String name, JBMap dataMap, Object value) {
        // A missing callback and a null value both make this a no-op, so callers can pass optional
        // results without checking them first.
        JBCallback callback = dataMap.getCallback(name);
        if (callback != null && value != null) {
            callback.apply(value);
        }
    }

    public static void callSuccessHandlerResutl(JBMap dataMap, Object value) {
        callHandlerResutl("success", dataMap, value);
    }

    public static void callErrorHandlerResutl(JBMap dataMap, Object value) {
        callHandlerResutl("error", dataMap, value);
    }

    public static void callCompleteHandlerResutl(JBMap dataMap, Object value) {
        callHandlerResutl("complete", dataMap, value);
    }

    public static void callProgressHandlerResutl(JBMap dataMap, Object value) {
        callHandlerResutl("progress", dataMap, value);
    }

    /**
     * 设置页面 Kuang 对象的属性
     */
    public static void injectPropertyToWebView(Map<String, Object> map) {
        // The guard keeps any existing Kuang object, so repeated injections add or overwrite
        // properties instead of replacing the object; an empty map still guarantees that Kuang
        // exists.
        StringBuilder js = new StringBuilder("window.Kuang=window.Kuang||{};");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Gson turns the key and the value into JSON literals, so strings are quoted and
            // escaped: an entry token → "a b" appends Kuang["token"]="a b"; and an entry x → 3
            // appends Kuang["x"]=3;.
            js.append("Kuang[").append(new Gson().toJson(entry.getKey())).append("]=")
                    .append(new Gson().toJson(entry.getValue())).append(';');
        }
        evaluate(js.toString());
    }

    /**
     * 页面加载 vConsole
     */
    public static void injectVconsoleToWebView() {
        // Appends a script element to document.body and creates the console only in the script's
        // onload, so the page's body must already exist.
        evaluate("var s=document.createElement('script');s.src='https://unpkg.com/vconsole/dist/vconsole.min.js';"
                + "s.onload=function(){new VConsole();};document.body.appendChild(s);");
    }

    /**
     * 通知页面桥已就绪
     */
    public static void isReady() {
        // Setting isReady as well as firing the KuangReady event lets scripts that load after the
        // event check the flag instead.
        evaluate("window.Kuang=window.Kuang||{};Kuang.isReady=true;document.dispatchEvent(new Event('KuangReady'));");
    }

    /**
     * 恢复返回键回退网页历史
     */
    public static void removeGobackListener() {
        WebViewActivity.setCanGoBack("true");
    }

    private static void evaluate(String js) {
        if (webView != null) {
            // The null result callback discards the script's return value; WebView calls like this
            // one are expected on the thread that owns the view.
            webView.evaluateJavascript(js, null);
        }
    }
}
