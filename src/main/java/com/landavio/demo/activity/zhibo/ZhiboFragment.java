/*
 * Shows a Tencent camera preview, pushes it to an RTMP address, and reports push status to a web
 * page through the JS bridge. onViewCreated reads a ParamsVO from the arguments, optionally sets
 * the licence, creates the pusher, wires the buttons and starts the preview; in PUSH mode it also
 * starts pushing. A ZhiboChatFragment dialog is shown afterwards. Other parts of the app control
 * the pusher by posting EventBus messages to onReceiveMsg. liveCurrentStatus is shared state (1
 * after a successful start, 5 after a failed one, 4 after close) and is sent to the web view and
 * to WebViewActivity.mPayListener.
 */
package com.landavio.demo.activity.zhibo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.landavio.R;
import com.landavio.demo.JsModule.JsBridgeTools;
import com.landavio.demo.Utils.KuangUtil;
import com.landavio.demo.Utils.ZhiboUtils;
import com.landavio.demo.activity.WebViewActivity;
import com.landavio.demo.model.EventMessage;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播推流视图的容器 Fragment
 */
public class ZhiboFragment extends Fragment implements ITXLivePushListener {

    /**
     * Read from the arguments and passed to the chat dialog.
     */
    private String controlUrl;
    private ImageView ivStart;
    private ImageView ivSwitch;
    private ImageView liveClose;
    //当前直播状态
    private int liveCurrentStatus;

    /**
     * Looked up by the same id as mPusherView, so hiding it hides the preview view itself.
     */
    private FrameLayout live;
    private TXCloudVideoView mPusherView;//腾讯云视频view（挂载SurfaceView）

    /**
     * Null until init runs, so every method that uses it checks for null first.
     */
    private TXLivePusher mLivePusher;//腾讯云直播推流类
    private TXLivePushConfig mLivePushConfig;//腾讯云配置类

    /**
     * 推流地址
     */
    private String rtmpUrl;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Paired with the unregister in onDestroy; messages are only received between the two.
        EventBus.getDefault().register(this);
        mPusherView = v.findViewById(R.id.pusher_tx_cloud_view);
        live = v.findViewById(R.id.pusher_tx_cloud_view);
        ivStart = v.findViewById(R.id.start);
        ivSwitch = v.findViewById(R.id.iv_switch);
        liveClose = v.findViewById(R.id.live_close);


        Bundle bundle = getArguments();
        if (bundle != null) {
            //获取传值
            ParamsVO params = (ParamsVO) bundle.getSerializable("params");
            if (params != null){
                controlUrl = params.controlUrl;
                rtmpUrl = params.rtmpUrl;

                // The licence is set only when both key and URL are non-blank; otherwise the step
                // is skipped.
                if (!StringUtils.isTrimEmpty(params.licenseKey) && !StringUtils.isTrimEmpty(params.licenseUrl)) {
                    TXLiveBase.getInstance().setLicence(ActivityUtils.getTopActivity(), params.licenseUrl, params.licenseKey);
                }
                // Order matters: init creates the pusher, and both startPlay and startLive do
                // nothing while it is null.
                init();
                setEvent();
                startPlay();

                // Posted, so it runs after this method returns and after any PUSH-mode startLive.
                // For example, a successful PUSH start hands the dialog status 1 and a failed one
                // hands it 5; with no mode it still holds the default 0.
                mPusherView.post(new Runnable() {
                    @Override
                    public void run() {
                        //显示交互窗口
                        ZhiboChatFragment.newInstance(controlUrl, liveCurrentStatus).show(getChildFragmentManager(), "ChatFragment");
                    }
                });
                ivStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startLive();
                    }
                });

                // Compared case-insensitively, so "push" also starts pushing at once; any other
                // value or no mode waits for the start button.
                if ("PUSH".equalsIgnoreCase(bundle.getString("mode"))){
                    startLive();
                }
            } else {
                // The [0] and [1] suffixes tell apart a missing ParamsVO and a missing argument
                // bundle; both close the host activity.
                ToastUtils.showLong("参数不正确，请检查后重新发起直播" + "[0]");
                getActivity().finish();
            }

        } else {
            ToastUtils.showLong("参数不正确，请检查后重新发起直播" + "[1]");
            getActivity().finish();
        }

    }

    /**
     * The handler touches views, so messages that start or stop pushing must be posted from the
     * main thread (EventBus's default mode runs the handler on the posting thread).
     */
    @Subscribe
    public void onReceiveMsg(EventMessage eventMessage) {
        if (eventMessage != null) {
            if (EventMessage.TYPE_SWITCH_CAMERA == eventMessage.getType()) {
                switchCamera();
            } else if (EventMessage.TYPE_CLOSE_PUSH == eventMessage.getType()) {
                closeLive();
            } else if (EventMessage.TYPE_RESUME_PUSH == eventMessage.getType()) {
                resumePush();
            } else if (EventMessage.TYPE_PAUSE_PUSH == eventMessage.getType()) {
                pausePush();
            } else if (EventMessage.TYPE_CLOSE_PUSH_CONTAINER == eventMessage.getType()) {
                getActivity().finish();
            } else if (EventMessage.TYPE_SET_MIRROR == eventMessage.getType()) {
                if (mLivePusher != null) {
                    // Only "1", in any case, turns mirroring on; any other text or null turns it
                    // off.
                    mLivePusher.setMirror("1".equalsIgnoreCase(eventMessage.getMessage()));
                }
            } else if (EventMessage.TYPE_SET_QUALITY_PLAY == eventMessage.getType()) {
                if (mLivePusher != null && !StringUtils.isEmpty(eventMessage.getMessage())) {
                    // Empty text is ignored; otherwise the text must be a decimal integer, or
                    // parseInt throws.
                    mLivePusher.setVideoQuality(Integer.parseInt(eventMessage.getMessage()), false, false);
                }
            } else if (EventMessage.TYPE_SET_BEAUTY_STYLE == eventMessage.getType()) {
                if (mLivePusher != null) {
                    // The message must be a decimal integer, or parseInt throws; the same holds
                    // for the other beauty levels below.
                    mLivePusher.getBeautyManager().setBeautyStyle(Integer.parseInt(eventMessage.getMessage()));
                }
            } else if (EventMessage.TYPE_SET_BEAUTY_LEVEL == eventMessage.getType()) {
                if (mLivePusher != null) {
                    mLivePusher.getBeautyManager().setBeautyLevel(Integer.parseInt(eventMessage.getMessage()));
                }
            } else if (EventMessage.TYPE_SET_WHITENESS_LEVEL == eventMessage.getType()) {
                if (mLivePusher != null) {
                    mLivePusher.getBeautyManager().setWhitenessLevel(Integer.parseInt(eventMessage.getMessage()));
                }
            } else if (EventMessage.TYPE_SET_RUDDY_LEVEL == eventMessage.getType()) {
                if (mLivePusher != null) {
                    mLivePusher.getBeautyManager().setRuddyLevel(Integer.parseInt(eventMessage.getMessage()));
                }
            } else if (EventMessage.TYPE_SET_FACE_SLIM_LEVEL == eventMessage.getType()) {
                if (mLivePusher != null) {
                    mLivePusher.getBeautyManager().setFaceSlimLevel(Integer.parseInt(eventMessage.getMessage()));
                }
            } else if (EventMessage.TYPE_START_PUSH == eventMessage.getType()) {
                // Replaces the address from the arguments before pushing, so later restarts also
                // use this URL.
                rtmpUrl = eventMessage.getMessage();
                startLive();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void init() {
        mLivePushConfig = new TXLivePushConfig();
        // The pusher is built with the top activity as its context, not with this fragment's
        // context.
        mLivePusher = new TXLivePusher(ActivityUtils.getTopActivity());

        // Zoom is set to 1 and touch focus is turned off in the config before setConfig applies
        // it.
        mLivePusher.setZoom(1);//设置摄像头缩放
        //关闭触摸对焦
        mLivePushConfig.setTouchFocus(false);
        mLivePusher.setConfig(mLivePushConfig);
    }

    private void setEvent() {
        liveClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
    }

    /**
     * 切换前后摄像头
     */
    private void switchCamera() {
        if (mLivePusher != null) {
            mLivePusher.switchCamera();
        }

    }

    /**
     * Makes the preview view visible and renders the camera into it; pushing to the server starts
     * separately in startLive.
     */
    private void startPlay() {
        live.setVisibility(View.VISIBLE);
        if (mLivePusher != null) {
            mLivePusher.startCameraPreview(mPusherView);
        }
    }

    /**
     * 推流
     */
    public void startLive() {
        if (mLivePusher == null) {
            return;
        }

        HashMap<String, Object> resp = new HashMap<>();
        // A negative return means the push could not start; zero or more counts as started.
        int ret = mLivePusher.startPusher(rtmpUrl);
        if (KuangUtil.isDebug()) {
            Log.e("~~~~~~", "startLive ret = " + ret);
        }
        if (ret < 0) {
            // On failure, status 5 goes to the web view and the JS fail handler, and the start
            // controls stay visible so the user can retry.
            liveCurrentStatus = 5;
            resp.put("liveCurrentStatus", liveCurrentStatus);
            JsBridgeTools.injectPropertyToWebView(resp);
            ZhiboUtils.pushCallJsFailHandlerResutl("fail");
        } else {
            // On success, the start, close and switch buttons are hidden, and the screen is kept
            // on while pushing.
            liveCurrentStatus = 1;
            //成功开播，直播切换为正在直播中
            ivStart.setVisibility(View.GONE);
            liveClose.setVisibility(View.GONE);
            ivSwitch.setVisibility(View.GONE);
            mPusherView.setKeepScreenOn(true);
            ZhiboUtils.pushCallJsSuccessHandlerResutl("success");
        }
        // Runs on both paths, so the listener receives "1" or "5".
        if (WebViewActivity.mPayListener != null) {
            WebViewActivity.mPayListener.OnListener(String.valueOf(liveCurrentStatus));
        }
        // A new listener is installed on every start and replaces the previous one. Every push
        // event id is forwarded to JS as a string, whatever it is.
        mLivePusher.setPushListener(new ITXLivePushListener() {

            /**
             * 推流事件回调，事件id 转交给 JS
             */
            @Override
            public void onPushEvent(int event, Bundle param) {
                Log.e("@@@@@", "pushListener status = " + event);
                ZhiboUtils.pushNetworkCallJsFailHandlerResutl(String.valueOf(event));
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
    }

    public void closeLive() {
        if (mLivePusher != null) {
            // Does nothing while the pusher is null; otherwise it hides the preview, stops it, and
            // reports status 4 to the web view and the listener.
            live.setVisibility(View.GONE);
            stopPush();

            HashMap<String, Object> resp = new HashMap<>();
            liveCurrentStatus = 4;
            resp.put("liveCurrentStatus", liveCurrentStatus);
            JsBridgeTools.injectPropertyToWebView(resp);
            if (WebViewActivity.mPayListener != null) {
                WebViewActivity.mPayListener.OnListener(String.valueOf(liveCurrentStatus));
            }
        }
    }

    private void stopPush() {
        // Success or failure is reported to JS, depending on whether both the view and the pusher
        // exist.
        if (mPusherView != null && mLivePusher != null) {
            mPusherView.setKeepScreenOn(false);
            mLivePusher.stopPusher();
            mLivePusher.stopCameraPreview(true);
            ZhiboUtils.callJsSuccessHandlerResult("success");
        }else {
            ZhiboUtils.callJsFailHandlerResult("fail");
        }

    }

    /**
     * 切换到后台
     */
    private void pausePush() {
        if (mPusherView == null || mLivePusher == null) {
            return;
        }
        mLivePusher.pausePusher();
        // After pausing, this number is sent to JS as text through the same handler used for push
        // events.
        ZhiboUtils.pushNetworkCallJsFailHandlerResutl(String.valueOf(99901));
    }

    /**
     * 切回前台
     */
    public void resumePush() {
        if (mPusherView == null || mLivePusher == null) {
            return;
        }
        mLivePusher.resumePusher();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the push whenever the fragment returns to the foreground, including the first
        // resume after creation.
        resumePush();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the push and notifies JS whenever the fragment leaves the foreground.
        pausePush();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the push and preview before the EventBus registration is removed.
        stopPush();
        EventBus.getDefault().unregister(this);
    }

    //-----------------实现ITXLivePushListener接口--------------
    @Override
    public void onPushEvent(int event, Bundle param) {
    }

    /**
     * These empty methods do not receive the pusher's events: startLive installs its own anonymous
     * listener instead of this fragment.
     */
    @Override
    public void onNetStatus(Bundle bundle) {
    }
}
