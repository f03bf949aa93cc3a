package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the app's service: the plain web pages the app opens (/wap/…, /Wap/…) and the APK
 * downloads of published versions (/apk/<file>).
 */
class Pages {

    private static final String[][] NAMES = {
            {"activityIndex.do", "现场页"}, {"activityFilter.do", "现场筛选页"}, {"newShare/", "分享页"},
            {"share/rank.html", "排行榜分享页"}, {"level.html", "等级说明"}, {"protocol.html", "用户协议"},
            {"service.html", "服务条款"}, {"protect.html", "隐私保护"}, {"shengming.html", "免责声明"},
            {"about.html", "关于我们"}, {"advert.html", "活动页"}};

    static void handle(ServiceStandIn service, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = ServiceStandIn.query(exchange);
        if (path.startsWith("/apk/")) {
            byte[] apk = null;
            synchronized (service) {
                for (Data.Version v : service.data.versions) {
                    if (path.equals("/apk/" + v.file)) {
                        apk = v.apk;
                    }
                }
            }
            if (apk == null) {
                ServiceStandIn.send(exchange, 404, "text/plain; charset=UTF-8", "no such file".getBytes(ServiceStandIn.UTF8));
            } else {
                ServiceStandIn.send(exchange, 200, "application/vnd.android.package-archive", apk);
            }
            return;
        }
        String page = path.substring(5);
        String title = null;
        for (String[] name : NAMES) {
            if (page.equals(name[0]) || name[0].endsWith("/") && page.startsWith(name[0])) {
                title = name[1];
            }
        }
        if (title == null) {
            ServiceStandIn.send(exchange, 404, "text/html; charset=UTF-8", html("页面不存在", escape(path)).getBytes(ServiceStandIn.UTF8));
            return;
        }
        StringBuilder body = new StringBuilder("<p>" + escape(path) + "</p>");
        synchronized (service) {
            Data.Scene scene = service.data.scenes.get(number(query.get("sceneId")));
            if (scene != null && scene.states == Data.PUBLISHED) {
                body.append("<h2>").append(escape(scene.title)).append("</h2><p>").append(escape(scene.intro)).append("</p><ul>");
                for (Data.Report r : service.data.reports.values()) {
                    if (r.sceneId == scene.id && r.states == Data.PUBLISHED) {
                        body.append("<li>").append(escape(r.content)).append("</li>");
                    }
                }
                body.append("</ul>").append(scene.newsContent);
            }
            Data.User user = service.data.users.get(number(query.get("rankUserId")));
            if (user != null) {
                int[] score = service.data.score(user.id);
                body.append("<p>").append(escape(user.nick)).append("：").append(score[3]).append(" 积分，LV ")
                        .append(score[3] / 400 + 1).append("</p>");
            }
            if (page.equals("level.html")) {
                body.append("<p>积分 = 现场 ×10 + 通过审核的报道 ×5 + 评论 ×1；每 400 积分升一级。</p>");
            }
        }
        ServiceStandIn.send(exchange, 200, "text/html; charset=UTF-8", html(title, body.toString()).getBytes(ServiceStandIn.UTF8));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static int number(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
