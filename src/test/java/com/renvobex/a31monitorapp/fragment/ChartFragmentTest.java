/*
 * Drives the charts tab inside a live MainActivity under Robolectric. setUp opens the activity and
 * switches to the tab, and tearDown closes it again. The test picks a time span, presses the query
 * button and reads back the texts that the pie chart and the bar chart draw. The charts() helper
 * knows the answer has arrived when the list view's adapter is replaced by a new one. It then lays
 * each chart out 1000 px wide so that its drawing can be captured.
 */
package com.renvobex.a31monitorapp.fragment;

import static android.os.Looper.getMainLooper;
import static com.renvobex.a31monitorapp.AppTestSupport.closeMain;
import static com.renvobex.a31monitorapp.AppTestSupport.openMain;
import static com.renvobex.a31monitorapp.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.activity.MainActivity;
import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;


/** The charts tab: a pie and a bar chart of the stand-in's goods groups in a picked span. */
@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest {
    private ActivityController<MainActivity> controller;
    /**
     * Root view of the charts tab, looked up once in setUp; every helper finds its widgets under
     * it.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        controller = openMain();
        page = tab(controller.get(), R.id.navige_charting, ChartFragment.class);
    }

    @After
    public void tearDown() throws Exception {
        closeMain(controller);
    }

    /** Presses 查询 and, once the answer is in, returns the texts each chart of the list draws (pie, bar). */
    private List<List<String>> charts() {
        ListView list = (ListView) page.findViewById(R.id.listViewChart);
        // The adapter in place before the press must be taken before the click, because a new
        // adapter object, not a changed count, marks the end of the query.
        Object old = list.getAdapter();
        page.findViewById(R.id.btn_get_chart).performClick();
        waitFor(() -> list.getAdapter() != old);
        List<List<String>> charts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View chart = list.getAdapter().getView(i, null, list);
            // The width is exactly 1000 px and the height spec is 0 (unspecified), so the chart
            // picks its own height before layout; without measure and layout the chart has no size
            // to draw in.
            chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
            chart.layout(0, 0, 1000, chart.getMeasuredHeight());
            List<String> texts = new ArrayList<>();
            // drawnRows groups the drawn texts into rows, and they are flattened in drawing order,
            // which the bar check relies on when it reads the last four labels.
            for (List<String> row : drawnRows(chart)) {
                texts.addAll(row);
            }
            charts.add(texts);
        }
        return charts;
    }

    @Test
    public void pieAndBarOfNetWeightThenAmountAndAWarningWithoutTimes() throws Exception {
        // Pressing before any time is picked only shows a warning that both a start and an end
        // time must be chosen; idling the main looper lets that dialog appear.
        page.findViewById(R.id.btn_get_chart).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(dialogText(controller.get()).contains("开始时间和结束时间必须选择"));

        pickTime(page.findViewById(R.id.grid_data_start), "2026-12-01 00:00:00");
        pickTime(page.findViewById(R.id.grid_data_end), "2026-12-02 23:59:59");
        List<List<String>> charts = charts();
        // One pie and one bar chart, in that order.
        assertEquals(2, charts.size());
        // Pie labels pair each group with its net weight; sets are compared because the slice
        // order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("大米 208.6", "苹果 180.5", "螺丝 36.2", "香蕉 80.0")), new HashSet<>(charts.get(0)));
        // The bar chart's title and values above the bars, then the group names under them, left to right.
        List<String> bar = charts.get(1);
        assertEquals(Arrays.asList("大米", "苹果", "螺丝", "香蕉"), bar.subList(bar.size() - 4, bar.size()));
        assertTrue(bar.containsAll(Arrays.asList("净重", "208.6", "180.5", "36.2", "80.0")));

        ((Spinner) page.findViewById(R.id.spinner_data_type)).setSelection(1);
        // Spinner entry 1 switches the measure from net weight to amount, so the same groups come
        // back with amount values and the bar title 金额.
        charts = charts();
        assertEquals(new HashSet<>(Arrays.asList("大米 667.52", "苹果 1173.25", "螺丝 18.1", "香蕉 320.0")), new HashSet<>(charts.get(0)));
        assertTrue(charts.get(1).containsAll(Arrays.asList("金额", "667.52", "1173.25", "18.1", "320.0", "香蕉")));
    }
}
