/*
 * Launches a barcode scan from the top Activity and answers the page through the callbacks in its
 * JBMap.
 */
package com.landavio.demo.Utils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;

import com.apkfuns.jsbridge.module.JBMap;
import com.blankj.utilcode.util.ActivityUtils;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.landavio.demo.JsModule.JsBridgeTools;

/**
 * 二维码扫描
 */
public class QRCodeUtil {

    /**
     * 打开扫描界面，扫描结果回调页面
     */
    public static void JsScanQRCode(JBMap dataMap) {
        // The cast requires the top Activity to be a ComponentActivity, because the scan is
        // registered through its ActivityResultRegistry.
        ComponentActivity activity = (ComponentActivity) ActivityUtils.getTopActivity();
        // Registering directly with the registry under a fixed key works at any point in the
        // lifecycle, unlike registerForActivityResult, which must be called before the Activity
        // starts.
        ActivityResultLauncher<ScanOptions> launcher = activity.getActivityResultRegistry()
                .register("scanQRCode", new ScanContract(), result -> {
                    // Null scan contents mean the user left the scanner; this is reported to the
                    // error callback.
                    if (result.getContents() == null) {
                        JsBridgeTools.callErrorHandlerResutl(dataMap, "取消扫描");
                    } else {
                        JsBridgeTools.callSuccessHandlerResutl(dataMap, result.getContents());
                    }
                });
        launcher.launch(new ScanOptions());
    }
}
