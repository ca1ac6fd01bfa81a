// Stand-in for MobTech's push SDK (not served).
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushNotifyMessage {
    private final String title, content;
    private final HashMap<String, String> extras;

    public MobPushNotifyMessage(String title, String content, HashMap<String, String> extras) {
        this.title = title;
        this.content = content;
        this.extras = extras;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public HashMap<String, String> getExtrasMap() { return extras; }
}
