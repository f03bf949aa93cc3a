package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's service: the records it keeps in memory, and the loading of the seed file.
 */
class Data {

    static final String DATE = "yyyy-MM-dd HH:mm:ss";

    /** Report and scene states, the same numbers the app sends as reportType. */
    static final int PUBLISHED = 1, UNDER_REVIEW = 3, REJECTED = 4;

    static class User {
        int id;
        String phone = "", password = "", nick = "", email = "", signature = "", province = "";
        String head = "", back = "", status = "700000", statusName = "现场用户";
        int sex;
        long created, lastLogin;
        String lastIp = "", lastLat = "", lastLng = "", cid = "";
        /** wayType ("1" WeChat, "2" QQ, "3" Sina) to openid and to the nickname given there. */
        Map<String, String> openids = new HashMap<String, String>();
        Map<String, String> authNames = new HashMap<String, String>();
    }

    static class Scene {
        int id, createUser, pv, states = PUBLISHED, mapChatState = 1;
        String title = "", bigTitle = "", intro = "", province = "", city = "", lat = "0", lng = "0", address = "";
        String type = "1200001", hot = "0", htmlUrl = "", newsContent = "", newsSource = "";
        String[] images = new String[0];
        String video = "", videoImg = "";
        boolean banner;
        long created;
    }

    static class Report {
        int id, sceneId, createUser, states = UNDER_REVIEW, timePoint, shares;
        String title = "", content = "", lat = "", lng = "", address = "", timePointContent = "";
        String[] images = new String[0];
        String video = "", videoImg = "";
        long created;
        Set<Integer> praisers = new LinkedHashSet<Integer>();
    }

    static class Comment {
        int id, sceneId, reportId, type, parentId, createUser, toUser;
        String target = "", content = "", lat = "", lng = "", address = "";
        long created;
    }

    static class Member {
        int userId;
        String name = "", avatar = "", type = "0", status = "";
    }

    static class Group {
        int id, sceneId, owner;
        String name = "", instro = "";
        long created;
        Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
        Set<Integer> left = new LinkedHashSet<Integer>();
    }

    static class Apply {
        int id, groupId, userId;
        String content = "", state = "0";
        long created;
    }

    static class Message {
        int id, userId, applyId, commentId;
        String type = "", smType = "", content = "", sendUser = "";
        boolean read;
        long created;
    }

    static class Sign {
        int userId;
        String name = "", avatar = "", userType = "", userStatus = "";
        double lat, lng;
        long date;
    }

    static class Keyword {
        int id, type, appId, states = 1, createUser;
        String text = "";
        long created;
    }

    static class Version {
        int id, verCode;
        String name = "", content = "", updateState = "2", file = "";
        byte[] apk = new byte[0];
        long created;
    }

    static class Advert {
        int id, type = 1, clicks;
        String image = "", link = "", start = "", end = "";
    }

    static class Code {
        String code, type;
        long expires;
    }

    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    final Map<Integer, Scene> scenes = new LinkedHashMap<Integer, Scene>();
    final Map<Integer, Report> reports = new LinkedHashMap<Integer, Report>();
    final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
    final Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();
    final Map<Integer, Apply> applies = new LinkedHashMap<Integer, Apply>();
    final Map<Integer, Message> messages = new LinkedHashMap<Integer, Message>();
    /** sceneId to the users signed in there. */
    final Map<Integer, Map<Integer, Sign>> signs = new HashMap<Integer, Map<Integer, Sign>>();
    /** userId to collected scene ids, oldest first. */
    final Map<Integer, Set<Integer>> collects = new HashMap<Integer, Set<Integer>>();
    final List<Keyword> keywords = new ArrayList<Keyword>();
    final List<Version> versions = new ArrayList<Version>();
    final List<Advert> adverts = new ArrayList<Advert>();
    final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    final Map<String, Code> codes = new HashMap<String, Code>();
    /** session to userId, and userId to its one live session. */
    final Map<String, Integer> sessions = new HashMap<String, Integer>();
    final Map<Integer, String> userSessions = new HashMap<Integer, String>();
    final Set<String> transcoded = new LinkedHashSet<String>();
    /** Image keys the seed names; the store fills them with a placeholder picture. */
    final Set<String> seedImages = new LinkedHashSet<String>();

    private int nextId = 1000;

    int newId() {
        return ++nextId;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.length() > 0 && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Score of a user (the rank and uiScore): 10 per published scene the user created, 5 per
     * published report (the app tells an author "通过审核...获得5个积分"), 1 per comment or reply.
     */
    int[] score(int userId) {
        int sceneCount = 0, reportCount = 0, commentCount = 0;
        for (Scene s : scenes.values()) {
            if (s.createUser == userId && s.states == PUBLISHED) {
                sceneCount++;
            }
        }
        for (Report r : reports.values()) {
            if (r.createUser == userId && r.states == PUBLISHED) {
                reportCount++;
            }
        }
        for (Comment c : comments.values()) {
            if (c.createUser == userId) {
                commentCount++;
            }
        }
        return new int[]{sceneCount, reportCount, commentCount, sceneCount * 10 + reportCount * 5 + commentCount};
    }

    // ---- seed ----

    /** Reads the seed (see seed.json): users, scenes with their reports, keywords, adverts, versions, comments, signs. */
    void load(JsonObject seed) {
        long now = System.currentTimeMillis();
        for (JsonElement e : array(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = integer(o, "id");
            u.phone = text(o, "phone");
            u.password = text(o, "password");
            u.nick = text(o, "nick");
            u.signature = text(o, "signature");
            u.province = text(o, "province");
            u.head = image(text(o, "head"));
            u.sex = integer(o, "sex");
            if (o.has("status")) {
                u.status = text(o, "status");
                u.statusName = text(o, "statusName");
            }
            u.created = now - hours(o, "hoursAgo");
            users.put(u.id, u);
        }
        for (JsonElement e : array(seed, "scenes")) {
            JsonObject o = e.getAsJsonObject();
            Scene s = new Scene();
            s.id = integer(o, "id");
            s.createUser = integer(o, "createUser");
            s.title = text(o, "title");
            s.bigTitle = text(o, "bigTitle");
            s.intro = text(o, "intro");
            s.province = text(o, "province");
            s.city = text(o, "city");
            s.lat = text(o, "lat");
            s.lng = text(o, "lng");
            s.address = text(o, "address");
            if (o.has("type")) {
                s.type = text(o, "type");
            }
            s.hot = o.has("hot") ? text(o, "hot") : "0";
            s.banner = o.has("banner") && o.get("banner").getAsBoolean();
            s.htmlUrl = text(o, "htmlUrl");
            s.newsContent = text(o, "newsContent");
            s.newsSource = text(o, "newsSource");
            s.images = images(o);
            s.pv = integer(o, "pv");
            s.created = now - hours(o, "hoursAgo");
            scenes.put(s.id, s);
            for (JsonElement re : array(o, "reports")) {
                JsonObject ro = re.getAsJsonObject();
                Report r = new Report();
                r.id = integer(ro, "id");
                r.sceneId = s.id;
                r.createUser = integer(ro, "createUser");
                r.title = text(ro, "title");
                r.content = text(ro, "content");
                r.address = s.address;
                r.lat = s.lat;
                r.lng = s.lng;
                r.images = images(ro);
                r.states = ro.has("states") ? integer(ro, "states") : PUBLISHED;
                r.timePoint = integer(ro, "timePoint");
                r.timePointContent = text(ro, "timePointContent");
                r.created = now - hours(ro, "hoursAgo");
                reports.put(r.id, r);
            }
        }
        for (JsonElement e : array(seed, "comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = integer(o, "id");
            c.reportId = integer(o, "reportId");
            c.sceneId = reports.containsKey(c.reportId) ? reports.get(c.reportId).sceneId : integer(o, "sceneId");
            c.type = c.reportId > 0 ? 2 : 1;
            c.target = String.valueOf(c.reportId > 0 ? c.reportId : c.sceneId);
            c.createUser = integer(o, "createUser");
            c.content = text(o, "content");
            c.created = now - hours(o, "hoursAgo");
            comments.put(c.id, c);
        }
        for (JsonElement e : array(seed, "signs")) {
            JsonObject o = e.getAsJsonObject();
            User u = users.get(integer(o, "userId"));
            Sign sign = new Sign();
            sign.userId = u.id;
            sign.name = u.nick;
            sign.avatar = u.head;
            sign.userStatus = u.status;
            sign.userType = "700000".equals(u.status) ? "1" : "0";
            sign.lat = o.get("lat").getAsDouble();
            sign.lng = o.get("lng").getAsDouble();
            sign.date = now - hours(o, "hoursAgo");
            signsOf(integer(o, "sceneId")).put(u.id, sign);
        }
        for (JsonElement e : array(seed, "keywords")) {
            JsonObject o = e.getAsJsonObject();
            Keyword k = new Keyword();
            k.id = integer(o, "id");
            k.text = text(o, "keyword");
            k.type = integer(o, "type");
            k.created = now;
            keywords.add(k);
        }
        for (JsonElement e : array(seed, "adverts")) {
            JsonObject o = e.getAsJsonObject();
            Advert a = new Advert();
            a.id = integer(o, "id");
            a.type = integer(o, "type");
            a.image = image(text(o, "image"));
            a.link = text(o, "link");
            a.start = text(o, "start");
            a.end = text(o, "end");
            adverts.add(a);
        }
        for (JsonElement e : array(seed, "versions")) {
            JsonObject o = e.getAsJsonObject();
            Version v = new Version();
            v.id = integer(o, "id");
            v.verCode = integer(o, "verCode");
            v.name = text(o, "name");
            v.content = text(o, "content");
            v.file = "xwxc-" + v.name + ".apk";
            v.created = now - hours(o, "hoursAgo");
            versions.add(v);
        }
    }

    Map<Integer, Sign> signsOf(int sceneId) {
        Map<Integer, Sign> map = signs.get(sceneId);
        if (map == null) {
            map = new LinkedHashMap<Integer, Sign>();
            signs.put(sceneId, map);
        }
        return map;
    }

    private String image(String key) {
        if (key.length() > 0 && !key.startsWith("http")) {
            seedImages.add(key);
        }
        return key;
    }

    private String[] images(JsonObject o) {
        JsonArray a = array(o, "images");
        String[] keys = new String[a.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = image(a.get(i).getAsString());
        }
        return keys;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static int integer(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsInt() : 0;
    }

    private static long hours(JsonObject o, String name) {
        return o.has(name) ? (long) (o.get(name).getAsDouble() * 3600000L) : 0L;
    }

    static long parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
