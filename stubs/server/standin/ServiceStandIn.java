package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.PushClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/*
 * Stand-in for the app's HTTP service (the JSON actions on /app/user, /app/scene, /app/system), its
 * Aliyun OSS object store, its web pages and its APK downloads. Test use only.
 *
 * Setting: the app sends every URL on the hosts its code names for the service (and the OSS endpoint)
 * to the base URL in the Java system property "xwxc.service", read by
 * net.dravator.xwxc.activity.webservice.config.ServiceConfig.rewriteUrl (used by RequestManager's
 * Volley queue and at the OSSClient endpoints; start() also sets "xwxc.oss" to the OssServer that takes the
 * OSS SDK's calls). A test does:
 *     ServiceStandIn service = new ServiceStandIn();
 *     System.setProperty("xwxc.service", service.start());   // "http://127.0.0.1:PORT"
 *     ...
 *     service.stop();
 *
 * Operator methods (what a back office or a phone would do): smsCode(phone), setCodeLifetime(millis),
 * approveReport(id), rejectReport(id, reason), reportsUnderReview(), publishVersion(code, name, content,
 * forced, apk), putSystemMessage(userId, content), addHotKeyword(text), feedback(), object(key),
 * report(id), transcoded(key), userId(phone), userCid(userId), session(userId), addScene(type, title, hot), addReport(sceneId, userId, content, timePoint),
 * addComment(userId, reportId, sceneId, content), submitReport(sceneId, userId, content), advertClicks(id),
 * addScene(title, province, lat, lng), push(clientId, payloadJson).
 *
 * Seed: standin/seed.json (class path resource, else stubs/server/standin/seed.json under the working
 * directory; or the file given to the constructor): users (password = md5 of the lowercased
 * password, as the app sends it), scenes of the three nsTypes with their reports, comments, sign-ins,
 * hot keywords, one advert and the current app version (viVerCode 0, not above the manifest's
 * versionCode 1, so no update is offered).
 */
public class ServiceStandIn {

    static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The actions whose requests send "session": an empty one is a visitor, an unknown one answers "-1".
     * Signing in (101639 authorType "1", 101612 with a forgotten password) is not checked.
     */
    private static final Set<String> SESSION_ACTIONS = new HashSet<String>(Arrays.asList(
            "101607", "101608", "101611", "101612", "101613", "101615", "101617", "101618", "101622", "101623",
            "101627", "101628", "101630", "101631", "101635", "101636", "101639", "101640", "101641",
            "210001", "210004", "210005", "210006", "210010", "210013", "310003", "310004", "310007", "310008"));

    final Data data = new Data();
    final Random random = new Random();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final OssStore oss = new OssStore(this);
    final UserActions userActions = new UserActions(this);
    final GroupActions groupActions = new GroupActions(this);
    final SceneActions sceneActions = new SceneActions(this);
    final SystemActions systemActions = new SystemActions(this);
    long codeLifetime = 5 * 60 * 1000L;
    private HttpServer server;
    private OssServer ossServer;
    private ExecutorService executor;
    private String base = "";

    /** Loads the default seed file, if one is found. */
    public ServiceStandIn() {
        this(defaultSeed());
    }

    /** Loads the given seed file (none when null). */
    public ServiceStandIn(File seedFile) {
        if (seedFile != null) {
            try {
                load(new InputStreamReader(new FileInputStream(seedFile), UTF8));
            } catch (IOException e) {
                throw new IllegalStateException("seed " + seedFile, e);
            }
        } else {
            InputStream in = ServiceStandIn.class.getResourceAsStream("seed.json");
            if (in != null) {
                load(new InputStreamReader(in, UTF8));
            }
        }
    }

    private static File defaultSeed() {
        File file = new File(System.getProperty("user.dir"), "stubs/server/standin/seed.json");
        return file.isFile() && ServiceStandIn.class.getResource("seed.json") == null ? file : null;
    }

    private void load(Reader reader) {
        try {
            data.load(JsonParser.parseReader(reader).getAsJsonObject());
            reader.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : data.seedImages) {
            oss.putPlaceholder(key);
        }
    }

    /** Listens on 127.0.0.1 on a free port and returns the base URL ("http://127.0.0.1:PORT"). */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HttpHandler api = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        };
        HttpHandler pages = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Pages.handle(ServiceStandIn.this, exchange);
            }
        };
        server.createContext("/app/", api);
        server.createContext("/wap/", pages);
        server.createContext("/Wap/", pages);
        server.createContext("/apk/", pages);
        server.createContext("/", oss);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "service-stand-in");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ossServer = new OssServer(oss, executor);
        System.setProperty("xwxc.oss", ossServer.start());
        return base;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ossServer.stop();
            System.clearProperty("xwxc.oss");
            executor.shutdownNow();
            server = null;
        }
    }

    public String baseUrl() {
        return base;
    }

    // ---- operator methods ----

    /** The SMS code last "sent" to the phone by 310001, or null. */
    public synchronized String smsCode(String phone) {
        Data.Code code = data.codes.get(phone);
        return code == null ? null : code.code;
    }

    /** How long an SMS code stays valid (5 minutes by default). */
    public synchronized void setCodeLifetime(long millis) {
        codeLifetime = millis;
    }

    /** Ids of the reports waiting for review, oldest first. */
    public synchronized List<Integer> reportsUnderReview() {
        List<Integer> ids = new ArrayList<Integer>();
        for (Data.Report r : data.reports.values()) {
            if (r.states == Data.UNDER_REVIEW) {
                ids.add(r.id);
            }
        }
        return ids;
    }

    /** Publishes a report under review (and its new scene), and tells its author (message type 1). */
    public synchronized boolean approveReport(int reportId) {
        return sceneActions.review(reportId, true, "");
    }

    /** Rejects a report under review (and its new scene), and tells its author why (message type 1). */
    public synchronized boolean rejectReport(int reportId, String reason) {
        return sceneActions.review(reportId, false, reason);
    }

    /**
     * Publishes an app version; 310003 offers it to clients with a lower versionCode. Its APK is served
     * at the viAppUrl it answers. Returns the version id.
     */
    public synchronized int publishVersion(int versionCode, String versionName, String content, boolean forced, byte[] apk) {
        Data.Version v = new Data.Version();
        v.id = data.newId();
        v.verCode = versionCode;
        v.name = versionName;
        v.content = content;
        v.updateState = forced ? "1" : "2";
        v.apk = apk == null ? new byte[0] : apk;
        v.file = "xwxc-" + versionName + ".apk";
        v.created = System.currentTimeMillis();
        data.versions.add(v);
        return v.id;
    }

    /** Puts a system message (101608 type 2) for a user, or for every user when userId is 0. */
    public synchronized void putSystemMessage(int userId, String content) {
        for (Data.User u : data.users.values()) {
            if (userId == 0 || u.id == userId) {
                userActions.message(u.id, "2", "600003", content, "系统");
            }
        }
    }

    /** Adds a hot keyword (210009); returns its id. */
    public synchronized int addHotKeyword(String keyword) {
        Data.Keyword k = new Data.Keyword();
        k.id = data.newId();
        k.text = keyword;
        k.created = System.currentTimeMillis();
        data.keywords.add(k);
        return k.id;
    }

    /** The feedback and tip-offs sent with 310004, oldest first. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<Map<String, String>>(data.feedback);
    }

    /** The clicks counted for an advert (310008), or -1 for an unknown advert. */
    public synchronized int advertClicks(int advertId) {
        for (Data.Advert a : data.adverts) {
            if (a.id == advertId) {
                return a.clicks;
            }
        }
        return -1;
    }

    /**
     * A stored report as the service keeps it (null when there is none): sceneId, sceneTitle, sceneStates,
     * title, content, latitude, longitude, address, images (keys joined by ","), video, videoImg, states.
     */
    public synchronized Map<String, String> report(int reportId) {
        Data.Report r = data.reports.get(reportId);
        if (r == null) {
            return null;
        }
        Data.Scene s = data.scenes.get(r.sceneId);
        StringBuilder images = new StringBuilder();
        for (String key : r.images) {
            images.append(images.length() > 0 ? "," : "").append(key);
        }
        return strings("sceneId", String.valueOf(r.sceneId), "sceneTitle", s == null ? "" : s.title,
                "sceneStates", s == null ? "" : String.valueOf(s.states), "title", r.title, "content", r.content,
                "latitude", r.lat, "longitude", r.lng, "address", r.address, "images", images.toString(),
                "video", r.video, "videoImg", r.videoImg, "states", String.valueOf(r.states));
    }

    /** Whether the app asked for the video under this key to be transcoded (310007). */
    public synchronized boolean transcoded(String key) {
        return data.transcoded.contains(key);
    }

    /** The bytes stored under an OSS object key (any bucket), or null. */
    public byte[] object(String key) {
        return oss.find(key);
    }

    /** The push client id (userCid) the user's last login or sign-in sent, or null for an unknown user. */
    public synchronized String userCid(int userId) {
        Data.User u = data.users.get(userId);
        return u == null ? null : u.cid;
    }

    /** Sends a push message (the app's JSON payload) to a push client id, as the push console does; false when no client runs under it. */
    public boolean push(String clientId, String payloadJson) {
        return PushClient.push(clientId, payloadJson.getBytes(UTF8));
    }

    /** The id of the user with this phone, or 0. */
    public synchronized int userId(String phone) {
        Data.User u = data.userByPhone(phone);
        return u == null ? 0 : u.id;
    }

    /** The live session of a user, or null. */
    public synchronized String session(int userId) {
        return data.userSessions.get(userId);
    }

    /** Publishes a scene as the editors do (type "1200001" live, "1200002" long article, "1200003" web page); returns its id. */
    public synchronized int addScene(String type, String title, boolean hot) {
        Data.Scene s = new Data.Scene();
        s.id = data.newId();
        s.type = type;
        s.title = title;
        s.hot = hot ? "1" : "0";
        s.createUser = 1;
        s.created = System.currentTimeMillis();
        data.scenes.put(s.id, s);
        return s.id;
    }

    /** Publishes a live scene in a province (its code, as 210001 filters by) at a place; returns its id. */
    public synchronized int addScene(String title, String province, String lat, String lng) {
        Data.Scene s = data.scenes.get(addScene("1200001", title, false));
        s.province = province;
        s.lat = lat;
        s.lng = lng;
        return s.id;
    }

    /** A published report of a user in a scene (a time point when timePoint is given); returns its id. */
    public synchronized int addReport(int sceneId, int userId, String content, String timePoint) {
        Data.Report r = new Data.Report();
        r.id = data.newId();
        r.sceneId = sceneId;
        r.createUser = userId;
        r.content = content;
        r.states = Data.PUBLISHED;
        r.timePoint = timePoint == null ? 0 : 1;
        r.timePointContent = timePoint == null ? "" : timePoint;
        r.created = System.currentTimeMillis();
        data.reports.put(r.id, r);
        return r.id;
    }

    /** A report of a user in a published scene, sent for review (as 210004 leaves it); returns its id. */
    public synchronized int submitReport(int sceneId, int userId, String content) {
        int id = addReport(sceneId, userId, content, null);
        data.reports.get(id).states = Data.UNDER_REVIEW;
        return id;
    }

    /** A comment of a user on a report (reportId > 0) or on a scene; returns its id. */
    public synchronized int addComment(int userId, int reportId, int sceneId, String content) {
        Data.Comment c = new Data.Comment();
        c.id = data.newId();
        c.reportId = reportId;
        c.sceneId = reportId > 0 ? data.reports.get(reportId).sceneId : sceneId;
        c.type = reportId > 0 ? 2 : 1;
        c.target = String.valueOf(reportId > 0 ? reportId : sceneId);
        c.createUser = userId;
        c.content = content;
        c.created = System.currentTimeMillis();
        data.comments.put(c.id, c);
        return c.id;
    }

    // ---- JSON actions ----

    private void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> answer;
        JsonObject body = null;
        try {
            JsonElement json = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), UTF8));
            body = json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            body = null;
        }
        if (!"POST".equals(exchange.getRequestMethod()) && body == null) {
            send(exchange, 405, "text/plain; charset=UTF-8", "POST a JSON body".getBytes(UTF8));
            return;
        }
        if (body == null || !body.has("action")) {
            answer = fail("0", "参数错误");
        } else {
            synchronized (this) {
                answer = dispatch(path, new Req(body));
            }
        }
        send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(UTF8));
    }

    private Map<String, Object> dispatch(String path, Req r) {
        String action = r.s("action");
        boolean signingIn = "101639".equals(action) && "1".equals(r.s("authorType"))
                || "101612".equals(action) && !"1".equals(r.s("operationType"));
        if (SESSION_ACTIONS.contains(action) && !signingIn) {
            String session = r.s("session");
            if (session.length() > 0) {
                Integer userId = data.sessions.get(session);
                if (userId == null || !data.users.containsKey(userId)) {
                    return expired();
                }
                r.user = data.users.get(userId);
            }
        }
        Map<String, Object> answer = null;
        if (path.startsWith("/app/user")) {
            answer = userActions.handle(action, r);
            if (answer == null) {
                answer = groupActions.handle(action, r);
            }
        } else if (path.startsWith("/app/scene")) {
            answer = sceneActions.handle(action, r);
        } else if (path.startsWith("/app/system")) {
            answer = systemActions.handle(action, r);
        }
        return answer != null ? answer : fail("0", "未知的接口: " + action);
    }

    /** The JSON body of a request; every value is read as a string ("" when absent). */
    static class Req {
        final JsonObject body;
        Data.User user;

        Req(JsonObject body) {
            this.body = body;
        }

        String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** Page number, 1 when absent. */
        int page() {
            return Math.max(1, i("pageNum"));
        }
    }

    static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> map = obj("code", "1", "message", "成功");
        map.putAll(obj(keysAndValues));
        return map;
    }

    static Map<String, Object> fail(String code, String message) {
        return obj("code", code, "message", message);
    }

    static Map<String, Object> expired() {
        return fail("-1", "登录已失效，请重新登录");
    }

    /** A JSON object from keys and values; a null value leaves its key out. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    static Map<String, String> strings(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The page of a list (10 a page). */
    static <T> List<T> page(List<T> all, int page) {
        return page(all, page, 10);
    }

    /** The page of a list, size a page. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- URLs and times ----

    /** The URL the app loads for a stored object key ("…/upload/<key>"); "" for none or the default avatar. */
    String url(String key) {
        if (key == null || key.length() == 0 || key.equals("avatarImg/default.png")) {
            return "";
        }
        return key.startsWith("http") ? key : base + "/upload/" + key;
    }

    /** A seed link: a path starting with "/" is on this server. */
    String link(String path) {
        return path.startsWith("/") ? base + path : path;
    }

    static String date(long millis) {
        return new SimpleDateFormat(Data.DATE).format(new Date(millis));
    }

    static String howLong(long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000L;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    // ---- HTTP ----

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, body.length == 0 || head ? -1 : body.length);
        if (!head && body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }

    /** The query parameters of a request, decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                map.put(pair, "");
            }
        }
        return map;
    }
}
