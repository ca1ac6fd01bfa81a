// Replacement for bear's ScreenShotTools (not served): draws the view, saves a PNG in the app's files folder and
// posts the result to the main looper.
package com.bear.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bear.screenshot.model.ScreenBitmap;
import com.bear.screenshot.model.i.IScreenShotCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotTools {
    private static final ScreenShotTools INSTANCE = new ScreenShotTools();

    public static class Companion {
        public static ScreenShotTools getInstance() {
            return INSTANCE;
        }
    }

    /** 截取 view 存为 PNG，结果稍后在主线程回调（保存失败不回调） */
    public void takeCapture(Activity activity, View view, IScreenShotCallBack callBack) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(activity.getFilesDir(), "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        ScreenBitmap result = new ScreenBitmap(file.getPath());
        new Handler(Looper.getMainLooper()).post(() -> callBack.onResult(result));
    }
}
