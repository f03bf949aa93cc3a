package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.ServiceStandIn.date;
import static standin.ServiceStandIn.expired;
import static standin.ServiceStandIn.fail;
import static standin.ServiceStandIn.obj;
import static standin.ServiceStandIn.ok;

/**
 * Stand-in for the app's service: the group chats of a scene, their members and join requests
 * (/app/user 1016xx). The chat itself goes through RongIM, not this service.
 */
class GroupActions {

    /** Groups one user may create in one scene. */
    static final int GROUPS_PER_SCENE = 3;

    private final ServiceStandIn service;
    private final Data data;

    GroupActions(ServiceStandIn service) {
        this.service = service;
        this.data = service.data;
    }

    Map<String, Object> handle(String action, ServiceStandIn.Req r) {
        if ("101620".equals(action)) {
            return create(r);
        } else if ("101621".equals(action)) {
            Data.Group g = data.groups.get(r.i("groupId"));
            if (g == null) {
                return fail("0", "群聊不存在");
            }
            addMembers(g, r);
            return ok("message", "添加成功");
        } else if ("101624".equals(action)) {
            Data.Group g = data.groups.get(r.i("groupId"));
            return g == null ? fail("0", "群聊不存在") : ok("data", members(g));
        } else if ("101619".equals(action)) {
            Data.Group g = data.groups.get(r.i("groupId"));
            List<Object> list = new ArrayList<Object>();
            for (Data.Sign s : data.signsOf(r.i("sceneId")).values()) {
                if (g != null && !g.members.containsKey(s.userId)) {
                    list.add(obj("userId", String.valueOf(s.userId), "userName", s.name, "userAvatar", service.url(s.avatar),
                            "userType", s.userType));
                }
            }
            return ok("data", list);
        } else if ("101629".equals(action)) {
            return handleApply(r);
        }
        if (!action.matches("1016(22|23|27|28|35|36)")) {
            return null;
        }
        if (r.user == null) {
            return expired();
        }
        Data.User u = r.user;
        if ("101627".equals(action)) {
            List<Object> list = new ArrayList<Object>();
            for (Data.Group g : data.groups.values()) {
                if (g.sceneId == r.i("sceneId")) {
                    list.add(0, obj("groupId", String.valueOf(g.id), "groupName", g.name, "groupInstro", g.instro,
                            "createDate", date(g.created), "joinFlag", joinFlag(g, u.id)));
                }
            }
            return ok("data", list);
        } else if ("101636".equals(action)) {
            Data.Scene scene = data.scenes.get(r.i("sceneId"));
            if (scene == null) {
                return fail("0", "现场不存在");
            }
            if ("700000".equals(u.status) && scene.createUser != u.id) {
                return fail("0", "您没有权限创建群聊～!");
            }
            return owned(u.id, scene.id) >= GROUPS_PER_SCENE ? fail("2", "每个现场最多创建" + GROUPS_PER_SCENE + "个群聊") : ok();
        }
        Data.Group g = data.groups.get(r.i("groupId"));
        if (g == null) {
            return fail("0", "群聊不存在");
        }
        if ("101635".equals(action)) {
            Data.Scene scene = data.scenes.get(g.sceneId);
            Data.Apply apply = lastApply(g, u.id);
            return ok("data", obj("groupId", String.valueOf(g.id), "groupName", g.name, "groupInstro", g.instro,
                    "sceneId", String.valueOf(g.sceneId), "createUser", String.valueOf(g.owner), "state", "1",
                    "createDate", date(g.created), "joinApplyFlag", apply == null ? "" : apply.state,
                    "joinFlag", joinFlag(g, u.id), "onlyTime", date(g.created), "sceneTitle", scene == null ? "" : scene.title,
                    "joinUser", members(g)));
        } else if ("101628".equals(action)) {
            if (g.members.containsKey(u.id)) {
                return fail("0", "您已在该群聊中");
            }
            Data.Apply last = lastApply(g, u.id);
            if (last != null && "0".equals(last.state)) {
                return fail("0", "已申请，请等待群主处理");
            }
            Data.Apply apply = new Data.Apply();
            apply.id = data.newId();
            apply.groupId = g.id;
            apply.userId = u.id;
            apply.content = r.s("applyContent");
            apply.created = System.currentTimeMillis();
            data.applies.put(apply.id, apply);
            service.userActions.message(g.owner, "4", "", apply.content, u.nick).applyId = apply.id;
            return ok("message", "申请已发送，请等待群主处理");
        } else if ("101622".equals(action)) {
            int target = r.i("userId") > 0 ? r.i("userId") : u.id;
            if (target == g.owner) {
                return fail("0", "群主不能退出群聊，请解散群聊");
            }
            if (target != u.id && u.id != g.owner) {
                return fail("0", "只有群主可以移除成员");
            }
            if (g.members.remove(target) == null) {
                return fail("0", "该用户不在群聊中");
            }
            g.left.add(target);
            return ok("message", target == u.id ? "已退出群聊" : "已移除成员");
        }
        // 101623: the owner dissolves the group
        if (g.owner != u.id) {
            return fail("0", "只有群主可以解散群聊");
        }
        data.groups.remove(g.id);
        return ok("message", "群聊已解散");
    }

    /** 101620: the creator and the users picked (comma-joined lists of ids, names, avatar keys and statuses). */
    private Map<String, Object> create(ServiceStandIn.Req r) {
        Data.User creator = data.users.get(r.i("createUserId"));
        Data.Scene scene = data.scenes.get(r.i("sceneId"));
        if (creator == null || scene == null) {
            return fail("3", "创建失败");
        }
        if (r.s("groupName").trim().length() == 0) {
            return fail("3", "请输入群名称");
        }
        if (owned(creator.id, scene.id) >= GROUPS_PER_SCENE) {
            return fail("2", "每个现场最多创建" + GROUPS_PER_SCENE + "个群聊");
        }
        Data.Group g = new Data.Group();
        g.id = data.newId();
        g.sceneId = scene.id;
        g.owner = creator.id;
        g.name = r.s("groupName");
        g.instro = r.s("groupInstro");
        g.created = System.currentTimeMillis();
        data.groups.put(g.id, g);
        addMembers(g, r);
        if (!g.members.containsKey(creator.id)) {
            join(g, creator);
        }
        g.members.get(creator.id).type = "1";
        return ok("message", "创建成功", "groupId", String.valueOf(g.id));
    }

    private void addMembers(Data.Group g, ServiceStandIn.Req r) {
        String[] ids = r.s("userIds").split(",");
        String[] names = r.s("userName").split(",");
        String[] avatars = r.s("userAvatar").split(",");
        String[] statuses = r.s("userStatus").split(",");
        for (int i = 0; i < ids.length; i++) {
            Data.User u = data.users.get(parse(ids[i]));
            if (u == null || g.members.containsKey(u.id)) {
                continue;
            }
            Data.Member m = join(g, u);
            m.name = i < names.length && names[i].length() > 0 ? names[i] : u.nick;
            m.avatar = i < avatars.length ? avatars[i] : u.head;
            m.status = i < statuses.length ? statuses[i] : m.status;
        }
    }

    private Data.Member join(Data.Group g, Data.User u) {
        Data.Member m = new Data.Member();
        m.userId = u.id;
        m.name = u.nick;
        m.avatar = u.head;
        m.status = "700000".equals(u.status) ? "1" : "0";
        g.members.put(u.id, m);
        g.left.remove(u.id);
        return m;
    }

    /** 101629: the owner agrees ("1") or refuses ("2"); the applicant gets a system message. */
    private Map<String, Object> handleApply(ServiceStandIn.Req r) {
        Data.Apply apply = data.applies.get(r.i("applyId"));
        if (apply == null) {
            return fail("0", "申请不存在");
        }
        if (!"0".equals(apply.state)) {
            return fail("0", "该申请已处理");
        }
        Data.Group g = data.groups.get(apply.groupId);
        Data.User u = data.users.get(apply.userId);
        if (g == null || u == null) {
            return fail("0", "群聊已解散");
        }
        boolean agree = "1".equals(r.s("handleType"));
        apply.state = agree ? "1" : "2";
        if (agree) {
            join(g, u);
        }
        service.userActions.message(u.id, "2", "600003", "您加入群聊“" + g.name + "”的申请" + (agree ? "已通过" : "被拒绝"), "系统");
        return ok("message", "处理成功");
    }

    private List<Object> members(Data.Group g) {
        List<Object> list = new ArrayList<Object>();
        for (Data.Member m : g.members.values()) {
            Map<String, Object> member = obj("userId", String.valueOf(m.userId), "userName", m.name,
                    "userAvatar", service.url(m.avatar), "userType", m.type, "userStatu", m.status);
            if ("1".equals(m.type)) {
                list.add(0, member);
            } else {
                list.add(member);
            }
        }
        return list;
    }

    /** "1" owner, "4" member, "3" request pending, "5" request refused, "6" left or removed, "2" none of these. */
    private String joinFlag(Data.Group g, int userId) {
        if (g.owner == userId) {
            return "1";
        } else if (g.members.containsKey(userId)) {
            return "4";
        }
        Data.Apply apply = lastApply(g, userId);
        if (apply != null && "0".equals(apply.state)) {
            return "3";
        } else if (g.left.contains(userId)) {
            return "6";
        }
        return apply != null && "2".equals(apply.state) ? "5" : "2";
    }

    private Data.Apply lastApply(Data.Group g, int userId) {
        Data.Apply last = null;
        for (Data.Apply a : data.applies.values()) {
            if (a.groupId == g.id && a.userId == userId) {
                last = a;
            }
        }
        return last;
    }

    private int owned(int userId, int sceneId) {
        int count = 0;
        for (Data.Group g : data.groups.values()) {
            count += g.owner == userId && g.sceneId == sceneId ? 1 : 0;
        }
        return count;
    }

    private static int parse(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
