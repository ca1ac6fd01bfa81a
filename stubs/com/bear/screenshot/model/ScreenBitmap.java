// Replacement for bear's screenshot result (not served): the saved file.
package com.bear.screenshot.model;

public class ScreenBitmap {
    private final String filePath;

    public ScreenBitmap(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
