/*
 * Opens PictureSelector on whichever Activity is on top, either for gallery selection or for
 * direct capture, with ImageLoader as its image engine. The gallery variants differ only in MIME
 * filter and flags, and all of them share open. Every flow uses PictureConfig.CHOOSE_REQUEST, so
 * the top Activity's result handling receives gallery and camera results under the same request
 * code.
 */
package com.landavio.demo.Utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.landavio.demo.ImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 相册/相机（PictureSelector，从顶部 Activity 打开），结果回到它的 onActivityResult（188）
 */
public class ImagePickerUtil {
    /** 选图片，camera：列表里带拍照入口 */
    public static void showImagePicker(int min, int max, boolean multiple, boolean camera) {
        open(PictureMimeType.ofImage(), min, max, multiple, camera);
    }

    /** 选视频 */
    public static void showVideoPicker(int min, int max) {
        // Multiple selection is turned on only when max is above 1, and the camera entry is always
        // shown.
        open(PictureMimeType.ofVideo(), min, max, max > 1, true);
    }

    /** 选图片或视频 */
    public static void showAllPicker(int min, int max, boolean multiple) {
        open(PictureMimeType.ofAll(), min, max, multiple, true);
    }

    /** 拍照（0）或录像（1） */
    public static void openCamera(int type) {
        // Type 0 takes a photo; any other value records video.
        PictureSelector.create(ActivityUtils.getTopActivity())
                .openCamera(type == 0 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo())
                .imageEngine(new ImageLoader())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private static void open(int mimeType, int min, int max, boolean multiple, boolean camera) {
        PictureSelector.create(ActivityUtils.getTopActivity())
                .openGallery(mimeType)
                .imageEngine(new ImageLoader())
                .selectionMode(multiple ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .minSelectNum(min)
                .maxSelectNum(max)
                .minVideoSelectNum(min)
                .maxVideoSelectNum(max)
                .isCamera(camera)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
