/*
 * Gives the Home tests shared helpers for the Home tab. home() opens MainActivity with fresh tab
 * fragments and waits until the Home fragment holds a deck adapter. The static helpers then reach
 * that fragment: deck and top read the adapter's cards by reflection, and card finds a view in the
 * top card. drag and swipe send touch events to the swipe view and then run the main looper.
 * home() has to run first, since every other helper needs the fragment's view or its adapter.
 */
package com.syvania.hlw2019.home;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.IndexDataBean;
import com.syvania.hlw2019.fragment.HomeFragment;
import com.syvania.hlw2019.support.AppCase;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The Home tab as MainActivity shows it, and the deck's cards and gestures. */
abstract class HomeCase extends AppCase {
    /**
     * Set by home(), so the tests can click MainActivity's header and read the activities it
     * starts.
     */
    MainActivity main;

    /** Opens MainActivity (fresh tab fragments, as in a new process) and waits for the deck's first answer. */
    HomeFragment home() {
        freshTabs();
        main = start(MainActivity.class);
        HomeFragment home = HomeFragment.getInstance();
        // The private adapter field is awaited because deck() calls a method on it, and that call
        // cannot succeed while the field is still null.
        waitFor("the deck", () -> ReflectionHelpers.getField(home, "adapter") != null);
        return home;
    }

    static List<IndexDataBean.ListBean> deck(HomeFragment home) {
        // The list is copied, so the caller keeps a snapshot that later swipes do not change.
        return new ArrayList<>(ReflectionHelpers.<List<IndexDataBean.ListBean>>callInstanceMethod(
                ReflectionHelpers.getField(home, "adapter"), "getObjs"));
    }

    static String top(HomeFragment home) {
        List<IndexDataBean.ListBean> deck = deck(home);
        return deck.isEmpty() ? null : deck.get(0).getNickname();
    }

    static View card(HomeFragment home, int id) {
        SwipeFlingAdapterView swipe = home.getView().findViewById(R.id.swipe_view);
        // The last child of the swipe view is taken as the top card, and the id is looked up
        // inside it.
        return swipe.getChildAt(swipe.getChildCount() - 1).findViewById(id);
    }

    /** Drags the top card by dx (a tap when 0), as a finger would. */
    static void drag(HomeFragment home, float dx) {
        View swipe = home.getView().findViewById(R.id.swipe_view);
        // The gesture starts at the horizontal centre of the swipe view, a third of the way down.
        float x = swipe.getWidth() / 2f;
        float y = swipe.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves in two steps, halfway and then the full dx, 50 ms apart; for a 1000 px
        // wide view and a right swipe, dx is 800, so x moves by 400 and then 800. With dx 0, every
        // point is the same and the gesture is a tap.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Runs the main looper 300 ms ahead, so work that the gesture posted has run before the
        // caller reads the deck.
        later(300);
    }

    static void swipe(HomeFragment home, boolean right) {
        // The swipe covers 0.8 of the view's width; for a width of 1080, dx is 864 to the right or
        // -864 to the left.
        drag(home, (right ? 0.8f : -0.8f) * home.getView().findViewById(R.id.swipe_view).getWidth());
    }

    static void later(long ms) {
        // Moves the paused main looper's clock on by ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
