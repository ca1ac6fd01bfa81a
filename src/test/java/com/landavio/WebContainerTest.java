/*
 * Exercises the web container end to end under Robolectric through the App helper. Each test
 * starts from new App().launch() or App.home(), then works on the activities held in app.stack and
 * invokes bridge methods by name with a JSON argument through app.call. Results are read from
 * three places: the views and window of app.top(), the intents collected in app.system, and the
 * lists returned by App.js() and App.answers(kind), such as "success", "error" or "complete". Many
 * checks compare whole lists in call order, so reordering, adding or removing a call changes the
 * expected values.
 */
package com.landavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.landavio.demo.activity.MainActivity;
import com.landavio.demo.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The web container and the bridge's core jobs. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    /** First start: the dialog's link opens the agreement with its title bar, agree opens the home page; a later start opens it at once. */
    @Test
    public void startAndPrivacy() {
        App app = new App().launch();
        // getSpans(0, 14, ...) returns the ClickableSpans overlapping the first 14 characters of
        // the text. The first of them is clicked directly on the TextView, as a tap on the
        // agreement link would do.
        TextView privacy = app.dialog().findViewById(R.id.tv_privacy);
        ((Spanned) privacy.getText()).getSpans(0, 14, ClickableSpan.class)[0].onClick(privacy);
        app.pump();
        // The agreement opens as a new top activity whose toolbar is visible, unlike the plain
        // window opened by openWebView in windows().
        assertEquals("https://www.host.example/weixin/helper/helper.html?type=1", app.webView().getUrl());
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.toolbar).getVisibility());
        // Finishing the agreement window returns to the main activity, whose privacy dialog is
        // still there to be agreed to.
        app.top().finish();
        app.pump().dialog().findViewById(R.id.tv_agree).performClick();
        app.pump();
        // Agreeing stores "first" as false in SPUtils, and the stack then holds a single activity,
        // the home web window.
        assertFalse(SPUtils.getInstance().getBoolean("first"));
        assertEquals(1, app.stack.size());
        assertEquals("https://www.host.example/weixin/index.html", app.webView().getUrl());
        // With the flag stored, this launch goes straight to a web window on top of the existing
        // one, so the stack grows to two.
        app.launch();
        assertTrue(app.top() instanceof WebViewActivity);
        assertEquals(2, app.stack.size());
    }

    /** Cancel in the privacy dialog exits the app. */
    @Test
    public void cancelExits() {
        App app = new App().launch();
        // App.exited is checked only if the click throws SecurityException. Either way, the main
        // activity must be finishing afterwards.
        try {
            app.dialog().findViewById(R.id.tv_cancel).performClick();
        } catch (SecurityException expected) {
            assertTrue(App.exited);
        }
        assertTrue(app.top() instanceof MainActivity && app.top().isFinishing());
    }

    /** The web window: user agent, bridge registration and ready, other schemes, offline page, back keys, page state. */
    @Test
    public void webWindow() {
        App app = App.home();
        WebView webView = app.webView();
        // Only the suffix is checked, so the default WebView agent in front of it may vary.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" Kuang/1.0.0"));
        // The recorded scripts must include the ready script, which defines window.Kuang, sets
        // isReady and dispatches a KuangReady event on document.
        assertTrue(App.js().contains("window.Kuang=window.Kuang||{};Kuang.isReady=true;document.dispatchEvent(new Event('KuangReady'));"));
        // Returning true means the client keeps a tel: URL out of the WebView. The resulting dial
        // intent is then found first in app.system.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        assertEquals(Uri.parse("tel:10086"), app.pump().system.get(0).getData());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current NetworkInfo is saved so that it can be restored after the offline check.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, reload shows the error layout.
        app.top().findViewById(R.id.btn_reload).performClick();
        assertEquals(View.VISIBLE, app.top().findViewById(R.id.ll_net_err).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is restored, a second reload hides the error layout again.
        app.top().findViewById(R.id.btn_reload).performClick();
        assertEquals(View.GONE, app.top().findViewById(R.id.ll_net_err).getVisibility());

        App.js();
        // Pausing and then resuming the first activity must reach this listener as "pause"
        // followed by "resume", in that order.
        app.call("addEventListener", "{\"options\":\"onPageStateChange\",\"eventId\":\"p\"}");
        app.stack.get(0).pause().resume();
        assertEquals("[\"pause\", \"resume\"]", App.answers("success").toString());

        // With history available, back goes back in the WebView instead of leaving the window.
        shadowOf(webView).setCanGoBack(true);
        app.top().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // After setWebNotGoBack with "false", the next back press shows the exit toast ("press
        // again to exit") and does not call goBack.
        app.call("setWebNotGoBack", "\"false\"");
        app.top().onBackPressed();
        assertEquals("再按一次退出", App.toast());
        // Here the eventId sits inside a "success" object, unlike addEventListener, where it is a
        // top-level field. Once the onBackPress listener is removed, back goes back in the page
        // again, and the goBack count reaches two.
        app.call("removeEventListener", "{\"options\":\"onBackPress\",\"success\":{\"eventId\":\"b\"}}");
        app.top().onBackPressed();
        assertEquals(2, shadowOf(webView).getGoBackInvocations());
        // With no history left, back finishes the window.
        shadowOf(webView).setCanGoBack(false);
        app.top().onBackPressed();
        assertTrue(app.top().isFinishing());

    }

    /** Windows: config keeps the home page for the main window only; new windows with and without title bar; back or close. */
    @Test
    public void windows() {
        App app = App.home();
        // The configured home page is used only by the main window, and only at the relaunch at
        // the end of this test.
        app.call("config", "{\"homePage\":\"https://home.example/\"}");
        // openWebView opens a new activity with its toolbar hidden.
        app.call("openWebView", "{\"pageUrl\":\"https://a.example/\"}");
        assertEquals("https://a.example/", app.webView().getUrl());
        assertEquals(View.GONE, app.top().findViewById(R.id.toolbar).getVisibility());
        // Back with no page history closes that window, leaving the home window alone on the
        // stack.
        app.top().onBackPressed();
        assertEquals(1, app.pump().stack.size());
        app.call("openWebView", "{\"pageUrl\":\"https://a.example/\"}");
        app.load().call("closeWebView", "{}");
        assertEquals(1, app.pump().stack.size());
        // titleColor "#ff0000" is parsed into the title's text colour, Color.RED.
        app.call("openNavigationWebView", "{\"pageUrl\":\"https://b.example/\",\"title\":\"标题\",\"titleColor\":\"#ff0000\"}");
        TextView title = app.top().findViewById(R.id.tv_title);
        assertEquals("标题", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        // The close button in the title bar removes the window, just as back does.
        app.top().findViewById(R.id.iv_page_close).performClick();
        assertEquals(1, app.pump().stack.size());
        // The relaunch opens the home page set by config, not the default index page.
        app.launch();
        assertEquals("https://home.example/", app.webView().getUrl());
    }

    /** Events: network change (also Kuang.networkInfo) and app state, until removed. */
    @Test
    public void events() {
        App app = App.home();
        App.js();
        app.call("addEventListener", "{\"options\":\"onNetworkChange\",\"eventId\":\"n\"}");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is dropped, then CONNECTIVITY_ACTION is broadcast. Idling the main looper
        // for one second runs what the broadcast posted, so the listener reports type "no".
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(App.answers("success").get(0).contains("\"type\":\"no\""));
        // The second recorded script assigns an object to Kuang["networkInfo"], so the page also
        // sees the new network state as a property.
        assertTrue(App.js().get(1).startsWith("window.Kuang=window.Kuang||{};Kuang[\"networkInfo\"]={"));
        app.call("addEventListener", "{\"options\":\"onAppStateChange\",\"eventId\":\"a\"}");
        // Pause plus stop of the only activity yields "background", and start plus resume yields
        // "foreground": one answer for each pair.
        app.stack.get(0).pause().stop();
        app.pump().stack.get(0).start().resume();
        app.pump();
        assertEquals("[{\"state\":\"background\"}, {\"state\":\"foreground\"}]", App.answers("success").toString());
        // After removal, a further stop adds nothing, and the success count stays at two.
        app.call("removeEventListener", "{\"options\":\"onAppStateChange\",\"success\":{\"eventId\":\"a\"}}");
        app.stack.get(0).pause().stop();
        app.pump();
        assertEquals(2, App.answers("success").size());
    }

    /** Status bar, clipboard and storage (types come back; a missing key gives ""; an empty key fails). */
    @Test
    public void statusBarClipboardAndStorage() {
        App app = App.home();
        // The colour is parsed from hex. The "dark-content" mode is not checked here.
        app.call("setStatusBar", "{\"color\":\"#ff0000\",\"mode\":\"dark-content\"}");
        assertEquals(Color.RED, app.top().getWindow().getStatusBarColor());
        // themeColor also sets the status bar colour, replacing the red set just before.
        app.call("themeColor", "{\"color\":\"#00ff00\"}");
        assertEquals(Color.GREEN, app.top().getWindow().getStatusBarColor());
        app.call("webViewMargin", "{\"marginTop\":0}");
        App.js();
        app.call("setClipboard", "{\"text\":\"复制\"}");
        app.call("getClipboard", "{}");
        app.call("setStorage", "{\"key\":\"n\",\"value\":1.5}");
        app.call("setStorage", "{\"key\":\"o\",\"value\":{\"a\":[1,\"b\"]}}");
        app.call("getStorage", "{\"key\":\"n\"}");
        app.call("getStorage", "{\"key\":\"o\"}");
        app.call("clearStorage", "{\"key\":\"n\"}");
        app.call("getStorage", "{\"key\":\"n\"}");
        app.call("setSessionStorage", "{\"key\":\"s\",\"value\":\"v\"}");
        app.call("getSessionStorage", "{\"key\":\"s\"}");
        app.call("removeSessionStorage", "{\"key\":\"s\"}");
        app.call("getSessionStorage", "{\"key\":\"s\"}");
        app.call("setLocalStorage", "{\"key\":\"l\",\"value\":\"w\"}");
        app.call("getLocalStorage", "{\"key\":\"l\"}");
        app.call("removeLocalStorage", "{\"key\":\"l\"}");
        app.call("setLocalStorage", "{\"key\":\"\",\"value\":\"w\"}");
        // setStorage and clearStorage add no success answer. The twelve answers are, in call
        // order: the clipboard's "success" and its text, the number and the object read back with
        // their JSON types, "" for the cleared key, then true, "v", true and "" for session
        // storage, and true, "w", true for local storage.
        assertEquals(Arrays.asList("\"success\"", "\"复制\"", "1.5", "{\"a\":[1,\"b\"]}", "\"\"", "true", "\"v\"", "true", "\"\"",
                "true", "\"w\"", "true"), App.answers("success"));
        // The empty key fails with "保存失败" ("save failed") and adds no success answer.
        assertEquals("[\"保存失败\"]", App.answers("error").toString());
        assertEquals(8, App.answers("complete").size());
    }

    /** Device and settings, other apps. */
    @Test
    public void deviceAndOtherApps() throws Exception {
        App app = App.home();
        Activity top = app.top();
        // The brightness value goes straight into the window's screenBrightness attribute.
        app.call("setBrightness", "{\"value\":0.5}");
        assertEquals(0.5f, top.getWindow().getAttributes().screenBrightness, 0);
        // With an empty argument, the vibration lasts 200 ms.
        app.call("vibrator", "{}");
        assertEquals(200, ((ShadowVibrator) shadowOf(top.getSystemService(android.os.Vibrator.class))).getMilliseconds());
        // A 2048-byte cache file is reported as 2048 / 1000 = 2.048, shown as "2.05 kB". So the
        // size uses decimal kilobytes rounded to two decimals, and after clearCache it is "0 B".
        new File(top.getCacheDir(), "c").createNewFile();
        java.nio.file.Files.write(new File(top.getCacheDir(), "c").toPath(), new byte[2048]);
        App.js();
        app.call("cacheSize", "{}");
        // clearCache adds no success answer. The five answers checked below come from the two
        // cacheSize calls, checkPushPermission and the two isWechatInstalled calls.
        app.call("clearCache", "{}");
        app.call("cacheSize", "{}");
        app.call("checkPushPermission", "{}");
        // An empty result, rather than an {"error":...} object, shows that both calls ran without
        // failing.
        assertEquals("", app.call("weChatPay", "{\"appId\":\"wx1\",\"partnerId\":\"p\",\"prepayId\":\"i\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"sign\":\"s\"}"));
        assertEquals("", app.call("openWXMini", "{\"miniId\":\"gh\",\"type\":0}"));
        app.call("isWechatInstalled", "{}");
        // Installing a package named com.tencent.mm turns the second isWechatInstalled answer from
        // false to true.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(top.getPackageManager()).installPackage(wechat);
        app.call("isWechatInstalled", "{}");
        assertEquals("[{\"size\":\"2.05 kB\"}, {\"size\":\"0 B\"}, true, false, true]", App.answers("success").toString());
        // With no activity for the geo intent, openMap fails with "未安装地图应用" ("no map app
        // installed").
        app.call("openMap", "{\"latitude\":31.2,\"longitude\":121.5}");
        assertEquals("[\"未安装地图应用\"]", App.answers("error").toString());
        // The resolve info must match exactly the geo URI that openMap builds, where q repeats the
        // coordinates and is followed by empty parentheses.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:31.2,121.5?q=31.2,121.5()"));
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new android.content.pm.ActivityInfo();
        maps.activityInfo.packageName = "maps";
        maps.activityInfo.name = "Maps";
        shadowOf(top.getPackageManager()).addResolveInfoForIntent(geo, maps);
        app.call("openMap", "{\"latitude\":31.2,\"longitude\":121.5}");
        app.call("openLink", "{\"options\":\"https://x.example/\"}");
        app.call("jumpToAppSystemSettings", "{}");
        app.call("jumpToSystemSettings", "{}");
        // Only the first openMap call failed.
        assertEquals(1, App.answers("error").size());
        // The intents arrive in call order: the map, the link, app settings with a package: URI,
        // and system settings with no data.
        assertEquals(Arrays.asList("geo:31.2,121.5?q=31.2,121.5()", "https://x.example/", "package:com.landavio", null),
                Arrays.asList(app.system.get(0).getDataString(), app.system.get(1).getDataString(),
                        app.system.get(2).getDataString(), app.system.get(3).getDataString()));
    }
}
