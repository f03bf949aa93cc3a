package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.amap.api.maps2d.MapsInitializer;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.account.PrefsHelper;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.db.DatabaseManager;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.webservice.api.RequestManager;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.LoginRes;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.ServiceStandIn;

/**
 * Base of the Gen A tests: the stand-in service runs on this machine and the app's setting points
 * at it; helpers run the main looper, wait for the service's answers and follow started screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ServiceStandIn service;

    /** Every HTTP(S) call to a host that is not this machine goes to a closed local port. */
    @BeforeClass
    public static void keepCallsOnThisMachine() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())
                        ? Collections.singletonList(Proxy.NO_PROXY)
                        : Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @Before
    public void startService() throws Exception {
        // Each test runs in a new application; static caches of the last one must not leak into it.
        clearStatic(PrefsHelper.class, "sharedPreferences");
        clearStatic(PrefsHelper.class, "editor");
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(DatabaseManager.class, "instance");
        // The Volley queue outlives a test: an answer that came after the last test's end was never
        // delivered, and Volley would hold back later requests to the same URL behind it.
        Field waiting = RequestQueue.class.getDeclaredField("mWaitingRequests");
        waiting.setAccessible(true);
        Map<?, ?> held = (Map<?, ?>) waiting.get(RequestManager.requestQueue);
        synchronized (held) {
            held.clear();
        }
        // Glide and its disk cache are process singletons: start them on this test's app.
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
        clearStatic(DiskLruCacheWrapper.class, "wrapper");
        // ButterKnife debounces clicks with one static flag that a main looper task turns back on; a
        // test that ends right after a click would leave it off for the next one.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The AMap SDKs would call AMap's own servers; nothing here may leave this machine.
        MapsInitializer.setNetworkEnable(false);
        service = new ServiceStandIn();
        System.setProperty("xwxc.service", service.start());
    }

    @After
    public void stopService() {
        service.stop();
        System.clearProperty("xwxc.service");
    }

    private static void clearStatic(Class<?> cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected static WZXCApplication app() {
        return WZXCApplication.instance;
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run, firing the timers due in that time. */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (service answers arrive from Volley's threads). */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(WZXCApplication.instance, cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the app asked to start (from any activity), which must be of the given class. */
    protected static Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = shadowOf(WZXCApplication.instance).getNextStartedActivity();
        assertNotNull("no screen was started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen the app asked for, as the host would: the intent crosses a parcel. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        Parcel parcel = Parcel.obtain();
        nextStarted(expected).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return launch(expected, copy);
    }

    /** Logs in on the service through the app's own request and keeps the login as LoginActivity does. */
    protected static LoginModel loginAs(String phone, String password) {
        final LoginRes[] answer = new LoginRes[1];
        WebServiceApi.login(new ResponseListener<LoginRes>() {
            @Override
            public void onSuccess(LoginRes response) {
                answer[0] = response;
            }

            @Override
            public void onError(String errorMessage) {
                throw new AssertionError(errorMessage);
            }
        }, phone, password, "", "", "", "cid");
        waitUntil("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        assertEquals(answer[0].getMessage(), "1", answer[0].getCode());
        LoginModel model = answer[0].getData();
        AppPrefs.setLoggedIn(WZXCApplication.instance, true);
        AppPrefs.saveLoginModel(WZXCApplication.instance, model);
        return model;
    }

}
