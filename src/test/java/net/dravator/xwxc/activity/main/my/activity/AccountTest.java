package net.dravator.xwxc.activity.main.my.activity;

import android.app.Activity;
import android.content.Intent;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.account.AppPrefs;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account job tests: logged out at the start, the last toast, the push client id and SMS codes. */
public abstract class AccountTest extends AppTest {

    /** The app keeps its preferences in static fields: each test starts logged out. */
    @Before
    public void loggedOut() {
        AppPrefs.setLoggedIn(app(), false);
        AppPrefs.saveLoginModel(app(), null);
        AppPrefs.setCid(app(), "");
    }

    /** The push SDK hands its client id over by broadcast (action 10002), as on a device. */
    protected static void deliverPushClientId(String cid) {
        Intent intent = new Intent("net.dravator.xwxc.activity.PUSH_MESSAGE");
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", cid);
        app().sendBroadcast(intent);
        idle();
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
