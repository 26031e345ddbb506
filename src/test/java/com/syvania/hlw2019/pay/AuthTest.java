/*
 * Tests the four verification screens (real name, house, car, education) against the test server.
 * Each screen is opened with open, filled in through its fields, wheels and photo slots, then
 * submitted through the pay sheet helpers of VipTest. payUnpaidThenPaid pays once before and once
 * after payWithProvider, and only the second attempt may store an auth_<kind> entry on the user
 * and close the screen. The other tests cover the toast for each missing field, a failing order
 * route, a pending Alipay result, a rejected status, and a purchase row that must wait for its
 * options.
 */
package com.syvania.hlw2019.pay;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonObject;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.mine.AuthCarActivity;
import com.syvania.hlw2019.ui.mine.AuthEducationActivity;
import com.syvania.hlw2019.ui.mine.AuthHouseActivity;
import com.syvania.hlw2019.ui.mine.AuthRealNameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import hlwserver.StubServer;
import hlwserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41-J44: the four verifications, each submitted only after its fee is paid, and the rules of orders. */
public class AuthTest extends AppCase {
    /**
     * Ids of the two pay choices on the pay sheet, passed to submit and then on to
     * VipTest.paySheet.
     */
    private static final int ALIPAY = R.id.tv_pay_alipay;
    private static final int WECHAT = R.id.tv_pay_wechat;

    /** Starts the screen and waits until its fee shows and it can be submitted. */
    private static <T extends AppCompatActivity> T open(Class<T> type) {
        T a = start(type);
        // Both conditions are required: the fee text shows the screen's data arrived, and a
        // clickable submit button shows its status allows a submission.
        waitFor("the fee and status", () -> text(a, R.id.tv_auth_fee).length() > 0
                && a.findViewById(R.id.tv_to_auth).isClickable());
        return a;
    }

    /** Picks a photo for the slot as a user would, and waits until its upload shows in the image. */
    private static void photo(Activity a, int slot, int image) throws Exception {
        click(a, slot);
        // Picking a photo asks for permissions first, so they are granted before the picture is
        // chosen.
        allowPermissions(a);
        pickPicture(a, "m1_1.png");
        ImageView iv = a.findViewById(image);
        // The CENTER_CROP scale type is the sign that the uploaded picture is shown; later steps
        // rely on the upload being done.
        waitFor("the upload", () -> iv.getScaleType() == ImageView.ScaleType.CENTER_CROP);
    }

    /** Opens the wheel of the row (once its popup field is made) and confirms item index. */
    private static void wheel(Activity a, int row, String popup, int index) {
        // The popup field is made only once the options arrive; clicking the row before that opens
        // nothing, as thePurchaseRowWaitsForItsOptions checks.
        waitFor("the options", () -> ReflectionHelpers.getField(a, popup) != null);
        click(a, row);
        // The application's latest popup is the one the row click just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.wheelView)).setCurrentItem(index);
        pop.getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    /** Taps 提交认证 and pays on the sheet with Alipay or WeChat. */
    private static void submit(AppCompatActivity a, int choice) {
        click(a, R.id.tv_to_auth);
        VipTest.paySheet(a, choice);
        // Only the WeChat choice needs its started result screen to be run by wechatAnswers; the
        // Alipay path needs no such step here.
        if (choice == WECHAT) {
            VipTest.wechatAnswers(a);
        }
    }

    /** Pays unpaid first (nothing is submitted), then paid; waits for the submission to close the screen. */
    private static void payUnpaidThenPaid(AppCompatActivity a, User u, String kind, int unpaid, int paid) {
        submit(a, unpaid);
        // An unpaid attempt must end with the payment-failed toast, leave the screen open, and
        // store nothing for this kind on the user.
        waitFor("the unpaid answer", () -> "付款失败".equals(lastToast()));
        assertFalse(a.isFinishing());
        assertFalse(u.ext.has("auth_" + kind));
        // After payWithProvider, the second attempt with the other pay choice is expected to go
        // through.
        payWithProvider();
        submit(a, paid);
        // The accepted submission closes the screen and leaves the under-review toast.
        waitFor("the submission", a::isFinishing);
        assertEquals("提交成功，请等待审核", lastToast());
    }

    @Test
    public void realNameIsSubmittedOncePaid() throws Exception {
        User u = loginAs("13800050021");
        AuthRealNameActivity a = open(AuthRealNameActivity.class);
        // The real-name fee is shown as 30 yuan.
        assertEquals("认证费用：30元", text(a, R.id.tv_auth_fee));
        ((EditText) a.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_id_card)).setText("310101199001011234");
        photo(a, R.id.layout_card_zheng, R.id.iv_card_zheng);
        photo(a, R.id.layout_card_fan, R.id.iv_card_fan);
        // Unpaid with WeChat, then paid with Alipay; the other tests swap the two choices, so each
        // provider is used both for a failed and for a paid attempt.
        payUnpaidThenPaid(a, u, "realname", WECHAT, ALIPAY);

        // Reopening shows the stored submission: status 审核中 (under review), the name filled in and
        // the ID field disabled.
        AuthRealNameActivity again = start(AuthRealNameActivity.class);
        waitFor("the review status", () -> "审核中".equals(text(again, R.id.tv_to_auth)));
        assertEquals("张三", text(again, R.id.et_real_name));
        assertFalse(again.findViewById(R.id.et_id_card).isEnabled());
        // The second ID photo's stored value must start with "up", so the submission carries the
        // photo that was uploaded.
        assertTrue(u.ext.getAsJsonObject("auth_realname").get("citizen_photo_2").getAsString().startsWith("up"));
    }

    @Test
    public void houseIsSubmittedOncePaid() throws Exception {
        User u = loginAs("13800050022");
        AuthHouseActivity a = open(AuthHouseActivity.class);
        // Index 1 of the purchase wheel is the value stored as 已购房（有贷款） below.
        wheel(a, R.id.tv_house_buy, "purchasePopWindow", 1);
        // The location picker needs its second-level options before it can be opened.
        waitFor("the regions", () -> !((java.util.List<?>) ReflectionHelpers.getField(a, "options2Items")).isEmpty());
        click(a, R.id.tv_house_location);
        // Confirming without moving the wheels gives 上海市上海市, province and city joined; only the
        // city is sent as house_city.
        withText(a.getWindow().getDecorView(), "确定").performClick();
        assertEquals("上海市上海市", text(a, R.id.tv_house_location));
        photo(a, R.id.layout_card_fan, R.id.iv_card_fan);
        payUnpaidThenPaid(a, u, "house", ALIPAY, WECHAT);

        JsonObject sent = u.ext.getAsJsonObject("auth_house");
        assertEquals("已购房（有贷款）", sent.get("house_purchase").getAsString());
        assertEquals("上海市", sent.get("house_city").getAsString());
        AuthHouseActivity again = start(AuthHouseActivity.class);
        waitFor("the review status", () -> "审核中".equals(text(again, R.id.tv_to_auth)));
        assertEquals("已购房（有贷款）", text(again, R.id.tv_house_buy));
    }

    @Test
    public void carIsSubmittedOncePaid() throws Exception {
        User u = loginAs("13800050023");
        AuthCarActivity a = open(AuthCarActivity.class);
        wheel(a, R.id.tv_car_buy, "mCarBugPopWindow", 0);
        ((EditText) a.findViewById(R.id.et_car_brand)).setText("大众");
        // On the car screen the slot and its image are one view, so the same id is both tapped and
        // watched.
        photo(a, R.id.iv_card_fan, R.id.iv_card_fan);
        payUnpaidThenPaid(a, u, "car", WECHAT, ALIPAY);

        assertEquals("已购车（无贷款）", u.ext.getAsJsonObject("auth_car").get("car_purchase").getAsString());
        AuthCarActivity again = start(AuthCarActivity.class);
        waitFor("the review status", () -> "审核中".equals(text(again, R.id.tv_to_auth)));
        assertEquals("大众", text(again, R.id.et_car_brand));
    }

    @Test
    public void educationIsSubmittedOncePaid() throws Exception {
        User u = loginAs("13800050024");
        AuthEducationActivity a = open(AuthEducationActivity.class);
        ((EditText) a.findViewById(R.id.et_school)).setText("复旦大学");
        // Index 2 of the education wheel is stored as 本科 below.
        wheel(a, R.id.tv_xueli, "mPopupWindow", 2);
        photo(a, R.id.layout_card_fan, R.id.iv_card_fan);
        payUnpaidThenPaid(a, u, "education", ALIPAY, WECHAT);

        assertEquals("本科", u.ext.getAsJsonObject("auth_education").get("education").getAsString());
        AuthEducationActivity again = start(AuthEducationActivity.class);
        waitFor("the review status", () -> "审核中".equals(text(again, R.id.tv_to_auth)));
        assertEquals("复旦大学", text(again, R.id.et_school));
        assertEquals("本科", text(again, R.id.tv_xueli));
    }

    @Test
    public void aMissingFieldGivesItsMessageAndNoOrder() {
        User u = loginAs("13800050025");
        // Fields are filled one at a time between taps, so each toast names the first field still
        // missing, in the order the screen checks them.
        AuthRealNameActivity name = open(AuthRealNameActivity.class);
        click(name, R.id.tv_to_auth);
        assertEquals("请输入真实姓名", lastToast());
        ((EditText) name.findViewById(R.id.et_real_name)).setText("张三");
        click(name, R.id.tv_to_auth);
        assertEquals("请输入15位或18位身份证号", lastToast());
        ((EditText) name.findViewById(R.id.et_id_card)).setText("310101199001011234");
        click(name, R.id.tv_to_auth);
        assertEquals("请上传正面照片", lastToast());

        AuthHouseActivity house = open(AuthHouseActivity.class);
        click(house, R.id.tv_to_auth);
        assertEquals("请选择购房情况", lastToast());
        wheel(house, R.id.tv_house_buy, "purchasePopWindow", 0);
        click(house, R.id.tv_to_auth);
        assertEquals("请选择房产所在地", lastToast());

        AuthCarActivity car = open(AuthCarActivity.class);
        click(car, R.id.tv_to_auth);
        assertEquals("请选择购车情况", lastToast());
        wheel(car, R.id.tv_car_buy, "mCarBugPopWindow", 2);
        click(car, R.id.tv_to_auth);
        assertEquals("请输入车子品牌", lastToast());
        ((EditText) car.findViewById(R.id.et_car_brand)).setText("大众");
        click(car, R.id.tv_to_auth);
        assertEquals("请上传行驶证或购买证明", lastToast());

        AuthEducationActivity edu = open(AuthEducationActivity.class);
        click(edu, R.id.tv_to_auth);
        assertEquals("请输入毕业院校", lastToast());
        ((EditText) edu.findViewById(R.id.et_school)).setText("复旦大学");
        click(edu, R.id.tv_to_auth);
        assertEquals("请选择学历", lastToast());
        wheel(edu, R.id.tv_xueli, "mPopupWindow", 0);
        click(edu, R.id.tv_to_auth);
        assertEquals("请上传毕业证书", lastToast());
        // settle(300) gives any stray order request time to reach the server before the check that
        // this user has no orders.
        settle(300);
        assertFalse(server.db.orders.values().stream().anyMatch(o -> o.get("user_id").getAsString().equals(u.user_id)));
    }

    @Test
    public void aBrokenOrderOrAPendingPaymentSubmitsNothing() throws Exception {
        User u = loginAs("13800050026");
        AuthCarActivity a = open(AuthCarActivity.class);
        wheel(a, R.id.tv_car_buy, "mCarBugPopWindow", 2);
        ((EditText) a.findViewById(R.id.et_car_brand)).setText("无");
        photo(a, R.id.iv_card_fan, R.id.iv_card_fan);
        // With order-auth set up by failing, the tap must show a new toast; counting toasts
        // catches it whatever its text.
        failing("app-api/order-auth", "", true);
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.tv_to_auth);
        waitFor("the network error", () -> ShadowToast.shownToastCount() > toasts);
        // healRoutes comes before the second attempt, which must get as far as the pay sheet.
        healRoutes();
        // The cashier answers with resultStatus 8000, which must give the pending toast, keep the
        // screen open and store nothing.
        PayTask.cashier = orderInfo -> Collections.singletonMap("resultStatus", "8000");
        submit(a, ALIPAY);
        waitFor("the pending answer", () -> "付款结果确认中".equals(lastToast()));
        settle(300);
        assertFalse(a.isFinishing());
        assertFalse(u.ext.has("auth_car"));
    }

    @Test
    public void aRejectedVerificationCanBeSubmittedAgain() {
        loginAs("13800050027");
        JsonObject rejected = new JsonObject();
        // A job_result of 4 must make each screen's button read 重新认证 (verify again).
        rejected.addProperty("job_result", 4);
        // The server's route map is read by reflection so that each original route can be put
        // back.
        Map<String, StubServer.Route> routes = ReflectionHelpers.getField(server, "routes");
        String[] kinds = {"house", "car", "education"};
        List<Class<? extends AppCompatActivity>> screens = Arrays.asList(AuthHouseActivity.class, AuthCarActivity.class, AuthEducationActivity.class);
        for (int i = 0; i < kinds.length; i++) {
            String path = "app-api/auth-" + kinds[i] + "-info";
            StubServer.Route own = routes.get(path);
            server.route(path, r -> StubServer.ok("", rejected));
            try {
                assertEquals("重新认证", text(open(screens.get(i)), R.id.tv_to_auth));
            } finally {
                server.route(path, own);
            }
        }
    }

    @Test
    public void thePurchaseRowWaitsForItsOptions() {
        loginAs("13800050028");
        // With app-api/conf set up by failing, tapping the purchase row must open no popup.
        failing("app-api/conf", "系统繁忙", false);
        AuthHouseActivity a = open(AuthHouseActivity.class);
        click(a, R.id.tv_house_buy);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
