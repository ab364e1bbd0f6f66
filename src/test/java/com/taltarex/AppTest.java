package com.taltarex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.boutique.FragmentBoutique;
import com.taltarex.module.order.FragmentOrder;
import com.taltarex.module.rex.Image.ActivityFolderList;
import com.taltarex.stub.HomeRoutes;
import com.taltarex.stub.ShopServer;
import com.taltarex.stub.Store;
import com.taltarex.utils.WebViewUtils;
import com.uq.utils.core.http.HttpUtils;
import com.uq.utils.tools.PreferencesTools;

import cn.smssdk.SMSSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server state, no saved user, the tab fragments'
 * singletons gone (as in a new process), and helpers to wait for
 * the network, read what a screen shows and follow the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;

    @Before
    public void resetApp() throws Exception {
        server = ShopServer.start();
        server.reset();
        HttpUtils.HTTP = null;
        FragmentBoutique._fragmentBoutique = null;
        FragmentOrder._fragmentOrder = null;
        for (String[] singleton : new String[][]{{"com.taltarex.module.diy.DiyHtmlFragment", "sFragment"},
                {"com.taltarex.module.cart.FragmentCarDetail", "sCarDetail"}}) {
            Field f = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        WebViewUtils.lastClickTime = 0;
        ActivityFolderList.choosed_photo.clear();
        Field handlers = SMSSDK.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((List<?>) handlers.get(null)).clear();
    }

    /** Test only: the Alipay stand-in answers paid until the test ends. */
    protected static void alipayPays() throws Exception {
        Field result = PayTask.class.getDeclaredField("sResult");
        result.setAccessible(true);
        if (unpaid == null) {
            unpaid = (String) result.get(null);
        }
        result.set(null, "resultStatus={9000};memo={};result={success=\"true\"}");
    }

    private static String unpaid;

    @After
    public void unpaid() throws Exception {
        if (unpaid != null) {
            Field result = PayTask.class.getDeclaredField("sResult");
            result.setAccessible(true);
            result.set(null, unpaid);
        }
    }

    /** The app with this package counts as installed (e.g. a pay or share client). */
    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    protected static void noLaunchAd() {
        HomeRoutes.data.add("ads", new JsonArray());
    }

    /**
     * Runs the main looper, 50 ms of the app's clock at a time (so animations end), until the
     * condition holds (network replies arrive on it).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Lets requests in flight finish and their replies be delivered. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** A user the server knows, saved as the app's current user ("userInf"). */
    protected Store.User login(boolean normal) {
        Store.User u = Store.newUser(normal);
        RespUserInfo info = ShopServer.GSON.fromJson("{\"code\":200,\"data\":" + ShopServer.GSON.toJson(u) + "}", RespUserInfo.class);
        PreferencesTools.saveObj(RuntimeEnvironment.getApplication(), "userInf", info, false);
        return u;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return start(expected, next);
    }

    /** Clicks and lets the press animation (the code acts when it ends) run out. */
    protected static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
