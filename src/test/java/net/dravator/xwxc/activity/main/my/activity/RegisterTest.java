/*
 * Covers sign-up in two steps. IdenfyingCodeActivity checks the phone and SMS code, then
 * RegisterActivty sets the password, and the new account finally logs in through LoginActivity.
 * The branches have the service refuse a wrong code, a code past its lifetime, and a phone that is
 * already registered. Mismatched passwords are refused on the screen. Results are read from
 * toasts, from service.userId and from the login model in AppPrefs.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sign-up with an SMS code and a password, then login; the agreement page; the branches. */
public class RegisterTest extends AccountTest {

    /**
     * Unregistered at the start of each test, so service.userId returns 0 for it until a sign-up
     * succeeds.
     */
    private static final String NEW_PHONE = "13900000009";

    @Test
    public void registerWithSmsCodeThenLogIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tvRegister);
        IdenfyingCodeActivity codeStep = follow(IdenfyingCodeActivity.class);
        type(codeStep, R.id.etPhone, NEW_PHONE);
        // requestCode fetches the code the service issued, so this step passes.
        type(codeStep, R.id.etIdentifyCode, requestCode(codeStep, NEW_PHONE));
        click(codeStep, R.id.tvNext);
        waitUntilFinished(codeStep);

        RegisterActivty register = follow(RegisterActivty.class);
        type(register, R.id.etSetPwd, "abc123");
        type(register, R.id.etSurePwd, "abc123");
        click(register, R.id.tvFinish);
        waitUntilFinished(register);
        // A positive id means the service created the user.
        assertTrue(service.userId(NEW_PHONE) > 0);
        // Registration ends by returning to the login screen with a success toast.
        assertEquals(login.getString(R.string.register_success), toast());

        type(login, R.id.etPhone, NEW_PHONE);
        type(login, R.id.etPwd, "abc123");
        click(login, R.id.tvLogin);
        waitUntilFinished(login);
        // Logging in stores the new user's model, and its id matches the one the service assigned.
        assertEquals(service.userId(NEW_PHONE), AppPrefs.getLoginModel(app()).getId());
    }

    @Test
    public void agreementLinkOpensWebPage() {
        IdenfyingCodeActivity codeStep = launch(IdenfyingCodeActivity.class);
        click(codeStep, R.id.tvProtocol);
        WebViewActivity page = follow(WebViewActivity.class);
        assertEquals("注册协议", text(page, R.id.tvTitle));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The agreement page is loaded from the service's wap path.
        assertTrue(url, url.endsWith("/wap/protocol.html"));
    }

    @Test
    public void wrongOrExpiredCodeIsRefused() throws InterruptedException {
        IdenfyingCodeActivity codeStep = launch(IdenfyingCodeActivity.class);
        type(codeStep, R.id.etPhone, NEW_PHONE);
        String code = requestCode(codeStep, NEW_PHONE);
        // Choosing between two fixed codes makes sure the typed code is wrong, whatever the
        // service sent.
        type(codeStep, R.id.etIdentifyCode, code.equals("123456") ? "654321" : "123456");
        click(codeStep, R.id.tvNext);
        waitForToast("验证码错误");

        // The lifetime is set short enough that the 5 ms sleep below outlasts it, so the correct
        // code has expired by the time it is checked.
        service.setCodeLifetime(1);
        codeStep = launch(IdenfyingCodeActivity.class);
        type(codeStep, R.id.etPhone, NEW_PHONE);
        code = requestCode(codeStep, NEW_PHONE);
        type(codeStep, R.id.etIdentifyCode, code);
        Thread.sleep(5);
        click(codeStep, R.id.tvNext);
        waitForToast("验证码已过期，请重新获取");
        // An expired code keeps the user on the code step.
        assertFalse(codeStep.isFinishing());
    }

    @Test
    public void duplicateRegistrationAndMismatchedPasswordsAreRefused() {
        IdenfyingCodeActivity codeStep = launch(IdenfyingCodeActivity.class);
        // This number belongs to a seeded account, so asking for a code for it is refused with a
        // toast.
        type(codeStep, R.id.etPhone, "13800000001");
        click(codeStep, R.id.tvRepeatCode);
        waitForToast("该手机号已注册");

        // The password step is launched directly with the phone extra, skipping the code step, so
        // the duplicate check at account creation is reached too.
        RegisterActivty register = launch(RegisterActivty.class,
                new Intent(app(), RegisterActivty.class).putExtra("phone", "13800000001"));
        type(register, R.id.etSetPwd, "abc123");
        type(register, R.id.etSurePwd, "abc123");
        // Clearing earlier toasts makes the wait below see this refusal and not the one before.
        ShadowToast.reset();
        click(register, R.id.tvFinish);
        waitForToast("该手机号已注册");

        register = launch(RegisterActivty.class, new Intent(app(), RegisterActivty.class).putExtra("phone", NEW_PHONE));
        type(register, R.id.etSetPwd, "abc123");
        type(register, R.id.etSurePwd, "abc124");
        click(register, R.id.tvFinish);
        // Mismatched passwords are refused at once: the toast is read without waiting, and no user
        // is created.
        assertEquals(register.getString(R.string.pwd_is_eqal), toast());
        assertEquals(0, service.userId(NEW_PHONE));
    }
}
