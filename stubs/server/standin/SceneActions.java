package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.ServiceStandIn.date;
import static standin.ServiceStandIn.expired;
import static standin.ServiceStandIn.fail;
import static standin.ServiceStandIn.howLong;
import static standin.ServiceStandIn.obj;
import static standin.ServiceStandIn.ok;

/**
 * Stand-in for the app's service: scenes, reports and their review, comments, praises, collections,
 * search and hot keywords (/app/scene 2100xx).
 */
class SceneActions {

    private final ServiceStandIn service;
    private final Data data;

    SceneActions(ServiceStandIn service) {
        this.service = service;
        this.data = service.data;
    }

    Map<String, Object> handle(String action, ServiceStandIn.Req r) {
        if ("210001".equals(action)) {
            return scenes(r);
        } else if ("210013".equals(action)) {
            return detail(r);
        } else if ("210002".equals(action)) {
            return live(r);
        } else if ("210003".equals(action)) {
            return reportComments(r);
        } else if ("210011".equals(action)) {
            return sceneComments(r);
        } else if ("210009".equals(action)) {
            List<Object> list = new ArrayList<Object>();
            for (Data.Keyword k : data.keywords) {
                list.add(obj("id", k.id, "hkKeys", k.text, "hkKeyType", k.type, "htAppId", k.appId, "states", k.states,
                        "createUser", k.createUser, "createDate", date(k.created)));
            }
            return ok("data", list);
        } else if ("210012".equals(action)) {
            String keyword = r.s("keyword").trim().toLowerCase();
            List<Object> list = new ArrayList<Object>();
            for (Data.Scene s : sorted(data.scenes.values())) {
                if (keyword.length() > 0 && s.states == Data.PUBLISHED
                        && (s.title + " " + s.intro).toLowerCase().contains(keyword)) {
                    list.add(obj("id", s.id, "nsTitle", s.title, "nsType", s.type, "releaseDate", date(s.created)));
                }
            }
            return ok("data", list);
        } else if ("210016".equals(action)) {
            Data.Report report = data.reports.get(r.i("reportId"));
            if (report == null) {
                return fail("0", "报道不存在");
            }
            report.shares++;
            return ok();
        }
        if (!action.matches("2100(04|05|06|10)")) {
            return null;
        }
        if (r.user == null) {
            return expired();
        }
        if ("210004".equals(action)) {
            return publish(r);
        } else if ("210005".equals(action)) {
            return comment(r);
        } else if ("210006".equals(action)) {
            Data.Report report = data.reports.get(r.i("contentId"));
            if (report == null || report.states != Data.PUBLISHED) {
                return fail("0", "报道不存在");
            }
            if (!report.praisers.add(r.user.id)) {
                return fail("0", "您已经赞过了");
            }
            return ok("message", "点赞成功");
        }
        // 210010: collect ("1") or un-collect ("2") a scene
        Data.Scene scene = data.scenes.get(r.i("sceneId"));
        if (scene == null) {
            return fail("0", "现场不存在");
        }
        Set<Integer> collected = data.collects.get(r.user.id);
        if (collected == null) {
            collected = new LinkedHashSet<Integer>();
            data.collects.put(r.user.id, collected);
        }
        if ("2".equals(r.s("type"))) {
            return collected.remove(scene.id) ? ok("message", "已取消收藏") : fail("0", "您还没有收藏该现场");
        }
        return collected.add(scene.id) ? ok("message", "收藏成功") : fail("0", "您已收藏该现场");
    }

    // ---- scenes ----

    /** 210001: published scenes, 10 a page (hot ones first when no province is given); page 1 of the hot list adds banners and the splash advert. */
    private Map<String, Object> scenes(ServiceStandIn.Req r) {
        int viewer = r.user != null ? r.user.id : r.i("userId");
        final String province = r.s("province");
        List<Data.Scene> scenes = new ArrayList<Data.Scene>();
        List<Object> banners = new ArrayList<Object>();
        for (Data.Scene s : sorted(data.scenes.values())) {
            if (s.states == Data.PUBLISHED && (province.length() == 0 || province.equals(s.province))) {
                scenes.add(s);
                if (s.banner) {
                    banners.add(sceneModel(s, viewer));
                }
            }
        }
        if (province.length() == 0) {
            Collections.sort(scenes, new Comparator<Data.Scene>() {
                @Override
                public int compare(Data.Scene a, Data.Scene b) {
                    return b.hot.compareTo(a.hot);
                }
            });
        }
        List<Object> list = new ArrayList<Object>();
        for (Data.Scene s : ServiceStandIn.page(scenes, r.page())) {
            list.add(sceneModel(s, viewer));
        }
        Map<String, Object> answer = ok("data", list);
        if (province.length() == 0 && r.page() == 1) {
            answer.put("secData", banners);
            long now = System.currentTimeMillis();
            for (Data.Advert a : data.adverts) {
                if (Data.parseDate(a.start) <= now && now <= Data.parseDate(a.end)) {
                    answer.put("startImg", obj("id", a.id, "type", a.type, "imageUrl", service.url(a.image),
                            "androidLinkUrl", service.link(a.link), "createDate", a.start, "endTime", a.end));
                }
            }
        }
        return answer;
    }

    /** Scenes, the latest activity (creation or a published report) first. */
    private List<Data.Scene> sorted(java.util.Collection<Data.Scene> all) {
        List<Data.Scene> scenes = new ArrayList<Data.Scene>(all);
        Collections.sort(scenes, new Comparator<Data.Scene>() {
            @Override
            public int compare(Data.Scene a, Data.Scene b) {
                return Long.valueOf(active(b)).compareTo(active(a));
            }
        });
        return scenes;
    }

    private long active(Data.Scene s) {
        Data.Report last = lastReport(s);
        return last == null ? s.created : Math.max(s.created, last.created);
    }

    Data.Report lastReport(Data.Scene s) {
        Data.Report last = null;
        for (Data.Report report : data.reports.values()) {
            if (report.sceneId == s.id && report.states == Data.PUBLISHED && (last == null || report.created >= last.created)) {
                last = report;
            }
        }
        return last;
    }

    private int reportCount(Data.Scene s) {
        int count = 0;
        for (Data.Report report : data.reports.values()) {
            count += report.sceneId == s.id && report.states == Data.PUBLISHED ? 1 : 0;
        }
        return count;
    }

    private boolean collected(int userId, Data.Scene s) {
        return data.collects.containsKey(userId) && data.collects.get(userId).contains(s.id);
    }

    /** The fields SceneModel and CollectModel share. */
    Map<String, Object> sceneFields(Data.Scene s) {
        return obj("id", String.valueOf(s.id), "nsTitle", s.title, "nsBigTitle", s.bigTitle, "nsIntro", s.intro, "nsHot", s.hot,
                "nsAddress", s.address, "nsHasImg", Math.min(3, s.images.length), "nsHasVod", s.video.length() > 0 ? "1" : "0",
                "nsType", s.type, "nsImgUrl", image(s.images, 0), "nsImgUrl2", image(s.images, 1), "nsImgUrl3", image(s.images, 2),
                "nsVodUrl", service.url(s.video), "nsVodUrlImg", service.url(s.videoImg), "reportCount", reportCount(s),
                "releaseDate", date(s.created), "nsNewsContent", s.newsContent, "nsNewsSource", s.newsSource);
    }

    private Map<String, Object> sceneModel(Data.Scene s, int viewer) {
        Map<String, Object> m = sceneFields(s);
        Data.User creator = data.users.get(s.createUser);
        String html = s.htmlUrl.length() > 0 ? service.link(s.htmlUrl)
                : "1200003".equals(s.type) ? service.baseUrl() + "/wap/activityIndex.do?sceneId=" + s.id : "";
        m.putAll(obj("nsProvince", s.province, "nsCity", s.city, "nsLat", s.lat, "nsLng", s.lng, "howLong", howLong(active(s)),
                "createUser", String.valueOf(s.createUser), "mapChatState", String.valueOf(s.mapChatState), "htmlUrl", html,
                "collectionStates", collected(viewer, s) ? "1" : "0", "userAvatar", creator == null ? "" : service.url(creator.head),
                "userNickName", creator == null ? "" : creator.nick));
        Data.Report last = lastReport(s);
        if (last != null) {
            Data.User author = data.users.get(last.createUser);
            m.put("report", obj("id", last.id, "nsId", s.id, "nsrTitle", last.title, "nsrContent", last.content,
                    "nsrLat", last.lat, "nsrLng", last.lng, "releaseDate", date(last.created), "timePoint", last.timePoint,
                    "timePointContent", last.timePointContent, "howLong", howLong(last.created),
                    "userAvatar", author == null ? "" : service.url(author.head), "userNickName", author == null ? "" : author.nick));
        }
        return m;
    }

    private Map<String, Object> detail(ServiceStandIn.Req r) {
        int viewer = r.user != null ? r.user.id : r.i("userId");
        Data.Scene s = data.scenes.get(r.i("sceneId"));
        if (s == null || s.states != Data.PUBLISHED && s.createUser != viewer) {
            return fail("0", s == null ? "现场不存在" : "现场正在审核中");
        }
        s.pv++;
        Data.User creator = data.users.get(s.createUser);
        return ok("data", obj("id", String.valueOf(s.id), "nsTitle", s.title, "nsBigTitle", s.bigTitle, "reportCount", reportCount(s),
                "pvCount", s.pv, "nsIntro", s.intro, "userAvatar", creator == null ? "" : service.url(creator.head),
                "userNickName", creator == null ? "" : creator.nick, "nsAddress", s.address, "mapChatState", s.mapChatState,
                "onlyTime", date(s.created), "collectionStates", collected(viewer, s) ? "1" : "0",
                "nsLat", number(s.lat), "nsLng", number(s.lng), "releaseDate", date(s.created),
                "createUser", String.valueOf(s.createUser), "nsHasVod", s.video.length() > 0 ? "1" : "0",
                "nsVodUrl", service.url(s.video), "nsVodUrlImg", service.url(s.videoImg),
                "nsHasImg", String.valueOf(Math.min(3, s.images.length)), "nsImgUrl", image(s.images, 0),
                "nsImgUrl2", image(s.images, 1), "nsImgUrl3", image(s.images, 2),
                "nsNewsSource", s.newsSource, "nsNewsContent", s.newsContent));
    }

    // ---- reports ----

    /** 210002: the published reports of a scene ("2" oldest first, else newest first; timePointType "2" = time points only). */
    private Map<String, Object> live(ServiceStandIn.Req r) {
        int viewer = "1".equals(r.s("type")) ? r.i("contentId") : 0;
        boolean oldestFirst = "2".equals(r.s("orderType"));
        List<Data.Report> reports = new ArrayList<Data.Report>();
        for (Data.Report report : data.reports.values()) {
            if (report.sceneId == r.i("sceneId") && report.states == Data.PUBLISHED
                    && (!"2".equals(r.s("timePointType")) || report.timePoint == 1)) {
                reports.add(report);
            }
        }
        Collections.sort(reports, new Comparator<Data.Report>() {
            @Override
            public int compare(Data.Report a, Data.Report b) {
                return Long.valueOf(a.created).compareTo(b.created);
            }
        });
        if (!oldestFirst) {
            Collections.reverse(reports);
        }
        List<Object> list = new ArrayList<Object>();
        int sort = (r.page() - 1) * 10;
        for (Data.Report report : ServiceStandIn.page(reports, r.page())) {
            Data.User author = data.users.get(report.createUser);
            list.add(obj("id", report.id, "nsId", report.sceneId, "nsrTitle", report.title, "nsrContent", report.content,
                    "nsrHasVod", report.video.length() > 0 ? 1 : 0, "nsrHasImg", Math.min(3, report.images.length),
                    "nsrAddress", report.address, "nsrLat", report.lat, "nsrLng", report.lng, "sort", ++sort,
                    "states", report.states, "releaseDate", date(report.created), "createUser", report.createUser,
                    "createDate", date(report.created), "nsrGoodNum", report.praisers.size(), "nsrCommNum", commentCount(report),
                    "msrShareNum", report.shares, "timePoint", report.timePoint, "timePointContent", report.timePointContent,
                    "imageUrl1", image(report.images, 0), "imageUrl2", image(report.images, 1), "imageUrl3", image(report.images, 2),
                    "userNickName", author == null ? "" : author.nick, "userAvatar", author == null ? "" : service.url(author.head),
                    "howLong", howLong(report.created), "videoUrl", service.url(report.video),
                    "videoImgUrl", service.url(report.videoImg), "praiseState", report.praisers.contains(viewer) ? 1 : 0));
        }
        return ok("data", list);
    }

    /** UserReportModel (all strings) of a report, for 101604. */
    Map<String, Object> userReportModel(Data.Report report, int browser) {
        Data.User author = data.users.get(report.createUser);
        Data.Scene scene = data.scenes.get(report.sceneId);
        return obj("id", String.valueOf(report.id), "nsId", String.valueOf(report.sceneId), "nsTitle", scene == null ? "" : scene.title,
                "nsrContent", report.content, "nsrHasImg", String.valueOf(Math.min(3, report.images.length)),
                "nsrHasVod", report.video.length() > 0 ? "1" : "0", "nsrAddress", report.address, "nsrLat", report.lat,
                "nsrLng", report.lng, "releaseDate", date(report.created), "createUser", String.valueOf(report.createUser),
                "nsrGoodNum", String.valueOf(report.praisers.size()), "nsrCommNum", String.valueOf(commentCount(report)),
                "msrShareNum", String.valueOf(report.shares), "imageUrl1", image(report.images, 0),
                "imageUrl2", image(report.images, 1), "imageUrl3", image(report.images, 2),
                "userNickName", author == null ? "" : author.nick, "userAvatar", author == null ? "" : service.url(author.head),
                "howLong", howLong(report.created), "videoUrl", service.url(report.video), "videoImgUrl", service.url(report.videoImg),
                "praiseState", report.praisers.contains(browser) ? "1" : "0");
    }

    /** 210004: a report ("2", into sceneId) or a new scene with its first report ("1"); both wait for review. */
    private Map<String, Object> publish(ServiceStandIn.Req r) {
        long now = System.currentTimeMillis();
        List<String> images = new ArrayList<String>();
        for (String key : new String[]{"image1", "image2", "image3"}) {
            if (!"2".equals(r.s("fileType")) && r.s(key).length() > 0) {
                images.add(r.s(key));
            }
        }
        String video = "2".equals(r.s("fileType")) ? r.s("video") : "";
        if (r.s("instro").length() == 0 && images.isEmpty() && video.length() == 0) {
            return fail("0", "请输入报道内容");
        }
        Data.Scene scene;
        if ("1".equals(r.s("publishType"))) {
            if (r.s("title").length() == 0) {
                return fail("0", "请输入现场标题");
            }
            scene = new Data.Scene();
            scene.id = data.newId();
            scene.createUser = r.user.id;
            scene.title = r.s("title");
            scene.intro = r.s("instro");
            scene.lat = r.s("latitude");
            scene.lng = r.s("longitude");
            scene.address = r.s("address");
            scene.images = images.toArray(new String[0]);
            scene.video = video;
            scene.videoImg = video.length() > 0 ? r.s("videoImg") : "";
            scene.states = Data.UNDER_REVIEW;
            scene.created = now;
            data.scenes.put(scene.id, scene);
        } else {
            scene = data.scenes.get(r.i("sceneId"));
            if (scene == null || scene.states != Data.PUBLISHED) {
                return fail("0", "现场不存在");
            }
        }
        Data.Report report = new Data.Report();
        report.id = data.newId();
        report.sceneId = scene.id;
        report.createUser = r.user.id;
        report.title = "1".equals(r.s("publishType")) ? "" : r.s("title");
        report.content = r.s("instro");
        report.lat = r.s("latitude");
        report.lng = r.s("longitude");
        report.address = r.s("address");
        report.images = images.toArray(new String[0]);
        report.video = video;
        report.videoImg = video.length() > 0 ? r.s("videoImg") : "";
        report.created = now;
        data.reports.put(report.id, report);
        return ok("message", "发布成功,等待审核");
    }

    /** Operator review of a report under review; a scene still under review follows its report. */
    boolean review(int reportId, boolean approve, String reason) {
        Data.Report report = data.reports.get(reportId);
        if (report == null || report.states != Data.UNDER_REVIEW) {
            return false;
        }
        report.states = approve ? Data.PUBLISHED : Data.REJECTED;
        Data.Scene scene = data.scenes.get(report.sceneId);
        if (scene != null && scene.states == Data.UNDER_REVIEW) {
            scene.states = report.states;
        }
        String what = "《" + (scene == null ? "" : scene.title) + "》" + report.content;
        service.userActions.message(report.createUser, "1", approve ? "600001" : "600002",
                approve ? "您的报道已通过审核：" + what : "您的报道未通过审核：" + what + (reason.length() > 0 ? "（" + reason + "）" : ""),
                "审核员");
        return true;
    }

    // ---- comments ----

    private int commentCount(Data.Report report) {
        int count = 0;
        for (Data.Comment c : data.comments.values()) {
            count += c.reportId == report.id ? 1 : 0;
        }
        return count;
    }

    /** 210005: "1" on a scene (commentId = sceneId), "2" on a report, "3" a reply (commentSecId = parent comment). */
    private Map<String, Object> comment(ServiceStandIn.Req r) {
        if (r.s("commentContent").trim().length() == 0) {
            return fail("0", "评论内容不能为空");
        }
        Data.Comment c = new Data.Comment();
        c.type = r.i("commentType");
        c.target = r.s("commentId");
        if (c.type == 1) {
            Data.Scene scene = data.scenes.get(r.i("commentId"));
            if (scene == null) {
                return fail("0", "现场不存在");
            }
            c.sceneId = scene.id;
        } else if (c.type == 2 || c.type == 3) {
            Data.Report report = data.reports.get(r.i("commentId"));
            if (report == null) {
                return fail("0", "报道不存在");
            }
            c.sceneId = report.sceneId;
            c.reportId = report.id;
            c.toUser = report.createUser;
            if (c.type == 3) {
                Data.Comment parent = data.comments.get(r.i("commentSecId"));
                if (parent == null) {
                    return fail("0", "评论不存在");
                }
                c.parentId = parent.id;
                c.toUser = r.i("toUserId") > 0 ? r.i("toUserId") : parent.createUser;
            }
        } else {
            return fail("0", "评论类型错误");
        }
        c.id = data.newId();
        c.createUser = r.user.id;
        c.content = r.s("commentContent");
        c.lat = r.s("userLat");
        c.lng = r.s("userLng");
        c.address = r.s("address");
        c.created = System.currentTimeMillis();
        data.comments.put(c.id, c);
        if (c.toUser > 0 && c.toUser != c.createUser) {
            service.userActions.message(c.toUser, "3", "", c.content, r.user.nick).commentId = c.id;
        }
        return ok("message", "评论成功");
    }

    /** 210003: the comments on a report, newest first (20 a page, as the app pages them), each with its replies (oldest first). */
    private Map<String, Object> reportComments(ServiceStandIn.Req r) {
        List<Data.Comment> top = new ArrayList<Data.Comment>();
        for (Data.Comment c : data.comments.values()) {
            if (c.reportId == r.i("reportId") && c.type != 3) {
                top.add(0, c);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Data.Comment c : ServiceStandIn.page(top, r.page(), 20)) {
            List<Object> replies = new ArrayList<Object>();
            for (Data.Comment reply : data.comments.values()) {
                if (reply.type == 3 && root(reply) == c) {
                    replies.add(commentFields(reply));
                }
            }
            Map<String, Object> m = commentFields(c);
            Data.User writer = data.users.get(c.createUser);
            m.putAll(obj("comment", replies, "howLong", howLong(c.created), "userAvatar", writer == null ? "" : service.url(writer.head)));
            list.add(m);
        }
        return ok("data", list);
    }

    private Data.Comment root(Data.Comment c) {
        Data.Comment parent = data.comments.get(c.parentId);
        return c.type != 3 || parent == null ? c : root(parent);
    }

    private Map<String, Object> commentFields(Data.Comment c) {
        Data.User writer = data.users.get(c.createUser);
        Data.User to = data.users.get(c.toUser);
        return obj("id", c.id, "nsId", c.sceneId, "createUser", c.createUser, "scReplyId", c.parentId, "scComment", c.content,
                "scLat", c.lat, "scLng", c.lng, "scAddress", c.address, "states", 1, "createDate", date(c.created), "zcid", 0,
                "nickName", writer == null ? "" : writer.nick, "toUserNickName", c.type == 3 && to != null ? to.nick : "",
                "nsrId", c.reportId, "commentId", number(c.target).intValue(), "commentType", c.type, "delFlag", 0);
    }

    /** 210011: the comments on a scene ("watch and chat"), newest first, 20 a page as the app pages them. */
    private Map<String, Object> sceneComments(ServiceStandIn.Req r) {
        List<Data.Comment> all = new ArrayList<Data.Comment>();
        for (Data.Comment c : data.comments.values()) {
            if (c.type == 1 && c.sceneId == r.i("sceneId")) {
                all.add(0, c);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Data.Comment c : ServiceStandIn.page(all, r.page(), 20)) {
            Data.User writer = data.users.get(c.createUser);
            list.add(obj("id", c.id, "nsId", c.sceneId, "commentId", c.target, "commentType", "1",
                    "userAvatar", writer == null ? "" : service.url(writer.head), "nsrId", "0",
                    "nickName", writer == null ? "" : writer.nick, "createUser", c.createUser, "createDate", date(c.created),
                    "onlyTime", date(c.created), "howLong", howLong(c.created), "zcid", 0, "states", 1, "scAddress", c.address,
                    "scLng", c.lng, "scLat", c.lat, "scComment", c.content, "scReplyId", 0, "delFlag", 0));
        }
        return ok("data", list);
    }

    private String image(String[] keys, int index) {
        return index < keys.length ? service.url(keys[index]) : "";
    }

    private static Double number(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
