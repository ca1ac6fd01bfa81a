// Replacement for GPreview's preview screen (not served): shows the chosen image through ZoomMediaLoader's loader.
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.List;

public class GPreviewActivity extends Activity {
    public static final String DATA = "imagePaths";
    public static final String INDEX = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        List<IThumbViewInfo> data = (List<IThumbViewInfo>) getIntent().getSerializableExtra(DATA);
        int index = getIntent().getIntExtra(INDEX, 0);
        if (data != null && index >= 0 && index < data.size()) {
            // Only the indexed image is shown, without the library's swiping between images; a bad
            // index leaves a black screen.
            ZoomMediaLoader.getInstance().getLoader().displayImage(this, data.get(index).getUrl(), image);
        }
    }
}
