/*
 * Walks both password flows against the service. A forgotten password uses a phone and SMS code on
 * ForgetPwdActivity, a new password on SetPasswordActivity, then a login with it. A change from
 * the account page uses a code on ModifyPwdOneActivity and a new password on ModifyPwdTwoActivity,
 * then loginAs with it. requestCode waits until the service has recorded the code sent to the
 * phone, so the typed codes are the real ones. The last test checks the refusals of mismatched
 * passwords and a reset without a requested code.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.dravator.xwxc.activity.R;

import org.junit.Test;

/** The forgotten password and the password change, with their branches. */
public class PasswordTest extends AccountTest {

    /**
     * Account whose password these tests change, to reset99 or change77.
     */
    private static final String PHONE = "13800000003";

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tvForgetPwd);
        ForgetPwdActivity forget = follow(ForgetPwdActivity.class);
        type(forget, R.id.etPhone, PHONE);
        type(forget, R.id.etIdentifyCode, requestCode(forget, PHONE));
        click(forget, R.id.tvNext);
        waitUntilFinished(forget);
        // ForgetPwdActivity finishes with a slide-in-from-right transition as it hands over to
        // SetPasswordActivity.
        assertEquals(R.anim.slide_in_right, shadowOf(forget).getPendingTransitionEnterAnimationResourceId());

        SetPasswordActivity set = follow(SetPasswordActivity.class);
        type(set, R.id.etSetPwd, "reset99");
        type(set, R.id.etSurePwd, "reset99");
        click(set, R.id.tvFinish);
        waitUntilFinished(set);

        // The same LoginActivity instance is still open under both screens, and its finishing
        // shows that the new password was accepted.
        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPwd, "reset99");
        click(login, R.id.tvLogin);
        waitUntilFinished(login);
    }

    @Test
    public void passwordIsChangedFromAccountPage() {
        loginAs(PHONE, "123456");
        AccountManagerActivity account = launch(AccountManagerActivity.class);
        click(account, R.id.rlModifyPwd);
        ModifyPwdOneActivity one = follow(ModifyPwdOneActivity.class);
        assertEquals("原手机号: " + PHONE, text(one, R.id.tvOriginal));
        type(one, R.id.etIdentifyCode, requestCode(one, PHONE));
        click(one, R.id.tvNext);
        waitUntilFinished(one);

        ModifyPwdTwoActivity two = follow(ModifyPwdTwoActivity.class);
        type(two, R.id.etPwd1, "change77");
        type(two, R.id.etPwd2, "change77");
        click(two, R.id.tvNext);
        waitUntilFinished(two);
        assertEquals(two.getString(R.string.modify_pwd_right), toast());
        // Signing in with the new password succeeding is the proof the change reached the service.
        loginAs(PHONE, "change77");
    }

    @Test
    public void mismatchedPasswordsAndResetWithoutCodeAreRefused() {
        SetPasswordActivity set = launch(SetPasswordActivity.class, new Intent(app(), SetPasswordActivity.class)
                .putExtra("phone", PHONE).putExtra("code", "000000"));
        type(set, R.id.etSetPwd, "reset99");
        type(set, R.id.etSurePwd, "reset98");
        click(set, R.id.tvFinish);
        assertEquals(set.getString(R.string.pwd_is_eqal), toast());

        type(set, R.id.etSurePwd, "reset99");
        click(set, R.id.tvFinish);
        waitForToast("请先获取验证码");
        assertFalse(set.isFinishing());

        ModifyPwdTwoActivity two = launch(ModifyPwdTwoActivity.class);
        type(two, R.id.etPwd1, "change77");
        type(two, R.id.etPwd2, "change78");
        click(two, R.id.tvNext);
        // ModifyPwdTwoActivity compares its two fields itself, so this toast is read without
        // waiting.
        assertEquals("两次输入的密码不一致", toast());
    }
}
