/*
 * Drives the two phone flows reached from AccountManagerActivity. One binds a phone to an account
 * that has none, and the other changes an existing phone. Each flow is clicked through both of its
 * steps, and the result is then checked in three places: the account page's label, the login model
 * kept in AppPrefs, and the user records that service holds. Helpers inherited from AccountTest do
 * the launching, following, typing, code requests and logins. sinaAccount writes a phone-less
 * account straight into prefs, so the phone row offers binding rather than changing.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.response.ThirdAuthRes;

import org.junit.Test;

/** Bind a phone to an account made by a third-party login, and change the phone. */
public class PhoneTest extends AccountTest {

    /**
     * No seeded user owns this number, so service.userId(NEW_PHONE) only matches an account once a
     * flow has attached the number to it.
     */
    private static final String NEW_PHONE = "13900000008";

    @Test
    public void phoneIsBoundToThirdPartyAccount() {
        // The account has no phone, so the page shows 未绑定 and the phone row opens the bind flow
        // rather than the modify flow.
        LoginModel model = sinaAccount();
        AccountManagerActivity account = launch(AccountManagerActivity.class);
        assertEquals("未绑定", text(account, R.id.tvPhoneAccount));
        click(account, R.id.rlPhoneAccout);
        BindPhoneOneActivity one = follow(BindPhoneOneActivity.class);
        type(one, R.id.etPhone, NEW_PHONE);
        // requestCode has the service issue a code for the number and returns it, so the typed
        // code is the one the service expects.
        type(one, R.id.etIdentifyCode, requestCode(one, NEW_PHONE));
        click(one, R.id.tvNext);
        // Step one has to finish before step two is followed.
        waitUntilFinished(one);

        BindPhoneTwoActivity two = follow(BindPhoneTwoActivity.class);
        type(two, R.id.etSetPwd, "bind123");
        type(two, R.id.etSurePwd, "bind123");
        click(two, R.id.tvFinish);
        waitUntilFinished(two);
        // The account page stays open under both steps, and it must refresh its label from the
        // finished flow.
        assertEquals(NEW_PHONE, text(account, R.id.tvPhoneAccount));
        assertEquals(NEW_PHONE, AppPrefs.getLoginModel(app()).getUiPhone());
        assertEquals(model.getId(), service.userId(NEW_PHONE));
        // A password login with the new phone reaches the same id, so binding gave the existing
        // account a phone and a password and made no new account.
        assertEquals(model.getId(), loginAs(NEW_PHONE, "bind123").getId());
    }

    @Test
    public void phoneIsChangedFromAccountPage() {
        // This user already has a phone, so the same row opens ModifyPhoneOneActivity, which first
        // checks a code sent to the old number.
        LoginModel model = loginAs("13800000002", "123456");
        AccountManagerActivity account = launch(AccountManagerActivity.class);
        click(account, R.id.rlPhoneAccout);
        ModifyPhoneOneActivity one = follow(ModifyPhoneOneActivity.class);
        type(one, R.id.etIdentifyCode, requestCode(one, "13800000002"));
        click(one, R.id.tvNext);

        ModifyPhoneTwoActivity two = follow(ModifyPhoneTwoActivity.class);
        type(two, R.id.etPhone, NEW_PHONE);
        String code = requestCode(two, NEW_PHONE);
        // a wrong code changes nothing
        type(two, R.id.etIdentifyCode, code.equals("000000") ? "111111" : "000000");
        click(two, R.id.tvNext);
        waitForToast("验证码错误");
        // 0 means no user holds the number, so the refused code changed nothing.
        assertEquals(0, service.userId(NEW_PHONE));
        type(two, R.id.etIdentifyCode, code);
        click(two, R.id.tvNext);
        waitUntilFinished(two);
        // Finishing step two starts the account page again.
        nextStarted(AccountManagerActivity.class);
        assertEquals(NEW_PHONE, text(account, R.id.tvPhoneAccount));
        assertEquals(NEW_PHONE, AppPrefs.getLoginModel(app()).getUiPhone());
        assertEquals(model.getId(), service.userId(NEW_PHONE));
        // The old number is released: no user holds it any more.
        assertEquals(0, service.userId("13800000002"));
    }

    /** An account made by a Sina login (no phone), kept as LoginActivity keeps it. */
    private static LoginModel sinaAccount() {
        // answer hands the lambda a listener l and returns the ThirdAuthRes delivered to it. Its
        // data is the new account's record, made without a phone.
        LoginModel model = AppTest.<ThirdAuthRes>answer(
                l -> WebServiceApi.thirdAuth(l, "1", "sina-uid-8", "3", "微博网友", "", "1", "0", "cid-1")).getData();
        AppPrefs.setLoggedIn(app(), true);
        AppPrefs.saveLoginModel(app(), model);
        return model;
    }
}
