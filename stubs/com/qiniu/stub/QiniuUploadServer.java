// Replacement for Qiniu's upload server (not reachable here): a loopback HTTP server answering the SDK's form upload
// (POST / with multipart fields file, key, token, crc32) with {"hash": Qiniu etag, "key"}; an empty token gets 401.
// Runs point the system property "kuang.qiniu.host" (UploadUtil.QINIU_HOST) at host().
package com.qiniu.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QiniuUploadServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;

    /** 在 127.0.0.1 的空闲端口启动 */
    public QiniuUploadServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "127.0.0.1:端口"，即上传域名设置的值 */
    public String host() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** 按 key 取已上传的内容，没有时为 null */
    public byte[] file(String key) {
        return files.get(key);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> parts = new HashMap<>();
        int b = ct.indexOf("boundary=");
        if (b >= 0) {
            for (String p : ("\r\n" + body).split(Pattern.quote("\r\n--" + ct.substring(b + 9).split(";")[0]))) {
                int e = p.indexOf("\r\n\r\n");
                Matcher m = NAME.matcher(p);
                if (e > 0 && m.find() && m.start() < e) {
                    parts.put(m.group(1), p.substring(e + 4));
                }
            }
        }
        // The crc32 field is read by nothing here, while the service rejects an upload whose
        // checksum does not match.
        String file = parts.get("file"), token = parts.get("token"), key = parts.get("key");
        int code = 200;
        String answer;
        if (file == null) {
            code = 400;
            answer = "{\"error\":\"file not specified\"}";
        } else if (token == null || token.isEmpty()) {
            code = 401;
            answer = "{\"error\":\"token not specified\"}";
        } else {
            byte[] data = file.getBytes(StandardCharsets.ISO_8859_1);
            String hash = etag(data);
            key = key != null ? key : hash;
            // An existing key is overwritten silently, whereas the service refuses it with 614
            // unless the token allows overwriting.
            files.put(key, data);
            answer = "{\"hash\":\"" + hash + "\",\"key\":\"" + key.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.getResponseHeaders().add("X-Reqid", "local" + System.nanoTime());
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // 七牛 etag：每 4MB 一块取 SHA-1；一块时 0x16+它，多块时 0x96+各块 SHA-1 的 SHA-1
    static String etag(byte[] d) {
        try {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            byte[] h = null;
            int n = 0;
            for (int o = 0; o < d.length || n == 0; o += 1 << 22, n++) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(d, o, Math.min(1 << 22, d.length - o));
                all.update(h = md.digest());
            }
            byte[] r = new byte[21];
            r[0] = (byte) (n == 1 ? 0x16 : 0x96);
            System.arraycopy(n == 1 ? h : all.digest(), 0, r, 1, 20);
            return Base64.getUrlEncoder().encodeToString(r);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
