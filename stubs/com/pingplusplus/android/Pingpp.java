// Stand-in for Ping++ (not served): no payment channel here, so a charge is answered unpaid ("invalid" when
// not JSON, else "cancel") through the calling activity's onActivityResult.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ThreadUtils;

import org.json.JSONObject;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;
    private static String nextResult;

    /** 仅测试调用：下一次支付的结果 */
    public static void setNextResult(String result) {
        nextResult = result;
    }

    public static void createPayment(Activity activity, String charge) {
        String result;
        try {
            new JSONObject(charge);
            result = nextResult != null ? nextResult : "cancel";
        } catch (Exception e) {
            result = "invalid";
        }
        nextResult = null;
        Intent data = new Intent().putExtra("pay_result", result);
        ThreadUtils.getMainHandler().post(() -> {
            try {
                java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
