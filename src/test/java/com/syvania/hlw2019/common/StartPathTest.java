/*
 * Tests the first-run guide and the tab switching of the main screen. tap clicks a button inside
 * whichever guide page fragment matches the given class. The tab test checks the pager index after
 * each tap, that a logged-out tap on the mine tab opens login, and that an event tagged
 * set_index_position sends the pager back to its first page.
 */
package com.syvania.hlw2019.common;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.fragment.Guide1Fragment;
import com.syvania.hlw2019.fragment.Guide2Fragment;
import com.syvania.hlw2019.fragment.Guide3Fragment;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.common.GuideActivity;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.utils.common.SPUtil;
import com.syvania.hlw2019.utils.common.Utils;

import org.junit.Test;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;

/** J02 (the first-run guide) and J03 (the main screen's tabs). */
public class StartPathTest extends AppCase {

    private static void tap(GuideActivity guide, Class<? extends Fragment> page, int id) {
        // Every live fragment of the guide is searched, and only those of the given page class are
        // tapped.
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                f.getView().findViewById(id).performClick();
            }
        }
    }

    @Test
    public void guideGoesNextNextThenStartsMainOnce() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        tap(guide, Guide1Fragment.class, R.id.iv_guide_next);
        assertEquals(1, pager.getCurrentItem());
        // Letting the page change settle before the next page's button is tapped.
        settle(50);
        tap(guide, Guide2Fragment.class, R.id.iv_guide_next);
        assertEquals(2, pager.getCurrentItem());
        settle(50);
        tap(guide, Guide3Fragment.class, R.id.iv_guide_start);
        assertEquals(MainActivity.class.getName(), nextStarted(guide));
        // Starting the main screen clears the first-run flag for this version.
        assertEquals(false, SPUtil.get(guide, Utils.getVersionName(guide) + "sp_is_first_in", true));
    }

    @Test
    public void tabsSwitchAskALoggedOutUserToLogInAndLogOutGoesHome() {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vp_main);
        click(main, R.id.tv_tab_circle);
        assertEquals(2, pager.getCurrentItem());
        click(main, R.id.tv_tab_mine);
        // A logged-out tap on mine opens login, and the pager stays on the circle tab at index 2.
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertEquals(2, pager.getCurrentItem());

        loginAs("13800020031");
        click(main, R.id.tv_tab_msg);
        assertEquals(3, pager.getCurrentItem());
        // The set_index_position event, whatever its payload, moves the pager back to the first
        // page.
        EventBus.getDefault().post(new Object(), "set_index_position");
        assertEquals(0, pager.getCurrentItem());
    }
}
