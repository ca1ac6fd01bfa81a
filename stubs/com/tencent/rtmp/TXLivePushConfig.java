// Stand-in for Tencent LiteAV's push configuration: keeps the touch-focus setting.
package com.tencent.rtmp;

public class TXLivePushConfig {
    private boolean touchFocus = true;

    public void setTouchFocus(boolean touchFocus) {
        this.touchFocus = touchFocus;
    }

    public boolean isTouchFocus() {
        return touchFocus;
    }
}
