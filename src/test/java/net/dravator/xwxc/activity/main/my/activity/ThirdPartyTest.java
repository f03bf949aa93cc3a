/*
 * Drives Sina login and Sina binding through LoginActivity and AccountManagerActivity. The
 * identity handed over at sign-in is set through UMShareAPI.setIdentity, and the @After hook
 * clears it between tests. The login test checks that an account is created and that the avatar
 * bytes are stored on the service. It also checks that the session and the Rong IM user match the
 * new id. The bind test moves one Sina identity between two seeded users after the confirm dialog,
 * then unbinds it.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Login, bind and unbind with a Sina account handed over by the Umeng stand-in. */
public class ThirdPartyTest extends AccountTest {

    /**
     * A path under the service's upload folder, used both as the avatar URL and to read the stored
     * picture bytes.
     */
    private static final String SEED_AVATAR = "avatarImage/seed-editor.png";

    @After
    public void noIdentity() {
        UMShareAPI.setIdentity(SHARE_MEDIA.SINA, null);
    }

    /** What Sina hands over at sign-in; its picture is one the stand-in serves. */
    private void sinaIdentity(String uid, String name) {
        Map<String, String> identity = new HashMap<>();
        identity.put("uid", uid);
        identity.put("screen_name", name);
        identity.put("profile_image_url", service.baseUrl() + "/upload/" + SEED_AVATAR);
        identity.put("gender", "1");
        UMShareAPI.setIdentity(SHARE_MEDIA.SINA, identity);
    }

    @Test
    public void sinaLoginMakesAccountWithUploadedAvatar() {
        sinaIdentity("sina-uid-1", "微博网友");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.ivSinaLogin);
        waitUntilFinished(login);

        LoginModel model = AppPrefs.getLoginModel(app());
        assertEquals("微博网友", model.getUiNick());
        assertEquals("微博网友", model.getMicroblogName());
        assertEquals(service.session(model.getId()), SessionManager.getInstance().getSession());
        String head = model.getUiHeadImage();
        // The part of the head image URL after "/upload/" (8 characters) names the stored object.
        // Its bytes must equal the seeded picture.
        assertArrayEquals(service.object(SEED_AVATAR), service.object(head.substring(head.indexOf("/upload/") + 8)));
        // Pending work runs before the IM client's current user is read.
        idle();
        assertEquals(String.valueOf(model.getId()), RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void sinaIsBoundThenTakenOverAfterConfirmationThenUnbound() {
        sinaIdentity("sina-uid-2", "微博网友");
        // The first user binds the Sina identity.
        loginAs("13800000003", "123456");
        AccountManagerActivity first = launch(AccountManagerActivity.class);
        assertEquals("未绑定", text(first, R.id.tvBindSina));
        click(first, R.id.rlBindSina);
        waitForText("Sina bound", first, R.id.tvBindSina, "微博网友");

        loginAs("13800000001", "123456");
        AccountManagerActivity second = launch(AccountManagerActivity.class);
        // The second user asks for the same uid; the service says it is already bound, and the
        // dialog's OK takes it over.
        click(second, R.id.rlBindSina);
        waitUntil("already bound answer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
        click(ShadowDialog.getLatestDialog(), R.id.tvOk);
        waitForText("Sina taken over", second, R.id.tvBindSina, "微博网友");
        LoginModel bound = AppPrefs.getLoginModel(app());
        assertEquals("微博网友", bound.getMicroblogName());
        // The first user's record has lost its Sina name.
        assertEquals("", loginAs("13800000003", "123456").getMicroblogName());

        // The login just above replaced the prefs with the first user's model, so the second
        // user's bound model is put back before unbinding.
        AppPrefs.saveLoginModel(app(), bound);
        click(second, R.id.rlBindSina);
        // Unbinding also asks for confirmation, and OK confirms it.
        click(ShadowDialog.getLatestDialog(), R.id.tvOk);
        waitForText("Sina unbound", second, R.id.tvBindSina, "未绑定");
        // A newly launched page and the service record agree that nothing is bound.
        assertEquals("未绑定", text(launch(AccountManagerActivity.class), R.id.tvBindSina));
        assertEquals("", loginAs("13800000001", "123456").getMicroblogName());
    }
}
