/*
 * Drives the account-management screens against the service the tests talk to, and checks both
 * what the screens show and what the service and AppPrefs hold afterwards. Each test signs in with
 * loginAs, which returns a LoginModel, then reaches a screen by clicking through to it or by
 * launching it. Robolectric never runs the gallery, camera, crop or city picker, so the test plays
 * each one and hands its answer back through shadowOf(account).receiveResult. The edits in the
 * first test are chained on one AccountManagerActivity, so each step waits for its toast or text
 * before the next one starts.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import io.rong.imlib.RongIMClient;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.my.adapter.CityActivityAdapter;
import net.dravator.xwxc.activity.main.my.model.CityModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The account page (avatar, nickname, signature, city, logout) and the signature screen. */
public class AccountPageTest extends AccountTest {

    /**
     * Account that each loginAs call in this class signs in with, always with the password 123456.
     */
    private static final String PHONE = "13800000002";

    @Test
    public void profileIsEditedFromAccountPage() throws IOException {
        loginAs(PHONE, "123456");
        // Position 2 opens MainActivity on the tab that holds the rlSetting entry clicked next.
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("position", 2));
        click(main, R.id.rlSetting);
        click(follow(SettingActivity.class), R.id.rlAccountManager);
        final AccountManagerActivity account = follow(AccountManagerActivity.class);

        // avatar: pick a picture, the crop writes it, it goes to the OSS stand-in, then updateImage
        byte[] picture = service.object("avatarImage/seed-photo.png");
        // The avatar click opens a dialog, and tvPhotoAlbum picks from the gallery as an activity
        // for result; the test answers that request itself with an image URI.
        click(account, R.id.circleImageViewUserIcon);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhotoAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        // The crop request names the file it will write in its output extra. Writing the seed
        // picture's bytes there does the crop's work, so the upload carries exactly those bytes,
        // which the last assertion compares.
        FileOutputStream out = new FileOutputStream(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        out.write(picture);
        out.close();
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitForToast("更改头像成功");
        // the "my" tab reloads the user on the new avatar and stores the answer: let it land before editing on
        waitUntil("my tab reloaded", () -> AppPrefs.getLoginModel(app()).getUiHeadImage().contains("/upload/"));

        click(account, R.id.rlNickName);
        ModifyNickNameActivity nick = follow(ModifyNickNameActivity.class);
        type(nick, R.id.etModify, "新名字");
        click(nick, R.id.tvRight);
        waitForText("nickname shown", account, R.id.tvNickName, "新名字");

        click(account, R.id.rlSign);
        ModifySignActivity sign = follow(ModifySignActivity.class);
        type(sign, R.id.etSignContent, "天天在现场");
        click(sign, R.id.tvRight);
        waitForText("signature shown", account, R.id.tvSign, "天天在现场");

        click(account, R.id.rlCity);
        // The city screen is started for result, so nextStarted returns the request intent, and
        // the test launches CityActivity from that same intent.
        Intent cityRequest = nextStarted(CityActivity.class);
        CityActivity city = launch(CityActivity.class, cityRequest);
        ListView list = (ListView) city.findViewById(R.id.indexableListView);
        List<CityModel> cities = ((CityActivityAdapter) list.getAdapter()).getCities();
        // Clicks every row whose province name matches; performItemClick takes the row index both
        // as the position and as the id.
        for (int i = 0; i < cities.size(); i++) {
            if ("安徽省".equals(cities.get(i).getPcName())) {
                list.performItemClick(null, i, i);
            }
        }
        // CityActivity sets its result on the item click. Delivering that code and intent under
        // the original request is how AccountManagerActivity learns the choice.
        shadowOf(account).receiveResult(cityRequest, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        waitForText("city shown", account, R.id.tvCity, "安徽省");
        assertEquals("安徽省", AppPrefs.getLoginModel(app()).getUiProvince());
        assertEquals("新名字", AppPrefs.getLoginModel(app()).getUiNick());

        // A second login returns a fresh LoginModel, so these checks read what the service kept,
        // not the local prefs.
        LoginModel stored = loginAs(PHONE, "123456");
        assertEquals("新名字", stored.getUiNick());
        assertEquals("天天在现场", stored.getUiSignature());
        assertEquals("安徽省", stored.getUiProvince());
        String head = stored.getUiHeadImage();
        // The head image URL holds the storage key after /upload/, and + 8 skips the eight
        // characters of "/upload/". For example, …/upload/avatarImage/a.png gives
        // avatarImage/a.png, the key that service.object looks up.
        assertArrayEquals(picture, service.object(head.substring(head.indexOf("/upload/") + 8)));
    }

    @Test
    public void anAvatarTakenWithTheCameraIsUploadedFromItsCrop() throws IOException {
        loginAs(PHONE, "123456");
        AccountManagerActivity account = launch(AccountManagerActivity.class);
        click(account, R.id.circleImageViewUserIcon);
        // tvPhoto chooses the camera, and the first request for result must be an image capture.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhoto).performClick();
        // the camera answers with the URI of the photo it took
        ShadowActivity.IntentForResult camera = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(account).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        // Five bytes between the JPEG start and end markers; the content only has to survive the
        // upload byte for byte.
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 8, (byte) 0xFF, (byte) 0xD9};
        FileOutputStream out = new FileOutputStream(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        out.write(picture);
        out.close();
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // a photo from the camera is uploaded 8 s after its crop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        waitForToast("更改头像成功");
        String head = loginAs(PHONE, "123456").getUiHeadImage();
        assertArrayEquals(picture, service.object(head.substring(head.indexOf("/upload/") + 8)));
    }

    @Test
    public void logoutClearsLoginAndDisconnectsChat() {
        LoginModel model = loginAs(PHONE, "123456");
        // Connecting chat first gives logout a live connection to end, which the getCurrentUserId
        // check below then verifies.
        app().connectRongIM(model.getUiRongyunToken());
        idle();
        AccountManagerActivity account = launch(AccountManagerActivity.class);
        click(account, R.id.tvLogout);
        waitUntilFinished(account);
        assertFalse(AppPrefs.isLoggedIn(app()));
        assertNull(AppPrefs.getLoginModel(app()));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        // Logout must end the session on the service too, not just clear the phone's prefs.
        assertNull(service.session(model.getId()));
        // After logout the app goes to MainActivity with position 2.
        assertEquals(2, nextStarted(MainActivity.class).getIntExtra("position", 0));
    }

    @Test
    public void emptyNicknameIsCaughtAndExpiredSessionShowsDialog() {
        // The first model is kept, the second login ends its session, and that old model is put
        // back in prefs, so the next request carries a session the service no longer accepts.
        LoginModel first = loginAs(PHONE, "123456");
        loginAs(PHONE, "123456"); // the account signs in elsewhere: the first session ends
        AppPrefs.saveLoginModel(app(), first);
        ModifyNickNameActivity nick = launch(ModifyNickNameActivity.class,
                new Intent(app(), ModifyNickNameActivity.class).putExtra("nickName", "路人甲"));
        // A whitespace-only nickname counts as empty and is refused before any request, so the
        // toast can be read at once.
        type(nick, R.id.etModify, " ");
        click(nick, R.id.tvRight);
        assertEquals("昵称不能为空", toast());

        type(nick, R.id.etModify, "新名字");
        click(nick, R.id.tvRight);
        // Waits for a dialog that has tvTip, because the latest dialog could be another one until
        // the session dialog appears.
        waitUntil("session dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvTip) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", text(dialog.findViewById(R.id.tvTip)));
        // The phone is already logged out before the user confirms the dialog.
        assertFalse(AppPrefs.isLoggedIn(app()));
        dialog.findViewById(R.id.tvOk).performClick();
        nextStarted(LoginActivity.class);
    }

    @Test
    public void signScreenKeepsTwentyCharacters() {
        // Twenty-four characters are typed. Only the first 20 stay and the counter reads 20/20, so
        // the field caps its length at 20.
        SignActivity sign = launch(SignActivity.class);
        type(sign, R.id.etSignContent, "一二三四五六七八九十一二三四五六七八九十多出的字");
        assertEquals("一二三四五六七八九十一二三四五六七八九十", text(sign, R.id.etSignContent));
        assertEquals("20/20", text(sign, R.id.tvHasNum));
    }
}
