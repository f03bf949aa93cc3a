package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/*
 * Stand-in for the service of the app's older generation (Gen B: net.dravator.xwxc.web.WebRequest):
 * the one endpoint MainInterface.ashx (form-encoded POST with an "action"; 10001 hands out the
 * per-install API URL, served here too), the part uploads (HttpUploadUtils, at the
 * httpUploadServerPath answered by 10002), the stored files, the APKs of published versions and
 * recommended apps, and the web pages (/wap/…, /Wap/…: a plain page naming its path).
 * Test use only; answers "success" or the app's error words, never "illegal".
 *
 * Setting: Gen B sends its requests and web pages on its service hosts to the base URL in the Java
 * system property "xwxc.service" (read in net.dravator.xwxc.web.HttpRequestHelper.rewrite):
 *     OldServiceStandIn service = new OldServiceStandIn();
 *     System.setProperty("xwxc.service", service.start());   // "http://127.0.0.1:PORT"
 *
 * Head pictures go by FTP to the store (OldFtpStore) that start() opens on 127.0.0.1; 10002 answers
 * its address as uploadFtp. Pictures are also served with a size of 10002's ImageFormatReport
 * appended to their names (stored).
 *
 * Operator methods (what a back office or a phone would do): smsCode(phone), userId(phone),
 * userName(phone), signature(phone), publishVersion(name, content, forced, apk),
 * putMessage(userId, text), addHotKeyword(text), feedback(), file(name), reportId(content),
 * reportImages(reportId), reportScene(reportId), reportAddress(reportId), reportPlace(reportId), sceneImage(title),
 * comments(sceneId, reportId), likes(reportId).
 *
 * Seed: standin/oldseed.json (class path): users (password = md5 of the password; all 123456),
 * scenes with reports and comments, messages, hot keywords, provinces, one advert, one recommended
 * app and the current version (1.0, the app's versionName).
 */
public class OldServiceStandIn {

    static final Charset UTF8 = Charset.forName("UTF-8");
    /** The keys the app encrypts with: fields (phone, password) and clientKeys. */
    static final String FIELD_KEY = "CHANGEME", CLIENT_KEY = "DES_KEY_";

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final OldData data;
    final OldActions actions;
    /** Upload parts received so far, by nsId + file name. */
    final Map<String, ByteArrayOutputStream> parts = new LinkedHashMap<String, ByteArrayOutputStream>();
    private HttpServer server;
    private ExecutorService executor;
    String base = "";
    OldFtpStore ftp;

    public OldServiceStandIn() {
        InputStream in = OldServiceStandIn.class.getResourceAsStream("oldseed.json");
        data = in == null ? new OldData() : gson.fromJson(new InputStreamReader(in, UTF8), OldData.class);
        data.afterLoad();
        List<String> images = new ArrayList<String>(Arrays.asList(data.startImage));
        for (OldData.User u : data.users) {
            images.add(u.head);
        }
        for (OldData.Scene s : data.scenes) {
            images.add(s.image);
        }
        for (OldData.Report r : data.reports) {
            images.addAll(r.images);
        }
        for (OldData.Advert a : data.adverts) {
            images.add(a.image);
        }
        for (OldData.App a : data.apps) {
            images.add(a.image);
        }
        for (String name : images) {
            placeholder(name);
        }
        actions = new OldActions(this);
    }

    /** Listens on 127.0.0.1 on a free port and returns the base URL ("http://127.0.0.1:PORT"). */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    ServiceStandIn.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
                }
            }
        });
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "old-service-stand-in");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ftp = new OldFtpStore(this);
        return base;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            ftp.stop();
            server = null;
        }
    }

    // ---- operator methods ----

    /** The SMS code last "sent" to the phone by 30000, or null. */
    public synchronized String smsCode(String phone) {
        return data.codes.get(phone);
    }

    /** The id of the user with this phone, or 0. */
    public synchronized int userId(String phone) {
        OldData.User u = data.userByPhone(phone);
        return u == null ? 0 : u.id;
    }

    /** The name of the user with this phone (30007 changes it), or null. */
    public synchronized String userName(String phone) {
        OldData.User u = data.userByPhone(phone);
        return u == null ? null : u.nick;
    }

    /** The signature of the user with this phone (30007 changes it), or null. */
    public synchronized String signature(String phone) {
        OldData.User u = data.userByPhone(phone);
        return u == null ? null : u.signature;
    }

    /** Publishes a version (newer than the ones before); 10004 offers it, its APK is at viAppUrl. */
    public synchronized void publishVersion(String name, String content, boolean forced, byte[] apk) {
        OldData.Version v = new OldData.Version();
        v.verCode = data.versions.get(data.versions.size() - 1).verCode + 1;
        v.name = name;
        v.content = content;
        v.forced = forced;
        v.apk = apk;
        v.file = "xwxc-" + name + ".apk";
        v.created = System.currentTimeMillis();
        data.versions.add(v);
    }

    /** Sends a system message (20013) to a user, or to every user when userId is 0. */
    public synchronized void putMessage(int userId, String text) {
        OldData.Message m = new OldData.Message();
        m.id = data.newId();
        m.userId = userId;
        m.content = text;
        m.created = System.currentTimeMillis();
        data.messages.add(m);
    }

    public synchronized void addHotKeyword(String keyword) {
        data.keywords.add(0, keyword);
    }

    /** The suggestions sent with 30004, oldest first. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<Map<String, String>>(data.feedback);
    }

    /** A stored file (an upload, or a seed picture) by name, or null. */
    public synchronized byte[] file(String name) {
        return data.files.get(name);
    }

    /** The id of the report with this text, or 0. */
    public synchronized int reportId(String content) {
        for (OldData.Report r : data.reports) {
            if (r.content.equals(content)) {
                return r.id;
            }
        }
        return 0;
    }

    /** The file names of a report's images (set by the part uploads). */
    public synchronized List<String> reportImages(int reportId) {
        OldData.Report r = data.report(String.valueOf(reportId));
        return r == null ? null : new ArrayList<String>(r.images);
    }

    /** The id of the scene a report is in, or 0. */
    public synchronized int reportScene(int reportId) {
        OldData.Report r = data.report(String.valueOf(reportId));
        return r == null ? 0 : r.sceneId;
    }

    /** Where a report was sent from (its address), or null. */
    public synchronized String reportAddress(int reportId) {
        OldData.Report r = data.report(String.valueOf(reportId));
        return r == null ? null : r.address;
    }

    /** Where a report was sent from: latitude, longitude and province, or null. */
    public synchronized List<String> reportPlace(int reportId) {
        OldData.Report r = data.report(String.valueOf(reportId));
        return r == null ? null : Arrays.asList(r.lat, r.lng, r.province);
    }

    /** The file name of the picture of the scene with this title ("" for no such scene or no picture). */
    public synchronized String sceneImage(String title) {
        for (OldData.Scene s : data.scenes) {
            if (s.title.equals(title)) {
                return s.image;
            }
        }
        return "";
    }

    /** The texts of the comments on a scene (reportId 0) or on a report, newest first. */
    public synchronized List<String> comments(int sceneId, int reportId) {
        List<String> list = new ArrayList<String>();
        for (OldData.Comment c : data.commentsOf(sceneId, reportId)) {
            list.add(c.content);
        }
        return list;
    }

    public synchronized int likes(int reportId) {
        OldData.Report r = data.report(String.valueOf(reportId));
        return r == null ? 0 : r.likers.size();
    }

    // ---- HTTP ----

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/MainInterface.ashx")) {
            Map<String, String> form = form(new String(ServiceStandIn.readAll(exchange.getRequestBody()), UTF8));
            if (path.startsWith("/api/") && !data.installs.containsValue(number(path.split("/")[2]))) {
                ServiceStandIn.send(exchange, 404, "text/plain", "no such install".getBytes(UTF8));
                return;
            }
            Object answer;
            synchronized (this) {
                answer = actions.handle(form.get("action"), form);
            }
            ServiceStandIn.send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(UTF8));
        } else if (path.equals("/upload") && "POST".equals(exchange.getRequestMethod())) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, Object> fields = multipart(ServiceStandIn.readAll(exchange.getRequestBody()), type);
            Object answer;
            synchronized (this) {
                answer = actions.uploadPart(fields);
            }
            ServiceStandIn.send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(UTF8));
        } else if (path.startsWith("/files/") || path.startsWith("/apk/")) {
            byte[] bytes = null;
            synchronized (this) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                if (path.startsWith("/files/")) {
                    bytes = stored(name);
                }
                for (OldData.Version v : data.versions) {
                    bytes = path.equals("/apk/" + v.file) ? v.apk : bytes;
                }
                for (OldData.App a : data.apps) {
                    bytes = path.equals(a.url) ? a.apk : bytes;
                }
            }
            if (bytes == null) {
                ServiceStandIn.send(exchange, 404, "text/plain", "no such file".getBytes(UTF8));
            } else {
                ServiceStandIn.send(exchange, 200, path.startsWith("/apk/") ? "application/vnd.android.package-archive"
                        : path.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
            }
        } else if (path.toLowerCase().startsWith("/wap/")) {
            ServiceStandIn.send(exchange, 200, "text/html; charset=UTF-8", Pages.html(path, "").getBytes(UTF8));
        } else {
            ServiceStandIn.send(exchange, 404, "text/plain", "not found".getBytes(UTF8));
        }
    }

    /** The URL of a stored file ("" for none; a path starting with "/" is on this server). */
    String url(String name) {
        return name == null || name.length() == 0 ? "" : name.startsWith("http") ? name
                : base + (name.startsWith("/") ? "" : "/files/") + name;
    }

    /** A stored file by its name, or by its name with one of the sizes of 10002 (OldActions.SIZES) appended. */
    private byte[] stored(String name) {
        byte[] bytes = data.files.get(name);
        for (String size : OldActions.SIZES) {
            bytes = bytes == null && name.endsWith(size) ? data.files.get(name.substring(0, name.length() - size.length())) : bytes;
        }
        return bytes;
    }

    /** Stores a one-colour 160x120 PNG under the name. */
    private void placeholder(String name) {
        if (name == null || name.length() == 0 || data.files.containsKey(name)) {
            return;
        }
        data.files.put(name, OssStore.placeholderPng(name));
    }

    /** The first value of each name of a form-encoded body. */
    static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                if (!map.containsKey(name)) {
                    map.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (IllegalArgumentException e) {
                // a broken pair is skipped
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** The fields of a multipart/form-data body: text as String, the "file" part as byte[]. */
    static Map<String, Object> multipart(byte[] body, String contentType) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return map;
        }
        byte[] delimiter = ("--" + contentType.substring(b + 9).trim()).getBytes(UTF8);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            String headers = new String(body, start, headerEnd - start, UTF8);
            int n = headers.indexOf("name=\"");
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            byte[] value = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            map.put(name, headers.contains("filename=") ? value : new String(value, UTF8));
            pos = next;
        }
        return map;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The app's DES text (DES/ECB/PKCS5Padding, Base64 of UTF-8): encrypted, or decrypted (null if it is not one). */
    static String des(boolean encrypt, String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF8))));
            return encrypt ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF8)))
                    : new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }


}
