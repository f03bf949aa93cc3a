package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Login (30003) from the menu, and registering (30000, 30001, 30002) from the login screen. */
public class LoginActivityTest extends OldAppTest {

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void logsInFromTheMenu() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Fragment menu = main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two);
        main.findViewById(R.id.ibtnuserCenter).performClick();
        menu.getView().findViewById(R.id.rlUserinfoLayout).performClick();
        final LoginActivity login = follow(LoginActivity.class);

        type(login, R.id.etPhoneNum, "13800000001");
        type(login, R.id.etUserPwd, "654321");
        login.findViewById(R.id.btnUserLogin).performClick();
        waitUntil("refused", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.getString(R.string.str_account_or_password_error).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        type(login, R.id.etUserPwd, "123456");
        login.findViewById(R.id.btnUserLogin).performClick();
        waitUntil("logged in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        controller.pause().resume();
        assertEquals("现场小编", ((TextView) menu.getView().findViewById(R.id.tvUserName)).getText().toString());
    }

    @Test
    public void registersANewUser() {
        launch(LoginActivity.class).findViewById(R.id.btnRegister).performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.etInputYouPhoneNunber, "13900000009");
        register.findViewById(R.id.btnNext).performClick();
        waitUntil("code sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.smsCode("13900000009") != null;
            }
        });
        waitUntil("code screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null;
            }
        });
        RegisterYzmActivity code = follow(RegisterYzmActivity.class);
        type(code, R.id.etInputYzm, service.smsCode("13900000009"));
        code.findViewById(R.id.btnNext).performClick();
        waitUntil("information screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null;
            }
        });
        final RegisterInfomationctivity info = follow(RegisterInfomationctivity.class);
        type(info, R.id.etInputName, "新用户");
        type(info, R.id.etInputPwd, "abc12345");
        info.findViewById(R.id.btncompany).performClick();
        waitUntil("registered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.isFinishing();
            }
        });
        assertEquals("新用户", app().getUserEntity().getUiName());
        assertTrue(service.userId("13900000009") > 0);
        loginAs("13900000009", "abc12345");
    }
}
