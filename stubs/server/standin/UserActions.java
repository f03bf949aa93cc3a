package standin;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static standin.ServiceStandIn.date;
import static standin.ServiceStandIn.expired;
import static standin.ServiceStandIn.fail;
import static standin.ServiceStandIn.obj;
import static standin.ServiceStandIn.ok;

/**
 * Stand-in for the app's service: accounts, profiles, messages, sign-ins and the rank (/app/user 1016xx,
 * groups are in GroupActions).
 */
class UserActions {

    private final ServiceStandIn service;
    private final Data data;

    UserActions(ServiceStandIn service) {
        this.service = service;
        this.data = service.data;
    }

    Map<String, Object> handle(String action, ServiceStandIn.Req r) {
        if ("101601".equals(action)) {
            return register(r);
        } else if ("101602".equals(action)) {
            return login(r);
        } else if ("101614".equals(action)) {
            Data.User u = data.users.get(r.i("infoUserId"));
            return u == null ? fail("0", "用户不存在") : ok("data", loginModel(u, false));
        } else if ("101604".equals(action)) {
            return userReports(r);
        } else if ("101609".equals(action)) {
            return rank();
        } else if ("101639".equals(action)) {
            return thirdAuth(r);
        } else if ("101612".equals(action)) {
            return changePassword(r);
        } else if ("101630".equals(action)) {
            return sceneSigns(r);
        }
        if (!action.matches("1016(07|08|11|13|15|17|18|31|40|41)")) {
            return null;
        }
        if (r.user == null) {
            return expired();
        }
        Data.User u = r.user;
        if ("101611".equals(action)) {
            data.sessions.remove(data.userSessions.remove(u.id));
            return ok("message", "已退出登录");
        } else if ("101613".equals(action)) {
            String phone = r.s("newPhone");
            Data.User owner = data.userByPhone(phone);
            if (phone.length() == 0 || owner != null && owner != u) {
                return fail("0", phone.length() == 0 ? "请输入新手机号" : "该手机号已被绑定");
            }
            u.phone = phone;
            return ok("message", "手机号修改成功");
        } else if ("101615".equals(action)) {
            u.head = r.s("avatar").length() > 0 ? r.s("avatar") : u.head;
            u.back = r.s("backImage").length() > 0 ? r.s("backImage") : u.back;
            return ok("message", "修改成功");
        } else if ("101617".equals(action)) {
            u.nick = r.s("userName").length() > 0 ? r.s("userName") : u.nick;
            u.signature = r.s("userSign").length() > 0 ? r.s("userSign") : u.signature;
            u.sex = r.s("userSex").length() > 0 ? r.i("userSex") : u.sex;
            u.email = r.s("userEmail").length() > 0 ? r.s("userEmail") : u.email;
            u.province = r.s("province").length() > 0 ? r.s("province") : u.province;
            return ok("message", "修改成功");
        } else if ("101607".equals(action)) {
            return collects(u, r.page());
        } else if ("101608".equals(action)) {
            return messages(u, r.s("messageType"));
        } else if ("101631".equals(action)) {
            for (Iterator<Data.Message> it = data.messages.values().iterator(); it.hasNext(); ) {
                Data.Message m = it.next();
                boolean apply = "4".equals(r.s("messageType"));
                if (m.userId == u.id && (apply ? m.applyId : m.id) == r.i("messageId") && (!apply || m.type.equals("4"))) {
                    it.remove();
                    return ok("message", "删除成功");
                }
            }
            return fail("0", "消息不存在");
        } else if ("101618".equals(action)) {
            return sign(u, r);
        } else if ("101640".equals(action)) {
            String way = r.s("authorType");
            if (!u.openids.containsKey(way)) {
                return fail("0", "未绑定该账号");
            }
            u.openids.remove(way);
            u.authNames.remove(way);
            return ok("message", "解绑成功");
        }
        // 101641: bind a phone (with its password) to an account made by a third-party login
        String phone = r.s("phone");
        Data.User owner = data.userByPhone(phone);
        if (owner != null && owner != u) {
            return fail("0", "该手机号已被注册");
        }
        String wrong = checkCode(phone, r.s("code"), true);
        if (wrong != null) {
            return fail("0", wrong);
        }
        u.phone = phone;
        u.password = r.s("password");
        return ok("message", "绑定成功");
    }

    private Map<String, Object> register(ServiceStandIn.Req r) {
        String phone = r.s("phone");
        if (phone.length() == 0 || r.s("password").length() == 0) {
            return fail("0", "请输入手机号和密码");
        }
        if (data.userByPhone(phone) != null) {
            return fail("0", "该手机号已注册");
        }
        Data.User u = new Data.User();
        u.id = data.newId();
        u.phone = phone;
        u.password = r.s("password");
        u.nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.created = System.currentTimeMillis();
        data.users.put(u.id, u);
        return ok("message", "注册成功");
    }

    private Map<String, Object> login(ServiceStandIn.Req r) {
        Data.User u = data.userByPhone(r.s("phone"));
        if (u == null) {
            return fail("0", "该手机号未注册");
        }
        if (!u.password.equalsIgnoreCase(r.s("password"))) {
            return fail("0", "密码错误");
        }
        u.lastIp = r.s("userIp");
        u.lastLat = r.s("userLat");
        u.lastLng = r.s("userLng");
        u.cid = r.s("userCid");
        return loggedIn(u);
    }

    /** A new session for the user; an earlier one of the same user is dropped (answers "-1" from then on). */
    private Map<String, Object> loggedIn(Data.User u) {
        String old = data.userSessions.remove(u.id);
        if (old != null) {
            data.sessions.remove(old);
        }
        String session = new BigInteger(128, service.random).toString(16);
        data.sessions.put(session, u.id);
        data.userSessions.put(u.id, session);
        u.lastLogin = System.currentTimeMillis();
        boolean unread = false;
        for (Data.Message m : data.messages.values()) {
            unread |= m.userId == u.id && !m.read;
        }
        return ok("message", "登录成功", "data", loginModel(u, true), "unreadType", unread ? "1" : "0");
    }

    private Map<String, Object> thirdAuth(ServiceStandIn.Req r) {
        String way = r.s("wayType");
        String openid = r.s("openid");
        if (openid.length() == 0 || !way.matches("[123]")) {
            return fail("2", "授权失败");
        }
        Data.User owner = null;
        for (Data.User u : data.users.values()) {
            if (openid.equals(u.openids.get(way))) {
                owner = u;
            }
        }
        String authorType = r.s("authorType");
        if ("1".equals(authorType)) {
            if (owner == null) {
                owner = new Data.User();
                owner.id = data.newId();
                owner.nick = r.s("nickname");
                owner.head = r.s("avatar");
                owner.sex = r.s("gender").matches("[0-9]+") ? r.i("gender") : "男".equals(r.s("gender")) ? 1 : 2;
                owner.created = System.currentTimeMillis();
                owner.openids.put(way, openid);
                owner.authNames.put(way, r.s("nickname"));
                data.users.put(owner.id, owner);
            }
            owner.cid = r.s("userCid");
            return loggedIn(owner);
        }
        if (r.user == null) {
            return expired();
        }
        if (owner != null && owner != r.user) {
            if (!"3".equals(authorType)) {
                return fail("3", "该账号已绑定其他用户");
            }
            owner.openids.remove(way);
            owner.authNames.remove(way);
        }
        r.user.openids.put(way, openid);
        r.user.authNames.put(way, r.s("nickname"));
        return ok("message", "绑定成功", "data", loginModel(r.user, true));
    }

    private Map<String, Object> changePassword(ServiceStandIn.Req r) {
        String phone = r.s("phone");
        Data.User u;
        if ("1".equals(r.s("operationType"))) {
            if (r.user == null) {
                return expired();
            }
            u = r.user;
            if (!u.phone.equals(phone)) {
                return fail("0", "手机号与账号不符");
            }
        } else {
            u = data.userByPhone(phone);
            if (u == null) {
                return fail("0", "该手机号未注册");
            }
        }
        String wrong = checkCode(phone, r.s("code"), true);
        if (wrong != null) {
            return fail("0", wrong);
        }
        u.password = r.s("newPassword");
        return ok("message", "密码修改成功");
    }

    /** Null when the code last sent to the phone matches and is still valid, else why not. */
    String checkCode(String phone, String code, boolean use) {
        Data.Code sent = data.codes.get(phone);
        if (sent == null) {
            return "请先获取验证码";
        }
        if (System.currentTimeMillis() > sent.expires) {
            return "验证码已过期，请重新获取";
        }
        if (!sent.code.equals(code)) {
            return "验证码错误";
        }
        if (use) {
            data.codes.remove(phone);
        }
        return null;
    }

    private Map<String, Object> userReports(ServiceStandIn.Req r) {
        int author = r.i("reportUserId");
        int type = r.s("reportType").matches("[34]") ? r.i("reportType") : Data.PUBLISHED;
        List<Object> list = new ArrayList<Object>();
        if (type == Data.PUBLISHED || author == r.i("browser")) {
            List<Data.Report> reports = new ArrayList<Data.Report>();
            for (Data.Report report : data.reports.values()) {
                if (report.createUser == author && report.states == type) {
                    reports.add(0, report);
                }
            }
            for (Data.Report report : ServiceStandIn.page(reports, r.page())) {
                list.add(service.sceneActions.userReportModel(report, r.i("browser")));
            }
        }
        return ok("data", list);
    }

    private Map<String, Object> collects(Data.User u, int page) {
        List<Data.Scene> scenes = new ArrayList<Data.Scene>();
        if (data.collects.containsKey(u.id)) {
            for (Integer id : data.collects.get(u.id)) {
                Data.Scene s = data.scenes.get(id);
                if (s != null && s.states == Data.PUBLISHED) {
                    scenes.add(0, s);
                }
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Data.Scene s : ServiceStandIn.page(scenes, page)) {
            Data.Report last = service.sceneActions.lastReport(s);
            Map<String, Object> m = service.sceneActions.sceneFields(s);
            m.put("nsrId", last == null ? "" : String.valueOf(last.id));
            list.add(m);
        }
        return ok("data", list);
    }

    private Map<String, Object> rank() {
        List<Data.User> users = new ArrayList<Data.User>(data.users.values());
        Collections.sort(users, new Comparator<Data.User>() {
            @Override
            public int compare(Data.User a, Data.User b) {
                int diff = data.score(b.id)[3] - data.score(a.id)[3];
                return diff != 0 ? diff : a.id - b.id;
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < users.size() && i < 50; i++) {
            Data.User u = users.get(i);
            int[] score = data.score(u.id);
            list.add(obj("ranking", i + 1, "userid", u.id, "userName", u.nick, "userHeadImage", service.url(u.head),
                    "totalScene", score[0], "totalReport", score[1], "totalScore", score[3]));
        }
        return ok("data", list);
    }

    private Map<String, Object> messages(Data.User u, String type) {
        List<Object> list = new ArrayList<Object>();
        for (Data.Message m : data.messages.values()) {
            if (m.userId != u.id || !m.type.equals(type)) {
                continue;
            }
            Object model;
            if ("3".equals(type)) {
                Data.Comment c = data.comments.get(m.commentId);
                if (c == null) {
                    continue;
                }
                Data.Report report = data.reports.get(c.reportId);
                Data.User writer = data.users.get(c.createUser);
                Data.User to = data.users.get(c.toUser);
                model = obj("id", String.valueOf(m.id), "nsId", String.valueOf(c.sceneId), "createUser", String.valueOf(c.createUser),
                        "scReplyId", String.valueOf(c.parentId), "scComment", c.content, "scLat", c.lat, "scLng", c.lng,
                        "scAddress", c.address, "states", "1", "createDate", date(c.created),
                        "NickName", writer == null ? "" : writer.nick, "toUserNickName", to == null ? "" : to.nick,
                        "nsrId", String.valueOf(c.reportId), "commentType", String.valueOf(c.type),
                        "title", report == null ? "" : report.title.length() > 0 ? report.title : report.content);
            } else if ("4".equals(type)) {
                Data.Apply a = data.applies.get(m.applyId);
                if (a == null) {
                    continue;
                }
                Data.Group g = data.groups.get(a.groupId);
                Data.User applicant = data.users.get(a.userId);
                model = obj("applyId", String.valueOf(a.id), "applyUserId", String.valueOf(a.userId), "groupId", String.valueOf(a.groupId),
                        "groupName", g == null ? "" : g.name, "ghId", String.valueOf(u.id), "applyContent", a.content,
                        "applyDate", date(a.created), "applyState", a.state, "delFlag", "0", "toOrFrom", "1",
                        "applyUserAvatar", applicant == null ? "" : service.url(applicant.head),
                        "applyUserName", applicant == null ? "" : applicant.nick);
            } else {
                model = obj("id", String.valueOf(m.id), "smType", m.smType, "smContent", m.content, "sendUser", m.sendUser,
                        "createDate", date(m.created), "readFlag", m.read ? "1" : "0");
            }
            m.read = true;
            list.add(0, model);
        }
        return ok("data", list);
    }

    /** Stores a message for a user (types: "1" review, "2" system, "3" comment, "4" group application). */
    Data.Message message(int userId, String type, String smType, String content, String sendUser) {
        Data.Message m = new Data.Message();
        m.id = data.newId();
        m.userId = userId;
        m.type = type;
        m.smType = smType;
        m.content = content;
        m.sendUser = sendUser;
        m.created = System.currentTimeMillis();
        data.messages.put(m.id, m);
        return m;
    }

    private Map<String, Object> sceneSigns(ServiceStandIn.Req r) {
        int viewer = r.user != null ? r.user.id : r.i("userId");
        Map<Integer, Data.Sign> signs = data.signsOf(r.i("sceneId"));
        List<Object> list = new ArrayList<Object>();
        for (Data.Sign s : signs.values()) {
            // a member without a head picture has no userAvatar in the list (null, as obj leaves it out)
            String avatar = service.url(s.avatar);
            list.add(obj("userId", String.valueOf(s.userId), "userName", s.name, "userAvatar", avatar.length() == 0 ? null : avatar,
                    "userType", s.userType, "userStatus", s.userStatus, "signLat", s.lat, "signLng", s.lng,
                    "lastSignDate", date(s.date), "onlineState", data.userSessions.containsKey(s.userId) ? "1" : "0"));
        }
        return ok("data", list, "signType", signs.containsKey(viewer) ? 1 : 2);
    }

    private Map<String, Object> sign(Data.User u, ServiceStandIn.Req r) {
        Data.Scene scene = data.scenes.get(r.i("sceneId"));
        if (scene == null || scene.states != Data.PUBLISHED) {
            return fail("0", "现场不存在");
        }
        Map<Integer, Data.Sign> signs = data.signsOf(scene.id);
        Data.Sign sign = signs.get(u.id);
        boolean again = sign != null;
        if (!again) {
            sign = new Data.Sign();
            sign.userId = u.id;
            signs.put(u.id, sign);
        }
        sign.name = r.s("userName").length() > 0 ? r.s("userName") : u.nick;
        sign.avatar = u.head;
        sign.userType = r.s("userType");
        sign.userStatus = r.s("userStatus");
        sign.lat = parse(r.s("signLat"));
        sign.lng = parse(r.s("signLng"));
        sign.date = System.currentTimeMillis();
        return ok("message", again ? "您已经签到过了" : "签到成功");
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** LoginModel of a user (uiPhone "0": no phone bound); the session is only in the login answers. */
    Map<String, Object> loginModel(Data.User u, boolean withSession) {
        int[] score = data.score(u.id);
        return obj("id", u.id, "uiAccountId", String.valueOf(u.id), "uiAccount", u.phone, "uiPwd", "", "uiNick", u.nick,
                "uiName", u.nick, "uiPhone", u.phone.length() == 0 ? "0" : u.phone, "uiEmail", u.email, "uiSex", u.sex, "uiHeadImage", service.url(u.head),
                "uiBackImage", service.url(u.back), "uiSignature", u.signature, "uiUserStatus", u.status,
                "uiAccountStatus", "1", "uiLastDate", date(u.lastLogin > 0 ? u.lastLogin : u.created), "uiLastIp", u.lastIp,
                "uiLastLat", u.lastLat, "uiLastLng", u.lastLng, "uiProvince", u.province, "uiWorkUnit", "",
                "uiReports", score[1], "uiScenes", score[0], "uiComments", score[2], "uiScore", score[3], "states", 1,
                "creatUser", 0, "createDate", date(u.created), "zuid", 0, "uiUserStatusName", u.statusName,
                "uiRongyunToken", "rongtoken-" + u.id, "uiAccountStatusName", "正常",
                "wechatName", name(u, "1"), "qqName", name(u, "2"), "microblogName", name(u, "3"),
                "connectionSession", withSession ? data.userSessions.get(u.id) : null);
    }

    private static String name(Data.User u, String way) {
        return u.authNames.containsKey(way) ? u.authNames.get(way) : "";
    }
}
