// Stand-in for MobTech's push SDK (not served).
package com.mob.pushsdk;

import android.content.Context;

public interface MobPushReceiver {
    void onNotifyMessageReceive(Context context, MobPushNotifyMessage message);
}
