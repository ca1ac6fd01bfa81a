// Replacement for bear's screenshot callback (not served).
package com.bear.screenshot.model.i;

import com.bear.screenshot.model.ScreenBitmap;

public interface IScreenShotCallBack {
    void onResult(ScreenBitmap screenBitmap);
}
