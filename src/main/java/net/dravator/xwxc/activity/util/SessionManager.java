package net.dravator.xwxc.activity.util;

import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.my.model.LoginModel;

/**
 * 类名称: SessionManager  请求参数 session: 登录时保存的 LoginModel.connectionSession
 */
public class SessionManager {
    private static volatile SessionManager instance = null;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * The connectionSession of the LoginModel stored by AppPrefs.saveLoginModel, or "" when logged
     * out or when the stored model has none.
     */
    public String getSession() {
        if (!AppPrefs.isLoggedIn(WZXCApplication.instance)) {
            return "";
        }
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        if (loginModel == null || loginModel.getConnectionSession() == null) {
            return "";
        }
        return loginModel.getConnectionSession();
    }
}
