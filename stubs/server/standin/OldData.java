package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Gen B service (OldServiceStandIn): the records it keeps in memory. The seed file
 * (standin/oldseed.json) is read into these classes by Gson, so its keys are the field names;
 * "hoursAgo" dates a record back from the start.
 */
class OldData {

    static final String DATE = "yyyy-MM-dd HH:mm:ss";

    static class Rec {
        int id, hoursAgo;
        long created;
    }

    static class User extends Rec {
        int sex;
        /** password: md5 (hex) of the password the app sends DES-encrypted. */
        String phone = "", password = "", nick = "", email = "", signature = "", province = "", head = "";
        String status = "700001", statusName = "现场用户";
        /** Third-party login: userSource (800001 Tencent, 800002 Sina) and the id given there. */
        String source = "", openId = "";
    }

    static class Scene extends Rec {
        int createUser, browses;
        /** 1200001 a scene with live reports, 1200002 a long article. */
        String type = "1200001", title = "", bigTitle = "", intro = "", province = "", lat = "0", lng = "0";
        String image = "", newsContent = "", newsSource = "";
        Set<Integer> followers = new LinkedHashSet<Integer>();
    }

    static class Report extends Rec {
        /** relatedScene: a scene whose intro (20017) the report links to as its related news, 0 for none. */
        int sceneId, createUser, shares, relatedScene;
        String content = "", address = "", province = "", lat = "", lng = "", video = "";
        List<String> images = new ArrayList<String>();
        /** Who liked it: user ids, or "c:" + clientId for a visitor. */
        Set<String> likers = new LinkedHashSet<String>();
    }

    static class Comment extends Rec {
        /** reportId 0: a comment on the scene itself. createUser 0: a visitor. */
        int sceneId, reportId, createUser;
        String content = "";
    }

    static class Message extends Rec {
        /** userId 0: to every user. */
        int userId;
        String content = "", admin = "系统消息";
    }

    static class Advert extends Rec {
        /** position 1001 the hot list, 1003 a scene page. */
        String position = "", title = "", image = "", link = "";
    }

    static class App extends Rec {
        String title = "", intro = "", url = "", image = "";
        byte[] apk = new byte[0];
    }

    static class Version extends Rec {
        int verCode;
        String name = "", title = "", content = "", file = "";
        boolean forced, auto;
        byte[] apk = new byte[0];
    }

    List<User> users = new ArrayList<User>();
    List<Scene> scenes = new ArrayList<Scene>();
    List<Report> reports = new ArrayList<Report>();
    List<Comment> comments = new ArrayList<Comment>();
    List<Message> messages = new ArrayList<Message>();
    List<Advert> adverts = new ArrayList<Advert>();
    List<App> apps = new ArrayList<App>();
    List<Version> versions = new ArrayList<Version>();
    List<String> keywords = new ArrayList<String>();
    List<String> places = new ArrayList<String>();
    /** The start picture (10002 viStartImage "1" while there is one, 10003 its URL). */
    String startImage = "";
    /** Files by name: uploads, and a one-colour picture for each image the seed names. */
    transient Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /** SMS codes by phone, and the phones whose code was checked (register, reset, bind). */
    transient Map<String, String> codes = new LinkedHashMap<String, String>();
    transient Set<String> verified = new LinkedHashSet<String>();
    /** Install numbers by clientId (10001). */
    transient Map<String, Integer> installs = new LinkedHashMap<String, Integer>();
    transient List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    transient int lastId = 1000;

    /** Dates the seed records and moves the id counter past their ids. */
    void afterLoad() {
        long now = System.currentTimeMillis();
        for (List<? extends Rec> list : Arrays.<List<? extends Rec>>asList(users, scenes, reports, comments, messages, adverts, apps, versions)) {
            for (Rec r : list) {
                r.created = now - r.hoursAgo * 3600000L;
                lastId = Math.max(lastId, r.id);
            }
        }
    }

    int newId() {
        return ++lastId;
    }

    static <T extends Rec> T find(List<T> list, String id) {
        for (T r : list) {
            if (String.valueOf(r.id).equals(id)) {
                return r;
            }
        }
        return null;
    }

    User user(String id) {
        return find(users, id);
    }

    Scene scene(String id) {
        return find(scenes, id);
    }

    Report report(String id) {
        return find(reports, id);
    }

    User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The scene's reports, newest first. */
    List<Report> reportsOf(int sceneId) {
        List<Report> list = new ArrayList<Report>();
        for (Report r : reports) {
            if (r.sceneId == sceneId) {
                list.add(0, r);
            }
        }
        return list;
    }

    /** Comments on a scene (reportId 0) or on one report, newest first. */
    List<Comment> commentsOf(int sceneId, int reportId) {
        List<Comment> list = new ArrayList<Comment>();
        for (Comment c : comments) {
            if (c.sceneId == sceneId && c.reportId == reportId) {
                list.add(0, c);
            }
        }
        return list;
    }

    /** The time of the scene's last report, or of the scene itself. */
    long lastActive(Scene s) {
        long last = s.created;
        for (Report r : reportsOf(s.id)) {
            last = Math.max(last, r.created);
        }
        return last;
    }

    /** A user's counts since a time: scenes, reports, comments, and the score (scene 10, report 5, comment 1). */
    int[] score(int userId, long since) {
        int[] n = new int[4];
        for (Scene s : scenes) {
            n[0] += s.createUser == userId && s.created >= since ? 1 : 0;
        }
        for (Report r : reports) {
            n[1] += r.createUser == userId && r.created >= since ? 1 : 0;
        }
        for (Comment c : comments) {
            n[2] += c.createUser == userId && c.created >= since ? 1 : 0;
        }
        n[3] = n[0] * 10 + n[1] * 5 + n[2];
        return n;
    }

    static String date(long millis) {
        return new SimpleDateFormat(DATE).format(new Date(millis));
    }

    static long parse(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date.trim()).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    static String shortDate(long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000L;
        if (minutes < 60) {
            return minutes < 1 ? "刚刚" : minutes + "分钟前";
        }
        return minutes < 24 * 60 ? minutes / 60 + "小时前" : new SimpleDateFormat("MM-dd HH:mm").format(new Date(millis));
    }
}
