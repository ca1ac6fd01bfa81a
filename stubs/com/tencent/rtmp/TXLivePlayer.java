// Stand-in for Tencent LiteAV's player (renderer and streaming server are not here; the native SDK cannot load):
// keeps url and state; startPlay returns 0 and then, on the main thread, reports PLAY_ERR_NET_DISCONNECT (-2301,
// the SDK's code for "streaming server unreachable") to the play listener.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    private static TXLivePlayer latest;
    private ITXLivePlayListener playListener;
    private String playUrl;
    private boolean playing, paused;

    public TXLivePlayer(Context context) {
        latest = this;
    }

    /** 最近创建的播放器（供测试查看） */
    public static TXLivePlayer getLatest() {
        return latest;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        playListener = listener;
    }

    /** 开始播放：记下地址，随后报告 PLAY_ERR_NET_DISCONNECT */
    public int startPlay(String url, int type) {
        playUrl = url;
        playing = true;
        paused = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (playListener != null && playing) {
                Bundle b = new Bundle();
                b.putString("EVT_MSG", "streaming server unreachable");
                playListener.onPlayEvent(PLAY_ERR_NET_DISCONNECT, b);
            }
        });
        return 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
