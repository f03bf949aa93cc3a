/*
 * Covers phone-and-password login: the full path from the splash through the my tab, and the
 * refusals before and after the request. After a successful login the test checks each place the
 * login lands: AppPrefs, SessionManager, the chat client and the my tab. It then uses the push
 * client id the service recorded to send a push, and follows it to the scene it names.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.Splash2Activity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.push.PushContentActivity;
import net.dravator.xwxc.activity.util.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Login with phone and password, and the branches it rests on. */
public class LoginTest extends AccountTest {

    private static final String PHONE = "13800000002";

    @Test
    public void loginFromLauncherSendsPushClientIdThatPushesReach() {
        AppPrefs.setFirstStart(app(), false);
        launch(Splash2Activity.class);
        // The splash moves on to MainActivity after 3000 ms of looper time.
        advance(3000);
        final MainActivity main = follow(MainActivity.class);
        click(main, R.id.llMyLayout);
        click(main, R.id.ivUserIcon);
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPwd, "123456");
        click(login, R.id.tvLogin);

        waitUntilFinished(login);
        // The service's id for the phone must match the stored model, and the app's session must
        // be the one the service issued for that id.
        int id = service.userId(PHONE);
        LoginModel model = AppPrefs.getLoginModel(app());
        assertTrue(AppPrefs.isLoggedIn(app()));
        assertEquals(id, model.getId());
        assertEquals(service.session(id), SessionManager.getInstance().getSession());
        // Lets the chat connection started by the login complete before its user id is read.
        idle();
        assertEquals(String.valueOf(id), RongIMClient.getInstance().getCurrentUserId());
        assertTrue(AppPrefs.isConnectRongyun(app()));
        waitForText("my tab shows the user", main, R.id.tvUserName, "路人甲");

        // The service stores the cid that the login request carried; a non-empty value equal to
        // the app's copy shows it was sent.
        String cid = service.userCid(id);
        assertFalse(TextUtils.isEmpty(cid));
        assertEquals(AppPrefs.getCid(app()), cid);
        // The payload names scene 101. PushContentActivity shows a dialog, and its OK button must
        // open that scene.
        assertTrue(service.push(cid, "{\"key\":\"5\",\"value\":\"news\",\"sceneId\":\"101\",\"nsType\":\"1200001\"}"));
        idle();
        follow(PushContentActivity.class);
        click(ShadowDialog.getLatestDialog(), R.id.tvOk);
        assertEquals("101", nextStarted(SceneDetailActivity.class).getStringExtra("sceneId"));
    }

    @Test
    public void loginIsRefusedWithEmptyPhoneWrongPasswordOrNoClientId() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etPhone, "");
        type(login, R.id.etPwd, "654321");
        click(login, R.id.tvLogin);
        // An empty phone is refused on the screen, so the toast is already there without waiting.
        assertEquals(login.getString(R.string.phone_not_null), toast());

        type(login, R.id.etPhone, PHONE);
        click(login, R.id.tvLogin);
        // A wrong password is refused by the service, so the test waits for that toast; the screen
        // stays open.
        waitForToast("密码错误");
        assertFalse(AppPrefs.isLoggedIn(app()));
        assertFalse(login.isFinishing());

        // the push client has not handed its id over yet
        app().setToken(null);
        AppPrefs.setCid(app(), "");
        type(login, R.id.etPwd, "123456");
        click(login, R.id.tvLogin);
        // Even with the right password, login stops with a network-error toast, read at once, when
        // neither the app token nor the saved cid is set.
        assertEquals("网络异常～!", toast());
        assertFalse(AppPrefs.isLoggedIn(app()));
    }
}
