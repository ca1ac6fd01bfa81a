// Replacement for apkfuns' JsBridge library (not served): a module of native methods that the page can call.
package com.apkfuns.jsbridge.module;

public abstract class JsModule {
    /** 页面中的模块名 */
    public abstract String getModuleName();
}
