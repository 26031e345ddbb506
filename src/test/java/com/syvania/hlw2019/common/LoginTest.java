/*
 * Tests logging in by phone and SMS code, and the IM connect that follows. askCode is the shared
 * start: it types the phone, asks for a code and waits until the server's 4-digit code fills the
 * box; a second tap on the same button then submits it. Later tests check three outcomes: a new
 * number opens the profile screen, a known user's screen just closes, and a wrong code creates no
 * user. They also cover a code request that is refused or broken and then asked again.
 */
package com.syvania.hlw2019.common;

import android.widget.EditText;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.common.InputInfoActivity;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.widget.InputCodeView;

import org.junit.Test;

import hlwserver.User;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J04 (log in by phone and SMS code) and J55 (the IM connect after it). */
public class LoginTest extends AppCase {

    /** Types the phone and taps 获取验证码; returns the code box once the server's code is in it. */
    static LoginActivity askCode(String phone) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login, R.id.tv_confirm);
        InputCodeView code = login.findViewById(R.id.input_code);
        // The box reads 4 characters only once the server's code has been filled in.
        waitFor("the code", () -> code.getResult().length() == 4);
        return login;
    }

    @Test
    public void refusedPhoneToasts() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("1380003");
        click(login, R.id.tv_confirm);
        assertEquals("请输入正确的手机号", lastToast());
        // The phone step stays on screen, so the screen has not moved on to the code step.
        assertTrue(login.findViewById(R.id.layout_phone).isShown());
    }

    @Test
    public void newNumberLogsInConnectsAndOpensProfile() {
        LoginActivity login = askCode("13800030001");
        click(login, R.id.tv_confirm);
        waitFor("the profile screen", () -> InputInfoActivity.class.getName().equals(nextStarted(login)));
        User user = server.db.byPhone("13800030001");
        // A number seen for the first time gets a user whose required profile is still marked "0".
        assertEquals("0", user.is_necessary_data);
        assertEquals(user.user_id, XqwApplication.getUserId_2());
        assertEquals(user.token, XqwApplication.getUserToken());
        waitFor("the IM connect", () -> user.user_no.equals(XqwApplication.getUserNo()));
        waitFor("the chat's own user", () -> RongIM.getInstance().getUserInfo(user.user_no) != null);
        // Only the logged-in user is cached; another user's info is not.
        assertNull(RongIM.getInstance().getUserInfo(server.db.users.get("5").user_no));
    }

    @Test
    public void aRefusedOrFailedCodeRequestCanBeAskedAgain() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800030004");
        InputCodeView code = login.findViewById(R.id.input_code);
        // The first round answers with a refusal message and the second with a broken request.
        // After each one, the button must read its original text again so the code can be asked
        // for once more.
        for (boolean broken : new boolean[]{false, true}) {
            failing("app-api/get-captcha", "发送太频繁", broken);
            click(login, R.id.tv_confirm);
            settle(1500);
            assertEquals("获取验证码", ((TextView) login.findViewById(R.id.tv_confirm)).getText().toString());
            // The routes are healed so the next round, or the final request, starts from a working
            // server.
            healRoutes();
        }
        click(login, R.id.tv_confirm);
        waitFor("the code", () -> code.getResult().length() == 4);
    }

    @Test
    public void secondLogInGoesStraightBack() {
        // This user already exists, so the second login closes the screen without opening the
        // profile.
        User first = loginAs("13800030002");
        LoginActivity login = askCode("13800030002");
        click(login, R.id.tv_confirm);
        waitFor("the screen to close", login::isFinishing);
        assertNull(nextStarted(login));
        User again = server.db.byPhone("13800030002");
        assertEquals(first.user_id, again.user_id);
        assertEquals(again.token, XqwApplication.getUserToken());
    }

    @Test
    public void wrongCodeIsRefused() {
        LoginActivity login = askCode("13800030003");
        InputCodeView box = login.findViewById(R.id.input_code);
        // Adding 1 modulo 10000 and padding to 4 digits always gives a different code, for example
        // 9999 becomes 0000.
        box.setText(String.format("%04d", (Integer.parseInt(box.getResult()) + 1) % 10000));
        click(login, R.id.tv_confirm);
        waitFor("the refusal", () -> "验证码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        // A refused code creates no user and stores no user id.
        assertNull(server.db.byPhone("13800030003"));
        assertEquals("", XqwApplication.getUserId_2());
    }

}
