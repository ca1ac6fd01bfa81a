/*
 * Watches a live RTMP stream. onCreate validates the "params" extra, starts a TXLivePlayer in a
 * full-window video view and overlays the chat fragment for the control page. EventBus messages
 * then pause, resume, stop or switch the stream, and each player event code is forwarded to the
 * page through ZhiboUtils. EventBus registration and player creation happen only after the
 * parameters pass, and onDestroy undoes both only when the player exists.
 */
package com.landavio.demo.activity.zhibo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.landavio.demo.Utils.ZhiboUtils;
import com.landavio.demo.model.EventMessage;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 观看直播：播放 params.rtmpUrl，上层为控制页
 */
public class WatchActivity extends AppCompatActivity implements ITXLivePlayListener {
    private TXLivePlayer mLivePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        ParamsVO params = bundle == null ? null : (ParamsVO) bundle.getSerializable("params");
        // A missing extra and a blank or whitespace-only rtmpUrl are both rejected; finishing here
        // leaves mLivePlayer null.
        if (params == null || StringUtils.isTrimEmpty(params.rtmpUrl)) {
            ToastUtils.showLong("参数不正确，请检查后重新观看直播");
            finish();
            return;
        }
        TXCloudVideoView videoView = new TXCloudVideoView(this);
        setContentView(videoView);
        EventBus.getDefault().register(this);
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(videoView);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.startPlay(params.rtmpUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        // On recreation the fragment manager restores the dialog itself, so showing it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            ZhiboChatFragment.newInstance(params.controlUrl, 0).show(getSupportFragmentManager(), "ChatFragment");
        }
    }

    /**
     * MAIN thread mode runs this handler on the main thread, whichever thread posted the event, to
     * match the player and UI calls made here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        int type = msg.getType();
        if (type == EventMessage.TYPE_PAUSE_PLAY) {
            mLivePlayer.pause();
        } else if (type == EventMessage.TYPE_RESUME_PLAY) {
            mLivePlayer.resume();
        } else if (type == EventMessage.TYPE_CLOSE_USER_PLAYER) {
            mLivePlayer.stopPlay(true);
            finish();
        } else if (type == EventMessage.TYPE_RESET_PLAYER_URL) {
            // The current stream is stopped before the message text is started as the new URL.
            mLivePlayer.stopPlay(true);
            mLivePlayer.startPlay(msg.getMessage(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        }
    }

    /** 播放事件码交给页面的播放事件监听 */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Event codes are sent as decimal strings.
        ZhiboUtils.playerNetworkCallJsFailHandlerResutl(String.valueOf(event));
    }

    @Override
    public void onNetStatus(Bundle status) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This mirrors onCreate: an early finish skipped both player creation and EventBus
        // registration, so there is nothing to stop or unregister.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            EventBus.getDefault().unregister(this);
        }
    }
}
