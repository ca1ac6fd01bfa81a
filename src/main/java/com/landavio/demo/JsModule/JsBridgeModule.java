/*
 * Exposes native device features to JavaScript in the app's WebViews through the jsbridge JsModule
 * mechanism. Most methods take the call's arguments as a JBMap, and those that answer pass that
 * same map to a JsBridgeTools helper (success, error, progress, status or complete), often later
 * from a library callback. Many calls start an activity or SDK flow and register a listener on
 * WebViewActivity, KuangUtil, LocationUtil, UploadUtil or another helper, so the reply comes when
 * that helper fires. Live-streaming controls post EventMessage objects on the default EventBus
 * instead of replying. Shared state is the static cacheMap, which gates event forwarding, and the
 * mediaPlayer field used by the audio playback calls.
 */
package com.landavio.demo.JsModule;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.apkfuns.jsbridge.module.JBArray;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsModule;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;
import com.iceteck.silicompressorr.SiliCompressor;
import com.iceteck.silicompressorr.VideoCompress;
import com.landavio.demo.SharedPreferConfig;
import com.landavio.demo.Utils.CommonUtil;
import com.landavio.demo.Utils.DataCleanManager;
import com.landavio.demo.Utils.FileUtil;
import com.landavio.demo.Utils.ImagePickerUtil;
import com.landavio.demo.Utils.KuangUtil;
import com.landavio.demo.Utils.LocationUtil;
import com.landavio.demo.Utils.MobPushMessageReceiver;
import com.landavio.demo.Utils.MobShareUtil;
import com.landavio.demo.Utils.QRCodeUtil;
import com.landavio.demo.Utils.StatusBarUtil;
import com.landavio.demo.Utils.SystemShareUtil;
import com.landavio.demo.Utils.UploadUtil;
import com.landavio.demo.Utils.UserAgentUtil;
import com.landavio.demo.Utils.ZhiboUtils;
import com.landavio.demo.activity.FullScreenVideoActivity;
import com.landavio.demo.activity.MainActivity;
import com.landavio.demo.activity.MainApplication;
import com.landavio.demo.activity.WebViewActivity;
import com.landavio.demo.activity.zhibo.ParamsVO;
import com.landavio.demo.activity.zhibo.WatchActivity;
import com.landavio.demo.activity.zhibo.ZhiboActivity;
import com.landavio.demo.model.EventMessage;
import com.landavio.demo.model.UserViewInfo;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpHeaders;
import com.mob.pushsdk.MobPush;
import com.pingplusplus.android.Pingpp;
import com.previewlibrary.GPreviewBuilder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.rtmp.TXLiveBase;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

import org.greenrobot.eventbus.EventBus;

public class JsBridgeModule extends JsModule {
    /**
     * Log tag used by the face-verification, video-compression and other Log calls below; some
     * calls use their own literal tags instead.
     */
    private static String TAG = "HQQ";
    /**
     * The player behind playAudio, pauseAudioPlay, resumeAudioPlay and stopAudioPlay. It is null
     * whenever nothing is loaded: stopAudioPlay, a failed prepare and the completion callback all
     * release it and set it back to null, and the pause and resume calls do nothing while it is
     * null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Raw map from a page-supplied eventId to the event name it subscribed to. addEventListener
     * adds entries, removeEventListener removes them by eventId, and the event callbacks forward
     * to the page only while some entry still holds their event name as a value. Being static, it
     * is shared by every instance of this module.
     */
    public static HashMap cacheMap = new HashMap();

    /**
     * Name under which this module's methods are registered with the bridge.
     */
    @Override
    public String getModuleName() {
        return "module";
    }

    /**
     * Diagnostic call: shows the received arguments in a long toast and invokes the page's
     * "success" callback directly with the string "success", without going through JsBridgeTools.
     */
    @JSBridgeMethod
    public void test(JBMap dataMap) {
        ToastUtils.showLong(dataMap.toString());
        dataMap.getCallback("success").apply("success");
    }

    /**
     * 获取当前浏览器的 userAgent
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void userAgent(JBMap dataMap) {

        // The agent string comes from UserAgentUtil and is sent back unchanged as the success
        // result.
        String userAgent = UserAgentUtil.getUserAgent();
        JsBridgeTools.callSuccessHandlerResutl(dataMap, userAgent);
    }

    /**
     * 设置状态栏颜色
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void setStatusBar(JBMap dataMap) {
        // Both "color" and "mode" are passed straight to StatusBarUtil. Nothing is reported back
        // to the page.
        String color = dataMap.getString("color");
        String mode = dataMap.getString("mode");
        StatusBarUtil.setStatusBarColor(color, mode);
    }

    /**
     * 设置剪贴板
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void setClipboard(JBMap dataMap) {
        // The page text is copied to the clipboard and success is reported right after, without
        // any check of the copy.
        String content = dataMap.getString("text");
        KuangUtil.setClipeBoardContent(content);
        JsBridgeTools.callSuccessHandlerResutl(dataMap, "success");
    }

    /**
     * 获取剪贴板的值
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void getClipboard(JBMap dataMap) {
        // Returns whatever KuangUtil reads from the clipboard as the success result.
        String clipeBoardContent = KuangUtil.getClipeBoardContent();
        JsBridgeTools.callSuccessHandlerResutl(dataMap, clipeBoardContent);
    }

    /**
     * 调用二维码扫描
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void scanQRCode(JBMap dataMap) {
        // The whole argument map is handed over, so QRCodeUtil answers the page itself once
        // scanning ends.
        QRCodeUtil.JsScanQRCode(dataMap);
    }

    /**
     * 设置首页
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void config(JBMap dataMap) {
        // Stores "homePage" in the default SPUtils store under the same key. No callback is
        // invoked, so the page gets no confirmation.
        String homePage = dataMap.getString("homePage");
        SPUtils.getInstance().put("homePage", homePage);
    }

    /**
     * 人脸比对
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void huiyanAuth(JBMap dataMap) {
        // Runs a face-verification flow with WbCloudFaceVerifySdk. The "data" sub-map must be
        // present. The "model" number picks both the face mode and which InputData constructor and
        // SDK entry point are used. The final result or failure is reported as a JSON object
        // through the success or error handler.
        Log.d(TAG, "huiyanAuth");
        // Default mode, kept when "model" is none of 0, 1 or 2. Example: model 5 leaves the mode
        // NUM but, since 5 is not 2, takes the faceId branch and initSdk below.
        FaceVerifyStatus.Mode modeType = FaceVerifyStatus.Mode.NUM; //刷脸模式
        JBMap data = dataMap.getJBMap("data");
        // Only faceId falls back to an empty string when absent. The other fields are read without
        // a hasKey check and are passed to the SDK as given.
        String faceId = data.hasKey("faceId") ? data.getString("faceId") : ""; // 比对源的唯一标识
        String cardName = data.getString("name"); // 用户姓名
        String cardNo = data.getString("idNo");// 用户身份证号
        String orderNo = data.getString("agreementNo"); // 本次刷脸的订单号
        String userIp = data.getString("clientIp"); //用户手机对应的ip地址
        String appId = data.getString("openApiAppId"); //接入方的appId
        String appversion = data.getString("openApiAppVersion"); //api的版本
        String nonce = data.getString("openApiNonce"); // 每次请求生成的随机字符串
        String openApiUserId = data.getString("openApiUserId"); // 接入方的用户标识
        String sign = data.getString("openApiSign"); //请求参数的签名
        String licence =  data.getString("keyLicence"); //联网授权的licence
        boolean showSuccessPage = data.getBoolean("showSuccessPage"); //刷脸成功后是否展示结果页。
        boolean showFailPage = data.getBoolean("showFailPage"); // 刷脸失败后是否显示失败页面
        boolean videoUpload = data.getBoolean("videoUpload"); // 是否上传视频。
        boolean videoCheck = data.getBoolean("videoCheck"); // 是否进行视频检测
        boolean enableCloseEyes = data.getBoolean("enableCloseEyes"); // 是否支持闭眼
        // 0 maps to REFLECTION, 1 to ACT and 2 to NUM. Only the value 2 selects the identity-card
        // branch further down.
        int mode = data.getInt("model"); // 刷脸模式 0:REFLECTION，1:ACT，2:NUM(人证比对)

        switch (mode) {
            case 0:
                modeType = FaceVerifyStatus.Mode.REFLECTION;
                break;
            case 1:
                modeType = FaceVerifyStatus.Mode.ACT;
                break;
            case 2:
                modeType = FaceVerifyStatus.Mode.NUM;
                break;
        }
        // 初始化bundle
        Bundle bundle = new Bundle();
        // 传入刷脸输入参数
        WbCloudFaceVerifySdk.InputData inputData;
        // 人证刷脸
        if (mode == 2) {
            // Identity-card input. It carries the user's name and ID number, a fixed document type
            // "01" and a fixed "gps" string, in place of the faceId used by the other branch.
            inputData = new WbCloudFaceVerifySdk.InputData(
                    cardName, // 本次刷脸的用户姓名
                    "01", // 证件类型，01：身份证
                    cardNo,    //刷脸时输入的身份证号
                    orderNo, //订单号
                    userIp,
                    "gps", // 用户设备的gps信息
                    appId, // 接入方的appId
                    appversion, // 接入方的appVersion
                    nonce,  // 本次刷脸的唯一标识nonce
                    openApiUserId, // 接入方的openApiUserId
                    sign,  // 接入方鉴权的签名
                    modeType, // 刷脸类型
                    licence // 刷脸所需要的license
            );
        } else {
            // 其他刷脸
            inputData = new WbCloudFaceVerifySdk.InputData(
                    faceId, // 比对源的唯一标识
                    orderNo, // 本次刷脸的唯一标识orderNo
                    userIp, // 用户当前手机的ip地址
                    "gps", // 用户设备的gps信息
                    appId, // 接入方的appId
                    appversion, // 接入方的appVersion
                    nonce, // 本次刷脸的唯一标识nonce
                    openApiUserId, // 接入方的openApiUserId
                    sign, // 接入方鉴权的签名
                    modeType, // 刷脸类型
                    licence // 刷脸所需要的license
            );
        }
        // The SDK reads its options from this bundle. Besides the page flags, the color mode is
        // fixed to "white" and the compare type to "idCard" for every mode.
        bundle.putSerializable("inputData", inputData);

        // 刷脸流程结束后是否展示成功页面
        bundle.putBoolean("showSuccessPage", showSuccessPage);

        // 刷脸流程结束后是否展示失败页面
        bundle.putBoolean("showFailPage", showFailPage);

        // 界面颜色模式
        bundle.putString("colorMode", "white");

        // 用户刷脸录制的视频是否允许上传
        bundle.putBoolean("videoUpload", videoUpload);

        // 是否进行视频检测
        bundle.putBoolean("videoCheck", videoCheck);
        // 是否支持闭眼
        bundle.putBoolean("enableCloseEyes", enableCloseEyes);
        // 比对类型
        bundle.putString("compareType", "idCard");
        // 人证比对用 init，其他模式用 initSdk
        if (mode == 2) {
            // Two-step flow: the SDK first logs in with the bundle, and only onLoginSuccess starts
            // the actual face capture. A login failure reports its error and never reaches the
            // capture step. The top activity is looked up again at each step, not captured once.
            WbCloudFaceVerifySdk.getInstance().init(ActivityUtils.getTopActivity(), bundle, new WbCloudFaceVeirfyLoginListner() {
                @Override
                public void onLoginSuccess() {
                    Log.i(TAG, "onLoginSuccess");
                    WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(ActivityUtils.getTopActivity(), new WbCloudFaceVeirfyResultListener() {
                        @Override
                        public void onFinish(WbFaceVerifyResult result) {
                            // Three outcomes reach the page. A null result gives error {"error":
                            // ...}. A successful result gives success with sign, liveRate,
                            // similarity and userImageString. A failed result gives error with the
                            // SDK error fields plus sign and the scores.
                            if (result != null) {
                                if (result.isSuccess()) {
                                    Log.d(TAG, "刷脸成功! Sign=" + result.getSign() + "; liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity() + "userImageString=" + result.getUserImageString());
                                    JsonObject object = new JsonObject();
                                    object.addProperty("sign", result.getSign());
                                    object.addProperty("liveRate", result.getLiveRate());
                                    object.addProperty("similarity", result.getSimilarity());
                                    object.addProperty("userImageString", result.getUserImageString());
                                    JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
                                } else {
                                    WbFaceError error = result.getError();
                                    if (error != null) {
                                        Log.d(TAG, "刷脸失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason() + ";sign=" + result.getSign());
                                        JsonObject object = new JsonObject();
                                        object.addProperty("domain", error.getDomain());
                                        object.addProperty("code", error.getCode());
                                        object.addProperty("desc", error.getDesc());
                                        object.addProperty("reason", error.getReason());
                                        object.addProperty("reason", error.getReason());
                                        object.addProperty("sign", result.getSign());
                                        object.addProperty("liveRate", result.getLiveRate());
                                        object.addProperty("similarity", result.getSimilarity());
                                        // A comparison-server failure gets an extra "error" text
                                        // on top of the raw fields. Other domains are reported
                                        // with the raw fields only.
                                        if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                            Log.d(TAG, "对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity() + ";sign=" + result.getSign());
                                            object.addProperty("error", "liveRate similarity sign对比失败");
                                        }
                                        JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                                    } else {
                                        Log.e(TAG, "sdk返回error为空！");
                                        JsonObject object = new JsonObject();
                                        object.addProperty("error", "sdk返回error为空！");
                                        JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                                    }
                                }
                            } else {
                                Log.e(TAG, "sdk返回结果为空！");
                                JsonObject object = new JsonObject();
                                object.addProperty("error", "sdk返回结果为空！");
                                JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                            }
                        }
                    });
                }

                @Override
                public void onLoginFailed(WbFaceError error) {
                    Log.i(TAG, "onLoginFailed!");
                    // Login-failure mapping in the ID-card path. The params domain gets "传入参数有误",
                    // the devices domain gets no "error" field at all, and every other domain gets
                    // "登录刷脸sdk失败". The page should read "domain" and "code" rather than rely on
                    // "error" being present.
                    if (error != null) {
                        Log.d(TAG, "登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                        JsonObject object = new JsonObject();
                        object.addProperty("domain", error.getDomain());
                        object.addProperty("code", error.getCode());
                        object.addProperty("desc", error.getDesc());
                        object.addProperty("reason", error.getReason());
                        if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                            object.addProperty("error", "传入参数有误");
                        } else if (!error.getDomain().equals("WBFaceErrorDomainDevices")) {
                            object.addProperty("error", "登录刷脸sdk失败");
                        }
                        JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                    } else {
                        Log.e(TAG, "sdk返回error为空！");
                        JsonObject object = new JsonObject();
                        object.addProperty("error", "sdk返回error为空！");
                        JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                    }
                }
            });
        } else {
            // Non-ID-card modes log in through initSdk instead of init. Apart from that, the
            // capture and result handling match the branch above.
            WbCloudFaceVerifySdk.getInstance().initSdk(ActivityUtils.getTopActivity(), bundle, new WbCloudFaceVeirfyLoginListner() {
                @Override
                public void onLoginSuccess() {
                    WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(ActivityUtils.getTopActivity(), new WbCloudFaceVeirfyResultListener() {
                        @Override
                        public void onFinish(WbFaceVerifyResult result) {
                            if (result != null) {
                                if (result.isSuccess()) {
                                    Log.d(TAG, "刷脸成功! Sign=" + result.getSign() + "; liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity() + "userImageString=" + result.getUserImageString());
                                    JsonObject object = new JsonObject();
                                    object.addProperty("sign", result.getSign());
                                    object.addProperty("liveRate", result.getLiveRate());
                                    object.addProperty("similarity", result.getSimilarity());
                                    object.addProperty("userImageString", result.getUserImageString());
                                    JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
                                } else {
                                    WbFaceError error = result.getError();
                                    if (error != null) {
                                        Log.d(TAG, "刷脸失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                                        JsonObject object = new JsonObject();
                                        object.addProperty("domain", error.getDomain());
                                        object.addProperty("code", error.getCode());
                                        object.addProperty("desc", error.getDesc());
                                        object.addProperty("reason", error.getReason());
                                        object.addProperty("reason", error.getReason());
                                        object.addProperty("sign", result.getSign());
                                        object.addProperty("liveRate", result.getLiveRate());
                                        object.addProperty("similarity", result.getSimilarity());
                                        if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                            Log.d(TAG, "对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                            object.addProperty("error", "liveRate similarity sign对比失败");
                                        }
                                        JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                                    } else {
                                        Log.e(TAG, "sdk返回error为空！");
                                        JsonObject object = new JsonObject();
                                        object.addProperty("error", "sdk返回error为空！");
                                        JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                                    }
                                }
                            } else {
                                Log.e(TAG, "sdk返回结果为空！");
                                JsonObject object = new JsonObject();
                                object.addProperty("error", "sdk返回结果为空！");
                                JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                            }
                        }
                    });
                }

                @Override
                public void onLoginFailed(WbFaceError error) {
                    if (error != null) {
                        Log.d(TAG, "登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                        JsonObject object = new JsonObject();
                        object.addProperty("domain", error.getDomain());
                        object.addProperty("code", error.getCode());
                        object.addProperty("desc", error.getDesc());
                        object.addProperty("reason", error.getReason());
                        // Unlike the ID-card path, every non-params domain, including the devices
                        // domain, gets the generic "登录刷脸sdk失败" text.
                        if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                            object.addProperty("error", "传入参数有误");
                        } else {
                            object.addProperty("error", "登录刷脸sdk失败");
                        }
                        JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                    } else {
                        Log.e(TAG, "sdk返回error为空！");
                        JsonObject object = new JsonObject();
                        object.addProperty("error", "sdk返回error为空！");
                        JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                    }

                }
            });
        }
    }

    /**
     * Subscribes the page to a native event. "options" names the event and "eventId" identifies
     * this subscription. The pair goes into cacheMap before any listener is set, so the gate
     * checks inside the callbacks already pass on the first event. Each later event is sent to
     * this call's success handler for as long as cacheMap still holds the event name.
     */
    @JSBridgeMethod
    public void addEventListener(JBMap dataMap) {
        Log.d("dataMap", dataMap.toString());
        String options = dataMap.getString("options");
        String eventId = dataMap.getString("eventId");
        cacheMap.put(eventId, options);

        // "options" must be present: a missing value makes this equals call fail before any branch
        // runs.
        if (options.equals("onNetworkChange")) {
            KuangUtil.setListener(new KuangUtil.onListener() {
                @Override
                public void OnListener(Map result) {
                    // The gate checks the event name, not this eventId. Example: with two
                    // subscriptions to "onNetworkChange", removing one still leaves the name in
                    // cacheMap, so events keep reaching this call's handler.
                    if (cacheMap.containsValue("onNetworkChange")) {
                        JsBridgeTools.callSuccessHandlerResutl(dataMap, result);
                    }

                    // Runs even when the gate above is closed, so the page's injected network info
                    // keeps updating after the subscription is removed.
                    updateNetworkInfo(result);
                }
            });
        } else if (options.equals("onAppStateChange")) {
            // App-state changes also register this eventId with KuangUtil. removeEventListener
            // undoes that with the same id.
            KuangUtil.addAppStatusChangedListener(eventId);
            KuangUtil.setListener(new KuangUtil.onListener() {
                @Override
                public void OnListener(Map result) {
                    if (cacheMap.containsValue("onAppStateChange")) {
                        JsBridgeTools.callSuccessHandlerResutl(dataMap, result);
                    }
                }
            });

        } else if (options.equals("onBackPress")) {
            // Nothing is registered here beyond the cacheMap entry. removeEventListener tears down
            // the go-back listener for this event name.
            Log.e("JsBridage", " onbackPress...");


        } else if (options.equals("onNotification")) {
            // A notification stored under "notification" before the page subscribed is delivered
            // once, parsed as a JSON object, and then deleted so it is not replayed on the next
            // subscription. Later notifications arrive through the MobPushMessageReceiver listener
            // below.
            String notification = SPUtils.getInstance().getString("notification");
            if (!TextUtils.isEmpty(notification) && cacheMap.containsValue("onNotification")) {
                JsBridgeTools.callSuccessHandlerResutl(dataMap, GsonUtils.fromJson(notification, JsonObject.class));
                SPUtils.getInstance().remove("notification");
            }

            MobPushMessageReceiver.setListener(object -> {
                if (cacheMap.containsValue("onNotification")) {
                    JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
                }
            });


        } else if (options.equals("onPageStateChange")) {
            // Page-state changes arrive as plain strings and are forwarded unchanged while the
            // gate is open. removeEventListener clears this listener by setting it to null.
            KuangUtil.setPageStateChangeListener(new KuangUtil.OnPageStateChangeListener() {
                @Override
                public void onChange(String result) {
                    if (cacheMap.containsValue("onPageStateChange")) {
                        JsBridgeTools.callSuccessHandlerResutl(dataMap, result);

                    }
                }
            });
        }
    }

    @JSBridgeMethod
    public void removeEventListener(JBMap dataMap) {
        String options = dataMap.getString("options");
        JBMap success = dataMap.getJBMap("success");
        String eventId = success.getString("eventId");
        cacheMap.remove(eventId);
        if (options.equals("onAppStateChange")) {
            // Shows the event name in a long toast before the app-state listener is removed.
            ToastUtils.showLong(options);
            KuangUtil.removeAppStatusChangedListener(eventId);
        } else if (options.equals("onBackPress")) {
            JsBridgeTools.removeGobackListener();
        } else if (options.equals("onPageStateChange")) {
            KuangUtil.setPageStateChangeListener(null);
        }
    }


    @SuppressWarnings("unchecked")
    private void updateNetworkInfo(Map result) {
        HashMap<String, Object> networkInfoMap = new HashMap<>();
        networkInfoMap.put("networkInfo", result);
        JsBridgeTools.injectPropertyToWebView(networkInfoMap);
    }


    /**
     * 打开第三方地图(客户端)
     */
    @JSBridgeMethod
    public void openMap(JBMap dataMap) {
        JsBridgeTools.callErrorHandlerResutl(dataMap, KuangUtil.openMap(dataMap));
    }

    /**
     * 检查是否安装微信
     */
    @JSBridgeMethod
    public void isWechatInstalled(JBMap dataMap) {
        // The result of the install check for "wechat" is sent back unchanged as the success
        // value.
        JsBridgeTools.callSuccessHandlerResutl(dataMap, KuangUtil.checkThirdInstalled("wechat"));
    }

    /**
     * 打开Url链接
     */
    @JSBridgeMethod
    public void openLink(JBMap dataMap) {
        // The link to open is read from the "options" key.
        String options = dataMap.getString("options");
        KuangUtil.openLink(options);
    }

    /**
     * 图片预览
     */
    @JSBridgeMethod
    public void imageBrowser(JBMap dataMap) {
        // "index" defaults to 0 when absent. If "urls" is missing, an empty list is still handed
        // to the preview builder.
        int index = dataMap.hasKey("index") ? dataMap.getInt("index") : 0;
        JBArray jbArray = dataMap.getJBArray("urls");
        List<UserViewInfo> urls = new ArrayList<>();
        if (jbArray != null) {
            for (int i = 0; i < jbArray.size(); i++) {
                // Each element of "urls" must be a string, because it is cast before being wrapped
                // in a UserViewInfo.
                UserViewInfo info = new UserViewInfo((String) jbArray.get(i));
                urls.add(info);
            }

        }
        GPreviewBuilder.from(ActivityUtils.getTopActivity())
                .setData(urls)
                .setCurrentIndex(index)
                .setType(GPreviewBuilder.IndicatorType.Dot)
                .start();
    }

    /**
     * 选择文件
     */
    @JSBridgeMethod
    public void pickFile(JBMap dataMap) {
        // Opens the system chooser for any openable file with request code 1009. The chosen result
        // reaches the page as a string through the listener registered with
        // WebViewActivity.setPayListener, the same hook the payment, screenshot, live-status and
        // recording calls use.
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        chooseFile.setType("*/*");
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        Intent intent = Intent.createChooser(chooseFile, "Select a File to Upload");
        ActivityUtils.getTopActivity().startActivityForResult(intent, 1009);
        WebViewActivity.setPayListener(new WebViewActivity.onPayListener() {
            @Override
            public void OnListener(String result) {
                JsBridgeTools.callSuccessHandlerResutl(dataMap, result);
            }
        });

    }

    /**
     * 打开附件
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void openFile(JBMap dataMap) {
        // Example: a path received as "\"/sdcard/a.pdf\"" starts with a quote, so every quote
        // character is removed and /sdcard/a.pdf is opened. A path that does not start with a
        // quote is used as given.
        String path = dataMap.getString("path");
        Log.e("path ======", path);
        if (path.startsWith("\"")) {
            path = path.replace("\"", "");
        }
        FileUtil.openFileByPath(ActivityUtils.getTopActivity(), path);
    }


    /**
     * 打开视频播放视图
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void openVideo(JBMap dataMap) {
        // Passes "url" as an extra to the full-screen video activity, started from the current top
        // activity.
        String url = dataMap.getString("url");
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(ActivityUtils.getTopActivity(), FullScreenVideoActivity.class);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    /**
     * 微信支付
     */
    @JSBridgeMethod
    public void weChatPay(JBMap dataMap) {
        // All six payment fields are read as strings and copied onto a PayReq. The app id is
        // registered with the API before the request is sent, the package value is fixed to
        // "Sign=WXPay", and nothing is reported back to the page from here.
        String appId = dataMap.getString("appId");
        String partnerId = dataMap.getString("partnerId");
        String prepayId = dataMap.getString("prepayId");
        String nonceStr = dataMap.getString("nonceStr");
        String timeStamp = dataMap.getString("timeStamp");
        String sign = dataMap.getString("sign");

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(ActivityUtils.getTopActivity(), null);
        // 将该app注册到微信
        msgApi.registerApp(appId);
        PayReq request = new PayReq();

        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.sendReq(request);

    }


    /**
     * Ping++ 支付
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void wxPay(JBMap dataMap) {
        // Starts a payment from the "charge" string; the result then arrives as a string through
        // the pay listener. Example mapping: "success" goes to the success handler; "cancel"
        // becomes "取消支付" and "invalid" becomes "未安装"; "fail" and "unknown" both become "支付失败". Any
        // other string leaves resultInfo empty, and that empty string goes to the error handler.
        String charge = dataMap.getString("charge");
        Pingpp.createPayment(ActivityUtils.getTopActivity(), charge);
        WebViewActivity.setPayListener(new WebViewActivity.onPayListener() {
            @Override
            public void OnListener(String result) {
                //支付页面返回处理
                if (result.equals("success")) {
                    JsBridgeTools.callSuccessHandlerResutl(dataMap, "success");
                } else {
                    //支付失败，错误信息
                    final String CANCEL = "cancel";
                    final String INVALID = "invalid";
                    final String FAIL = "fail";
                    final String UNKNOWN = "unknown";
                    String resultInfo = "";

                    switch (result) {
                        case CANCEL:
                            resultInfo = "取消支付";
                            break;
                        case INVALID:
                            resultInfo = "未安装";
                            break;
                        case FAIL:
                        case UNKNOWN:
                            resultInfo = "支付失败";
                            break;
                    }
                    JsBridgeTools.callErrorHandlerResutl(dataMap, resultInfo);
                }

            }
        });
    }

    /**
     * 微信授权登陆
     */
    @JSBridgeMethod
    public void wxLogin(JBMap dataMap) {
        // Passed to MobShareUtil.login together with the platform name. MobShareListener then
        // routes the outcome back to this call.
        Boolean isCancelAuthorized = dataMap.getBoolean("isCancelAuthorized");
        MobShareUtil mobShareUtils = new MobShareUtil();
        mobShareUtils.login(Wechat.NAME, isCancelAuthorized);
        MobShareListener(dataMap, mobShareUtils);
    }

    /**
     * QQ登陆或者取消授权
     */
    @JSBridgeMethod
    public void qqLogin(JBMap dataMap) {
        Boolean isCancelAuthorized = dataMap.getBoolean("isCancelAuthorized");
        MobShareUtil mobShareUtils = new MobShareUtil();
        mobShareUtils.login(QQ.NAME, isCancelAuthorized);
        MobShareListener(dataMap, mobShareUtils);
    }


    /**
     * 微博登陆
     */
    @JSBridgeMethod
    public void sinaWeiBoLogin(JBMap dataMap) {
        Boolean isCancelAuthorized = dataMap.getBoolean("isCancelAuthorized");
        MobShareUtil mobShareUtils = new MobShareUtil();
        mobShareUtils.login(SinaWeibo.NAME, isCancelAuthorized);
        MobShareListener(dataMap, mobShareUtils);
    }

    /**
     * 取消授权
     */
    @JSBridgeMethod
    public void cancelAuthorize(JBMap dataMap) {
        String platform = dataMap.getString("platform");
        // Platform names other than "wechat", "sina" or "qq" fall back to the WeChat platform.
        // "platform" itself must be present for the equals call.
        String target = Wechat.NAME;
        if (platform.equals("wechat")) {
            target = Wechat.NAME;
        } else if (platform.equals("sina")) {
            target = SinaWeibo.NAME;
        } else if (platform.equals("qq")) {
            target = QQ.NAME;
        }
        MobShareUtil mobShareUtils = new MobShareUtil();
        // This log-out call is made for every target, not only WeChat. The outcome is reported
        // through MobShareListener like the login calls.
        mobShareUtils.wxLogout(target);
        MobShareListener(dataMap, mobShareUtils);
    }

    /**
     * 微信分享或朋友圈
     */
    @JSBridgeMethod
    public void shareToWeChat(JBMap dataMap) {
        // Builds friend-share params first. When data.target equals "WechatTimeline" it rebuilds
        // them for the moments platform, which also repeats the optional platform dev-info
        // registration for that name. The "data" sub-map must be present.
        MobShareUtil mobShareUtils = new MobShareUtil();
        Map param = getShareParams(dataMap, Wechat.NAME);
        JBMap data = dataMap.getJBMap("data");
        String target = "";
        if (data.hasKey("target")) {
            target = data.getString("target");
        }
        //如果target == "WechatTimeline"微信朋友圈分享，否则微信好友分享
        if (target.equals("WechatTimeline")) {
            param = getShareParams(dataMap, WechatMoments.NAME);
        }

        mobShareUtils.share(param);
        MobShareListener(dataMap, mobShareUtils);
    }

    /**
     * qq 分享
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void shareToQQ(JBMap dataMap) {
        MobShareUtil mobShareUtils = new MobShareUtil();
        // QQ sharing uses the generic share params with no extra options.
        Map param = getShareParams(dataMap, QQ.NAME);
        mobShareUtils.share(param);
        MobShareListener(dataMap, mobShareUtils);

    }

    /**
     * 微博分享
     */
    @JSBridgeMethod
    public void shareToSinaWeiBo(JBMap dataMap) {
        MobShareUtil mobShareUtils = new MobShareUtil();
        Map param = getShareParams(dataMap, SinaWeibo.NAME);
        mobShareUtils.share(param);
        MobShareListener(dataMap, mobShareUtils);
    }

    /**
     * 分享到小程序
     */
    @JSBridgeMethod
    public void shareToMiniProgram(JBMap dataMap) {
        MobShareUtil mobShareUtils = new MobShareUtil();
        // The mini-program flag forces the share type to "miniprogram", whatever "type" the page
        // sent. The wxUserName and wxPath fields travel in the same map.
        Map param = getShareParams(dataMap, Wechat.NAME, true);
        mobShareUtils.share(param);
        MobShareListener(dataMap, mobShareUtils);
    }


    @JSBridgeMethod
    public void shareToSystem(JBMap dataMap) {
        // Uses a null target, since the system share sheet picks the destination. The reply is
        // classified by text: a "msg" containing "失败" goes to the error handler, and any other
        // message goes to the success handler.
        Map params = getShareParams(dataMap, null, false);
        SystemShareUtil.share(params);
        SystemShareUtil.setListener(new SystemShareUtil.onListener() {
            @Override
            public void OnListener(Map result) {
                String msg = (String) result.get("msg");
                if (msg.contains("失败")) {
                    JsBridgeTools.callErrorHandlerResutl(dataMap, msg);
                } else {
                    JsBridgeTools.callSuccessHandlerResutl(dataMap, msg);
                }
            }
        });
    }

    /**
     * Regular (non-mini-program) share params for the given platform name.
     */
    private Map getShareParams(JBMap dataMap, String target) {
        return getShareParams(dataMap, target, false);
    }

    /**
     * 获取组装分享数据结构
     *
     * @param dataMap
     * @return
     */
    private Map getShareParams(JBMap dataMap, String target, boolean isMini) {
        // Reads everything from the "data" sub-map, which must be present. The platform
        // credentials are registered only when both appId and appSecret are given; supplying just
        // one of them registers nothing.
        JBMap data = dataMap.getJBMap("data");
        //传入了appId和appSecret时设置平台信息
        if (data.hasKey("appId") && data.hasKey("appSecret")) {
            HashMap devInfoMap = new HashMap<String, Object>();
            devInfoMap.put("AppId", data.get("appId"));
            devInfoMap.put("AppSecret", data.get("appSecret"));
            ShareSDK.setPlatformDevInfo(target, devInfoMap);
        }

        String type = "";
        if (data.hasKey("type")) {
            // The type is lower-cased so that, for example, "Image" and "image" reach MobShareUtil
            // the same way. It stays an empty string when absent.
            type = data.getString("type").toLowerCase();
        }
        String text = data.getString("text");
        JBArray jbArray = data.getJBArray("images");
        ArrayList<String> images = new ArrayList<>();
        if (jbArray != null) {
            for (int i = 0; i < jbArray.size(); i++) {
                images.add((String) jbArray.get(i));
            }
        }
        String link = data.getString("link");
        String title = data.getString("title");
        String wxUserName = data.getString("wxUserName");
        String wxPath = data.getString("wxPath");

        HashMap<String, Object> map = new HashMap<>();
        map.put("target", target);
        map.put("type", isMini ? "miniprogram" : type);
        map.put("text", text);
        // The "images" key is left out entirely when no images were sent, rather than holding an
        // empty list.
        if (images.size() > 0) {
            map.put("images", images);
        }
        map.put("link", link);
        map.put("title", title);
        map.put("wxUserName", wxUserName);
        map.put("wxPath", wxPath);

        return map;
    }

    /**
     * mobLogin 登陆监听
     */
    private void MobShareListener(JBMap dataMap, MobShareUtil mobShareUtils) {
        // Ties a MobShareUtil's outcome to one page call. On success, result "DATA" is turned into
        // a string and parsed as JSON; it must be a JSON object, because the parse result is read
        // as one. Errors are forwarded as the raw result map.
        mobShareUtils.setListener(new MobShareUtil.onListener() {
            @Override
            public void OnSuccessListener(Map result) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(result.get("DATA").toString()).getAsJsonObject();
                //用来设置回调参数
                JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
            }

            @Override
            public void OnErrorListener(Map result) {
                JsBridgeTools.callErrorHandlerResutl(dataMap, result);
            }
        });
    }

    /**
     * 拍照/录像
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void openCamera(JBMap dataMap) {
        // "maxDuration" is given in seconds and converted to milliseconds. Example: 30 becomes
        // 30000, and when absent the limit is 15 × 1000 = 15000. The top activity must be a
        // FragmentActivity, since it is cast to one.
        int maxDuration = 15 * 1000;
        if (dataMap.hasKey("maxDuration")) {
            maxDuration = dataMap.getInt("maxDuration") * 1000;
        }
        SmartMediaPicker.builder((FragmentActivity) ActivityUtils.getTopActivity())
                .withMaxVideoLength(maxDuration)
                .withMediaPickerType(MediaPickerEnum.CAMERA)
                .build()
                .show();
        // The captured file paths come back through WebViewActivity's camera listener and are
        // reported by cameraFinished.
        WebViewActivity.setCameraListener(new WebViewActivity.onCameraListener() {
            @Override
            public void OnCameraListener(Map result, List paths) {
                cameraFinished(dataMap, paths);
            }
        });
    }

    /**
     * IMGPCIKER 相机图片相册
     */
    @JSBridgeMethod
    public void pickMedia(JBMap dataMap) {
        // Defaults: source "album", minFiles 1, maxFiles 9. "type" has no default and must be
        // present. Within the album, "photo" and "video" open their own pickers and any other type
        // opens the combined picker. For any non-album source only "photo" selects camera mode 0,
        // and everything else selects mode 1.
        String source = dataMap.hasKey("source") ? dataMap.getString("source") : "album";
        String type = dataMap.getString("type");
        boolean multiple = dataMap.getBoolean("multiple");
        int minFiles = dataMap.hasKey("minFiles") ? dataMap.getInt("minFiles") : 1;
        int maxFiles = dataMap.hasKey("maxFiles") ? dataMap.getInt("maxFiles") : 9;
        if (source.equals("album")) {
            if (type.equals("photo")) {
                ImagePickerUtil.showImagePicker(minFiles, maxFiles, multiple, true);
            } else if (type.equals("video")) {
                ImagePickerUtil.showVideoPicker(minFiles, maxFiles);
            } else {
                ImagePickerUtil.showAllPicker(minFiles, maxFiles, multiple);
            }
        } else {
            if (type.equals("photo")) {
                ImagePickerUtil.openCamera(0);
            } else {
                ImagePickerUtil.openCamera(1);
            }
        }
        // The selection comes back as LocalMedia entries through WebViewActivity.setListener and
        // is reported by imagePickerFinished.
        WebViewActivity.setListener(new WebViewActivity.onListener() {
            @Override
            public void OnListener(Map result, List paths) {
                imagePickerFinished(dataMap, paths);
            }
        });
    }


    /**
     * Only the first entry CommonUtil builds from the paths is sent, as a single JSON object. An
     * empty or null path list is reported as the error "未选择". "includeBase64" defaults to false.
     */
    public void cameraFinished(JBMap dataMap, List<String> results) {
        boolean includeBase64 = dataMap.hasKey("includeBase64") ? dataMap.getBoolean("includeBase64") : false;
        if (results != null && !results.isEmpty()) {
            List list = CommonUtil.cameraFinishHandler(includeBase64, results);
            LogUtils.e(list);
            JsonObject object = (JsonObject) list.get(0);
            JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
        } else {
            JsBridgeTools.callErrorHandlerResutl(dataMap, "未选择");
        }

    }

    /**
     * Unlike cameraFinished, the whole converted list is sent as the success result. An empty or
     * null selection gives the error "未选择".
     */
    public void imagePickerFinished(JBMap dataMap, List<LocalMedia> medias) {
        Log.d("LocalMedia", medias.toString());
        boolean includeBase64 = dataMap.hasKey("includeBase64") ? dataMap.getBoolean("includeBase64") : false;
        if (medias != null && !medias.isEmpty()) {
            List list = CommonUtil.selectedFinishHandler(includeBase64, medias);
            LogUtils.e(list);
            JsBridgeTools.callSuccessHandlerResutl(dataMap, list);
        } else {
            JsBridgeTools.callErrorHandlerResutl(dataMap, "未选择");
        }
    }


    /**
     * 保存到图库
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void saveToAlbum(JBMap dataMap) {
        // "timestamp" defaults to true. "urls" must be present, since isEmpty is called on it
        // directly. An empty array is rejected with {"msg": "urls不能为空"} before any download
        // starts.
        boolean timestamp = dataMap.hasKey("timestamp") ? dataMap.getBoolean("timestamp") : true;
        JBArray jbArray = dataMap.getJBArray("urls");
        if (jbArray.isEmpty()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("msg", "urls不能为空");
            JsBridgeTools.callErrorHandlerResutl(dataMap, map);
            return;
        }
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < jbArray.size(); i++) {
            urls.add((String) jbArray.get(i));
        }

        KuangUtil.savePhoto(urls, timestamp, new KuangUtil.onListener() {
            @Override
            public void OnListener(Map result) {
                String msg = (String) result.get("msg");
                // Only the exact message "保存完成" counts as success. Any other message, including
                // partial-progress text, is reported through the error handler with the full
                // result map.
                if (msg.equals("保存完成")) {
                    JsBridgeTools.callSuccessHandlerResutl(dataMap, result);
                } else {
                    JsBridgeTools.callErrorHandlerResutl(dataMap, result);
                }
            }
        });

    }

    /**
     * 上传附件 带表单
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void uploadFileWithFormData(JBMap dataMap) {
        // Multipart upload. The "data" sub-map supplies url, filePath, optional header and
        // formData. Each header value is read as a string into OkGo HttpHeaders. Progress maps go
        // to the progress handler as received, and the final response is classified by its numeric
        // "code".
        JBMap data = dataMap.getJBMap("data");
        String url = data.getString("url");
        String path = data.getString("filePath");
        JBMap header = data.getJBMap("header");
        JBMap params = data.getJBMap("formData");


        HttpHeaders httpHeaders = new HttpHeaders();
        if (header != null && !header.isEmpty()) {
            for (String key : header.keySet()) {
                httpHeaders.put(key, header.getString(key));
            }
        }
        UploadUtil.uploadMediaFileWithFormData(url, path, httpHeaders, params, new UploadUtil.onListener() {
            @Override
            public void OnListener(String back) {
                try {
                    JsonObject object = GsonUtils.fromJson(back, JsonObject.class);
                    // Example: {"code":0,...} goes to the success handler as the parsed object.
                    // {"code":401} sends the raw response text to the error handler. A body that
                    // is not JSON, or lacks "code", throws here and is caught below as "exception
                    // <message>".
                    double code = object.get("code").getAsDouble();
                    if (code != 0) {
                        JsBridgeTools.callErrorHandlerResutl(dataMap, back);
                    } else {
                        JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
                    }
                } catch (Exception e) {
                    String msg = "exception " + e.getMessage();
                    JsBridgeTools.callErrorHandlerResutl(dataMap, msg);
                }
            }

            @Override
            public void OnProgress(Map back) {
                JsBridgeTools.callProgressHandlerResutl(dataMap, back);
            }
        });

    }

    /**
     * 上传附件
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void uploadFile(JBMap dataMap) {
        // Same request shape and response rules as uploadFileWithFormData, but sent through
        // UploadUtil.uploadFile.
        JBMap data = dataMap.getJBMap("data");
        String url = data.getString("url");
        String path = data.getString("filePath");
        JBMap header = data.getJBMap("header");
        JBMap params = data.getJBMap("formData");

        HttpHeaders httpHeaders = new HttpHeaders();
        if (header != null && !header.isEmpty()) {
            for (String key : header.keySet()) {
                httpHeaders.put(key, header.getString(key));
            }
        }
        UploadUtil.uploadFile(url, path, httpHeaders, params, new UploadUtil.onListener() {
            @Override
            public void OnListener(String back) {
                try {
                    JsonObject object = GsonUtils.fromJson(back, JsonObject.class);
                    double code = object.get("code").getAsDouble();
                    if (code != 0) {
                        JsBridgeTools.callErrorHandlerResutl(dataMap, back);
                    } else {
                        JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
                    }
                } catch (Exception e) {
                    String msg = "exception " + e.getMessage();
                    JsBridgeTools.callErrorHandlerResutl(dataMap, msg);
                }
            }

            @Override
            public void OnProgress(Map back) {
                JsBridgeTools.callProgressHandlerResutl(dataMap, back);
            }

        });


    }


    @JSBridgeMethod
    public void uploadMedia(JBMap dataMap) {
        // Uploads every entry of "files" with one shared upload token. Each entry must be a JBMap
        // with "path" and "key". Responses containing "error" go straight to the error handler as
        // raw text. The others are collected, and success is sent once the collected count equals
        // the number of files. Example: with three files and one failure the count stops at 2, so
        // the page receives only the error.
        String token = dataMap.getString("uptoken");
        JBArray files = dataMap.getJBArray("files");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (int i = 0; i < files.size(); i++) {
            JBMap options = (JBMap) files.get(i);
            String path = options.getString("path");
            String key = options.getString("key");
            UploadUtil.uploadQiNiu(token, path, key, new UploadUtil.onListener() {
                @Override
                public void OnListener(String back) {
                    JsonObject object = GsonUtils.fromJson(back, JsonObject.class);
                    if (object.has("error")) {
                        JsBridgeTools.callErrorHandlerResutl(dataMap, back);
                    } else {
                        list.add(object);
                    }
                    if (list.size() == files.size()) {
                        JsBridgeTools.callSuccessHandlerResutl(dataMap, list);
                    }
                }

                @Override
                public void OnProgress(Map back) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // The SDK's "completedUnitCount" is passed on under the key "percent"; nothing
                    // else from the progress map is forwarded.
                    map.put("percent", back.get("completedUnitCount"));
                    JsBridgeTools.callProgressHandlerResutl(dataMap, map);
                }

            });
        }


    }


    /**
     * 下载文件(带文件名)
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void downloadWithFileName(JBMap dataMap) {

        // Each response string is parsed as JSON and routed by its keys. "error" goes to the error
        // handler and "success" to the success handler; anything else goes to a handler named
        // "progress". Separate progress maps arrive through OnProgress.
        String url = dataMap.getString("url"); //文件的下载地址
        String fileName = dataMap.getString("fileName"); //文件下载后保存的名称
        UploadUtil.downloadWithFileName(url, fileName, new UploadUtil.onListener() {
            @Override
            public void OnListener(String back) {
                JsonObject object = GsonUtils.fromJson(back, JsonObject.class);
                if (object.has("error")) {
                    JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                } else if (object.has("success")) {
                    JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
                } else {
                    JsBridgeTools.callHandlerResutl("progress", dataMap, object);
                }
            }

            @Override
            public void OnProgress(Map back) {
                JsBridgeTools.callProgressHandlerResutl(dataMap, back);
            }
        });

    }

    /**
     * 下载升级包
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void download(JBMap dataMap) {
        // Same key-based routing as downloadWithFileName, for a download started without a file
        // name.
        String url = dataMap.getString("url");
        UploadUtil.downloadUpdate(url, new UploadUtil.onListener() {
            @Override
            public void OnListener(String back) {
                JsonObject object = GsonUtils.fromJson(back, JsonObject.class);
                if (object.has("error")) {
                    JsBridgeTools.callErrorHandlerResutl(dataMap, object);
                } else if (object.has("success")) {
                    JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
                } else {
                    JsBridgeTools.callHandlerResutl("progress", dataMap, object);
                }
            }

            @Override
            public void OnProgress(Map back) {
                JsBridgeTools.callProgressHandlerResutl(dataMap, back);
            }
        });

    }

    /**
     * 获取当前位置
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void getCurrentPosition(JBMap dataMap) {
        // Location options are set up first, and each result map LocationUtil delivers is
        // forwarded unchanged as success.
        LocationUtil.initLocationOption();
        LocationUtil.setListener(new LocationUtil.onListener() {
            @Override
            public void OnListener(Map result) {
                JsBridgeTools.callSuccessHandlerResutl(dataMap, result);
            }
        });
    }

    /**
     * 获取设备推送token
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void getNotificationToken(JBMap dataMap) {
        // The registration id arrives asynchronously and is returned as {"token": id, "provider":
        // "MobTech"}.
        MobPush.getRegistrationId(regId -> {
            HashMap<String, String> result = new HashMap<>();
            result.put("token", regId);
            result.put("provider", "MobTech");
            JsBridgeTools.callSuccessHandlerResutl(dataMap, result);
        });
    }

    /**
     * 设置推送标签
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void setNotificationTag(JBMap dataMap) {
        // Success is reported as soon as KuangUtil has been called, without waiting for any
        // push-service confirmation.
        String tag = dataMap.getString("tag");
        KuangUtil.setNotificationTag(tag);
        JsBridgeTools.callSuccessHandlerResutl(dataMap, "success");
    }

    /**
     * 删除推送标签
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void deleteNotificationTag(JBMap dataMap) {
        String tag = dataMap.getString("tag");
        KuangUtil.deleteNotificationTag(tag);
        JsBridgeTools.callSuccessHandlerResutl(dataMap, "success");
    }

    /**
     * 退出推送服务
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void unregisterPush(JBMap dataMap) {
        // Reports "success" right after asking KuangUtil to unregister.
        KuangUtil.unregisterPush();
        JsBridgeTools.callSuccessHandlerResutl(dataMap, "success");
    }

    /**
     * 打开vconsole,不用传入参数
     */
    @JSBridgeMethod
    public void openVconsole() {
        JsBridgeTools.injectVconsoleToWebView();
    }

    /**
     * 屏幕截图
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void screenshot(JBMap dataMap) {
        // The screenshot result arrives as a string through the shared pay listener and is sent as
        // success.
        WebViewActivity.screenShot();
        WebViewActivity.setPayListener(new WebViewActivity.onPayListener() {
            @Override
            public void OnListener(String result) {
                JsBridgeTools.callSuccessHandlerResutl(dataMap, result);
            }
        });
    }

    @JSBridgeMethod
    public void initLiveLicense(JBMap dataMap) {
        // Hands the license URL and key to the live SDK. Nothing is reported back.
        String licenseUrl = dataMap.getString("licenseUrl");
        String licenseKey = dataMap.getString("licenseKey");
        TXLiveBase.getInstance().setLicence(ActivityUtils.getTopActivity(), licenseUrl, licenseKey);
    }

    @JSBridgeMethod
    public void liveStatus(JBMap dataMap) {
        // Only registers the shared pay listener. Whatever string it later receives is sent to
        // this call's success handler.
        WebViewActivity.setPayListener(new WebViewActivity.onPayListener() {
            @Override
            public void OnListener(String result) {
                JsBridgeTools.callSuccessHandlerResutl(dataMap, result);
            }
        });
    }


    /**
     * 开始录音
     */
    @JSBridgeMethod
    public void recordAudio(JBMap dataMap) {
        //设置录制格式
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.WAV);
        //录音路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Example: with external storage at /storage/emulated/0, recordings go to
        // /storage/emulated/0/kuang/.
        String recordPath = String.format(Locale.getDefault(), "%s/kuang/", path);
        RecordManager.getInstance().changeRecordDir(recordPath);
        // All format, directory, 16000 Hz sample-rate and 8-bit PCM settings are applied before
        // start, so they take effect for this recording. The "prepare" status is sent through the
        // "onStatus" handler after start returns, and later status strings arrive through the
        // shared pay listener.
        RecordManager.getInstance().changeRecordConfig(
                RecordManager.getInstance().getRecordConfig().setSampleRate(16000)
        );
        RecordManager.getInstance().changeRecordConfig(
                RecordManager.getInstance().getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT)
        );
        //开始录制
        RecordManager.getInstance().start();
        //录音准备
        JsonObject status = new JsonObject();
        status.addProperty("status", "prepare");
        JsBridgeTools.callHandlerResutl("onStatus", dataMap, status);
        WebViewActivity.setPayListener(new WebViewActivity.onPayListener() {
            @Override
            public void OnListener(String result) {
                JsonObject object = new JsonObject();
                object.addProperty("status", result);
                JsBridgeTools.callHandlerResutl("onStatus", dataMap, object);
            }
        });
    }

    /**
     * 停止录音
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void stopRecordAudio(JBMap dataMap) {
        // Stops recording, then registers the listeners that report back. When the finished file
        // arrives, the page gets its "path" and, if the file can be prepared for playback, its
        // "duration".
        RecordManager.getInstance().stop();
        WebViewActivity.setPayListener(new WebViewActivity.onPayListener() {
            @Override
            public void OnListener(String result) {
                JsBridgeTools.callSuccessHandlerResutl(dataMap, result);
            }
        });
        RecordManager.getInstance().setRecordResultListener(file -> {
            JsonObject object = new JsonObject();
            object.addProperty("path", file.getPath());
            // A separate, short-lived player used only to read the duration; it is released
            // straight away and does not touch the mediaPlayer field.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(file.getPath());
                mediaPlayer.prepare();
                // Integer division in milliseconds truncates to whole seconds. Example: 2500 ms
                // gives 2, sent as 2.0. If prepare throws, "duration" is omitted and the path is
                // still sent.
                object.addProperty("duration", (double) (mediaPlayer.getDuration() / 1000));
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
        });
    }

    /**
     * 暂停录音
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void pauseRecordAudio(JBMap dataMap) {
        RecordManager.getInstance().pause();

    }

    /**
     * 继续录音
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void resumeRecordAudio(JBMap dataMap) {
        RecordManager.getInstance().resume();

    }

    /**
     * 播放音频
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void playAudio(JBMap dataMap) {
        // Any player left from an earlier call is stopped and released first, so only one field
        // player exists at a time. prepare is synchronous, so "playing" is sent only once playback
        // has started. A failed load sends "error", releases the player and leaves the field null.
        String url = dataMap.getString("path");
        JsonObject status = new JsonObject();
        stopAudioPlay(dataMap);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
            status.addProperty("status", "playing");
            JsBridgeTools.callHandlerResutl("onStatus", dataMap, status);
        } catch (IOException e) {
            status.addProperty("status", "error");
            JsBridgeTools.callHandlerResutl("onStatus", dataMap, status);
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }

        // The same status object is reused, and adding "status" again replaces "playing" with
        // "finish". The player is released here and the field cleared, so pause and resume become
        // no-ops afterwards.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
                mediaPlayer = null;
                status.addProperty("status", "finish");
                JsBridgeTools.callHandlerResutl("onStatus", dataMap, status);
            }
        });

    }

    /**
     * 暂停播放音频
     */
    @JSBridgeMethod
    public void pauseAudioPlay(JBMap dataMap) {
        // Does nothing when no player is loaded.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * 继续播放音频
     */
    @JSBridgeMethod
    public void resumeAudioPlay(JBMap dataMap) {
        // Restarts a paused player. With no player loaded it does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }


    /**
     * 停止播放音频
     */
    @JSBridgeMethod
    public void stopAudioPlay(JBMap dataMap) {
        // Stops and releases the player and clears the field. playAudio calls this before loading
        // a new source.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @JSBridgeMethod
    public void deleteAudioFile(JBMap dataMap) {
        // Only regular files are deleted. The delete result is not checked and no reply is sent.
        String path = dataMap.getString("path");
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    @JSBridgeMethod
    public void cacheSize(JBMap dataMap) {
        // Reports the total size string from DataCleanManager under "size". If computing it
        // throws, the exception is only printed and the page gets no reply.
        try {
            JsonObject object = new JsonObject();
            object.addProperty("size", DataCleanManager.getTotalCacheSize(ActivityUtils.getTopActivity()));
            JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSBridgeMethod
    public void clearCache(JBMap dataMap) {
        // Clears the cache with no reply to the page.
        DataCleanManager.clearAllCache(ActivityUtils.getTopActivity());
    }

    @JSBridgeMethod
    public void webViewMargin(JBMap dataMap) {
        // A "marginTop" of 0 or more turns fitsSystemWindows on, and a negative value turns it
        // off. Example: -1 gives fitsSystemWindows(false). Dark status-bar text and a disabled
        // navigation-bar setting are applied in both cases.
        int top = dataMap.getInt("marginTop");
        ImmersionBar.with(ActivityUtils.getTopActivity())
                .fitsSystemWindows(top >= 0)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @JSBridgeMethod
    public void themeColor(JBMap dataMap) {
        // Same status-bar call as setStatusBar, but with the mode fixed to "light-content".
        String color = dataMap.getString("color");
        StatusBarUtil.setStatusBarColor(color, "light-content");
    }

    @JSBridgeMethod
    public void compressImage(JBMap dataMap) {
        // Quality defaults to 80. The compressed copy is written into the external app cache
        // directory, and its path is always returned. Base64 "data" is added only when
        // "includeBase64" is true, and is converted to a string with String.valueOf.
        JsonObject object = new JsonObject();
        String path = dataMap.getString("path");
        int quality = 80;
        if (dataMap.hasKey("quality")) {
            quality = dataMap.getInt("quality");
        }
        String filePath = SiliCompressor.with(ActivityUtils.getTopActivity()).compress(path, quality, new File(PathUtils.getExternalAppCachePath()));

        object.addProperty("path", filePath);
        if (dataMap.hasKey("includeBase64") && dataMap.getBoolean("includeBase64")) {
            boolean includeBase64 = dataMap.getBoolean("includeBase64");
            Object base64 = CommonUtil.cameraParamsHandler(includeBase64, filePath);
            object.addProperty("data", String.valueOf(base64));
        }
        JsBridgeTools.callSuccessHandlerResutl(dataMap, object);

    }

    @JSBridgeMethod
    public void compressVideo(JBMap dataMap) {
        // "ratio" 0, 1 and 2 pick low, medium and high compression. Any other value starts
        // nothing, so no callback ever fires. Every call writes to the same Kuang.mp4 in the app
        // cache, replacing the previous output.
        String path = dataMap.getString("path");
        int quality = dataMap.getInt("ratio");
        String destPath = PathUtils.getExternalAppCachePath() + "/Kuang.mp4";
        VideoCompress.CompressListener listener = new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                JsonObject object = new JsonObject();
                object.addProperty("path", destPath);
                // "data" is always present in the reply. It stays empty when base64 was not
                // requested or encoding threw.
                String base64 = "";
                if (dataMap.hasKey("includeBase64") && dataMap.getBoolean("includeBase64")) {
                    try {
                        base64 = CommonUtil.encodeBase64File(destPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                object.addProperty("data", base64);
                JsBridgeTools.callSuccessHandlerResutl(dataMap, object);
            }

            @Override
            public void onFail() {
                JsonObject object = new JsonObject();
                object.addProperty("error", "压缩失败");
                JsBridgeTools.callErrorHandlerResutl(dataMap, object);
            }

            @Override
            public void onProgress(float percent) {
                Log.i(TAG, percent + "%");
            }
        };
        switch (quality) {
            case 0: //low
                VideoCompress.compressVideoLow(path, destPath, listener);
                break;
            case 1: //medium
                VideoCompress.compressVideoMedium(path, destPath, listener);
                break;
            case 2: //high
                VideoCompress.compressVideoHigh(path, destPath, listener);
                break;
        }
    }

    /**
     * 打开WebView
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void openWebView(JBMap dataMap) {
        // Opens a new WebViewActivity without a title bar at "pageUrl".
        String url = dataMap.getString("pageUrl");
        Intent intent = new Intent(ActivityUtils.getTopActivity(), WebViewActivity.class);
        intent.putExtra("isNew", true);
        intent.putExtra("hasTitle", false);
        intent.putExtra("url", url);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    /**
     * 关闭WebView
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void closeWebView(JBMap dataMap) {
        WebViewActivity.closeWebView();
    }

    /**
     * 打开WebView带导航栏
     */
    @JSBridgeMethod
    public void openNavigationWebView(JBMap dataMap) {
        // Title, bar color and title color default to empty strings when absent. They are passed
        // with hasTitle true so the activity shows its navigation bar.
        String url = dataMap.getString("pageUrl");
        String title = dataMap.hasKey("title") ? dataMap.getString("title") : "";
        String barColor = dataMap.hasKey("navigationBarColor") ? dataMap.getString("navigationBarColor") : "";
        String titleColor = dataMap.hasKey("titleColor") ? dataMap.getString("titleColor") : "";
        Intent intent = new Intent(ActivityUtils.getTopActivity(), WebViewActivity.class);
        intent.putExtra("isNew", true);
        intent.putExtra("hasTitle", true);
        intent.putExtra("title", title);
        intent.putExtra("navigationBarColor", barColor);
        intent.putExtra("titleColor", titleColor);
        intent.putExtra("url", url);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    /**
     * 存储内容
     */
    @JSBridgeMethod
    public void setStorage(JBMap dataMap) {
        // The raw value object is stored, whatever JSON type the page sent. No reply is given.
        String key = dataMap.getString("key");
        Object value = dataMap.get("value");
        KuangUtil.setStorage(key, value);
    }

    /**
     * 获取存储内容
     */
    @JSBridgeMethod
    public void getStorage(JBMap dataMap) {
        // The stored content is returned as the success value.
        String key = dataMap.getString("key");
        Object content = KuangUtil.getStorage(key);
        JsBridgeTools.callSuccessHandlerResutl(dataMap, content);
    }

    /**
     * 清理内容
     */
    @JSBridgeMethod
    public void clearStorage(JBMap dataMap) {
        String key = dataMap.getString("key");
        KuangUtil.clearStorage(key);
    }

    /**
     * 设置屏幕亮度
     */
    @JSBridgeMethod
    public void setBrightness(JBMap dataMap) {
        // The brightness is read as a double and passed straight to KuangUtil. No reply is sent.
        double value = dataMap.getDouble("value");
        KuangUtil.setBrightness(value);
    }

    @JSBridgeMethod
    public void openWXMini(JBMap dataMap) {
        // The mini-program id, path, numeric type and extra message are copied onto a launch
        // request. Nothing is reported back to the page.
        String id = dataMap.getString("miniId");
        String path = dataMap.getString("path");
        Integer type = dataMap.getInt("type");
        String extData = dataMap.getString("extMsg");
        IWXAPI msgApi = WXAPIFactory.createWXAPI(ActivityUtils.getTopActivity(),"YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id;
        req.path = path;
        req.miniprogramType = type;
        req.extData = extData;
        msgApi.sendReq(req);
    }

    /**
     * 设备震动
     *
     * @param dataMap
     */
    @JSBridgeMethod
    public void vibrator(JBMap dataMap) {
        KuangUtil.vibrator();
    }

    @JSBridgeMethod
    public void previewCamera(JBMap dataMap) {
        // Starts the streaming activity from the application context. Android requires
        // FLAG_ACTIVITY_NEW_TASK for that, since the context is not an activity. The license
        // values travel inside a serialized ParamsVO under "params".
        String controlUrl = dataMap.getString("controlUrl");
        String licenseUrl = dataMap.getString("licenseUrl");
        String licenseKey = dataMap.getString("licenseKey");
        Intent intent = new Intent(MainApplication.mContext, ZhiboActivity.class);
        ParamsVO vo = new ParamsVO();
        vo.controlUrl = controlUrl;
        vo.licenseUrl = licenseUrl;
        vo.licenseKey = licenseKey;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", vo);
        intent.putExtras(bundle);
        MainApplication.mContext.startActivity(intent);
    }

    @JSBridgeMethod
    public void reStartPush(JBMap dataMap) {
        String controlUrl = dataMap.getString("controlUrl");
        String licenseUrl = dataMap.getString("licenseUrl");
        String licenseKey = dataMap.getString("licenseKey");
        String pushUrl = dataMap.getString("rtmpUrl");
        // The call's map is stored in ZhiboUtils before the activity starts. The bundle adds mode
        // "PUSH" and the push URL to the preview parameters.
        ZhiboUtils.setStartPushDataMap(dataMap);
        Intent intent = new Intent(MainApplication.mContext, ZhiboActivity.class);
        ParamsVO vo = new ParamsVO();
        vo.controlUrl = controlUrl;
        vo.licenseUrl = licenseUrl;
        vo.licenseKey = licenseKey;
        vo.rtmpUrl = pushUrl;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", vo);
        bundle.putString("mode", "PUSH");
        intent.putExtras(bundle);
        MainApplication.mContext.startActivity(intent);
    }


    /**
     * The player URL travels in the rtmpUrl field of ParamsVO to the watch activity.
     */
    @JSBridgeMethod
    public void startPlayer(JBMap dataMap) {
        String controlUrl = dataMap.getString("controlUrl");
        String playerUrl = dataMap.getString("playerUrl");
        ParamsVO vo = new ParamsVO();
        vo.controlUrl = controlUrl;
        vo.rtmpUrl = playerUrl;
        Intent intent = new Intent(MainApplication.mContext, WatchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", vo);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.mContext.startActivity(intent);
    }

    //切换摄像头
    @JSBridgeMethod
    public void switchPushCamera(JBMap dataMap) {
        // Every live-control call from here on sends no reply. Each posts an EventMessage with a
        // type constant and a string payload on the default EventBus, for whichever subscriber is
        // registered.
        EventMessage msg = new EventMessage(EventMessage.TYPE_SWITCH_CAMERA, "");
        EventBus.getDefault().post(msg);
    }

    //设置镜像
    @JSBridgeMethod
    public void setMirror(JBMap dataMap) {
        EventMessage msg = new EventMessage(EventMessage.TYPE_SET_MIRROR, dataMap.getString("mirrorFlag"));
        EventBus.getDefault().post(msg);
    }

    //美颜风格
    @JSBridgeMethod
    public void setBeautyStyle(JBMap dataMap) {
        // Integer levels are sent as strings. Example: level 5 becomes "5".
        EventMessage msg = new EventMessage(EventMessage.TYPE_SET_BEAUTY_STYLE, dataMap.getInt("level") + "");
        EventBus.getDefault().post(msg);

    }

    @JSBridgeMethod
    public void setBeautyLevel(JBMap dataMap) {
        EventMessage msg = new EventMessage(EventMessage.TYPE_SET_BEAUTY_LEVEL, dataMap.getInt("level") + "");
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void setFaceSlimLevel(JBMap dataMap) {
        EventMessage msg = new EventMessage(EventMessage.TYPE_SET_FACE_SLIM_LEVEL, dataMap.getInt("level") + "");
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void setWhitenessLevel(JBMap dataMap) {
        EventMessage msg = new EventMessage(EventMessage.TYPE_SET_WHITENESS_LEVEL, dataMap.getInt("level") + "");
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void setRuddyLevel(JBMap dataMap) {
        EventMessage msg = new EventMessage(EventMessage.TYPE_SET_RUDDY_LEVEL, dataMap.getInt("level") + "");
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void setQuality(JBMap dataMap) {
        // The numeric "quality" is likewise sent as a string under the play-quality type.
        EventMessage msg = new EventMessage(EventMessage.TYPE_SET_QUALITY_PLAY, dataMap.getInt("quality") + "");
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void startPush(JBMap dataMap) {
        String pushUrl = dataMap.getString("rtmpUrl");
        // The call's map is stored in ZhiboUtils before the start message is posted.
        ZhiboUtils.setStartPushDataMap(dataMap);
        EventMessage msg = new EventMessage(EventMessage.TYPE_START_PUSH, pushUrl);
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void addPushEventListener(JBMap dataMap) {
        // Only stores the call's map in ZhiboUtils. No reply is sent from here.
        ZhiboUtils.setPushNetworkDataMap(dataMap);
    }

    @JSBridgeMethod
    public void setPushPageScroll(JBMap dataMap) {
        String flag = dataMap.getString("flag");
        EventMessage msg = new EventMessage(EventMessage.TYPE_CLOSE_PUSH_WEBVIEW_HORIZON_SCROLL, flag);
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void addPlayerEventListener(JBMap dataMap) {
        // Only stores the call's map in ZhiboUtils, as addPushEventListener does for pushing.
        ZhiboUtils.setPlayerNetworkDataMap(dataMap);
    }

    @JSBridgeMethod
    public void closePushContainer(JBMap dataMap) {
        EventMessage msg = new EventMessage(EventMessage.TYPE_CLOSE_PUSH_CONTAINER, "");
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void stopPush(JBMap dataMap) {
        // The map is stored before posting, and the close message carries "controlUrl" as its
        // payload.
        ZhiboUtils.setStopPushDataMap(dataMap);
        String controlUrl = dataMap.getString("controlUrl");
        EventMessage msg = new EventMessage(EventMessage.TYPE_CLOSE_PUSH, controlUrl);
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void pausePush(JBMap dataMap) {
        EventMessage msg = new EventMessage(EventMessage.TYPE_PAUSE_PUSH, "");
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void resumePush(JBMap dataMap) {
        EventMessage msg = new EventMessage(EventMessage.TYPE_RESUME_PUSH, "");
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void pausePlay(JBMap dataMap) {
        EventMessage msg = new EventMessage(EventMessage.TYPE_PAUSE_PLAY, "");
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void resumePlay(JBMap dataMap) {
        EventMessage msg = new EventMessage(EventMessage.TYPE_RESUME_PLAY, "");
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void closePlayer(JBMap dataMap) {
        EventMessage msg = new EventMessage(EventMessage.TYPE_CLOSE_USER_PLAYER, "");
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void switchPlayerUrl(JBMap dataMap) {
        String playerUrl = dataMap.getString("playerUrl");
        EventMessage msg = new EventMessage(EventMessage.TYPE_RESET_PLAYER_URL, playerUrl);
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void setPlayerPageScroll(JBMap dataMap) {
        String flag = dataMap.getString("flag");
        EventMessage msg = new EventMessage(EventMessage.TYPE_CLOSE_PLAYER_WEBVIEW_HORIZON_SCROLL, flag);
        EventBus.getDefault().post(msg);
    }

    @JSBridgeMethod
    public void checkPushPermission(JBMap dataMap) {
        // Any exception while querying the notification setting is treated as disabled, so the
        // page always gets a boolean success value.
        boolean notificationEnable;
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(MainApplication.mContext);
            notificationEnable = notificationManagerCompat.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            notificationEnable = false;
        }
        JsBridgeTools.callSuccessHandlerResutl(dataMap, notificationEnable);
    }

    @JSBridgeMethod
    public void jumpToAppSystemSettings(JBMap dataMap) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API levels from GINGERBREAD up, this opens the app's own details screen, selected by
        // a package: URI built from the application's package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", MainApplication.mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", MainApplication.mContext.getPackageName());
        }
        MainApplication.mContext.startActivity(intent);

    }

    @JSBridgeMethod
    public void jumpToSystemSettings(JBMap dataMap) {
        // Opens the top-level system settings screen from the application context, hence the
        // new-task flag.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.mContext.startActivity(intent);
    }

    @JSBridgeMethod
    public void setSessionStorage(JBMap dataMap) {
        Log.e("dataMap", dataMap.toString());
        String key = dataMap.getString("key");
        String value = dataMap.getString("value");
        boolean isSuccess = SharedPreferConfig.getInstance().setString(key, value, SharedPreferConfig.TYPE_Session);
        if (isSuccess) {
            JsBridgeTools.callSuccessHandlerResutl(dataMap, true);
            JsBridgeTools.callCompleteHandlerResutl(dataMap, "完成");
        } else {
            JsBridgeTools.callErrorHandlerResutl(dataMap, "保存失败");
            JsBridgeTools.callCompleteHandlerResutl(dataMap, "完成");

        }
    }

    @JSBridgeMethod
    public void getSessionStorage(JBMap dataMap) {
        Log.e("dataMap", dataMap.toString());
        String key = dataMap.getString("key");
        // A missing key yields an empty string. Complete always follows success.
        JsBridgeTools.callSuccessHandlerResutl(dataMap, SharedPreferConfig.getInstance().getString(key, "", SharedPreferConfig.TYPE_Session));
        JsBridgeTools.callCompleteHandlerResutl(dataMap, "完成");
    }

    @JSBridgeMethod
    public void removeSessionStorage(JBMap dataMap) {
        Log.e("dataMap", dataMap.toString());

        String key = dataMap.getString("key");
        // Follows the same success-or-error-then-complete pattern as setSessionStorage, with
        // "删除失败" on failure.
        boolean isSuccess = SharedPreferConfig.getInstance().remove(key, SharedPreferConfig.TYPE_Session);
        if (isSuccess) {
            JsBridgeTools.callSuccessHandlerResutl(dataMap, true);
            JsBridgeTools.callCompleteHandlerResutl(dataMap, "完成");
        } else {
            JsBridgeTools.callErrorHandlerResutl(dataMap, "删除失败");
            JsBridgeTools.callCompleteHandlerResutl(dataMap, "完成");

        }
    }

    //Local
    @JSBridgeMethod
    public void setLocalStorage(JBMap dataMap) {
        Log.e("dataMap", dataMap.toString());
        String key = dataMap.getString("key");
        String value = dataMap.getString("value");
        // Same reply pattern as the session variant, but stored in the local store.
        boolean isSuccess = SharedPreferConfig.getInstance().setString(key, value, SharedPreferConfig.TYPE_Local);
        if (isSuccess) {
            JsBridgeTools.callSuccessHandlerResutl(dataMap, true);
            JsBridgeTools.callCompleteHandlerResutl(dataMap, "完成");
        } else {
            JsBridgeTools.callErrorHandlerResutl(dataMap, "保存失败");
            JsBridgeTools.callCompleteHandlerResutl(dataMap, "完成");

        }
    }

    @JSBridgeMethod
    public void getLocalStorage(JBMap dataMap) {
        Log.e("dataMap", dataMap.toString());

        String key = dataMap.getString("key");
        // Returns an empty string for a missing key, then sends complete.
        JsBridgeTools.callSuccessHandlerResutl(dataMap, SharedPreferConfig.getInstance().getString(key, "", SharedPreferConfig.TYPE_Local));
        JsBridgeTools.callCompleteHandlerResutl(dataMap, "完成");
    }

    @JSBridgeMethod
    public void removeLocalStorage(JBMap dataMap) {
        Log.e("dataMap", dataMap.toString());

        String key = dataMap.getString("key");
        // Removes the key from the local store, with the same reply pattern as
        // removeSessionStorage.
        boolean isSuccess = SharedPreferConfig.getInstance().remove(key, SharedPreferConfig.TYPE_Local);
        if (isSuccess) {
            JsBridgeTools.callSuccessHandlerResutl(dataMap, true);
            JsBridgeTools.callCompleteHandlerResutl(dataMap, "完成");
        } else {
            JsBridgeTools.callErrorHandlerResutl(dataMap, "删除失败");
            JsBridgeTools.callCompleteHandlerResutl(dataMap, "完成");

        }
    }

    //canGoBack

    @JSBridgeMethod
    public void setWebNotGoBack(String data) {
        // Unlike the other methods, this receives the raw argument string, not a JBMap. It passes
        // that string to WebViewActivity.setCanGoBack unchanged and sends no reply.
        Log.e("dataMap ==== ", data);
        WebViewActivity.setCanGoBack(data);
    }
}
