// Replacement for apkfuns' JsBridge library (not served): an array argument from the page.
package com.apkfuns.jsbridge.module;

import com.google.gson.JsonArray;

public class JBArray {
    private final JsonArray array;

    JBArray(JsonArray array) {
        this.array = array;
    }

    public int size() {
        return array.size();
    }

    /** String、Number、Boolean、JBMap 或 JBArray */
    public Object get(int index) {
        return JBMap.value(array.get(index));
    }

    public boolean isEmpty() {
        return array.size() == 0;
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
