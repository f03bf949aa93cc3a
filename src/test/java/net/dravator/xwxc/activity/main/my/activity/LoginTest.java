package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import io.rong.imlib.RongIMClient;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.SessionManager;

import org.junit.Test;

/** Job 1: login with phone and password, and the branches it rests on. */
public class LoginTest extends AccountTest {

    private static final String PHONE = "13800000002";

    @Test
    public void loginFromMyTabKeepsSessionConnectsChatAndReturns() {
        deliverPushClientId("cid-1");
        final MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("position", 2));
        click(main, R.id.ivUserIcon);
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPwd, "123456");
        click(login, R.id.tvLogin);

        waitUntilFinished(login);
        int id = service.userId(PHONE);
        LoginModel model = AppPrefs.getLoginModel(app());
        assertTrue(AppPrefs.isLoggedIn(app()));
        assertEquals(id, model.getId());
        assertEquals(service.session(id), SessionManager.getInstance().getSession());
        idle();
        assertEquals(String.valueOf(id), RongIMClient.getInstance().getCurrentUserId());
        assertTrue(AppPrefs.isConnectRongyun(app()));
        waitForText("my tab shows the user", main, R.id.tvUserName, "路人甲");
    }

    @Test
    public void loginIsRefusedWithoutClientIdEmptyPhoneOrWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPwd, "123456");
        click(login, R.id.tvLogin);
        assertEquals("网络异常～!", toast());

        deliverPushClientId("cid-1");
        type(login, R.id.etPhone, "");
        click(login, R.id.tvLogin);
        assertEquals(login.getString(R.string.phone_not_null), toast());

        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPwd, "654321");
        click(login, R.id.tvLogin);
        waitForToast("密码错误");
        assertFalse(AppPrefs.isLoggedIn(app()));
        assertFalse(login.isFinishing());
    }
}
