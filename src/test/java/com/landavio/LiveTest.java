/*
 * Drives the live-streaming bridge methods through App.call with JSON arguments. It checks the
 * pusher, player, licence and activity each call leaves behind, and the answers and status scripts
 * the page receives. Each test starts from App.home(), opens a live screen (ZhiboActivity for
 * pushing, WatchActivity for playing), loads its control page, calls the control methods and
 * closes back to WebViewActivity. status() looks for a liveCurrentStatus assignment among the
 * scripts App.js() returns.
 */
package com.landavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.landavio.demo.activity.WebViewActivity;
import com.landavio.demo.activity.zhibo.WatchActivity;
import com.landavio.demo.activity.zhibo.ZhiboActivity;
import com.landavio.demo.widget.ScrollMenu;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live room, push and play. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * The opening of a params object, left unclosed so a test can append more fields and the
     * closing brace; used alone it needs "}" added, as pushControl's previewCamera call does.
     */
    static final String C = "{\"controlUrl\":\"https://h.example/c\"";

    /**
     * True when the scripts from App.js(), joined with no separator, contain the whole assignment;
     * for s = 5 the text Kuang["liveCurrentStatus"]=5; must appear.
     */
    private static boolean status(int s) {
        return String.join("", App.js()).contains("Kuang[\"liveCurrentStatus\"]=" + s + ";");
    }

    /** previewCamera: preview on pusher_tx_cloud_view, control page over it; initLiveLicense; reStartPush pushes at once. */
    @Test
    public void pushRoom() {
        App app = App.home();
        // The licence key from these fields is what TXLiveBase holds afterwards, and the preview
        // goes to the activity's pusher_tx_cloud_view.
        app.call("previewCamera", C + ",\"licenseUrl\":\"https://l.example/1\",\"licenseKey\":\"k1\"}");
        assertTrue(app.top() instanceof ZhiboActivity);
        assertSame(app.top().findViewById(R.id.pusher_tx_cloud_view), TXLivePusher.getLatest().getPreviewView());
        assertEquals("k1", TXLiveBase.getInstance().getLicenceKey());
        App.js();
        assertEquals("https://h.example/c", app.load().webView().getUrl());
        assertTrue(status(0));
        // initLiveLicense replaces the licence url that previewCamera set, so /1 becomes /2.
        app.call("initLiveLicense", "{\"licenseUrl\":\"https://l.example/2\",\"licenseKey\":\"k2\"}");
        assertEquals("https://l.example/2", TXLiveBase.getInstance().getLicenceUrl());
        app.call("closePushContainer", "{}");
        assertTrue(app.top() instanceof WebViewActivity);
        App.js();
        // reStartPush opens the push screen and pushes at once, so the pusher holds the rtmp url
        // and the refused licence gives error "fail" with no separate startPush.
        app.call("reStartPush", C + ",\"rtmpUrl\":\"rtmp://p.example/s\"}");
        assertEquals("rtmp://p.example/s", TXLivePusher.getLatest().getPushUrl());
        assertEquals("[\"fail\"]", App.answers("error").toString());
        App.js();
        app.load();
        // Status 5 follows the failed push, the same code pushControl sees after startPush.
        assertTrue(status(5));
        app.call("closePushContainer", "{}");
    }

    /** The control page drives the pusher; the licence is refused: liveCurrentStatus 5 and startPush's error "fail";
     *  liveStatus gets each new status; an address that is not rtmp fails too. */
    @Test
    public void pushControl() {
        App app = App.home();
        app.call("previewCamera", C + "}");
        app.load();
        TXLivePusher p = TXLivePusher.getLatest();
        App.js();
        app.call("addPushEventListener", "{}");
        // liveStatus's prompt result is empty; the new statuses arrive as success answers instead,
        // like the "5" after startPush.
        assertEquals("", app.call("liveStatus", "{}"));
        app.call("startPush", "{\"rtmpUrl\":\"rtmp://p.example/t\"}");
        assertEquals("rtmp://p.example/t", p.getPushUrl());
        assertEquals("[\"fail\"] [\"5\"]", App.answers("error") + " " + App.answers("success"));
        assertTrue(status(5));
        // Raises push event 1003 on the listener the pusher holds; with addPushEventListener
        // registered it is answered as "1003", and after pausePush the success answers read 1003
        // then 99901.
        p.getPushListener().onPushEvent(1003, null);
        app.call("pausePush", "{}");
        assertTrue(p.isPaused());
        assertEquals("[\"1003\", \"99901\"]", App.answers("success").toString());
        App.js();
        app.call("resumePush", "{}");
        app.call("switchPushCamera", "{}");
        app.call("setMirror", "{\"mirrorFlag\":\"1\"}");
        // One switchPushCamera call leaves isFrontCamera false, and setMirror with "1" turns
        // mirroring on.
        assertTrue(p.isMirror() && !p.isPaused() && !p.isFrontCamera());
        app.call("setMirror", "{\"mirrorFlag\":\"0\"}");
        // Each setter gets its name's length as level: BeautyStyle 11, BeautyLevel 11,
        // FaceSlimLevel 13, WhitenessLevel 14 and RuddyLevel 10. This is the sequence asserted
        // below, after false (mirror cleared by flag "0") and before quality 3.
        for (String m : new String[]{"BeautyStyle", "BeautyLevel", "FaceSlimLevel", "WhitenessLevel", "RuddyLevel"}) {
            app.call("set" + m, "{\"level\":" + m.length() + "}");
        }
        app.call("setQuality", "{\"quality\":3}");
        TXLivePusher.BeautyManager b = p.getBeautyManager();
        assertEquals("false 11 11 13 14 10 3", p.isMirror() + " " + b.getBeautyStyle() + " " + b.getBeautyLevel() + " "
                + b.getFaceSlimLevel() + " " + b.getWhitenessLevel() + " " + b.getRuddyLevel() + " " + p.getQuality());
        app.call("setPushPageScroll", "{\"flag\":\"false\"}");
        // With flag "false", the ScrollMenu that wraps the control page's WebView turns horizontal
        // sliding off.
        assertFalse(((ScrollMenu) app.webView().getParent()).isOpenHorizontalSlide());
        app.call("stopPush", "{}");
        // stopPush clears the push url and answers "success", then status "4".
        assertTrue(p.getPushUrl() == null && App.answers("success").toString().equals("[\"success\", \"4\"]") && status(4));
        // An empty rtmpUrl is not an rtmp address, so it fails like the refused licence: error
        // "fail" and status 5.
        app.call("startPush", "{\"rtmpUrl\":\"\"}");
        assertTrue(App.answers("error").toString().equals("[\"fail\"]") && status(5));
        app.call("closePushContainer", "{}");
        assertTrue(app.top() instanceof WebViewActivity);
    }

    /** An empty params bundle is refused; startPlayer plays playerUrl under the control page, which drives the player. */
    @Test
    public void player() {
        App app = App.home();
        app.call("startPlayer", "{}");
        // Without playerUrl the call shows this toast and stays on WebViewActivity.
        assertEquals("参数不正确，请检查后重新观看直播", App.toast());
        assertTrue(app.top() instanceof WebViewActivity);
        app.call("startPlayer", C + ",\"playerUrl\":\"rtmp://v.example/1\"}");
        TXLivePlayer p = TXLivePlayer.getLatest();
        assertTrue(app.top() instanceof WatchActivity && p.isPlaying());
        assertEquals("rtmp://v.example/1 https://h.example/c", p.getPlayUrl() + " " + app.load().webView().getUrl());
        App.js();
        app.call("addPlayerEventListener", "{}");
        app.call("pausePlay", "{}");
        assertTrue(p.isPaused());
        app.call("resumePlay", "{}");
        app.call("switchPlayerUrl", "{\"playerUrl\":\"rtmp://v.example/2\"}");
        // After resumePlay and switchPlayerUrl, the player is no longer paused and plays the new
        // url.
        assertTrue(!p.isPaused() && p.getPlayUrl().equals("rtmp://v.example/2"));
        // The event listener registered above has answered -2301 once by this point.
        assertEquals("[\"-2301\"]", App.answers("success").toString());
        app.call("setPlayerPageScroll", "{\"flag\":\"false\"}");
        assertFalse(((ScrollMenu) app.webView().getParent()).isOpenHorizontalSlide());
        // closePlayer stops playback and returns to WebViewActivity.
        app.call("closePlayer", "{}");
        assertTrue(!p.isPlaying() && app.top() instanceof WebViewActivity);
    }
}
