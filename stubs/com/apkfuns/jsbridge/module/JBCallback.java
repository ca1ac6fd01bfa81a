// Replacement for apkfuns' JsBridge library (not served): one function that the page passed, kept as an id.
package com.apkfuns.jsbridge.module;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;

public class JBCallback {
    private final WebView webView;
    private final long id;

    JBCallback(WebView webView, long id) {
        this.webView = webView;
        this.id = id;
    }

    /** 以参数的 JSON 调用页面的回调函数（主线程） */
    public void apply(Object... args) {
        StringBuilder js = new StringBuilder("Kuang._callback(").append(id);
        for (Object arg : args) {
            js.append(',').append(new Gson().toJson(arg));
        }
        String script = js.append(')').toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
        }
    }
}
