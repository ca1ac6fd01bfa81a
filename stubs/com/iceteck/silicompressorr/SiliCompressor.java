// Replacement for SiliCompressor's image compression (not served): re-encodes the image as JPEG.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SiliCompressor {
    private static final SiliCompressor INSTANCE = new SiliCompressor();

    /**
     * The context argument is ignored here, unlike SiliCompressor, which keeps it.
     */
    public static SiliCompressor with(Context context) {
        return INSTANCE;
    }

    /** 以 quality 写成 JPEG 到 dir，返回新路径（失败为 null） */
    public String compress(String path, int quality, File dir) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (bitmap == null || !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
