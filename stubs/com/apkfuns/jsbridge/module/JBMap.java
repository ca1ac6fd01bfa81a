// Replacement for apkfuns' JsBridge library (not served): an object argument from the page, with the functions it
// passed (kept by name as callback ids, outside the data).
package com.apkfuns.jsbridge.module;

import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class JBMap {
    private final JsonObject data;
    private final Map<String, Long> callbacks;
    private final WebView webView;

    public JBMap(JsonObject data, Map<String, Long> callbacks, WebView webView) {
        this.data = data;
        this.callbacks = callbacks;
        this.webView = webView;
    }

    static Object value(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        } else if (e.isJsonObject()) {
            return new JBMap(e.getAsJsonObject(), Collections.emptyMap(), null);
        } else if (e.isJsonArray()) {
            return new JBArray(e.getAsJsonArray());
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsNumber() : p.getAsString();
    }

    private JsonElement raw(String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    public boolean hasKey(String key) {
        return data.has(key);
    }

    public Object get(String key) {
        return value(raw(key));
    }

    public String getString(String key) {
        JsonElement e = raw(key);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int getInt(String key) {
        return raw(key) == null ? 0 : raw(key).getAsInt();
    }

    public double getDouble(String key) {
        return raw(key) == null ? 0 : raw(key).getAsDouble();
    }

    public boolean getBoolean(String key) {
        return raw(key) != null && raw(key).getAsBoolean();
    }

    public JBMap getJBMap(String key) {
        return raw(key) != null && raw(key).isJsonObject() ? (JBMap) get(key) : null;
    }

    public JBArray getJBArray(String key) {
        return raw(key) != null && raw(key).isJsonArray() ? (JBArray) get(key) : null;
    }

    public Set<String> keySet() {
        return data.keySet();
    }

    public boolean isEmpty() {
        return data.size() == 0;
    }

    /** 页面传入的同名函数，没有时为 null */
    public JBCallback getCallback(String name) {
        Long id = callbacks.get(name);
        return id == null ? null : new JBCallback(webView, id);
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
