// Stand-in for MobTech's push SDK (not served).
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
