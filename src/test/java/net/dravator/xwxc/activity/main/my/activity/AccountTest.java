package net.dravator.xwxc.activity.main.my.activity;

import android.app.Activity;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.account.AppPrefs;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests: logged out at the start, the last toast and SMS codes. */
public abstract class AccountTest extends AppTest {

    /** The app keeps its preferences in static fields: each test starts logged out. */
    @Before
    public void loggedOut() {
        AppPrefs.setLoggedIn(app(), false);
        AppPrefs.saveLoginModel(app(), null);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the screen's "get code" button and returns the code the stand-in sent to the phone. */
    protected String requestCode(Activity activity, final String phone) {
        click(activity, net.dravator.xwxc.activity.R.id.tvRepeatCode);
        waitUntil("SMS code for " + phone, () -> service.smsCode(phone) != null);
        return service.smsCode(phone);
    }
}
