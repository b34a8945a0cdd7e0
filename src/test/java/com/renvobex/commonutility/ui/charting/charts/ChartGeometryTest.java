/*
 * Checks the static geometry of PieChart and BarChart: each slice sweeps its value's share of 360
 * degrees, and each bar gets its value's share of the full height relative to the largest value.
 */
package com.renvobex.commonutility.ui.charting.charts;

import com.renvobex.commonutility.ui.charting.data.BarEntry;
import com.renvobex.commonutility.ui.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartGeometryTest {

    @Test
    public void slicesAndBarsAreProportionalToValues() {
        // Values 10, 0 and 30 sum to 40: 10/40 * 360 = 90 and 30/40 * 360 = 270.
        assertArrayEquals(new float[]{90, 0, 270}, PieChart.sweepAngles(Arrays.asList(
                new PieEntry(10, "a", true), new PieEntry(0, "b", false), new PieEntry(30, "c", true))), 0.001f);
        // A zero total gives zero sweeps instead of dividing by zero.
        assertArrayEquals(new float[]{0, 0}, PieChart.sweepAngles(Arrays.asList(
                new PieEntry(0, "a", false), new PieEntry(0, "b", false))), 0f);
        // The largest value, 40, takes the full 100, so 10 gives 25 and 20 gives 50.
        assertArrayEquals(new float[]{25, 100, 50}, BarChart.barHeights(Arrays.asList(
                new BarEntry(1, 10, "a"), new BarEntry(2, 40, "b"), new BarEntry(3, 20, "c")), 100), 0.001f);
    }
}
