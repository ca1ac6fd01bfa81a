// Replacement for bear's screenshot result (not served): the saved file and its bitmap.
package com.bear.screenshot.model;

import android.graphics.Bitmap;

public class ScreenBitmap {
    private final String filePath;
    private final Bitmap bitmap;

    public ScreenBitmap(String filePath, Bitmap bitmap) {
        this.filePath = filePath;
        this.bitmap = bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
