/*
 * Tests the network bridge methods against local servers and Robolectric shadows. An HttpServer
 * whose path picks the reply serves uploads and downloads, and QiniuUploadServer serves
 * uploadMedia. The shadow LocationManager supplies fixes and providers, and MobPush delivers
 * notifications in the push test. call() sends a method, waits until a callback has n answers, and
 * returns the nth with " turned into '.
 */
package com.landavio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.*;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.landavio.demo.Utils.MobPushMessageReceiver;
import com.mob.pushsdk.*;
import com.qiniu.stub.QiniuUploadServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.Duration;

/** Uploads, downloads, location and push. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
    /**
     * The opening of an uploadMedia argument: the upload token and the start of the files array,
     * which each test completes.
     */
    static String T = "{'uptoken':'a:s:eyJzY29wZSI6ImIiLCJkZWFkbGluZSI6NDEwMjQ0NDgwMH0=','files':[";
    /**
     * The request body plus Auth header of the last request the local server received.
     */
    static String got;
    App app;

    void home() {
        app = App.home();
    }

    /**
     * Starts a server on a free port. / answers 401 with an expired error, /u.apk answers 200 with
     * APK, and any other path answers code = path length - 3, with 404 when the path is over 6
     * chars. For example /ok gives code 0 (200), /bad code 1 (200), and /none.pdf code 6 (404).
     */
    String server() throws Exception {
        var s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            var p = x.getRequestURI().getPath();
            got = new String(x.getRequestBody().readAllBytes()) + x.getRequestHeaders().getFirst("Auth");
            byte[] out = (p.equals("/") ? "{'error':'expired'}" : p.equals("/u.apk") ? "APK" : "{'code':" + (p.length() - 3) + "}").replace('\'', '"').getBytes();
            x.sendResponseHeaders(p.equals("/") ? 401 : p.length() > 6 ? 404 : 200, out.length);
            x.getResponseBody().write(out);
            x.close();
        });
        s.start();
        return "127.0.0.1:" + s.getAddress().getPort();
    }

    static String file(String t) throws Exception {
        return Files.writeString(Files.createTempFile("upl", ""), t) + "";
    }

    /**
     * Answers add up per callback across the test, so n is the running count for c, not a count
     * for this call.
     */
    String call(String m, String a, String c, int n) {
        app.call(m, a.replace('\'', '"'));
        app.until(() -> App.answers(c).size() >= n);
        return App.answers(c).get(n - 1).replace('"', '\'');
    }

    /** Uploads post file, fields, headers (code 0: success); downloads save. */
    @Test
    public void uploadAndDownload() throws Exception {
        // h is the server url prefix; a wraps it as data for uploading a temp file with form field
        // user and header Auth.
        String h = "{'url':'http://" + server() + "/", a = "{'data':" + h + "ok','filePath':'" + file("hello")
                + "','formData':{'user':'u7'},'header':{'Auth':'T9'}}}";
        home();
        // /ok answers code 0, which the app takes as success.
        assertEquals("{'code':0}", call("uploadFile", a, "success", 1));
        call("uploadFileWithFormData", a, "success", 2);
        // The multipart body holds the user field before the file content, and Auth comes last
        // because got appends it.
        assertTrue(got.matches("(?s).*name=\"user\".*u7.*name=\"file\".*hello.*T9"));
        assertTrue(call("downloadWithFileName", h + "u.apk','fileName':'r.pdf'}", "success", 3)
                .matches("\\{'success':true,'path':'.*/Download/r.pdf'}"));
        String s = call("download", h + "u.apk'}", "success", 4);
        // Split on ', the answer's sixth piece (index 5) is the saved path.
        assertEquals("APK", Files.readString(Path.of(s.split("'")[5])));
        // The plain download then opens the file as an APK, the first outgoing intent.
        assertEquals("application/vnd.android.package-archive", app.system.get(0).getType());
        s = App.answers("progress") + "";
        // Entries ending in 5 and 3 before progress 1.0 match the 5-byte upload and the 3-byte
        // APK.
        assertTrue(s.contains("5,\"progress\":1.0") && s.contains("3,\"progress\":1.0"));
    }

    /** uploadMedia: each file through Qiniu, success once with all answers. */
    @Test
    public void uploadMedia() throws Exception {
        var q = new QiniuUploadServer().start();
        // The app reads the Qiniu host from this property, so uploads go to the local stub.
        System.setProperty("kuang.qiniu.host", q.host());
        home();
        String s = call("uploadMedia", T + "{'path':'" + file("one") + "','key':'k1'},{'path':'" + file("two") + "','key':'k2'}]}", "success", 1);
        // Both files are answered in one success, as an array of hash and key objects.
        assertTrue(s.matches("\\[(\\{'hash':'F.{27}','key':'k.'},?){2}]"));
        assertEquals("two", new String(q.file("k2")));
        assertTrue(App.answers("progress").contains("{\"percent\":1.0}"));
    }

    /** Code not 0, no server, Qiniu error, 404, no server: error. */
    @Test
    public void serverFailuresGoToError() throws Exception {
        // The Qiniu host points at the local server, whose / path answers 401 expired, so
        // uploadMedia fails.
        String h = server(), p = file("x"), f = "','filePath':'" + p + "'}}";
        System.setProperty("kuang.qiniu.host", h);
        home();
        // /bad answers code 1, whose body goes to error as a quoted string.
        assertEquals("'{\\'code\\':1}'", call("uploadFile", "{'data':{'url':'http://" + h + "/bad" + f, "error", 1));
        // Port 9 has no server, so the call fails with an exception message.
        assertTrue(call("uploadFile", "{'data':{'url':'http://127.0.0.1:9/ok" + f, "error", 2).startsWith("'exception "));
        assertTrue(call("uploadMedia", T + "{'path':'" + p + "'}]}", "error", 3).contains("expired"));
        assertEquals("{'error':'HTTP 404'}", call("downloadWithFileName", "{'url':'http://" + h + "/none.pdf'}", "error", 4));
        assertTrue(call("download", "{'url':'http://127.0.0.1:9/u.apk'}", "error", 5).contains("ConnectException"));
        // None of the failures produced a success answer.
        assertTrue(App.answers("success").isEmpty());
    }

    /** getCurrentPosition answers a fix, no fix and no provider. */
    @Test
    public void getCurrentPosition() {
        home();
        var lm = shadowOf(Utils.getApp().getSystemService(LocationManager.class));
        app.call("getCurrentPosition", "{}");
        var l = new Location("gps");
        l.setLatitude(39.9);
        l.setLongitude(116.4);
        l.setAccuracy(8);
        // The first request is answered from this simulated fix.
        lm.simulateLocation(l);
        app.pump().call("getCurrentPosition", "{}");
        // Running the looper 16 s lets the second request end without a new fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        lm.setProviderEnabled("gps", false);
        lm.setProviderEnabled("network", false);
        // With both providers disabled, the third request finds none.
        app.call("getCurrentPosition", "{}");
        assertEquals("[{'altitude':0.0,'provider':'gps','latitude':39.9,'accuracy':8.0,'speed':0.0,'longitude':116.4}, "
                + "{'error':'no location fix from gps'}, {'error':'no enabled location provider'}]", (App.answers("success") + "").replace('"', '\''));
    }

    /** Push: one token, tags, stop; a kept and a live notification reach the page. */
    @Test
    public void push() {
        // Clears any listener a previous test left on the receiver.
        MobPushMessageReceiver.setListener(null);
        home();
        String t = call("getNotificationToken", "{}", "success", 1);
        assertTrue(t.matches("\\{'provider':'MobTech','token':'.{36}'}"));
        // A second request returns the same token.
        assertEquals(t, call("getNotificationToken", "{}", "success", 2));
        call("setNotificationTag", "{'tag':'vip'}", "success", 3);
        call("setNotificationTag", "{'tag':'bj'}", "success", 4);
        call("deleteNotificationTag", "{'tag':'vip'}", "success", 5);
        assertEquals("[bj]", MobPush.getTags() + "");
        // Delivered before any listener is added, yet it reaches the page later as 'kept'.
        MobPush.deliver(new MobPushNotifyMessage("T", "kept", null));
        app.pump();
        // The sixth success answer is the kept notification, handed over when the listener is
        // added; this call gives no answer of its own.
        call("addEventListener", "{'options':'onNotification','eventId':'n'}", "success", 6);
        MobPush.deliver(new MobPushNotifyMessage("T", "live", null));
        app.pump();
        // Answer 7 is the live notification, so unregisterPush's answer is the eighth.
        call("unregisterPush", "{}", "success", 8);
        // After unregisterPush, deliver returns false.
        assertFalse(MobPush.deliver(new MobPushNotifyMessage("T", "late", null)));
        assertEquals("['success', 'success', 'success', {'title':'T','content':'kept'}, {'title':'T','content':'live'}, 'success']",
                (App.answers("success").subList(2, 8) + "").replace('"', '\''));
    }
}
