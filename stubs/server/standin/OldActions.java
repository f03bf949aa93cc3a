package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Gen B service (OldServiceStandIn): the actions of MainInterface.ashx and the part
 * uploads. Answers are JSON objects whose keys are the field names of the app's entities, with
 * "status" ("success" or the app's error word) and the records under "data".
 */
class OldActions {

    private static final int PAGE = 15;
    /** The picture sizes answered as ImageFormatReport (10002): the app appends one to a picture's URL. */
    static final String[] SIZES = {"160w_120h_1e_1c_80Q_1x.jpg", "490w_320h_1e_1c_80Q_1x_4e.jpg", "640w_1e_1c_80Q_1x.jpg"};

    private final OldServiceStandIn service;
    private final OldData data;
    private Map<String, String> form;

    OldActions(OldServiceStandIn service) {
        this.service = service;
        this.data = service.data;
    }

    private String p(String name) {
        String value = form.get(name);
        return value == null ? "" : value.trim();
    }

    /** The signed-in user the request names ("uid"/"uId" when sent, else the common "userid"). */
    private OldData.User me() {
        String id = p("uid").length() > 0 ? p("uid") : p("uId").length() > 0 ? p("uId") : p("userid");
        return data.user(id);
    }

    private OldData.User meByUserid() {
        return data.user(p("userid"));
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object... more) {
        Map<String, Object> map = obj("status", "success");
        map.putAll(obj(more));
        return map;
    }

    private static Map<String, Object> fail(String word) {
        return obj("status", word);
    }

    private static <T> List<T> page(List<T> all, String pageNo) {
        int page = Math.max(1, OldServiceStandIn.number(pageNo));
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private String phone(String name) {
        String phone = OldServiceStandIn.des(false, p(name), OldServiceStandIn.FIELD_KEY);
        return phone == null ? "" : phone.trim();
    }

    Object handle(String action, Map<String, String> form) {
        this.form = form;
        switch (OldServiceStandIn.number(action)) {
            case 10001: return appUrl();
            case 10002: return ok("data", list(obj("viStartImage", data.startImage.isEmpty() ? "0" : "1", "viVerCode", latest().verCode + "", "newVer", latest().name,
                    "ImageFormatReport", String.join("|", SIZES), "appstate", "1", "httpUploadPartLength", "102400",
                    "RankUrl", service.base + "/wap/rank.aspx", "httpUploadServerPath", service.base + "/upload",
                    "uploadFtp", OldServiceStandIn.des(true, service.ftp.address(), OldServiceStandIn.FIELD_KEY))));
            case 10003: return ok("data", list(obj("siUrl", service.url(data.startImage))));
            case 10004: return version();
            case 20000: return sceneList(false);
            case 20001: return sceneList(true);
            case 20004: return liveReports();
            case 20005: return sendReport();
            case 20006: return names(data.places, "pcName");
            case 20008: return commentList();
            case 20010: return names(data.keywords, "hkKeys");
            case 20011: case 20012: return search();
            case 20013: return messages(false);
            case 20016: return apps();
            case 20017: return sceneIntro();
            case 20018: return like();
            case 20019: return adverts();
            case 20020: return followNote();
            case 20021: return followList();
            case 20022: return follow();
            case 20023: return reportDetail();
            case 20024: return seeAndSayNote();
            case 20025: return longDraft();
            case 20027: return ok();
            case 20028: return messages(true);
            case 30000: return sendCode();
            case 30001: return checkCode();
            case 30002: return register();
            case 30003: return login();
            case 30004: return suggestion();
            case 30005: return comment();
            case 30006: return resetPassword();
            case 30007: return updateUser();
            case 30008: return me() == null ? fail("error") : ok();
            case 30009: return userComments();
            case 30010: return userReports();
            case 30011: return me() == null ? fail("dataisnull") : ok("data", list(user(me())));
            case 30012: case 30013: return thirdPartyLogin("30012".equals(action));
            case 30014: return userScenes();
            case 30015: return updatePhone();
            case 30016: return share();
            case 30017: return rank();
            default: return fail("error");
        }
    }

    private static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<Object>();
        Collections.addAll(list, items);
        return list;
    }

    // ---- records as the app's entities ----

    private Map<String, Object> user(OldData.User u) {
        int[] n = data.score(u.id, 0);
        return obj("id", u.id + "", "uiAccount", u.phone, "uiNick", u.nick, "uiName", u.nick, "uiPhone", u.phone,
                "uiEmail", u.email, "uiSex", u.sex + "", "uiSignature", u.signature, "uiHeadImage", service.url(u.head),
                "uiUserStatus", u.status, "uiUserStatusName", u.statusName, "uiProvince", u.province,
                "uiScenes", n[0] + "", "uiReports", n[1] + "", "uiComments", n[2] + "", "uiScore", n[3] + "");
    }

    private String name(int userId) {
        OldData.User u = data.user(userId + "");
        return u == null ? "现场网友" : u.nick;
    }

    private String head(int userId) {
        OldData.User u = data.user(userId + "");
        return u == null ? "" : service.url(u.head);
    }

    private String imgList(OldData.Report r) {
        StringBuilder list = new StringBuilder();
        for (String image : r.images) {
            list.append(list.length() > 0 ? "," : "").append(service.url(image));
        }
        return list.toString();
    }

    /** A scene in a list (SceneParentEntity) with its latest reports (SceneChildListEntity). */
    private Map<String, Object> sceneItem(OldData.Scene s, String distance) {
        List<Object> children = new ArrayList<Object>();
        List<OldData.Report> reports = data.reportsOf(s.id);
        for (OldData.Report r : reports.subList(0, Math.min(3, reports.size()))) {
            children.add(obj("id", r.id + "", "nsId", s.id + "", "nsrContent", r.content, "createUser", r.createUser + "",
                    "uiName", name(r.createUser), "uiHeadImage", head(r.createUser),
                    "nsrImageUrl", r.images.isEmpty() ? "" : service.url(r.images.get(0)), "createDate", OldData.shortDate(r.created),
                    "nsrHasImg", r.images.isEmpty() ? "0" : "1", "nsrHasVod", r.video.isEmpty() ? "0" : "1",
                    "nsHasVod", r.video.isEmpty() ? "0" : "1", "nsrVodUrl", service.url(r.video)));
        }
        return obj("id", s.id + "", "nsTitle", s.title, "nsIntro", s.intro, "nsType", s.type, "nsImageUrl", service.url(s.image),
                "nsHasImg", s.image.isEmpty() ? "0" : "1", "nsHasVod", "0", "nsrId", reports.isEmpty() ? "" : reports.get(0).id + "",
                "reports", reports.size() + "", "nsComments", data.commentsOf(s.id, 0).size() + "",
                "createDate", OldData.date(s.created), "createUser", s.createUser + "", "nsLat", s.lat, "nsLng", s.lng,
                "nsRangeDisplay", distance, "nsNewsContent", s.newsContent, "nsReports", children);
    }

    /** A report (SceneReposrtListEntity, UserReportListEntity). */
    private Map<String, Object> reportItem(OldData.Report r) {
        OldData.Scene s = data.scene(r.sceneId + "");
        String first = r.images.isEmpty() ? "" : service.url(r.images.get(0));
        int comments = data.commentsOf(r.sceneId, r.id).size();
        OldData.Scene related = data.scene(r.relatedScene + "");
        return obj("id", r.id + "", "nsId", r.sceneId + "", "nsTitle", s == null ? "" : s.title, "nsIntro", s == null ? "" : s.intro,
                "nsrContent", r.content, "nsrAddress", r.address, "createUser", r.createUser + "",
                "userName", name(r.createUser), "userHeadImage", head(r.createUser), "uiName", name(r.createUser),
                "uiHeadImage", head(r.createUser), "nsrHasImg", r.images.isEmpty() ? "0" : "1", "nsrImgUrl", first,
                "nsrBigImgUrl", first, "imgList", imgList(r), "nsrHasVod", r.video.isEmpty() ? "0" : "1",
                "nsrVodUrl", service.url(r.video), "nsrVodImgUrl", "", "createDate", OldData.date(r.created),
                "shortDate", OldData.shortDate(r.created), "nsComments", comments + "", "nsrCommNum", comments + "",
                "nsrGoodNum", r.likers.size() + "", "nsrShareNum", r.shares + "", "states", "1", "applyStates", "1",
                "nsWxShareUrl", service.base + "/wap/report.html?id=" + r.id, "nsShareTextMin", r.content,
                "nsShareTextMax", r.content, "relationNewsId", related == null ? "0" : related.id + "",
                "newsTitle", related == null ? "" : related.title, "newsImgUrl", related == null ? "" : service.url(related.image));
    }

    private Map<String, Object> commentItem(OldData.Comment c) {
        OldData.Scene s = data.scene(c.sceneId + "");
        return obj("id", c.id + "", "nsId", c.sceneId + "", "createUser", c.createUser + "", "scComment", c.content,
                "createDate", OldData.date(c.created), "shortDate", OldData.shortDate(c.created), "uiName", name(c.createUser),
                "uiHeadImage", head(c.createUser), "nsTitle", s == null ? "" : s.title);
    }

    // ---- system ----

    /** 10001: registers the install (clientId) and answers its API URL on this server. */
    private Object appUrl() {
        if (OldServiceStandIn.des(false, p("clientKeys"), OldServiceStandIn.CLIENT_KEY) == null) {
            return fail("error");
        }
        Integer install = data.installs.get(p("clientId"));
        if (install == null) {
            install = data.installs.size() + 1;
            data.installs.put(p("clientId"), install);
        }
        return ok("data", list(obj("viApiUrl", service.base + "/api/" + install + "/MainInterface.ashx", "viCommentUrl", "",
                "viVerCode", latest().verCode + "")));
    }

    private OldData.Version latest() {
        return data.versions.get(data.versions.size() - 1);
    }

    /** 10004: the newest version, offered (1, or 2 when a newer one is forced) to an older client. */
    private Object version() {
        OldData.Version latest = latest();
        int state = 0;
        boolean newer = false;
        for (OldData.Version v : data.versions) {
            if (newer) {
                state = Math.max(state, v.forced ? 2 : 1);
            }
            newer |= v.name.equals(p("clientVer"));
        }
        return ok("data", list(obj("viUpdateState", state + "", "viUpdateType", latest.auto ? "1" : "0",
                "viTitle", latest.title, "viContent", latest.content, "viAppUrl", service.base + "/apk/" + latest.file,
                "viLength", latest.apk.length + "", "viUpdateCode", latest.name, "viVerCode", latest.verCode + "")));
    }

    /** 20006 the provinces (pcName), 20010 the hot keywords (hkKeys). */
    private Object names(List<String> names, String key) {
        List<Object> list = new ArrayList<Object>();
        for (String name : names) {
            list.add(obj(key, name));
        }
        return ok("data", list);
    }

    private Object apps() {
        List<Object> list = new ArrayList<Object>();
        for (OldData.App a : page(data.apps, p("pageNo"))) {
            list.add(obj("id", a.id + "", "raTitle", a.title, "raIntro", a.intro, "raAppUrl", service.url(a.url), "raImgUrl",
                    service.url(a.image)));
        }
        return ok("data", list);
    }

    private Object adverts() {
        List<Object> list = new ArrayList<Object>();
        for (OldData.Advert a : data.adverts) {
            if (a.position.equals(p("position"))) {
                list.add(obj("id", a.id + "", "Title", a.title, "ImgUrl", service.url(a.image), "WebUrl", service.base + a.link,
                        "latticeid", p("latticeid"), "advposition", a.position, "sort", "1", "advSize", "", "advtype", "1"));
            }
        }
        return ok("data", list);
    }

    /** 20011 suggestions, 20012 results: scenes whose title or intro holds the words. */
    private Object search() {
        List<Object> list = new ArrayList<Object>();
        String words = p("title");
        for (OldData.Scene s : data.scenes) {
            if (words.length() > 0 && (s.title.contains(words) || s.intro.contains(words))) {
                list.add(obj("id", s.id + "", "nsTitle", s.title));
            }
        }
        return ok("data", list);
    }

    // ---- scenes and reports ----

    /** 20000 the hot list (latest activity first), 20001 nearby (the province given, nearest first). */
    private Object sceneList(final boolean nearby) {
        final double lat = parse(p("lat")), lng = parse(p("lng"));
        List<OldData.Scene> scenes = new ArrayList<OldData.Scene>();
        for (OldData.Scene s : data.scenes) {
            String province = p("province");
            if (!nearby || province.length() == 0 || province.contains(s.province) || s.province.contains(province)) {
                scenes.add(s);
            }
        }
        Collections.sort(scenes, new Comparator<OldData.Scene>() {
            @Override
            public int compare(OldData.Scene a, OldData.Scene b) {
                if (nearby && lat != 0) {
                    return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
                }
                return Long.compare(data.lastActive(b), data.lastActive(a));
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (OldData.Scene s : page(scenes, p("pageNo"))) {
            list.add(sceneItem(s, nearby && lat != 0 ? String.format("%.1fkm", distance(s, lat, lng)) : ""));
        }
        return ok("data", list);
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double distance(OldData.Scene s, double lat, double lng) {
        double dLat = Math.toRadians(parse(s.lat) - lat), dLng = Math.toRadians(parse(s.lng) - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(parse(s.lat))) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** 20004: the scene (SceneEntity) with a page of its reports as JSON text under "data". */
    private Object liveReports() {
        OldData.Scene s = data.scene(p("nsId"));
        if (s == null) {
            return fail("dataisnull");
        }
        if ("1".equals(p("pageNo"))) {
            s.browses++;
        }
        List<Object> reports = new ArrayList<Object>();
        for (OldData.Report r : page(data.reportsOf(s.id), p("pageNo"))) {
            reports.add(reportItem(r));
        }
        OldData.User me = data.user(p("myUserId"));
        if (me == null) {
            me = meByUserid();
        }
        return ok("data", list(obj("id", s.id + "", "nsTitle", s.title, "nsBigTitle", s.bigTitle, "nsIntro", s.intro,
                "releaseDate", OldData.date(s.created), "nsImgUrl", service.url(s.image), "createUser", s.createUser + "",
                "userName", name(s.createUser), "userImgUrl", head(s.createUser), "states", "1", "nsAllowVote", "1",
                "reports", data.reportsOf(s.id).size() + "", "comments", data.commentsOf(s.id, 0).size() + "",
                "browses", s.browses + "", "maxViewCount", s.browses + "", "nsRemarks", "",
                "isTrack", me != null && s.followers.contains(me.id) ? "1" : "0",
                "nsShortUrl", service.base + "/wap/scene.html?id=" + s.id, "nsWxShareUrl", service.base + "/wap/scene.html?id=" + s.id,
                "nsShareTextMax", s.intro, "nsShareTextMin", s.title, "nsYaoqingText", "邀请你来看现场：" + s.title,
                "data", service.gson.toJson(obj("data", reports)))));
    }

    /** 20023: one report. */
    private Object reportDetail() {
        OldData.Report r = data.report(p("nsrId"));
        return r == null ? fail("dataisnull") : ok("data", list(reportItem(r)));
    }

    private Object sceneIntro() {
        OldData.Scene s = data.scene(p("newsId"));
        return s == null ? fail("dataisnull") : ok("data", list(obj("id", s.id + "", "Title", s.title, "SubTitle", s.bigTitle,
                "ImgUrl", service.url(s.image), "NewsContent", s.newsContent.isEmpty() ? s.intro : s.newsContent,
                "ReleaseDate", OldData.date(s.created), "addtime", OldData.date(s.created), "NewsSource", s.newsSource, "AdmName", name(s.createUser), "hasVod", "0")));
    }

    private Object longDraft() {
        OldData.Scene s = data.scene(p("nsId"));
        return s == null ? fail("dataisnull") : ok("data", list(obj("id", s.id + "", "nsTitle", s.title,
                "nsNewsContent", s.newsContent, "releaseDate", OldData.date(s.created), "nsNewsSource", s.newsSource,
                "nsHasImg", s.image.isEmpty() ? "0" : "1", "nsHasVod", "0", "nsImgUrl", service.url(s.image), "nsIntro", s.intro,
                "nsWxShareUrl", service.base + "/wap/scene.html?id=" + s.id, "nsShareTextMax", s.intro, "nsShareTextMin", s.title)));
    }

    /**
     * 20005: a report of the signed-in user into scene nsId; with nsId "0" or empty it first opens a
     * new scene titled title. Answers the report id under "value"; its media follow as part uploads.
     */
    private Object sendReport() {
        OldData.User me = meByUserid();
        if (me == null || p("content").length() == 0) {
            return fail("error");
        }
        OldData.Scene s = data.scene(p("nsId"));
        if (s == null) {
            if (OldServiceStandIn.number(p("nsId")) != 0 || p("title").length() == 0) {
                return fail("dataisnull");
            }
            s = new OldData.Scene();
            s.id = data.newId();
            s.createUser = me.id;
            s.title = p("title");
            s.intro = p("content");
            s.province = p("province");
            s.lat = p("lat");
            s.lng = p("lng");
            s.created = System.currentTimeMillis();
            data.scenes.add(s);
        }
        OldData.Report r = new OldData.Report();
        r.id = data.newId();
        r.sceneId = s.id;
        r.createUser = me.id;
        r.content = p("content");
        r.address = p("address");
        r.province = p("province");
        r.lat = p("lat");
        r.lng = p("lng");
        r.created = System.currentTimeMillis();
        data.reports.add(r);
        return ok("value", r.id + "");
    }

    /**
     * A part of an upload (HttpUploadUtils): parts must come in order; the last one stores the file
     * and adds it to report nsId (an image, or the video for fileType "vod"), and to a new scene
     * opened by that report (types 300001/301001) as its picture.
     */
    Object uploadPart(Map<String, Object> fields) {
        OldData.Report r = data.report(String.valueOf(fields.get("nsId")));
        Object file = fields.get("file");
        if (r == null || !(file instanceof byte[])) {
            return fail("error");
        }
        String key = r.id + "/" + fields.get("fileName");
        ByteArrayOutputStream received = service.parts.get(key);
        if (received == null || "0".equals(fields.get("partIndex"))) {
            received = new ByteArrayOutputStream();
            service.parts.put(key, received);
        }
        if (received.size() != OldServiceStandIn.number(String.valueOf(fields.get("offset")))) {
            return fail("error");
        }
        received.write((byte[]) file, 0, ((byte[]) file).length);
        int index = OldServiceStandIn.number(String.valueOf(fields.get("partIndex")));
        if (index + 1 < OldServiceStandIn.number(String.valueOf(fields.get("partCount")))) {
            return ok();
        }
        service.parts.remove(key);
        if (received.size() != OldServiceStandIn.number(String.valueOf(fields.get("fileSize")))) {
            return fail("error");
        }
        String fileName = String.valueOf(fields.get("fileName"));
        String name = "report-" + r.id + "-" + data.newId() + fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
        data.files.put(name, received.toByteArray());
        if ("vod".equals(fields.get("fileType"))) {
            r.video = name;
        } else {
            r.images.add(name);
            OldData.Scene s = data.scene(r.sceneId + "");
            if (s != null && s.image.isEmpty() && "300001".equals(fields.get("type"))) {
                s.image = name;
            }
        }
        return ok("data", service.url(name));
    }

    /** 20018: operType 0 likes, 1 takes the like back ("1" added, "-1" removed, "0" unchanged). */
    private Object like() {
        OldData.Report r = data.report(p("reportid"));
        if (r == null) {
            return fail("dataisnull");
        }
        OldData.User me = meByUserid();
        String liker = me != null ? me.id + "" : "c:" + p("clientId");
        boolean changed = "1".equals(p("operType")) ? r.likers.remove(liker) : r.likers.add(liker);
        return ok("data", !changed ? "0" : "1".equals(p("operType")) ? "-1" : "1");
    }

    private Object share() {
        OldData.Report r = data.report(p("nsrId"));
        if (r != null) {
            r.shares++;
        }
        return ok("data", r == null ? "0" : r.shares + "");
    }

    /** 20022: operType 1 follows the scene, 0 stops following. */
    private Object follow() {
        OldData.User me = meByUserid();
        OldData.Scene s = data.scene(p("nsId"));
        if (me == null || s == null) {
            return fail("error");
        }
        if ("1".equals(p("operType"))) {
            s.followers.add(me.id);
        } else {
            s.followers.remove(me.id);
        }
        return ok("data", "1".equals(p("operType")) ? "关注成功" : "已取消关注");
    }

    /** 20021: the followed scenes (dataModel "1"), or the hot scenes to pick from (dataModel "0"). */
    private Object followList() {
        OldData.User me = meByUserid();
        List<OldData.Scene> followed = new ArrayList<OldData.Scene>();
        for (OldData.Scene s : data.scenes) {
            if (me != null && s.followers.contains(me.id)) {
                followed.add(s);
            }
        }
        boolean none = followed.isEmpty();
        List<Object> list = new ArrayList<Object>();
        for (OldData.Scene s : page(none ? data.scenes : followed, p("pageNo"))) {
            list.add(sceneItem(s, ""));
        }
        return ok("dataModel", none ? "0" : "1", "data", list);
    }

    /** 20020: reports in the followed scenes since lastTime. */
    private Object followNote() {
        OldData.User me = meByUserid();
        long since = OldData.parse(p("lastTime"));
        int count = 0;
        for (OldData.Report r : data.reports) {
            OldData.Scene s = data.scene(r.sceneId + "");
            count += me != null && s != null && s.followers.contains(me.id) && r.created > since ? 1 : 0;
        }
        return ok("data", count + "");
    }

    /** 20024: reports and comments in the scene since lastTime. */
    private Object seeAndSayNote() {
        long since = OldData.parse(p("lastTime"));
        int count = 0;
        for (OldData.Report r : data.reports) {
            count += r.sceneId == OldServiceStandIn.number(p("nsId")) && r.created > since ? 1 : 0;
        }
        for (OldData.Comment c : data.comments) {
            count += c.sceneId == OldServiceStandIn.number(p("nsId")) && c.created > since ? 1 : 0;
        }
        return ok("data", count + "");
    }

    // ---- comments ----

    /** 20008: comments on report nsrId, or on scene nsId when nsrId is empty. */
    private Object commentList() {
        List<Object> list = new ArrayList<Object>();
        for (OldData.Comment c : page(data.commentsOf(OldServiceStandIn.number(p("nsId")), OldServiceStandIn.number(p("nsrId"))),
                p("pageNo"))) {
            list.add(commentItem(c));
        }
        return ok("data", list);
    }

    /** 30005: a comment by uid (0 for a visitor) on report nsrId, or on scene nsId. */
    private Object comment() {
        OldData.Scene s = data.scene(p("nsId"));
        OldData.Report r = data.report(p("nsrId"));
        if (s == null && r == null || p("comment").length() == 0) {
            return fail("error");
        }
        OldData.Comment c = new OldData.Comment();
        c.id = data.newId();
        c.sceneId = r != null ? r.sceneId : s.id;
        c.reportId = r != null ? r.id : 0;
        OldData.User me = data.user(p("uid"));
        c.createUser = me == null ? 0 : me.id;
        c.content = p("comment");
        c.created = System.currentTimeMillis();
        data.comments.add(c);
        return ok();
    }

    // ---- account ----

    /** 30000: an SMS code for the phone; operType 0 register, 1 forgotten password, 2 bind, 3 reset. */
    private Object sendCode() {
        String phone = phone("phone");
        if (!phone.matches("1\\d{10}")) {
            return fail("error");
        }
        boolean known = data.userByPhone(phone) != null;
        String type = p("operType");
        if (known && ("0".equals(type) || "2".equals(type))) {
            return fail("regexistaccount");
        }
        if (!known && ("1".equals(type) || "3".equals(type))) {
            return fail("userexistemail");
        }
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        // The code is only stored here for 30001 to compare; this stub sends no SMS, unlike the
        // real service, which texts the code to the phone.
        data.codes.put(phone, code);
        data.verified.remove(phone);
        return ok();
    }

    private Object checkCode() {
        String phone = phone("phone");
        String code = data.codes.get(phone);
        if (code == null || !code.equals(p("captcha"))) {
            return fail("error");
        }
        data.codes.remove(phone);
        data.verified.add(phone);
        return ok();
    }

    /** 30002: a new user for a phone whose code was checked; the app keeps the uiPwd it answers for 30003 later. */
    private Object register() {
        String phone = phone("phone");
        String password = OldServiceStandIn.des(false, p("password"), OldServiceStandIn.FIELD_KEY);
        if (!data.verified.contains(phone) || password == null || password.length() == 0 || p("userName").length() == 0) {
            return fail("error");
        }
        if (data.userByPhone(phone) != null) {
            return fail("regexistaccount");
        }
        data.verified.remove(phone);
        OldData.User u = new OldData.User();
        u.id = data.newId();
        u.phone = phone;
        u.nick = p("userName");
        u.password = OldServiceStandIn.md5(password);
        u.created = System.currentTimeMillis();
        data.users.add(u);
        Map<String, Object> answer = user(u);
        answer.put("uiPwd", password);
        return ok("data", list(answer));
    }

    private Object login() {
        OldData.User u = data.userByPhone(phone("phone"));
        String password = OldServiceStandIn.des(false, p("password"), OldServiceStandIn.FIELD_KEY);
        if (u == null) {
            return fail("userexistemail");
        }
        if (password == null || !u.password.equals(OldServiceStandIn.md5(password))) {
            return fail("currpassworderror");
        }
        return ok("data", list(user(u)));
    }

    /** 30012 signs in with a third-party account, opening a user for a new one; 30013 only signs in. */
    private Object thirdPartyLogin(boolean create) {
        for (OldData.User u : data.users) {
            if (u.source.equals(p("userSource")) && u.openId.equals(p("uid")) && p("uid").length() > 0) {
                return ok("data", list(user(u)));
            }
        }
        if (!create || p("uid").length() == 0 || p("nickName").length() == 0) {
            return fail("dataisnull");
        }
        OldData.User u = new OldData.User();
        u.id = data.newId();
        u.source = p("userSource");
        u.openId = p("uid");
        u.nick = p("nickName");
        u.signature = p("signature");
        u.head = p("headImage");
        u.sex = OldServiceStandIn.number(p("sex"));
        u.created = System.currentTimeMillis();
        data.users.add(u);
        return ok("data", list(user(u)));
    }

    private Object resetPassword() {
        String phone = phone("phone");
        OldData.User u = data.userByPhone(phone);
        String password = OldServiceStandIn.des(false, p("pwd"), OldServiceStandIn.FIELD_KEY);
        if (u == null || !data.verified.remove(phone) || password == null || password.length() == 0) {
            return fail("error");
        }
        u.password = OldServiceStandIn.md5(password);
        return ok();
    }

    private Object updatePhone() {
        OldData.User u = me();
        String phone = phone("phone");
        if (u == null || !data.verified.remove(phone) || data.userByPhone(phone) != null) {
            return fail("error");
        }
        u.phone = phone;
        return ok();
    }

    private Object updateUser() {
        OldData.User u = me();
        if (u == null) {
            return fail("error");
        }
        u.nick = p("name").length() > 0 ? p("name") : u.nick;
        u.email = p("email");
        u.signature = p("signature");
        u.sex = OldServiceStandIn.number(p("sex"));
        // a head is the path the app stored it at on the FTP store, kept there among the files without the leading "/"
        u.head = p("headimage").length() > 0 ? p("headimage").replaceFirst("^/", "") : u.head;
        return ok();
    }

    private Object suggestion() {
        if (p("content").length() == 0) {
            return fail("error");
        }
        Map<String, String> item = new LinkedHashMap<String, String>();
        item.put("uid", p("uid"));
        item.put("name", p("name"));
        item.put("phone", phone("phone"));
        item.put("email", p("email"));
        item.put("content", p("content"));
        data.feedback.add(item);
        return ok();
    }

    // ---- the user's own pages ----

    private Object userComments() {
        List<OldData.Comment> mine = new ArrayList<OldData.Comment>();
        OldData.User me = me();
        for (OldData.Comment c : data.comments) {
            if (me != null && c.createUser == me.id) {
                mine.add(0, c);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (OldData.Comment c : page(mine, p("pageNo"))) {
            list.add(commentItem(c));
        }
        return ok("data", list);
    }

    /** 30010: the reports of uid (all of them when States is 0, as every report is published here). */
    private Object userReports() {
        List<OldData.Report> mine = new ArrayList<OldData.Report>();
        OldData.User me = me();
        for (OldData.Report r : data.reports) {
            if (me != null && r.createUser == me.id) {
                mine.add(0, r);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (OldData.Report r : page(mine, p("pageNo"))) {
            list.add(reportItem(r));
        }
        return ok("data", list);
    }

    private Object userScenes() {
        List<Object> list = new ArrayList<Object>();
        List<OldData.Scene> mine = new ArrayList<OldData.Scene>();
        OldData.User me = me();
        for (OldData.Scene s : data.scenes) {
            if (me != null && s.createUser == me.id) {
                mine.add(0, s);
            }
        }
        for (OldData.Scene s : page(mine, p("pageNo"))) {
            list.add(obj("id", s.id + "", "nsId", s.id + "", "nsTitle", s.title, "nsrContent", s.intro, "nsIntro", s.intro,
                    "nsrImgUrl", service.url(s.image), "nsrHasImg", s.image.isEmpty() ? "0" : "1", "nsrHasVod", "0",
                    "createDate", OldData.date(s.created), "shortDate", OldData.shortDate(s.created),
                    "nsComments", data.commentsOf(s.id, 0).size() + "", "states", "1"));
        }
        return ok("data", list);
    }

    /** 20013 the messages to uid (and to all), newest first; 20028 how many are newer than lastDate. */
    private Object messages(boolean count) {
        OldData.User me = me();
        List<OldData.Message> mine = new ArrayList<OldData.Message>();
        long since = count ? OldData.parse(p("lastDate")) : 0;
        for (OldData.Message m : data.messages) {
            if ((m.userId == 0 || me != null && m.userId == me.id) && m.created > since) {
                mine.add(0, m);
            }
        }
        if (count) {
            return ok("data", mine.size() + "");
        }
        List<Object> list = new ArrayList<Object>();
        for (OldData.Message m : page(mine, p("pageno"))) {
            list.add(obj("id", m.id + "", "smContent", m.content, "smProgId", "", "createUser", "0", "admName", m.admin,
                    "admHeadImage", "", "createDate", OldData.date(m.created), "shortDate", OldData.shortDate(m.created),
                    "smType", "1"));
        }
        return ok("data", list);
    }

    /** 30017: the user's score and place (UserRankEntity), the ranking (data) and the score rules (data2). */
    private Object rank() {
        OldData.User me = me();
        if (me == null) {
            return fail("dataisnull");
        }
        List<OldData.User> users = new ArrayList<OldData.User>(data.users);
        Collections.sort(users, new Comparator<OldData.User>() {
            @Override
            public int compare(OldData.User a, OldData.User b) {
                return data.score(b.id, 0)[3] - data.score(a.id, 0)[3];
            }
        });
        List<Object> ranking = new ArrayList<Object>();
        for (int i = 0; i < users.size(); i++) {
            OldData.User u = users.get(i);
            int score = data.score(u.id, 0)[3];
            ranking.add(obj("ranking", (i + 1) + "", "totalScore", score + "", "userLevel", (score / 400 + 1) + "",
                    "userId", u.id + "", "userName", u.nick, "userHeadImage", service.url(u.head)));
        }
        int[] n = data.score(me.id, 0);
        long today = OldData.parse(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 00:00:00");
        String share = service.base + "/wap/rank.aspx?userId=" + me.id;
        return ok("userId", me.id, "userName", me.nick, "userHeadImage", service.url(me.head), "myLevel", n[3] / 400 + 1,
                "nextScore", 400 - n[3] % 400, "ranking", users.indexOf(me) + 1, "totalScene", n[0], "totalReport", n[1],
                "totalScore", n[3], "todayScore", data.score(me.id, today)[3], "scenes", n[0], "reports", n[1], "comments", n[2],
                "invites", 0, "imgScore", 0, "vodScore", 0, "firstScore", 0, "shareUrl", share,
                "shareWord", me.nick + " 的现场积分 " + n[3], "shareWordMax", me.nick + " 的现场积分 " + n[3],
                "shareWordMin", me.nick + " " + n[3], "shareWordEmail", share, "shareWordMessage", share,
                "data", ranking, "data2", list(obj("title", "发起现场", "score", "10", "number", n[0] + ""),
                        obj("title", "发布报道", "score", "5", "number", n[1] + ""),
                        obj("title", "发表评论", "score", "1", "number", n[2] + "")));
    }
}
