// Stand-in for Tencent LiteAV's push configuration (the camera's touch focus is a device's: nothing to keep here).
package com.tencent.rtmp;

public class TXLivePushConfig {
    public void setTouchFocus(boolean touchFocus) {
    }
}
