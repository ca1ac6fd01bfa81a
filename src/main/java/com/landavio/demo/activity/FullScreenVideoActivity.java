/*
 * Plays the video named in the "url" extra full screen, in a VideoView built in code on a black
 * background with standard playback controls.
 */
package com.landavio.demo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 全屏播放 intent 的 "url" 视频
 */
public class FullScreenVideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);
        // MediaController supplies the play, pause and seek controls that appear on touch.
        video.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("url");
        // Without a url the activity stays open and shows only the black background.
        if (url != null) {
            video.setVideoURI(Uri.parse(url));
            video.start();
        }
    }
}
