/*
 * Tests a new user filling in the required profile after logging in, then reads the saved profile
 * back through the app's own API client and the IM user cache. Wheel-based fields go through pick,
 * which opens the row's popup, turns the wheel and confirms. The birthday is confirmed without
 * turning, which gives today's date. The second test breaks the config route so the option popups
 * never load, and checks that tapping their rows then shows nothing.
 */
package com.syvania.hlw2019.common;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.UserDetailBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.common.InputInfoActivity;
import com.syvania.hlw2019.ui.common.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import hlwserver.User;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J05: a new user completes the required profile, which then shows in user-info. */
public class InputInfoTest extends AppCase {

    private static void waitMs(long ms) {
        // Idling the main looper for a set time runs the tasks that were posted with a delay, such
        // as showing a popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a row that opens a wheel popup, turns the wheel to index and taps 确定. */
    private static void pick(Activity activity, int row, int index) {
        click(activity, row);
        // The popup appears only after a short delay, so the clock is advanced before reading the
        // latest popup.
        waitMs(150);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.wheelView)).setCurrentItem(index);
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void newUserCompletesProfile() throws Exception {
        LoginActivity login = LoginTest.askCode("13800030011");
        // Tapping confirm a second time submits the code that askCode waited for.
        click(login, R.id.tv_confirm);
        waitFor("the profile screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        InputInfoActivity info = follow(login, InputInfoActivity.class);
        assertTrue(login.isFinishing());
        // A non-null statusPopupWindow shows that the options have loaded; the rows do nothing
        // before that.
        waitFor("the options", () -> ReflectionHelpers.getField(info, "statusPopupWindow") != null);

        click(info, R.id.vb_header_img);
        allowPermissions(info);
        // The image keys are copied beforehand so the uploaded avatar can be found as the one new
        // key.
        Set<String> before = new HashSet<>(server.db.images.keySet());
        pickPicture(info, "m1_1.png");
        // Both must hold: the server gained an image, and the screen's avatar field names a key
        // the server has.
        waitFor("the upload, and its answer", () -> server.db.images.size() > before.size()
                && server.db.images.containsKey(ReflectionHelpers.<String>getField(info, "avatar")));

        ((EditText) info.findViewById(R.id.et_nick_name)).setText("小测");
        pick(info, R.id.tv_sex, 1);
        pick(info, R.id.tv_work, 4);
        pick(info, R.id.tv_status, 1);
        click(info, R.id.tv_birthday);
        waitMs(150);
        withText(info.getWindow().getDecorView(), "确定").performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());
        click(info, R.id.tv_next);
        waitMs(150);
        User user = server.db.byPhone("13800030011");
        // The server sets is_necessary_data to "1" once the profile is complete, and the screen
        // then closes.
        waitFor("the profile to be sent", () -> "1".equals(user.is_necessary_data) && info.isFinishing());

        UserDetailBean.UserInfoBean shown = RetrofitHelper.jsonApi().getUserInfo(user.user_id, user.token)
                .toBlocking().first().getContent().getUser_info();
        Set<String> added = new HashSet<>(server.db.images.keySet());
        added.removeAll(before);
        // Exactly one image was added, so the first key of the difference is the avatar, and its
        // URL must match the profile's.
        assertEquals(server.db.imgUrl(added.iterator().next()), shown.getAvatar_url());
        assertEquals("小测", shown.getNickname());
        assertEquals("女", shown.getSex_show());
        assertEquals(today, shown.getBirthday());
        assertEquals("工程师", shown.getOccupation_description());
        assertEquals("离异", shown.getMarital_status_description());
        // The IM user cache must show the same avatar URL as the profile.
        assertEquals(shown.getAvatar_url(), RongIM.getInstance().getUserInfo(user.user_no).getPortraitUri().toString());
    }

    @Test
    public void workAndStatusTappedBeforeTheirOptionsDoNothing() {
        // With the config route broken, the work and status options never arrive.
        failing("app-api/get-config", "", true);
        loginAs("13800030012");
        InputInfoActivity info = start(InputInfoActivity.class);
        settle(100);
        click(info, R.id.tv_work);
        click(info, R.id.tv_status);
        waitMs(150);
        // No popup was ever shown.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

}
