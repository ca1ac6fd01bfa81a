/*
 * Exercises the media bridge methods. Each test calls a method with a JSON argument written with
 * single quotes, answers any activity the app starts with a result, and reads the first answer for
 * a callback. Local files come from temp files and PNGs drawn with Bitmap, remote ones from a
 * local HttpServer, and audio from Robolectric's ShadowMediaPlayer with preset durations and
 * failures. File answers are compared as JSON with the expected path, type, size and Base64 data.
 */
package com.landavio;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.*;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.*;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.*;
import com.luck.picture.lib.entity.LocalMedia;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;

/** Files, media, QR and audio. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * The app of the current test, set by home().
     */
    App app;

    void home() {
        app = App.home();
    }

    /**
     * Arguments are written with ' so they fit in Java strings, and each ' becomes " before the
     * call; a quote meant as data is written \\' so it ends up as an escaped \" inside the JSON,
     * as openFile does.
     */
    void call(String m, String a) {
        app.call(m, a.replace('\'', '"'));
    }

    void answer(int code, Intent data) {
        // Delivers the result to the top activity for the last intent the app sent out
        // (app.system's final entry), then pumps so the callback runs.
        shadowOf(app.top()).receiveResult(app.system.get(app.system.size() - 1), code, data);
        app.pump();
    }

    /**
     * Waits for an answer, takes the first, then reads App.js(); this lets the next got() for the
     * same callback see only later answers, which saveToAlbum's two error checks rely on.
     */
    String got(String cb) {
        app.until(() -> !App.answers(cb).isEmpty());
        String s = App.answers(cb).get(0);
        App.js();
        return s;
    }

    JsonObject ok() {
        return JsonParser.parseString(got("success")).getAsJsonObject();
    }

    static void idle() {
        // Runs the main looper nine seconds ahead, longer than the 5000 ms clips the audio tests
        // set up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
    }

    static String file(String ext, String text) throws IOException {
        // Creates a temp file with this suffix and text and returns its path as a string.
        return Files.writeString(Files.createTempFile("m", ext), text) + "";
    }

    static String png(int w, int h) throws IOException {
        String p = file(".png", "");
        try (OutputStream o = new FileOutputStream(p)) {
            // A blank w by h ARGB image; its pixel size is what the image tests check.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return p;
    }

    static String b64(Object p) throws IOException {
        // p may be a String or a File, since only its string form is used as the path.
        return Base64.getEncoder().encodeToString(Files.readAllBytes(Path.of(p + "")));
    }

    static JsonObject item(String p, String type) throws IOException {
        // Keys are added in the answer's order, because pickMedia compares the string form, where
        // key order counts.
        JsonObject o = new JsonObject();
        o.addProperty("path", p);
        o.addProperty("type", type);
        o.addProperty("size", new File(p).length());
        o.addProperty("data", b64(p));
        return o;
    }

    static String status() {
        // Joins every onStatus answer with commas and reduces each {"status":"x"} to x, so a run
        // reads like prepare,recording,stop.
        return String.join(",", App.answers("onStatus")).replaceAll("\\{\"status\":\"(\\w+)\"}", "$1");
    }

    /** pickFile: the chosen uri's path; openFile: a view intent through the FileProvider, a quoted path unquoted. */
    @Test
    public void pickFileAndOpenFile() throws Exception {
        home();
        // The answer holds the canonical form of the path, so the expected value is resolved the
        // same way.
        String pdf = new File(file(".pdf", "%PDF")).getCanonicalPath();
        call("pickFile", "{}");
        // pickFile sends a chooser whose wrapped intent is ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) app.system.get(0).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        answer(RESULT_OK, new Intent().setData(Uri.fromFile(new File(pdf))));
        assertEquals('"' + pdf + '"', got("success"));
        // After the quote swap the value is the path wrapped in double quotes, which openFile must
        // strip to find the file.
        call("openFile", "{'path':'\\'" + pdf + "\\''}");
        Intent v = app.system.get(1);
        // The view intent carries a FileProvider content uri, under the root path plus the file's
        // path, and the MIME type for the .pdf extension.
        assertEquals(Intent.ACTION_VIEW + "content://com.landavio.fileprovider/root" + pdf + "application/pdf", v.getAction() + v.getData() + v.getType());
    }

    /** openCamera: the first captured file as {path, type, size, data}; nothing captured: 未选择. */
    @Test
    public void openCamera() throws Exception {
        home();
        String p = png(4, 3);
        call("openCamera", "{'includeBase64':true}");
        // The camera screen is started for a result with request code 101.
        assertEquals(101, shadowOf(app.top()).getNextStartedActivityForResult().requestCode);
        // Of the two captured files only the first, the PNG, becomes the answer, with data since
        // includeBase64 was true.
        answer(RESULT_OK, new Intent().putStringArrayListExtra("CAMERA_PATH", new ArrayList<>(List.of(p, file(".mp4", "v")))));
        assertEquals(item(p, "image"), JsonParser.parseString(got("success")));
        call("openCamera", "{}");
        // A cancelled capture answers error 未选择.
        answer(RESULT_CANCELED, null);
        assertEquals("\"未选择\"", got("error"));
    }

    /** pickMedia: album photo's min/max/multiple to PictureSelector, the chosen list with data; camera video, none: 未选择. */
    @Test
    public void pickMedia() throws Exception {
        home();
        String p = png(4, 3);
        call("pickMedia", "{'type':'photo','multiple':true,'minFiles':2,'maxFiles':3,'includeBase64':true}");
        PictureSelectionConfig c = PictureSelectionConfig.getInstance();
        // The photo options map onto PictureSelector's config: image mode, minFiles 2, maxFiles 3
        // and multiple selection.
        assertEquals(List.of(PictureMimeType.ofImage(), 2, 3, PictureConfig.MULTIPLE), List.of(c.chooseMode, c.minSelectNum, c.maxSelectNum, c.selectionMode));
        LocalMedia m = new LocalMedia();
        m.setPath(p);
        m.setMimeType("image/png");
        answer(RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(m))));
        assertEquals("[" + item(p, "image") + "]", JsonParser.parseString(got("success")) + "");
        App.sleep(900);
        call("pickMedia", "{'source':'camera','type':'video'}");
        // source camera with type video sets video mode and opens the selector's empty camera
        // activity as the second outgoing intent.
        assertEquals(PictureMimeType.ofVideo() + "com.luck.picture.lib.PictureSelectorCameraEmptyActivity", c.chooseMode + app.system.get(1).getComponent().getClassName());
        answer(RESULT_CANCELED, null);
        assertEquals("\"未选择\"", got("error"));
    }

    /** imageBrowser: the preview shows urls[index] through ImageLoader; openVideo: FullScreenVideoActivity plays url. */
    @Test
    public void imageBrowserAndOpenVideo() throws Exception {
        home();
        // index 1 picks the second url, the 20 by 10 PNG, so the shown drawable is twice as wide
        // as it is high.
        call("imageBrowser", "{'index':1,'urls':['" + png(30, 30) + "','" + png(20, 10) + "']}");
        ImageView image = (ImageView) ((ViewGroup) app.top().findViewById(android.R.id.content)).getChildAt(0);
        app.until(() -> image.getDrawable() != null);
        assertEquals(2 * image.getDrawable().getIntrinsicHeight(), image.getDrawable().getIntrinsicWidth());
        image.performClick();
        app.pump();
        call("openVideo", "{'url':'/sdcard/v.mp4'}");
        ViewGroup root = (ViewGroup) ((ViewGroup) app.top().findViewById(android.R.id.content)).getChildAt(0);
        ShadowVideoView video = shadowOf((VideoView) root.getChildAt(0));
        // The VideoView holds the given path as its uri and is in the started state.
        assertEquals("/sdcard/v.mp4" + ShadowVideoView.START, video.getVideoURIString() + video.getCurrentVideoState());
    }

    /** saveToAlbum: a file and a server's image into Pictures, timestamped, told to the media scanner; empty urls; a url that cannot be fetched. */
    @Test
    public void saveToAlbum() throws Exception {
        // Port 0 lets the system pick a free port. Only /w.png answers 200 with its 3 bytes; any
        // other path answers 404 with no body (length -1).
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", x -> {
            boolean ok = x.getRequestURI().getPath().equals("/w.png");
            x.sendResponseHeaders(ok ? 200 : 404, ok ? 3 : -1);
            x.getResponseBody().write(ok ? "PNG".getBytes() : new byte[0]);
            x.close();
        });
        s.start();
        String url = "http://127.0.0.1:" + s.getAddress().getPort();
        home();
        String p = file(".jpg", "JPG");
        call("saveToAlbum", "{'urls':['" + p + "','" + url + "/w.png']}");
        JsonObject r = ok();
        // A regex for the saved name: Pictures, then digits, an underscore and the source file's
        // name.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/\\d+_";
        String a = r.getAsJsonArray("paths").get(0).getAsString(), b = r.getAsJsonArray("paths").get(1).getAsString();
        assertEquals("保存完成", r.get("msg").getAsString());
        assertTrue(a.matches(dir + new File(p).getName()) && b.matches(dir + "w.png"));
        assertEquals("JPGPNG", Files.readString(Path.of(a)) + Files.readString(Path.of(b)));
        // Both saved paths, and only they, were passed to the media scanner.
        assertEquals(Set.of(a, b), ShadowMediaScannerConnection.getSavedPaths());
        call("saveToAlbum", "{'urls':[]}");
        assertEquals("{\"msg\":\"urls不能为空\"}", got("error"));
        // A url that answers 404 fails the call with a msg starting 保存失败.
        call("saveToAlbum", "{'urls':['" + url + "/gone.png']}");
        assertTrue(got("error").startsWith("{\"msg\":\"保存失败"));
        s.stop(0);
    }

    /** screenshot: a PNG's path; compressImage: a JPEG at the quality with data; compressVideo: the new file, or 压缩失败. */
    @Test
    public void screenshotAndCompress() throws Exception {
        home();
        call("screenshot", "{}");
        // Bytes 1 to 3 of a PNG file, after its first signature byte, read PNG.
        assertEquals("PNG", new String(Files.readAllBytes(Path.of(JsonParser.parseString(got("success")).getAsString())), 1, 3));
        call("compressImage", "{'path':'" + png(40, 30) + "','quality':50,'includeBase64':true}");
        JsonObject r = ok();
        String jpg = r.get("path").getAsString();
        assertEquals(b64(jpg), r.get("data").getAsString());
        // JPEG data begins with the bytes FF D8 FF, which Base64 writes as /9j.
        assertTrue(b64(jpg).startsWith("/9j"));
        // The width stays 40 px; quality changes only the encoding.
        assertEquals(40, BitmapFactory.decodeFile(jpg).getWidth());
        String v = file(".mp4", "video");
        call("compressVideo", "{'path':'" + v + "','ratio':2,'includeBase64':true}");
        r = ok();
        assertEquals(app.top().getExternalCacheDir() + "/Kuang.mp4", r.get("path").getAsString());
        // The answer's file, Kuang.mp4 in the external cache, holds the same bytes as the source,
        // and data is their Base64.
        assertEquals(b64(v) + b64(v), b64(r.get("path").getAsString()) + r.get("data").getAsString());
        // A file that does not exist answers error 压缩失败.
        call("compressVideo", "{'path':'/sdcard/none.mp4','ratio':0}");
        assertEquals("{\"error\":\"压缩失败\"}", got("error"));
    }

    /** scanQRCode: the scanner's text to success; cancelled: error. */
    @Test
    public void scanQRCode() {
        home();
        call("scanQRCode", "{}");
        // The scanner is the first outgoing intent; its SCAN_RESULT extra becomes the success
        // answer.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", app.system.get(0).getComponent().getClassName());
        answer(RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://q.example/1"));
        assertEquals("\"https://q.example/1\"", got("success"));
        call("scanQRCode", "{}");
        answer(RESULT_CANCELED, null);
        assertEquals("\"取消扫描\"", got("error"));
    }

    /** recordAudio: prepare and the recorder's states; stop: the WAV's path and duration; deleteAudioFile removes it. */
    @Test
    public void recordAudio() throws Exception {
        // Every MediaPlayer data source reports 5000 ms, which the stop answer gives as a duration
        // of 5.0.
        ShadowMediaPlayer.setMediaInfoProvider(d -> new MediaInfo(5000, 0));
        home();
        call("recordAudio", "{}");
        call("pauseRecordAudio", "{}");
        call("resumeRecordAudio", "{}");
        // Lets some audio be recorded before stopping, so the WAV has data past its header.
        App.sleep(300);
        call("stopRecordAudio", "{}");
        assertEquals("prepare,recording,pause,recording,stop", status());
        JsonObject r = ok();
        File wav = new File(r.get("path").getAsString());
        assertEquals(5.0, r.get("duration").getAsDouble(), 0);
        // A WAV header starts with RIFF, four size bytes and WAVE, and is 44 bytes long, so a
        // longer file holds samples.
        assertTrue(new String(Files.readAllBytes(wav.toPath()), 0, 12).matches("RIFF....WAVE") && wav.length() > 44);
        call("deleteAudioFile", "{'path':'" + wav + "'}");
        assertFalse(wav.exists());
    }

    /** playAudio: playing, finish at the end, pause holds it, resume goes on, a second play replaces the first, stop ends it; a path that cannot play: error. */
    @Test
    public void playAudio() throws Exception {
        home();
        String p = file(".mp3", "ID3"), bad = file(".mp3", "");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(p), new MediaInfo(5000, 0));
        // p plays for 5000 ms; bad throws when prepared, which the app answers as error.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new IOException("Prepare failed"));
        call("playAudio", "{'path':'" + p + "'}");
        call("pauseAudioPlay", "{}");
        // Paused right after starting, so nine idle seconds pass with no finish and only playing
        // so far.
        idle();
        assertEquals("playing", status());
        call("resumeAudioPlay", "{}");
        // After resume the nine seconds run past 5000 ms, giving finish.
        idle();
        call("playAudio", "{'path':'" + p + "'}");
        call("playAudio", "{'path':'" + p + "'}");
        // Each of the two plays reports playing; stop then ends the second, so idling adds no
        // finish.
        call("stopAudioPlay", "{}");
        idle();
        call("playAudio", "{'path':'" + bad + "'}");
        assertEquals("playing,finish,playing,playing,error", status());
    }
}
