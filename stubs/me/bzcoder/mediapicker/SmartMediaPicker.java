// Stand-in for bzcoder's SmartMediaPicker (not served): starts the camera screen for request 101; the capture
// comes back to the activity's onActivityResult with the files as string-array-list extra CAMERA_PATH.
package me.bzcoder.mediapicker;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import me.bzcoder.mediapicker.camera.CameraActivity;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

public class SmartMediaPicker {
    public static final int REQUEST_CODE = 101;
    private final FragmentActivity activity;
    private int maxVideoLength;

    private SmartMediaPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static SmartMediaPicker builder(FragmentActivity activity) {
        return new SmartMediaPicker(activity);
    }

    public SmartMediaPicker withMaxVideoLength(int ms) {
        maxVideoLength = ms;
        return this;
    }

    public SmartMediaPicker withMediaPickerType(MediaPickerEnum type) {
        return this;
    }

    public SmartMediaPicker build() {
        return this;
    }

    public void show() {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class)
                .putExtra(CameraActivity.MAX_VIDEO_LENGTH, maxVideoLength), REQUEST_CODE);
    }
}
