/*
 * Attaches the bridge to a WebView and makes that view the target of all later JsBridgeTools
 * scripts, replacing any earlier page.
 */
package com.landavio.demo.JsModule;

import android.webkit.WebView;

import com.apkfuns.jsbridge.JsBridge;

/**
 * 在页面注册 Kuang
 */
public class JsRegisterMethodUtils {

    /**
     * 绑定桥与页面，注入 Kuang 的入口，并设为当前页面
     */
    public static void registerKuang(JsBridge jsBridge, WebView webView) {
        jsBridge.injectJs(webView);
        JsBridgeTools.setWebView(webView);
    }
}
