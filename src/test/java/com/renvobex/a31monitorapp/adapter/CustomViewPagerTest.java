/*
 * Checks that CustomViewPager's scroll flag decides whether a finger swipe turns the page. With
 * scrolling off, the same swipe leaves the pager on page 0; with it on, the pager reaches page 1.
 * A two-page adapter and a 400 by 400 layout give it something to page between.
 */
package com.renvobex.a31monitorapp.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewPagerTest {

    @Test
    public void swipeTurnsPagesOnlyWhenScrollingIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(activity, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view serves as its own key object, so an identity comparison matches a
                // view to its page.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        // The fixed 400-pixel size gives the drag a real width to be measured against; idling runs
        // layout and page creation.
        activity.setContentView(pager, new ViewGroup.LayoutParams(400, 400));
        shadowOf(Looper.getMainLooper()).idle();

        pager.setCanScroll(false);
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());

        pager.setCanScroll(true);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 350, 200, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 30 pixels, 10 ms apart, drag from x 350 to x 50: 300 pixels, three
            // quarters of the width, at about 3000 pixels a second.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 350 - i * 30, 200, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 50, 200, 0));
        // A second of looper time lets the settling scroll finish before getCurrentItem is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
