/*
 * Drives the login, register and password-reset screens through taps and typed text against the
 * test service. Each flow follows the screen the app asked to start, and checks the result by the
 * toast shown, the screen finishing, or a later login on the service. The helpers come from
 * OldAppTest.
 */
package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import net.dravator.xwxc.web.WebResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Login (30003) from the menu, registering (30000, 30001, 30002) from the login screen, and resetting a forgotten
 * password (30000, 30001, 30006) from it.
 */
public class LoginActivityTest extends OldAppTest {

    /**
     * The wrong password must first show the error toast; a finished screen after the right one
     * marks a successful login.
     */
    @Test
    public void logsInFromTheMenu() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View menu = menu(main.get());
        main.get().findViewById(R.id.ibtnuserCenter).performClick();
        menu.findViewById(R.id.rlUserinfoLayout).performClick();
        final LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.etPhoneNum, "13800000001");
        type(login, R.id.etUserPwd, "654321");
        login.findViewById(R.id.btnUserLogin).performClick();
        waitForToast(login.getString(R.string.str_account_or_password_error));
        type(login, R.id.etUserPwd, "123456");
        login.findViewById(R.id.btnUserLogin).performClick();
        waitUntilFinished(login);
        // The main screen is paused and resumed, as on return from the login screen, before the
        // menu's user name is checked.
        main.pause().resume();
        waitForText("user in the menu", menu, R.id.tvUserName, "现场小编");
    }

    /** From the login screen's entry: the phone, then the code the service sent to it by SMS. */
    private void confirmPhone(int entry, String phone) {
        // Shared by register and reset; the entry view chosen on the login screen decides which
        // flow follows the code screen.
        launch(LoginActivity.class).findViewById(entry).performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.etInputYouPhoneNunber, phone);
        register.findViewById(R.id.btnNext).performClick();
        RegisterYzmActivity code = follow(RegisterYzmActivity.class);
        // The code typed is the one the service recorded as sent to this phone.
        type(code, R.id.etInputYzm, service.smsCode(phone));
        code.findViewById(R.id.btnNext).performClick();
    }

    /**
     * A finished info screen, the new name in the application's user entity, and a login with the
     * new password together confirm the account.
     */
    @Test
    public void registersANewUser() {
        confirmPhone(R.id.btnRegister, "13900000009");
        RegisterInfomationctivity info = follow(RegisterInfomationctivity.class);
        type(info, R.id.etInputName, "新用户");
        type(info, R.id.etInputPwd, "abc12345");
        info.findViewById(R.id.btncompany).performClick();
        waitUntilFinished(info);
        assertEquals("新用户", app().getUserEntity().getUiName());
        loginAs("13900000009", "abc12345");
    }

    /**
     * A repeat that does not match must first show the mismatch toast; then the new password must
     * log in, and a login with the old one must give a result other than 0.
     */
    @Test
    public void resetsAForgottenPassword() {
        confirmPhone(R.id.tvForgetPwd, "13800000001");
        UserResetPwdActivity reset = follow(UserResetPwdActivity.class);
        type(reset, R.id.etNewPwd, "newpass1");
        type(reset, R.id.etRepeatNewPwd, "newpass2");
        reset.findViewById(R.id.btnResetPwd).performClick();
        waitForToast(reset.getString(R.string.str_password_not_same));
        type(reset, R.id.etRepeatNewPwd, "newpass1");
        reset.findViewById(R.id.btnResetPwd).performClick();
        waitUntilFinished(reset);
        loginAs("13800000001", "newpass1");
        assertNotEquals(0, WebResponse.userLogin("13800000001", "123456"));
    }
}
