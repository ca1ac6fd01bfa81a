/*
 * Calls the payment, login, share and face-verification bridge methods. Each test checks what the
 * SDK classes received and what each callback answered. Pingpp's next result and ShareSDK's
 * platforms, with their last share params and dev info, are set or read directly. Expected answers
 * are taken from App.answers by callback name and index.
 */
package com.landavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** Payment, social login, share and face verification through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /** The charge's result comes back through onActivityResult: unpaid answers, and success only when a test sets it. */
    @Test
    public void wxPay() {
        App app = App.home();
        app.call("wxPay", "{\"charge\":{\"id\":\"ch_1\",\"amount\":100}}");
        app.call("wxPay", "{\"charge\":\"not json\"}");
        // A valid charge with no result set answers 取消支付, and a charge that is not JSON answers
        // 未安装.
        assertEquals("[\"取消支付\", \"未安装\"]", App.answers("error").toString());
        // Only after setNextResult does a charge answer success.
        Pingpp.setNextResult("success");
        app.call("wxPay", "{\"charge\":{\"id\":\"ch_2\"}}");
        assertEquals("[\"success\"]", App.answers("success").toString());
    }

    /** Sign-in reports the service's error (not the removal that comes first); removing an account gives DATA as an object. */
    @Test
    public void socialLogin() {
        App app = App.home();
        app.call("wxLogin", "{\"isCancelAuthorized\":true}");
        app.call("sinaWeiBoLogin", "{}");
        // Neither sign-in answers success; each error answer is tagged with its platform.
        assertTrue(App.answers("success").isEmpty());
        assertTrue(App.answers("error").get(0).contains("\"platform\":\"Wechat\""));
        assertTrue(App.answers("error").get(1).contains("\"platform\":\"SinaWeibo\""));
        app.call("cancelAuthorize", "{\"platform\":\"qq\"}");
        // cancelAuthorize answers an empty object.
        assertEquals("[{}]", App.answers("success").toString());
    }

    /** Share params and dev info reach the chosen platform; the system share sheet gets text, link, title
     *  and the images (local files attached, URLs in the text). */
    @Test
    public void share() throws Exception {
        App app = App.home();
        app.call("shareToWeChat", "{\"data\":{\"target\":\"WechatTimeline\",\"title\":\"T6\",\"text\":\"hi\","
                + "\"link\":\"https://x.example/6\",\"appId\":\"wx6\",\"appSecret\":\"s6\"}}");
        // target WechatTimeline maps to the WechatMoments platform.
        Platform.ShareParams sp = ShareSDK.getPlatform("WechatMoments").getLastShareParams();
        // The params hold title, text and link, with shareType 4.
        assertEquals("T6 hi https://x.example/6 4", sp.get("title") + " " + sp.get("text") + " " + sp.get("url") + " " + sp.get("shareType"));
        // appId becomes the platform's AppId dev info.
        assertEquals("wx6", ShareSDK.getPlatformDevInfo("WechatMoments").get("AppId"));
        assertTrue(App.answers("error").get(0).contains("\"platform\":\"WechatMoments\""));
        app.call("shareToMiniProgram", "{\"data\":{\"title\":\"M6\",\"wxUserName\":\"gh_6\",\"wxPath\":\"/p6\"}}");
        Map<String, Object> mini = ShareSDK.getPlatform("Wechat").getLastShareParams();
        // Mini program shares go to the Wechat platform, with shareType 11.
        assertEquals("M6 gh_6 /p6 11", mini.get("title") + " " + mini.get("wxUserName") + " " + mini.get("wxPath") + " " + mini.get("shareType"));
        app.call("shareToSystem", "{\"data\":{\"title\":\"S6\",\"text\":\"hi\",\"link\":\"https://x.example/s\"}}");
        Intent chooser = app.system.get(app.system.size() - 1);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("S6", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // Text and link are joined with a newline.
        assertEquals("hi\nhttps://x.example/s", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("S6", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("[\"已打开分享\"]", App.answers("success").toString());
        String dir = app.top().getCacheDir().getPath();
        assertTrue(new java.io.File(dir, "a.png").createNewFile() && new java.io.File(dir, "b.png").createNewFile());
        app.call("shareToSystem", "{\"data\":{\"title\":\"S7\",\"text\":\"hi\",\"images\":[\"" + dir + "/a.png\",\"" + dir + "/b.png\"]}}");
        send = app.system.get(app.system.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE + " image/* 2 1", send.getAction() + " " + send.getType() + " "
                + send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size() + " " + (send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION));
        app.call("shareToSystem", "{\"data\":{\"text\":\"hi\",\"link\":\"https://x.example/s\",\"images\":[\"" + dir + "/a.png\",\"https://x.example/i.jpg\"]}}");
        send = app.system.get(app.system.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        // One local file and one URL: the file goes as a single stream with ACTION_SEND, and the
        // URL is added to the text after the link.
        assertEquals(Intent.ACTION_SEND + " content://com.landavio.fileprovider/root" + dir + "/a.png hi\nhttps://x.example/s\nhttps://x.example/i.jpg",
                send.getAction() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM) + " " + send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The licence check refuses full input; input without a name is a params error only for mode 2 (init). */
    @Test
    public void huiyanAuth() {
        App app = App.home();
        // The shared verification fields; none of them is a name.
        String input = "\"agreementNo\":\"o\",\"clientIp\":\"127.0.0.1\",\"openApiAppId\":\"a\",\"openApiAppVersion\":\"1\","
                + "\"openApiNonce\":\"n\",\"openApiUserId\":\"u\",\"openApiSign\":\"s\",\"keyLicence\":\"l\"";
        app.call("huiyanAuth", "{\"data\":{" + input + ",\"model\":1}}");
        app.call("huiyanAuth", "{\"data\":{" + input + ",\"model\":2}}");
        // Mode 1 gets past the params check and fails at login, with the login-server domain.
        assertTrue(App.answers("error").get(0).contains("\"domain\":\"WBFaceErrorDomainLoginServer\""));
        assertTrue(App.answers("error").get(0).contains("\"error\":\"登录刷脸sdk失败\""));
        // Mode 2 without a name is a params error.
        assertTrue(App.answers("error").get(1).contains("\"error\":\"传入参数有误\""));
        // Exactly one error per call.
        assertEquals(2, App.answers("error").size());
    }
}
