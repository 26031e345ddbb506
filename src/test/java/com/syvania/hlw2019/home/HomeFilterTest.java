/*
 * Tests the filter screen that MainActivity's header opens. openFilter catches the intent sent for
 * a result, builds the filter activity from it and waits for its options. pick drives a row's
 * wheel popup, and confirm hands the screen's result intent back to MainActivity so the Home tab
 * reloads with the filter. The tests cover a height range, the member-only rows, an education
 * filter for a member, and the search box that finds matches by name or by number.
 */
package com.syvania.hlw2019.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.fragment.HomeFragment;
import com.syvania.hlw2019.ui.home.HomeFilterActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J12, J13: the filter screen that the Home tab's filter icon opens, and its search. */
public class HomeFilterTest extends HomeCase {

    /**
     * Holds the request from the last openFilter, which confirm answers, so openFilter has to run
     * before confirm.
     */
    private ShadowActivity.IntentForResult request;

    private HomeFilterActivity openFilter(HomeFragment home) {
        click(main, R.id.iv_header_option);
        request = shadowOf(main).getNextStartedActivityForResult();
        // The captured request only records the start, so the test builds the filter activity from
        // its intent.
        HomeFilterActivity filter = Robolectric.buildActivity(HomeFilterActivity.class, request.intent).setup().get();
        // The filter activity's xueliPopWindow field is awaited as the sign that its options have
        // loaded.
        waitFor("the options", () -> ReflectionHelpers.getField(filter, "xueliPopWindow") != null);
        return filter;
    }

    /** Taps 确定 on the filter screen and hands its result back to the Home tab. */
    private void confirm(HomeFilterActivity filter) {
        click(filter, R.id.tv_confirm);
        // receiveResult matches the result to the request by this intent, so it has to be the one
        // captured in openFilter.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    /** Taps a row, turns the popup's wheels to the indexes and taps the popup's 确定. */
    private static View pick(Activity activity, int row, int... indexes) {
        click(activity, row);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One index means a popup with a single wheel; otherwise the first two indexes turn
        // wheelView1 and wheelView2, and any further ones are ignored.
        int[] wheels = indexes.length == 1 ? new int[]{R.id.wheelView} : new int[]{R.id.wheelView1, R.id.wheelView2};
        for (int i = 0; i < wheels.length; i++) {
            ((WheelView) pop.findViewById(wheels[i])).setCurrentItem(indexes[i]);
        }
        pop.findViewById(R.id.tv_confirm).performClick();
        return pop;
    }

    @Test
    public void heightFilterNarrowsTheDeck() {
        loginAs("13800070011");
        HomeFragment home = home();
        assertEquals("小雨", top(home));
        HomeFilterActivity filter = openFilter(home);
        // Turns the two height wheels to indexes 2 and 4, which the row then shows as 170cm~190cm.
        pick(filter, R.id.layout_height, 2, 4);
        assertEquals("170cm~190cm", ((TextView) filter.findViewById(R.id.tv_height)).getText().toString());
        confirm(filter);
        waitFor("the filtered deck", () -> "晓晴".equals(top(home)));
        // The filter icon in MainActivity's header carries a colour filter once a filter has been
        // applied.
        assertNotNull(((ImageView) main.findViewById(R.id.iv_header_option)).getColorFilter());
    }

    @Test
    public void memberRowsToastForANonMemberAndEducationFiltersForAMember() {
        loginAs("13800070012");
        HomeFilterActivity filter = openFilter(home());
        for (int row : new int[]{R.id.layout_live, R.id.layout_home, R.id.layout_education, R.id.layout_constellation, R.id.layout_history}) {
            // The toast record is cleared for each row, so every assertion sees the toast of that
            // row's own click.
            ShadowToast.reset();
            click(filter, row);
            assertEquals("请先开通会员", lastToast());
        }

        becomeMember(loginAs("13900000005"));
        HomeFragment home = home();
        HomeFilterActivity vip = openFilter(home);
        // Waits for the filter activity's own is_member field, which has to read "1" before the
        // member rows open their popups.
        waitFor("the membership", () -> "1".equals(ReflectionHelpers.getField(vip, "is_member")));
        // The education popup has a single wheel, and index 3 selects the degree shown on the next
        // line.
        View pop = pick(vip, R.id.layout_education, 3);
        assertEquals("选择学历", ((TextView) pop.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("硕士", ((TextView) vip.findViewById(R.id.tv_education)).getText().toString());
        confirm(vip);
        waitFor("the filtered deck", () -> "晓晴".equals(top(home)));
    }

    @Test
    public void searchListsMatchesThatOpenTheirProfiles() {
        loginAs("13800070013");
        // Started directly with an empty Bundle, since the search does not return a result to the
        // Home tab.
        HomeFilterActivity filter = start(HomeFilterActivity.class, new Bundle());
        ListView list = filter.findViewById(R.id.lv_search);
        ((EditText) filter.findViewById(R.id.et_search)).setText("晓");
        waitFor("the matches", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        // performItemClick needs a row view, so the adapter builds one for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent profile = shadowOf(filter).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("member_id"));

        ((EditText) filter.findViewById(R.id.et_search)).setText("100003");
        waitFor("the number's match", () -> list.getAdapter().getCount() == 1
                && "安然".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString()));
    }
}
