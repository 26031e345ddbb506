/*
 * Starts the zones screen on its own and checks that its list holds three rows before and after a
 * forced refresh. It then taps the first row and checks that the detail screen this opens finishes
 * when its header back button is tapped.
 */
package com.syvania.hlw2019.home;

import android.support.v7.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.support.AppCase;
import com.syvania.hlw2019.ui.home.HomeAreaActivity;
import com.syvania.hlw2019.ui.home.ZhuanquDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J61: the zones screen (no caller; started directly), its three rows, a refresh and the detail screen. */
public class HomeAreaTest extends AppCase {

    @Test
    public void zonesListThreeRowsThatOpenTheDetail() {
        HomeAreaActivity area = start(HomeAreaActivity.class);
        LRecyclerView list = area.findViewById(R.id.recycler_area);
        RecyclerView.Adapter<?> rows = list.getAdapter();
        assertEquals(3, rows.getItemCount());
        list.forceToRefresh();
        // The count is taken again right after forceToRefresh, so the test shows the refresh
        // neither empties the rows nor adds to them.
        assertEquals(3, rows.getItemCount());
        settle(100);
        list.getChildAt(0).performClick();
        ZhuanquDetailActivity detail = follow(area, ZhuanquDetailActivity.class);
        click(detail, R.id.iv_header_back);
        assertTrue(detail.isFinishing());
    }
}
