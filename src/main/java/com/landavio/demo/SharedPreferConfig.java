/*
 * Process-wide key/value store with two backends, chosen on each call by type. TYPE_Session keeps
 * values in an in-memory map that lasts as long as the process; any other type reads and writes
 * the "kuang_local" SharedPreferences file. Local access relies on MainApplication.mContext having
 * been set.
 */
package com.landavio.demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.landavio.demo.activity.MainApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话存储（应用运行期间）与本地存储（SharedPreferences）
 */
public class SharedPreferConfig {
    public static final int TYPE_Session = 0;
    public static final int TYPE_Local = 1;
    private static final SharedPreferConfig instance = new SharedPreferConfig();
    private final Map<String, String> session = new HashMap<>();

    public static SharedPreferConfig getInstance() {
        return instance;
    }

    private SharedPreferences local() {
        return MainApplication.mContext.getSharedPreferences("kuang_local", Context.MODE_PRIVATE);
    }

    /**
     * 保存，返回是否成功
     */
    public boolean setString(String key, String value, int type) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (type == TYPE_Session) {
            session.put(key, value);
            return true;
        }
        // commit writes synchronously and returns whether the write succeeded, which becomes the
        // result of this method.
        return local().edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue, int type) {
        // A stored null and a missing key both give back defValue.
        String value = type == TYPE_Session ? session.get(key) : local().getString(key, null);
        return value == null ? defValue : value;
    }

    /**
     * 删除，返回是否删除了已有的值
     */
    public boolean remove(String key, int type) {
        if (type == TYPE_Session) {
            return session.remove(key) != null;
        }
        // contains is checked first, so removing an absent key returns false rather than commit's
        // true.
        return local().contains(key) && local().edit().remove(key).commit();
    }
}
