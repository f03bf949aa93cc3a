package standin;

import java.util.Map;

import static standin.ServiceStandIn.date;
import static standin.ServiceStandIn.expired;
import static standin.ServiceStandIn.fail;
import static standin.ServiceStandIn.obj;
import static standin.ServiceStandIn.ok;

/**
 * Stand-in for the app's service: SMS codes, app versions, feedback, OSS upload info, video transcoding
 * and advert counts (/app/system 3100xx).
 */
class SystemActions {

    private final ServiceStandIn service;
    private final Data data;

    SystemActions(ServiceStandIn service) {
        this.service = service;
        this.data = service.data;
    }

    Map<String, Object> handle(String action, ServiceStandIn.Req r) {
        if ("310001".equals(action)) {
            return sendCode(r);
        } else if ("310002".equals(action)) {
            String wrong = service.userActions.checkCode(r.s("phone"), r.s("code"), false);
            return wrong == null ? ok("message", "验证成功") : fail("0", wrong);
        } else if ("310003".equals(action)) {
            return checkUpdate(r);
        } else if ("310004".equals(action)) {
            if (r.s("content").trim().length() == 0 && r.s("typeContent").trim().length() == 0) {
                return fail("0", "请输入反馈内容");
            }
            data.feedback.add(ServiceStandIn.strings("userId", r.user != null ? String.valueOf(r.user.id) : r.s("userId"),
                    "content", r.s("content"), "suggesType", r.s("suggesType"), "sceneId", r.s("sceneId"),
                    "sceneType", r.s("sceneType"), "typeContent", r.s("typeContent"),
                    "createDate", date(System.currentTimeMillis())));
            return ok("message", "提交成功，感谢您的反馈");
        } else if ("310006".equals(action)) {
            String bucket = service.oss.bucket(r.s("bucketType"));
            return bucket == null ? fail("0", "未知的bucketType")
                    : ok("keyId", service.oss.keyId, "keySecret", service.oss.keySecret, "bucket", bucket);
        } else if ("310007".equals(action)) {
            if (r.user == null) {
                return expired();
            }
            if (service.oss.find(r.s("object")) == null) {
                return fail("0", "视频不存在");
            }
            data.transcoded.add(r.s("object"));
            return ok("message", "转码成功");
        } else if ("310008".equals(action)) {
            for (Data.Advert a : data.adverts) {
                if (a.id == r.i("id")) {
                    a.clicks++;
                    return ok();
                }
            }
            return fail("0", "广告不存在");
        }
        return null;
    }

    /** 310001: type "1" for a phone not yet registered (register, bind, new phone), "2" for a registered one. */
    private Map<String, Object> sendCode(ServiceStandIn.Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1[0-9]{10}")) {
            return fail("0", "请输入正确的手机号");
        }
        boolean registered = data.userByPhone(phone) != null;
        if ("1".equals(r.s("type")) && registered) {
            return fail("0", "该手机号已注册");
        }
        if ("2".equals(r.s("type")) && !registered) {
            return fail("0", "该手机号未注册");
        }
        Data.Code code = new Data.Code();
        // The answer says the code was sent, but nothing goes out here: the six-digit code (100000
        // to 999999) is only stored in data.codes under the phone, and the answer carries the
        // phone and the expiry time, not the code.
        code.code = String.valueOf(100000 + service.random.nextInt(900000));
        code.type = r.s("type");
        code.expires = System.currentTimeMillis() + service.codeLifetime;
        data.codes.put(phone, code);
        return ok("message", "验证码已发送", "data", phone, "random", String.valueOf(code.expires));
    }

    /** 310003: code "1" with the newest version only when it is newer than the client's versionCode. */
    private Map<String, Object> checkUpdate(ServiceStandIn.Req r) {
        Data.Version newest = null;
        for (Data.Version v : data.versions) {
            if (newest == null || v.verCode > newest.verCode) {
                newest = v;
            }
        }
        if (newest == null || newest.verCode <= r.i("versionCode")) {
            return fail("0", "当前已是最新版本");
        }
        return ok("data", obj("id", String.valueOf(newest.id), "viTitle", "发现新版本 " + newest.name, "viAppId", "1",
                "viStartImage", "", "viType", "1", "viContent", newest.content, "viVerCode", String.valueOf(newest.verCode),
                "viMarket", "1", "viAppUrl", service.baseUrl() + "/apk/" + newest.file, "viCommentUrl", "",
                "viReleaseDate", date(newest.created), "viUpdateState", newest.updateState, "viUpdateType", "1",
                "states", "1", "createUser", "0", "createDate", date(newest.created)));
    }
}
