/*
 * Appends the app marker to a WebView's user agent and caches the final string for later reads.
 */
package com.landavio.demo.Utils;

import android.content.Context;
import android.webkit.WebView;

/**
 * 浏览器 userAgent
 */
public class UserAgentUtil {
    /**
     * Stays empty until setUserAgent has run once.
     */
    private static String userAgent = "";

    public static String getUserAgent() {
        return userAgent;
    }

    /**
     * 记录页面的 userAgent，并确保带有 Kuang/版本号
     */
    public static void setUserAgent(Context context, WebView webView) {
        String ua = webView.getSettings().getUserAgentString();
        // The check keeps the marker from being appended twice when the same WebView is set up
        // again: "… Mobile" becomes "… Mobile Kuang/" followed by KuangUtil.kuangVersion.
        if (!ua.contains(" Kuang/")) {
            ua = ua + " Kuang/" + KuangUtil.kuangVersion;
            webView.getSettings().setUserAgentString(ua);
        }
        userAgent = ua;
    }
}
