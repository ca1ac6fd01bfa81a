// Stand-in for WeBank's face SDK (not served): the licence check always refuses; an empty required input is a params error.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus.Mode;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Bundle data, WbCloudFaceVeirfyLoginListner l) {
        initSdk(context, data, l);
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner l) {
        InputData in = (InputData) data.getSerializable("inputData");
        boolean empty = in == null;
        for (int i = 0; !empty && i < in.required.length; i++) {
            empty = TextUtils.isEmpty(in.required[i]);
        }
        l.onLoginFailed(empty ? new WbFaceError("WBFaceErrorDomainParams", "11000", "传入参数有误", "必填参数为空")
                : new WbFaceError("WBFaceErrorDomainLoginServer", "31100", "登录失败", "licence 校验未通过"));
    }

    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener l) {
        // Always finishes with a not-logged-in error without opening the camera screen, unlike the
        // SDK, which runs the face check after a successful login.
        l.onFinish(new WbFaceVerifyResult(new WbFaceError("WBFaceErrorDomainNativeProcess", "41000", "未登录", "")));
    }

    public static class InputData implements Serializable {
        private final String[] required;

        public InputData(String name, String idType, String idNo, String orderNo, String ip, String gps, String appId,
                         String version, String nonce, String userId, String sign, Mode mode, String licence) {
            this(name, idType, idNo, orderNo, appId, version, nonce, userId, sign, licence);
        }

        public InputData(String faceId, String orderNo, String ip, String gps, String appId, String version,
                         String nonce, String userId, String sign, Mode mode, String licence) {
            this(orderNo, appId, version, nonce, userId, sign, licence);
        }

        private InputData(String... required) {
            this.required = required;
        }
    }
}
