// Stand-in for Tencent LiteAV's pusher (camera, encoder and streaming server are not here; the native SDK cannot load):
// keeps the state that the calls set; startPusher returns -1 for an address that is not rtmp://, else -5 because the
// licence server always refuses the licence.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private static TXLivePusher latest;
    private final BeautyManager beautyManager = new BeautyManager();
    private ITXLivePushListener pushListener;
    private TXCloudVideoView previewView;
    private String pushUrl;
    private boolean paused, mirror, frontCamera = true;
    private int quality;

    public TXLivePusher(Context context) {
        latest = this;
    }

    /** 最近创建的推流器（供测试查看） */
    public static TXLivePusher getLatest() {
        return latest;
    }

    /**
     * The config is ignored here, while the SDK applies it to the push.
     */
    public void setConfig(TXLivePushConfig config) {
    }

    /**
     * Always true and nothing zooms; the SDK's setZoom reports whether the zoom succeeded.
     */
    public boolean setZoom(int zoom) {
        return true;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean setMirror(boolean mirror) {
        this.mirror = mirror;
        return true;
    }

    /**
     * Only quality is kept; the SDK also uses both adjust flags to let bitrate and resolution
     * follow the network.
     */
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        this.quality = quality;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clear) {
        previewView = null;
    }

    /** 开始推流：地址不是 rtmp:// 时返回 -1，否则 licence 被拒，返回 -5 */
    public int startPusher(String url) {
        pushUrl = url;
        return url == null || !url.startsWith("rtmp://") ? -1 : -5;
    }

    public void stopPusher() {
        pushUrl = null;
        paused = false;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    /**
     * Only stored: nothing here ever calls onPushEvent or onNetStatus, unlike the SDK.
     */
    public void setPushListener(ITXLivePushListener listener) {
        pushListener = listener;
    }

    public BeautyManager getBeautyManager() {
        return beautyManager;
    }

    public ITXLivePushListener getPushListener() {
        return pushListener;
    }

    public TXCloudVideoView getPreviewView() {
        return previewView;
    }

    /** 最近一次 startPusher 的地址，stopPusher 后为 null */
    public String getPushUrl() {
        return pushUrl;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isMirror() {
        return mirror;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public int getQuality() {
        return quality;
    }

    /** 美颜设置：记下各级别 */
    public static class BeautyManager {
        private int style, beauty, whiteness, ruddy, faceSlim;

        public void setBeautyStyle(int style) {
            this.style = style;
        }

        public void setBeautyLevel(int level) {
            beauty = level;
        }

        public void setWhitenessLevel(int level) {
            whiteness = level;
        }

        public void setRuddyLevel(int level) {
            ruddy = level;
        }

        public void setFaceSlimLevel(int level) {
            faceSlim = level;
        }

        public int getBeautyStyle() {
            return style;
        }

        public int getBeautyLevel() {
            return beauty;
        }

        public int getWhitenessLevel() {
            return whiteness;
        }

        public int getRuddyLevel() {
            return ruddy;
        }

        public int getFaceSlimLevel() {
            return faceSlim;
        }
    }
}
