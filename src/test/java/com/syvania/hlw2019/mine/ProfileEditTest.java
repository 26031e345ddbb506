/*
 * Tests of the profile hub and its five editing sections, each using its own phone number so that
 * stored profiles do not mix. The hub is kept in a controller because Robolectric does not resume
 * it when a section finishes. back pauses and resumes it, which makes the hub reload, then waits
 * for the new text. pick and pickRegion turn picker wheels by index and confirm; loaded waits, by
 * reflection, until a section's option fields are filled. Each test checks both the hub's text and
 * the server's stored user. The last tests cover failed loads and saves, and empty or over-long
 * fields.
 */
package com.syvania.hlw2019.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.mine.BasicInfoActivity;
import com.syvania.hlw2019.ui.mine.EditInfoActivity;
import com.syvania.hlw2019.ui.mine.InterestActivity;
import com.syvania.hlw2019.ui.mine.OtherInfoActivity;
import com.syvania.hlw2019.ui.mine.SpouseStandActivity;
import com.syvania.hlw2019.ui.mine.UserDescActivity;
import com.syvania.hlw2019.network.RetrofitHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import hlwserver.User;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31-J36: the profile hub (EditInfo) and its five editing screens, each edit shown on the hub when it comes back. */
public class ProfileEditTest extends AppCase {
    /**
     * Set only by showHub, so back and the interest test need the hub opened through it first.
     */
    private ActivityController<EditInfoActivity> hub;

    /** Logs in and opens the hub as the Mine tab's row would, once its E08 answer is shown. */
    private EditInfoActivity openHub(String phone) {
        User user = loginAs(phone);
        return showHub(new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class), user);
    }

    private EditInfoActivity showHub(Intent intent, User user) {
        // setup() runs create, start and resume; the wait ends when the hub's nickname matches the
        // one stored on the server.
        hub = Robolectric.buildActivity(EditInfoActivity.class, intent).setup();
        waitFor("the hub", () -> text(hub.get(), R.id.tv_user_nickname).equals(user.str("nickname")));
        return hub.get();
    }

    /** Waits for the section to close after its save, then brings the hub back to the front as the system would. */
    private void back(Activity section, int id, String shown) {
        waitFor("the save", section::isFinishing);
        // Pausing and resuming the hub imitates its return to the front, which is when it reloads
        // the edited profile.
        hub.pause().resume();
        waitFor("the hub's reload", () -> text(hub.get(), id).equals(shown));
    }

    private static void waitMs(long ms) {
        // The main looper is paused in these tests; idleFor moves its clock forward and runs the
        // tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a row that opens a wheel popup, turns its wheel(s) to the indexes and taps 确定. */
    private static void pick(Activity a, int row, int... index) {
        click(a, row);
        // Gives the popup time to appear before the latest popup window is read.
        waitMs(150);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One index turns the single wheel and two turn a from/to pair; a third index would go
        // past this array.
        int[] wheels = index.length == 1 ? new int[]{R.id.wheelView} : new int[]{R.id.wheelView1, R.id.wheelView2};
        for (int i = 0; i < index.length; i++) {
            ((WheelView) pop.findViewById(wheels[i])).setCurrentItem(index[i]);
        }
        pop.findViewById(R.id.tv_confirm).performClick();
    }

    /** Taps a row that opens a region (or date) picker, turns its wheels to the indexes and taps 确定. */
    private static void pickRegion(Activity a, int row, int... index) {
        click(a, row);
        waitMs(150);
        // These pickers sit in the activity's own view tree, not a popup, so wheels are collected
        // depth-first and index i turns the i-th found. With no indexes, as for the birthday, the
        // defaults are kept.
        List<View> wheels = find(a.getWindow().getDecorView(), WheelView.class, null, new ArrayList<>());
        for (int i = 0; i < index.length; i++) {
            ((WheelView) wheels.get(i)).setCurrentItem(index[i]);
        }
        // Confirms with the first TextView whose text is exactly 确定.
        find(a.getWindow().getDecorView(), TextView.class, "确定", new ArrayList<>()).get(0).performClick();
    }

    private static List<View> find(View v, Class<?> type, String text, List<View> found) {
        // A text filter casts the match to TextView, so it works only with TextView types;
        // contentEquals compares the characters, not the objects.
        if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
            found.add(v);
        }
        // The instanceof check in the condition stops the loop at views that have no children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), type, text, found);
        }
        return found;
    }

    /** Whether the view shows an image that Glide has loaded (not the placeholder or error art). */
    private static boolean loadedImage(Activity a, int id) {
        return ((ImageView) a.findViewById(id)).getDrawable() instanceof GlideDrawable;
    }

    private static void loaded(Activity a, String... fields) {
        waitFor("the options", () -> {
            for (String f : fields) {
                Object value = ReflectionHelpers.getField(a, f);
                // A null field, or an empty List, counts as not loaded yet; any other non-null
                // value is enough.
                if (value == null || value instanceof List && ((List<?>) value).isEmpty()) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void j31HubFromMineTabTakesANewAvatar() throws Exception {
        User user = loginAs("13800040031");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_mine);
        click(main, R.id.layout_top_info);
        Intent intent;
        do {
            // getNextStartedActivity removes Intents in order, so this skips any screen started
            // before the hub.
            intent = shadowOf(main).getNextStartedActivity();
        } while (!EditInfoActivity.class.getName().equals(intent.getComponent().getClassName()));
        EditInfoActivity info = showHub(intent, user);
        // The text helper joins the texts of the listed ids with |, so the whole row is checked in
        // one assertion.
        assertEquals("用户0031|" + user.user_no + "|1990-01-01|摩羯座|学生",
                text(info, R.id.tv_user_nickname, R.id.tv_user_id, R.id.tv_user_birthday, R.id.tv_user_xingzuo, R.id.tv_occupation));

        click(info, R.id.cv_img);
        allowPermissions(info);
        pickPicture(info, "m5_1.png");
        waitFor("the avatar to be set", () -> "头像已更新".equals(lastToast()));
        String name = user.str("avatar");
        assertTrue(name, server.db.images.containsKey(name));
        // The avatar URL is read back through the app's own API, not only from the server's
        // record.
        assertEquals(server.db.imgUrl(name), RetrofitHelper.jsonApi().getUserInfo(user.user_id, user.token)
                .toBlocking().first().getContent().getUser_info().getAvatar_url());
        waitFor("the new avatar on the hub and in Mine", () -> loadedImage(info, R.id.cv_img) && loadedImage(main, R.id.iv_user_img));
        // The chat library's cached user info must carry the same portrait URL.
        assertEquals(server.db.imgUrl(name), RongIM.getInstance().getUserInfo(user.user_no).getPortraitUri().toString());
    }

    @Test
    public void j32SelfIntroduction() {
        EditInfoActivity info = openHub("13800040032");
        click(info, R.id.layout_desc);
        UserDescActivity desc = follow(info, UserDescActivity.class);
        ((EditText) desc.findViewById(R.id.et_desc)).setText("爱爬山，也爱看书");
        // The counter counts characters: the eight-character introduction shows 8/500.
        assertEquals("8/500", text(desc, R.id.tv_count));
        click(desc, R.id.tv_header_option);
        back(desc, R.id.tv_ziwo_jieshao, "爱爬山，也爱看书");

        click(info, R.id.layout_desc);
        desc = follow(info, UserDescActivity.class);
        assertEquals("爱爬山，也爱看书|8/500", text(desc, R.id.et_desc, R.id.tv_count));
    }

    @Test
    public void j33BasicInfo() {
        EditInfoActivity info = openHub("13800040033");
        click(info, R.id.layout_basic);
        BasicInfoActivity basic = follow(info, BasicInfoActivity.class);
        assertEquals("用户0033|1990-01-01|摩羯座", text(basic, R.id.et_user_nickname, R.id.tv_choose_birthday, R.id.tv_choose_xingzuo));
        // The pickers are built from server answers, and picking before they exist would find no
        // popup.
        loaded(basic, "staturePopWindow", "incomePopWindow", "mMarriagePopWindow", "constellationPopWindow", "options3Items");

        ((EditText) basic.findViewById(R.id.et_user_nickname)).setText("阿明");
        ((EditText) basic.findViewById(R.id.et_wechat_no)).setText("wx_4033");
        pick(basic, R.id.tv_choose_height, 4);
        pick(basic, R.id.tv_choose_income, 2);
        pick(basic, R.id.tv_choose_merry_date, 1);
        pick(basic, R.id.tv_choose_xingzuo, 0);
        pickRegion(basic, R.id.tv_choose_live, 1, 1, 2);
        pickRegion(basic, R.id.tv_choose_birthday);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Region indexes 1, 1, 2 pick the province, city and county shown here; the untouched
        // birthday wheels give today's date.
        assertEquals("170cm|5000-8000元|一年内|白羊座|江苏省苏州市姑苏区|" + today, text(basic, R.id.tv_choose_height,
                R.id.tv_choose_income, R.id.tv_choose_merry_date, R.id.tv_choose_xingzuo, R.id.tv_choose_live, R.id.tv_choose_birthday));
        click(basic, R.id.tv_header_option);
        back(basic, R.id.tv_user_nickname, "阿明");
        assertEquals("基本资料已保存", lastToast());
        // The hub shows only province and city for where the user lives, while the county is
        // stored on the server.
        assertEquals("阿明|" + today + "|白羊座|170cm|5000-8000元|江苏省-苏州市|一年内|wx_4033",
                text(info, R.id.tv_user_nickname, R.id.tv_user_birthday, R.id.tv_user_xingzuo, R.id.tv_user_height,
                        R.id.tv_user_income, R.id.tv_user_live, R.id.tv_user_hope, R.id.tv_user_wechat));
        assertEquals("姑苏区", server.db.byPhone("13800040033").str("current_county"));
    }

    @Test
    public void j34PersonalRecord() {
        EditInfoActivity info = openHub("13800040034");
        click(info, R.id.layout_other);
        OtherInfoActivity other = follow(info, OtherInfoActivity.class);
        assertEquals("学生|未婚", text(other, R.id.tv_zhiye, R.id.tv_marriage_status));
        loaded(other, "mNationPopWindow", "workPopupWindow", "statusPopupWindow", "childrenPopWindow", "mHomeRankPopWindow",
                "drinkPopWindow", "smokePopWindow", "beliefPopWindow", "userWeightPopWindow", "options3Items");

        pick(other, R.id.tv_nation, 1);
        pick(other, R.id.tv_zhiye, 2);
        pick(other, R.id.tv_marriage_status, 1);
        pick(other, R.id.tv_has_children, 2);
        pick(other, R.id.tv_home_rank, 1);
        pick(other, R.id.tv_drink, 2);
        pick(other, R.id.tv_smoking, 0);
        pick(other, R.id.tv_belif, 1);
        pick(other, R.id.tv_user_weight, 3);
        pickRegion(other, R.id.tv_register, 2, 0, 0);
        click(other, R.id.tv_header_option);
        back(other, R.id.tv_nation, "回族");
        assertEquals("小档案已保存", lastToast());
        assertEquals("回族|浙江省杭州市|教师|离异|有，不和我住一起|老大|经常喝酒|不吸烟|佛教|55kg",
                text(info, R.id.tv_nation, R.id.register_address, R.id.tv_occupation, R.id.marital_status_description,
                        R.id.has_children_description, R.id.home_ranking_description, R.id.drink_status_description,
                        R.id.smoke_status_description, R.id.belief, R.id.tv_user_weight));
    }

    @Test
    public void j35SpouseStandard() {
        EditInfoActivity info = openHub("13800040035");
        click(info, R.id.layout_spouse);
        SpouseStandActivity spouse = follow(info, SpouseStandActivity.class);
        loaded(spouse, "heightPopWindow", "userWeightPopWindow", "incomePopWindow", "statusPopupWindow", "childrenPopWindow",
                "drinkPopWindow", "smokePopWindow", "beliefPopWindow", "options2Items");

        // Age wheels at indexes 7 and 12 give 25 and 30, so the list starts at 18; the hub shows
        // the range as 25-30岁, and the server stores 25 and 30.
        pick(spouse, R.id.tv_age, 7, 12);
        pick(spouse, R.id.tv_height, 1, 3);
        pick(spouse, R.id.tv_user_weight, 1, 2);
        pick(spouse, R.id.tv_income, 2);
        pick(spouse, R.id.tv_marriage_status, 1);
        pick(spouse, R.id.tv_has_children, 0);
        pick(spouse, R.id.tv_drink, 1);
        pick(spouse, R.id.tv_smoking, 1);
        pick(spouse, R.id.tv_belif, 0);
        pickRegion(spouse, R.id.tv_live, 1, 0);
        pickRegion(spouse, R.id.tv_register, 0, 0);
        assertEquals("25岁-30岁", text(spouse, R.id.tv_age));
        click(spouse, R.id.tv_header_option);
        back(spouse, R.id.tv_spouse_age, "25-30岁");
        User stored = server.db.byPhone("13800040035");
        assertEquals("25|30", stored.spouse.get("min_age").getAsString() + "|" + stored.spouse.get("max_age").getAsString());
        assertEquals("160cm-180cm|50kg-60kg|5000元以上|江苏省南京市|上海市上海市|未婚|无|不喝酒|不吸烟|不限",
                text(info, R.id.tv_spouse_height, R.id.tv_spouse_weight, R.id.tv_spouse_income, R.id.tv_spouse_live,
                        R.id.tv_spouse_register, R.id.tv_spouse_status, R.id.tv_spouse_have_child, R.id.tv_spouse_drink,
                        R.id.tv_spouse_smoke, R.id.tv_spouse_belief));
    }

    /** The tags of category row, tag index i of the interest screen's list. */
    private static View tag(InterestActivity a, int row, int i) {
        // getChildAt counts on-screen rows only, so row matches the category index only while the
        // list is unscrolled.
        ListView list = a.findViewById(R.id.lv_interest);
        return ((ViewGroup) list.getChildAt(row).findViewById(R.id.tag_flow)).getChildAt(i);
    }

    @Test
    public void j36Interests() {
        EditInfoActivity info = openHub("13800040036");
        click(info, R.id.layout_interest);
        InterestActivity interest = follow(info, InterestActivity.class);
        waitFor("the catalogue", () -> ((ListView) interest.findViewById(R.id.lv_interest)).getChildCount() == 3);
        assertEquals("运动", text(((ListView) interest.findViewById(R.id.lv_interest)).getChildAt(0), R.id.tv_title));
        tag(interest, 0, 0).performClick();
        tag(interest, 1, 3).performClick();
        // Tapping a tag selects it; the two tags picked here come back on the hub in that order.
        assertTrue(tag(interest, 1, 3).isSelected());
        click(interest, R.id.tv_header_option);
        waitFor("the save", interest::isFinishing);
        assertEquals("兴趣爱好已保存", lastToast());
        hub.pause().resume();
        ViewGroup tags = info.findViewById(R.id.tag_flow);
        waitFor("the hub's tags", () -> tags.getChildCount() == 2);
        assertEquals("跑步|摄影", ((TextView) tags.getChildAt(0)).getText() + "|" + ((TextView) tags.getChildAt(1)).getText());

        click(info, R.id.layout_interest);
        InterestActivity again = follow(info, InterestActivity.class);
        waitFor("the catalogue", () -> ((ListView) again.findViewById(R.id.lv_interest)).getChildCount() == 3);
        // Reopening keeps exactly the saved tags selected, and tapping them again clears them,
        // which leaves the hub with none.
        assertTrue(tag(again, 0, 0).isSelected() && tag(again, 1, 3).isSelected() && !tag(again, 0, 1).isSelected());
        tag(again, 0, 0).performClick();
        tag(again, 1, 3).performClick();
        click(again, R.id.tv_header_option);
        waitFor("the save", again::isFinishing);
        hub.pause().resume();
        waitFor("the hub without tags", () -> tags.getChildCount() == 0);
    }

    @Test
    public void sectionsWaitForTheProfile() {
        loginAs("13800040038");
        // The user-info answer is a refusal with a message, so the hub never gets a profile and
        // its section rows must start nothing.
        failing("app-api/user-info", "资料暂不可用", false);
        EditInfoActivity info = start(EditInfoActivity.class);
        waitFor("the refusal", () -> "资料暂不可用".equals(lastToast()));
        click(info, R.id.layout_desc);
        click(info, R.id.layout_basic);
        click(info, R.id.layout_other);
        assertNull(nextStarted(info));
    }

    @Test
    public void interestsThatFailToLoadOrSaveKeepTheScreenAndTheInterests() {
        User user = loginAs("13800040039");
        // The user is given interest 1 through the API before any screen opens, so the failing
        // screens below have something to keep.
        RetrofitHelper.jsonApi().postUserInterestEdit(user.user_id, user.token, "1").toBlocking().first();
        InterestActivity interest = start(InterestActivity.class);
        waitFor("the catalogue", () -> ((ListView) interest.findViewById(R.id.lv_interest)).getChildCount() == 3);

        failing("app-api/user-interest-list", "", true);
        InterestActivity unloaded = start(InterestActivity.class);
        Dialog loading = ReflectionHelpers.getField(unloaded, "mProgressDialog");
        waitFor("the load's spinner to go", () -> !loading.isShowing());
        click(unloaded, R.id.tv_header_option);
        // After a failed catalogue load, saving must not overwrite the stored interests, which
        // stay ["1"].
        settle(300);
        assertEquals("[\"1\"]", user.ext.get("interests").toString());

        failing("app-api/user-interest-edit", "", true);
        click(interest, R.id.tv_header_option);
        Dialog saving = ReflectionHelpers.getField(interest, "mProgressDialog");
        waitFor("the save's spinner to go", () -> !saving.isShowing());
        // A broken save ends its spinner but leaves the screen open.
        assertFalse(interest.isFinishing());
    }

    @Test
    public void emptyAndOverLongFieldsGiveTheirMessages() {
        User user = loginAs("13800040037");
        Bundle extras = new Bundle();
        extras.putString("desc", "");
        UserDescActivity desc = start(UserDescActivity.class, extras);
        click(desc, R.id.tv_header_option);
        // An empty introduction is refused at once with a toast.
        assertEquals("请输入自我介绍", lastToast());
        EditText box = desc.findViewById(R.id.et_desc);
        // A 600-character text is cut to the 500-character limit, and the counter shows 500/500.
        box.setText(new String(new char[600]).replace('\0', '长'));
        assertEquals(500, box.length());
        assertEquals("500/500", text(desc, R.id.tv_count));
        box.setText("   ");
        click(desc, R.id.tv_header_option);
        // Spaces alone reach the server, which answers with the same message; the count of two
        // toasts shows that answer arrived, and the stored description stays empty.
        waitFor("the server's answer", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("请输入自我介绍", lastToast());
        assertFalse(desc.isFinishing());
        assertEquals("", user.str("user_description"));

        extras.putString("user_nickname", "阿明");
        BasicInfoActivity basic = start(BasicInfoActivity.class, extras);
        ((EditText) basic.findViewById(R.id.et_user_nickname)).setText("");
        click(basic, R.id.tv_header_option);
        waitFor("the server's answer", () -> "请输入昵称".equals(lastToast()));
        assertFalse(basic.isFinishing());
        // An empty nickname is refused by the server, and the stored nickname is unchanged.
        assertEquals("用户0037", user.str("nickname"));

        // A profile with no nickname opens with an empty field, and saving it unchanged asks for one.
        extras.putString("user_nickname", "");
        BasicInfoActivity unnamed = start(BasicInfoActivity.class, extras);
        assertEquals("", text(unnamed, R.id.et_user_nickname));
        // Clearing the toasts makes the wait below see a new toast, not the earlier one with the
        // same text.
        ShadowToast.reset();
        click(unnamed, R.id.tv_header_option);
        waitFor("the server's answer", () -> "请输入昵称".equals(lastToast()));
        assertEquals("用户0037", user.str("nickname"));
    }

    /**
     * Reads a text from any view, such as a list row, not just from an activity.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
