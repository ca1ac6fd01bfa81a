// Stand-in for SiliCompressor's VideoCompress (not served; transcoding cannot run here): copies src to dest.
package com.iceteck.silicompressorr;

import com.blankj.utilcode.util.FileUtils;

public class VideoCompress {
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideoLow(String src, String dest, CompressListener listener) {
        copy(src, dest, listener);
    }

    public static void compressVideoMedium(String src, String dest, CompressListener listener) {
        copy(src, dest, listener);
    }

    public static void compressVideoHigh(String src, String dest, CompressListener listener) {
        copy(src, dest, listener);
    }

    /**
     * All three quality levels copy the file unchanged here, whereas the library transcodes it to
     * a smaller video.
     */
    private static void copy(String src, String dest, CompressListener listener) {
        listener.onStart();
        if (FileUtils.isFile(src) && FileUtils.copy(src, dest)) {
            listener.onProgress(100);
            listener.onSuccess();
        } else {
            listener.onFail();
        }
    }
}
