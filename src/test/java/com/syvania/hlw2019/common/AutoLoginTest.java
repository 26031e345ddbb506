/*
 * Tests the splash path at launch: stored credentials lead to an automatic login and an IM
 * connect, and the splash then opens the guide or the main screen. loginAs stores the credentials
 * before the splash starts. The splash then asks to start ConnectRyService, and the test builds
 * and runs that service itself from the recorded intent. screenAfter grants the permissions and
 * polls for the next started activity. The last test replaces Geocoder with a shadow whose lookups
 * return null, to check that a location fix is kept anyway.
 */
package com.syvania.hlw2019.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.SplashActivity;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.service.ConnectRyService;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.common.GuideActivity;
import com.syvania.hlw2019.utils.common.LocationUtils;
import com.syvania.hlw2019.utils.common.SPUtil;
import com.syvania.hlw2019.utils.common.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J01 (launch, with stored credentials the auto-login) and J55 (the IM connect of ConnectRyService). */
public class AutoLoginTest extends AppCase {

    /** Allows the location permissions and waits for the screen the splash opens. */
    private static String screenAfter(Activity splash) {
        allowPermissions(splash);
        // A one-element array lets the lambda hand the started class name back out.
        String[] next = new String[1];
        waitFor("the next screen", () -> (next[0] = nextStarted(splash)) != null);
        return next[0];
    }

    @Test
    public void storedCredentialsLogInAndConnect() {
        User user = loginAs("13800030021");
        Activity splash = start(SplashActivity.class);
        // Robolectric only records service starts, so the test waits for the intent, then builds
        // and starts the service by hand.
        waitFor("the connect service", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ConnectRyService.class, service).create().startCommand(0, 1);
        // The connect counts as done once the application holds the user's number and the connect
        // flag is stored.
        waitFor("the IM connect", () -> user.user_no.equals(XqwApplication.getUserNo())
                && (boolean) SPUtil.get(splash, "sp_is_connect_ry", false));
        // The login is expected to send the device model to the server.
        assertEquals(Build.MODEL, user.ext.get("phone_model").getAsString());
        assertEquals(user.str("nickname"), SPUtil.get(splash, "sp_user_name", ""));
        // A first run goes to the guide even with a logged-in user.
        assertEquals(GuideActivity.class.getName(), screenAfter(splash));
    }

    @Test
    public void withoutCredentialsGuideThenMain() {
        Activity first = start(SplashActivity.class);
        assertEquals(GuideActivity.class.getName(), screenAfter(first));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        // The first-run flag is keyed by the version name, so clearing it for this version sends
        // the next splash to the main screen.
        SPUtil.put(first, Utils.getVersionName(first) + "sp_is_first_in", false);
        assertEquals(MainActivity.class.getName(), screenAfter(start(SplashActivity.class)));
    }

    @Test
    public void resumingAfterTheGrantOpensTheNextScreenOnce() {
        // A controller is used so that pause and resume can be driven by hand.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        allowPermissions(controller.get());
        // The permission dialog closes: the splash resumes and finds the permissions granted.
        controller.pause().resume();
        waitFor("the next screen", () -> nextStarted(controller.get()) != null);
        // After the first next screen, a further 2500 ms must pass with no second start, so the
        // grant and the resume together open the screen once.
        settle(2500);
        assertNull(nextStarted(controller.get()));
    }

    /** A device whose geocoder has no backend: every lookup answers null. */
    @Implements(Geocoder.class)
    public static class GeocoderWithoutBackend {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return null;
        }
    }

    @Test
    @Config(shadows = GeocoderWithoutBackend.class)
    public void aFixOnADeviceWithoutAGeocoderIsKept() {
        // The singleton is cleared so that a new LocationUtils is built while the geocoder shadow
        // is active.
        ReflectionHelpers.setStaticField(LocationUtils.class, "uniqueInstance", null);
        allowPermissions(start(SplashActivity.class));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        settle(50);
        // The latitude from the fix is stored even though the geocoder answered null.
        assertEquals(31.23, LocationUtils.latitude, 0);
    }
}
