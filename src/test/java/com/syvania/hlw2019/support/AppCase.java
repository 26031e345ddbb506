package com.syvania.hlw2019.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.entity.CaptchaBean;
import com.syvania.hlw2019.entity.LoginInfoBean;
import com.syvania.hlw2019.fragment.CircleFragment;
import com.syvania.hlw2019.fragment.FindFragment;
import com.syvania.hlw2019.fragment.HomeFragment;
import com.syvania.hlw2019.fragment.MineFragment;
import com.syvania.hlw2019.fragment.MsgFragment;
import com.syvania.hlw2019.base.BaseModel;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hlwserver.Db;
import hlwserver.StubServer;
import hlwserver.User;
import io.rong.imlib.RongIMClient;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server per test class on the port of the app's
 * base-URL setting, and helpers that run the main looper until an answer has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(StubServer.defaultPort()).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static final PayTask.Cashier UNPAID_CASHIER = PayTask.cashier;
    private static final WXAPIFactory.Wallet UNPAID_WALLET = WXAPIFactory.wallet;

    /**
     * Makes the Alipay and WeChat stand-ins play the payment provider: each tells the server that the
     * order (out_trade_no / prepayId) is paid (pay-notify) and answers paid when the server took it.
     */
    public static void payWithProvider() {
        PayTask.cashier = new PayTask.Cashier() {
            @Override
            public Map<String, String> pay(String orderInfo) {
                Matcher m = Pattern.compile("out_trade_no=(\\w+)").matcher(orderInfo);
                return Collections.singletonMap("resultStatus", m.find() && notifyPaid(m.group(1)) ? "9000" : "4000");
            }
        };
        WXAPIFactory.wallet = new WXAPIFactory.Wallet() {
            @Override
            public int pay(PayReq req) {
                return notifyPaid(req.prepayId) ? 0 : -1;
            }
        };
    }

    /** Puts the unpaid answers of the billing stand-ins back; runs after every test. */
    @After
    public void cancelPayments() {
        PayTask.cashier = UNPAID_CASHIER;
        WXAPIFactory.wallet = UNPAID_WALLET;
    }

    /**
     * Keeps tests apart where the sandbox shares state: FileProvider's roots (of the first test's data
     * dir) and the EventBus subscribers (screens of earlier tests, which would still hear events).
     */
    @After
    public void isolateTests() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.<List<?>>getField(EventBus.getDefault(), "entries").clear();
    }

    /**
     * Lets the IM calls of a test answer within it: a late answer would reach the next test's main
     * looper and a screen that is gone.
     */
    @After
    public void finishImCalls() throws InterruptedException {
        ExecutorService worker = ReflectionHelpers.getField(RongIMClient.getInstance(), "worker");
        worker.shutdown();
        worker.awaitTermination(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The provider's notification to the server that the order is paid; true when it was taken. */
    public static boolean notifyPaid(String orderId) {
        try {
            return new OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl + "pay-notify?order_id=" + orderId).build())
                    .execute().body().string().contains("\"code\":1");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static final Map<String, StubServer.Route> healthy = new HashMap<>();

    /**
     * Until the test ends, the server answers the path with a failure (code 0 and this message), or,
     * when broken, with an HTTP error, as a server that refuses or breaks down would.
     */
    public static void failing(String path, String msg, boolean broken) {
        Map<String, StubServer.Route> routes = ReflectionHelpers.getField(server, "routes");
        healthy.putIfAbsent(path, routes.get(path));
        server.route(path, r -> {
            if (broken) {
                throw new IllegalStateException("broken for the test");
            }
            return StubServer.fail(msg);
        });
    }

    /** Gives the routes that failing() broke their own answers back; runs after every test. */
    @After
    public void healRoutes() {
        for (Map.Entry<String, StubServer.Route> e : healthy.entrySet()) {
            server.route(e.getKey(), e.getValue());
        }
        healthy.clear();
    }

    /** Each test starts as a fresh process would. */
    @Before
    public void freshStart() {
        freshTabs();
        // ButterKnife's click debounce is static; a click at the end of an earlier test may have left it shut.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The main screen's tabs, kept in statics, are made anew by the next main screen. */
    public static void freshTabs() {
        for (Class<?> tab : new Class<?>[]{HomeFragment.class, FindFragment.class, CircleFragment.class, MsgFragment.class, MineFragment.class}) {
            ReflectionHelpers.setStaticField(tab, "s" + tab.getSimpleName(), null);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /**
     * Pulls the list to refresh and waits until its spinner ends, which it never does where an
     * answer leaves it up.
     */
    public static void pullToRefresh(View list) {
        ((LRecyclerView) list).forceToRefresh();
        waitFor("the end of the refresh", () -> !ReflectionHelpers.<Boolean>getField(list, "refreshing"));
    }

    /** A refresh that the server refuses shows its message and ends, and so does one that breaks down. */
    public static void refusedThenBrokenRefreshesEnd(View list, String path) {
        failing(path, "服务器忙", false);
        ((LRecyclerView) list).forceToRefresh();
        waitFor("the refusal", () -> "服务器忙".equals(lastToast()));
        assertFalse(ReflectionHelpers.<Boolean>getField(list, "refreshing"));
        failing(path, "", true);
        pullToRefresh(list);
    }

    /** Runs the main looper for a while, for work with no visible end (such as a request that fails). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Bundle());
    }

    public static <T extends Activity> T start(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Starts the activity that the given one asked to start last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    public static String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the views with these ids, joined by "|". */
    public static String text(Activity a, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(b.length() > 0 ? "|" : "").append(((TextView) a.findViewById(id)).getText());
        }
        return b.toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under v that shows exactly this text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Answers the image picker that the activity opened last with a copy of a seeded picture, as a user's pick. */
    public static void pickPicture(Activity activity, String seeded) throws IOException {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        Files.copy(new File(Db.DATA, "img/" + seeded).toPath(), photo.toPath());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Answers the permission request that RxPermissions left open, as a user tapping Allow would; the
     * activity can then ask again.
     */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Buys the user a month of VIP: the payment provider tells the server that the order is paid. */
    public static User becomeMember(User u) {
        String order = RetrofitHelper.jsonApi().postMemberRenew(u.user_id, u.token, "1").toBlocking().first().getContent().getOrder_id();
        if (!notifyPaid(order)) {
            throw new AssertionError("VIP order " + order + " was not paid");
        }
        return u;
    }

    /**
     * Logs a phone number in through the app's own requests, completes the first profile when asked,
     * and stores the session as the log-in screen does. Returns the server's user.
     */
    public static User loginAs(String phone) {
        BaseModel<CaptchaBean> captcha = RetrofitHelper.jsonApi().getCaptcha(phone).toBlocking().first();
        BaseModel<LoginInfoBean> login = RetrofitHelper.jsonApi().login(phone, "1",
                captcha.getContent().getInfo().getCode(), "2", "test", "test", 1, "").toBlocking().first();
        LoginInfoBean info = login.getContent();
        if ("0".equals(info.getIs_necessary_data())) {
            RetrofitHelper.jsonApi().userInfoUpdate(info.getUser_id(), info.getUser_token(), "用户" + phone.substring(7),
                    "", "1", "1990-01-01", "1", "1").toBlocking().first();
        }
        info.setUser_phone(phone);
        XqwApplication.getInstance().saveUser(info);
        return server.db.users.get(info.getUser_id());
    }
}
