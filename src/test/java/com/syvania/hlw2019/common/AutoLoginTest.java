package com.syvania.hlw2019.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.SplashActivity;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.service.ConnectRyService;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.common.GuideActivity;
import com.syvania.hlw2019.utils.common.SPUtil;
import com.syvania.hlw2019.utils.common.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J01 (launch, with stored credentials the auto-login) and J55 (the IM connect of ConnectRyService). */
public class AutoLoginTest extends AppCase {

    /** Allows the location permissions and waits for the screen the splash opens. */
    private static String screenAfter(Activity splash) {
        allowPermissions(splash);
        String[] next = new String[1];
        waitFor("the next screen", () -> (next[0] = nextStarted(splash)) != null);
        return next[0];
    }

    @Test
    public void storedCredentialsLogInAndConnect() {
        User user = loginAs("13800030021");
        Activity splash = start(SplashActivity.class);
        waitFor("the connect service", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ConnectRyService.class, service).create().startCommand(0, 1);
        waitFor("the IM connect", () -> user.user_no.equals(XqwApplication.getUserNo())
                && (boolean) SPUtil.get(splash, "sp_is_connect_ry", false));
        assertEquals(Build.MODEL, user.ext.get("phone_model").getAsString());
        assertEquals(user.str("nickname"), SPUtil.get(splash, "sp_user_name", ""));
        assertEquals(GuideActivity.class.getName(), screenAfter(splash));
    }

    @Test
    public void withoutCredentialsGuideThenMain() {
        Activity first = start(SplashActivity.class);
        assertEquals(GuideActivity.class.getName(), screenAfter(first));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        SPUtil.put(first, Utils.getVersionName(first) + "sp_is_first_in", false);
        assertEquals(MainActivity.class.getName(), screenAfter(start(SplashActivity.class)));
    }
}
