// Stand-in for MobTech's ShareSDK (not served): platforms by name, dev info kept per platform.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();
    private static final HashMap<String, HashMap<String, Object>> DEV_INFO = new HashMap<>();

    public static void setPlatformDevInfo(String name, HashMap<String, Object> info) { DEV_INFO.put(name, info); }
    public static HashMap<String, Object> getPlatformDevInfo(String name) { return DEV_INFO.get(name); }
    public static Platform getPlatform(String name) { return PLATFORMS.computeIfAbsent(name, Platform::new); }
}
