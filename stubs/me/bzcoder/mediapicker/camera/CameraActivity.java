// Stand-in for bzcoder's camera screen (not served; the camera is a device): it captures nothing and finishes,
// so the caller gets RESULT_CANCELED without data. A capture is answered as Android would, with the files in the
// string-array-list extra CAMERA_PATH.
package me.bzcoder.mediapicker.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {
    public static final String MAX_VIDEO_LENGTH = "maxVideoLength";
    public static final String CAMERA_PATH = "CAMERA_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
