/*
 * Runs file transfers for the page bridge and reports each one through onListener: multipart
 * uploads and downloads over one shared OkHttp client, and uploads through the Qiniu SDK. Every
 * final result is a single string, either the server body or a small JSON object built by json(),
 * and it is delivered once through done(). Progress goes through OnProgress, throttled by
 * progress() for OkHttp transfers or by a repeat check for Qiniu. Every callback is posted to the
 * main looper, so listeners run on the UI thread whichever network thread produced the result.
 */
package com.landavio.demo.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.apkfuns.jsbridge.module.JBMap;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.model.HttpHeaders;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class UploadUtil {
    /** 七牛上传域名的系统属性(host:port，设置时用 http) */
    public static final String QINIU_HOST = "kuang.qiniu.host";
    /**
     * One client for all uploads and downloads, so their calls share its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * OnListener gets the final result once per transfer; OnProgress may be called many times
     * before it.
     */
    public interface onListener {
        void OnListener(String body);

        void OnProgress(Map progress);
    }

    /** 上传文件(带表单) */
    public static void uploadMediaFileWithFormData(String url, String path, HttpHeaders headers, JBMap formData, onListener l) {
        uploadFile(url, path, headers, formData, l);
    }

    /** 上传文件：失败时给 code 为失败原因的 JSON，调用方读 code 时抛出，页面收到 "exception ...原因" */
    public static void uploadFile(String url, String path, HttpHeaders headers, JBMap formData, onListener l) {
        try {
            File file = new File(path);
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (formData != null) {
                // Form values are read as strings, and keys whose value comes back null are left
                // out of the body.
                for (String k : formData.keySet()) {
                    String v = formData.getString(k);
                    if (v != null) {
                        b.addFormDataPart(k, v);
                    }
                }
            }
            // The file part is always named "file" and is wrapped by counting() so that upload
            // progress is reported as the bytes are written.
            b.addFormDataPart("file", file.getName(), counting(RequestBody.create(file, MediaType.parse("application/octet-stream")), l));
            Request.Builder rb = new Request.Builder().url(url).post(b.build());
            // Each entry of the HttpHeaders map is set with header(), which replaces an earlier
            // value for the same name instead of adding a second one.
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                rb.header(e.getKey(), e.getValue());
            }
            CLIENT.newCall(rb.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    done(l, json("code", "upload failed: " + e));
                }

                @Override
                public void onResponse(Call call, Response r) {
                    try (ResponseBody body = r.body()) {
                        // A 2xx status returns the raw response body; any other status gives
                        // {"code": "upload failed: HTTP <status>"}.
                        done(l, r.isSuccessful() ? body.string() : json("code", "upload failed: HTTP " + r.code()));
                    } catch (IOException e) {
                        // A failed body read goes through the same path as a network failure, so
                        // the listener still gets exactly one result.
                        onFailure(call, e);
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised while building the request are reported in the same JSON shape as
            // network failures.
            done(l, json("code", "upload failed: " + e));
        }
    }

    private static RequestBody counting(RequestBody body, onListener l) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Read once per write, so progress is measured against the wrapped body's declared
                // length.
                long total = contentLength();
                // The ForwardingSink counts every chunk passed on to the real sink; its counters
                // are fresh on each writeTo call.
                BufferedSink s = Okio.buffer(new ForwardingSink(sink) {
                    long sent;
                    int last = -1;

                    @Override
                    public void write(Buffer src, long n) throws IOException {
                        super.write(src, n);
                        sent += n;
                        last = progress(l, sent, total, last);
                    }
                });
                body.writeTo(s);
                // The flush pushes what is still in the Okio buffer to the real sink before
                // writeTo returns; without it the last bytes would neither be sent nor counted.
                s.flush();
            }
        };
    }

    /** 七牛上传，进度为 {completedUnitCount: 0..1}，结束时给七牛的 JSON 或 {error} */
    public static void uploadQiNiu(String token, String path, String key, onListener l) {
        // When the property is unset, uploads use HTTPS to the default Qiniu upload host; when
        // set, they use plain HTTP to the given host:port.
        String host = System.getProperty(QINIU_HOST);
        com.qiniu.android.collect.Config.isUpload = false; // 不向七牛上报上传日志(uplog.qbox.me)
        // A one-element array so that the progress lambda can update the last reported percentage.
        double[] last = {-1};
        try {
            Configuration c = new Configuration.Builder().useHttps(host == null)
                    .zone(new FixedZone(new String[]{host != null ? host : "upload.qiniup.com"})).build();
            UploadOptions o = new UploadOptions(new HashMap<>(), null, false, (k, percent) -> {
                if (percent == last[0]) {
                    return; // SDK 在等答复时反复给 0.95
                }
                last[0] = percent;
                Map<String, Object> m = new HashMap<>();
                m.put("completedUnitCount", percent);
                main(() -> l.OnProgress(m));
            }, null);
            // Success needs both an OK status and a response object, whose JSON text is returned;
            // otherwise the SDK's error text is used, or "status <code>" when there is none.
            new UploadManager(c).put(path, key, token, (k, info, res) -> done(l, info.isOK() && res != null
                    ? res.toString() : json("error", info.error != null ? info.error : "status " + info.statusCode)), o);
        } catch (Exception e) {
            done(l, json("error", String.valueOf(e)));
        }
    }

    /** 下载到下载目录，文件名为 name */
    public static void downloadWithFileName(String url, String name, onListener l) {
        download(url, name, false, l);
    }

    /** 下载升级包到下载目录，完成后打开安装界面 */
    public static void downloadUpdate(String url, onListener l) {
        download(url, null, true, l);
    }

    private static void download(String url, String name, boolean install, onListener l) {
        try {
            CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    done(l, json("error", String.valueOf(e)));
                }

                @Override
                public void onResponse(Call call, Response r) {
                    try (ResponseBody body = r.body()) {
                        if (!r.isSuccessful()) {
                            done(l, json("error", "HTTP " + r.code()));
                            return;
                        }
                        List<String> seg = r.request().url().pathSegments();
                        // An empty or missing name falls back to the last path segment of the
                        // request that produced the response, which after redirects is the final
                        // URL.
                        String n = name != null && !name.isEmpty() ? name : seg.get(seg.size() - 1);
                        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        dir.mkdirs();
                        // getName() keeps only the last part of the name, e.g. "a/b.apk" becomes
                        // "b.apk", so the file is always written directly inside Downloads.
                        File file = new File(dir, new File(n).getName());
                        // contentLength is -1 when the server sends no length; progress() then
                        // reports raw byte counts.
                        long total = body.contentLength(), got = 0;
                        int last = -1;
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buf = new byte[8192];
                            for (int k; (k = in.read(buf)) != -1; ) {
                                out.write(buf, 0, k);
                                got += k;
                                last = progress(l, got, total, last);
                            }
                        } catch (IOException e) {
                            // A partial file is removed before the error is rethrown to the outer
                            // catch, which reports it as {"error": ...}.
                            file.delete();
                            throw e;
                        }
                        // Building the result and launching the installer happen on the main
                        // thread; back starts as {"success":true,"path":...}.
                        main(() -> {
                            String back = json("success", true, "path", file.getAbsolutePath());
                            if (install) {
                                try {
                                    Context ctx = Utils.getApp();
                                    // Started from the application context, so NEW_TASK is
                                    // required; the read grant lets the installer open the content
                                    // URI from FileProvider.
                                    ctx.startActivity(new Intent(Intent.ACTION_VIEW)
                                            .setDataAndType(FileProvider.getUriForFile(ctx, "com.landavio.fileprovider", file),
                                                    "application/vnd.android.package-archive")
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                                } catch (Exception e) {
                                    // If the installer cannot be launched, the listener gets an
                                    // error in place of the success result, even though the file
                                    // was saved.
                                    back = json("error", String.valueOf(e));
                                }
                            }
                            l.OnListener(back);
                        });
                    } catch (Exception e) {
                        done(l, json("error", String.valueOf(e)));
                    }
                }
            });
        } catch (Exception e) {
            done(l, json("error", String.valueOf(e)));
        }
    }

    // 百分比变化时(总长未知时每次)回调 {currentSize, totalSize, progress: 0..1}
    private static int progress(onListener l, long done, long total, int last) {
        // With a known total, pct is a whole percentage, e.g. 1000 of 2000 bytes gives 50 and 1010
        // gives 50 again, so nothing is sent. With no total, the raw byte count changes on each
        // chunk, so every chunk is reported.
        int pct = (int) (total > 0 ? done * 100 / total : done);
        if (pct != last) {
            Map<String, Object> m = new HashMap<>();
            m.put("currentSize", done);
            m.put("totalSize", total);
            // The fraction is 0 when the total is unknown.
            m.put("progress", total > 0 ? (double) done / total : 0);
            main(() -> l.OnProgress(m));
        }
        // Returned so that the caller can pass it back as last on its next chunk.
        return pct;
    }

    private static String json(Object... kv) {
        Map<Object, Object> m = new LinkedHashMap<>();
        // Arguments must come in key, value pairs, e.g. ("success", true, "path", "/x") gives
        // {"success":true,"path":"/x"}; LinkedHashMap keeps that order in the output.
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return GsonUtils.toJson(m);
    }

    private static void done(onListener l, String body) {
        main(() -> l.OnListener(body));
    }

    private static void main(Runnable r) {
        // Posting to the main looper moves the call off OkHttp's and Qiniu's threads.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
