/*
 * Checks that EndlessRecyclerOnScrollListener calls onLoadMore once a downward scroll ends with
 * the last item shown. It must not call it again when a scroll at the end moves nothing. A bare
 * Activity hosts a RecyclerView of ten 100 px rows in a frame 500 px high. The listener counts its
 * calls in a one-element array, and scroll advances the main looper long enough for each smooth
 * scroll to settle.
 */
package com.renvobex.a31monitorapp.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

/**
 * A plain Application replaces the app's own application class for this view-only test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EndlessRecyclerOnScrollListenerTest {

    @Test
    public void loadsMoreOnlyWhenAScrollDownStopsAtTheLastItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        // An array, because the anonymous listener cannot assign a captured local that must be
        // effectively final.
        final int[] loads = new int[1];
        list.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        // A fixed 400 by 500 px frame, so exactly five rows fit and up to 500 px can be scrolled.
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 500));
        shadowOf(Looper.getMainLooper()).idle();

        // Rows 0-9 of 100 px in a 500 px list: a scroll of 300 stops short of the last row.
        scroll(list, 300);
        assertEquals(0, loads[0]);

        // A second 300 px would make 600, beyond the 500 px limit, so the list stops at its end
        // with row 9 shown and one load fires.
        scroll(list, 300);
        assertEquals(1, loads[0]);

        // At the end already: a further scroll moves nothing and loads nothing more.
        scroll(list, 300);
        assertEquals(1, loads[0]);
    }

    private static void scroll(RecyclerView list, int dy) {
        list.smoothScrollBy(0, dy);
        // Two seconds of looper time outlast the smooth scroll, so the change to the idle scroll
        // state is delivered before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
