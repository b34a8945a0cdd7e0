/*
 * Plain JUnit tests of the time, copy, equality and text helpers. DateDiffTime is checked in five
 * units and with its arguments in both orders, the copy helpers for new objects and new lists, and
 * BaseVo's toString for its name:value layout, using the Scale fixtures filled by scale().
 */
package com.renvobex.commonutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import com.renvobex.commonutility.copy.CopyHelper;
import com.renvobex.commonutility.domain.vo.BaseVo;
import com.renvobex.commonutility.time.EnumTimeUnits;
import com.renvobex.commonutility.time.TimeHelper;
import com.renvobex.entity.a31.DeviceInfoLocal;
import com.renvobex.entity.http.response.SyncLocalItemsResBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class PlainHelpersTest {

    /**
     * BaseVo fixture: name and weight are private with getters, while tags is a public list so the
     * copy test can compare list identity.
     */
    public static class Scale extends BaseVo {
        private String name;
        private double weight;
        public List<String> tags = new ArrayList<>();

        public String getName() {
            return name;
        }

        public double getWeight() {
            return weight;
        }

        public List<String> getTags() {
            return tags;
        }
    }

    public static class TaredScale extends Scale {
        public double tare;
    }

    /**
     * Fills the given object in place and returns that same object, which is why the result can be
     * cast back to TaredScale.
     */
    private static Scale scale(Scale s) {
        s.name = "A31";
        s.weight = 12.5;
        s.tags.add("line1");
        return s;
    }

    @Test
    public void dateDiffTimeGivesAbsoluteGapInEachUnit() {
        Date a = new Date(1_000_000_000L);
        Date b = new Date(1_000_000_000L + 90_000L);
        // The dates are 90,000 ms apart, which is 90 s, 1.5 min and 0.025 h.
        assertEquals(90_000D, TimeHelper.DateDiffTime(b, a, EnumTimeUnits.MillSecond), 0);
        assertEquals(90D, TimeHelper.DateDiffTime(b, a, EnumTimeUnits.Second), 0);
        assertEquals(1.5D, TimeHelper.DateDiffTime(b, a, EnumTimeUnits.Minute), 1e-12);
        // With the arguments swapped the result must still be the positive gap.
        assertEquals(1.5D, TimeHelper.DateDiffTime(a, b, EnumTimeUnits.Minute), 1e-12);
        assertEquals(0.025D, TimeHelper.DateDiffTime(a, b, EnumTimeUnits.Hour), 1e-12);
        // 36 h after a, which is 1.5 days.
        Date c = new Date(a.getTime() + 36L * 3600_000L);
        assertEquals(1.5D, TimeHelper.DateDiffTime(a, c, EnumTimeUnits.Day), 1e-12);
    }

    @Test
    public void copyMakesIndependentDeepCopies() {
        Scale s = scale(new Scale());
        Scale copy = CopyHelper.Copy(Scale.class, s);
        assertNotSame(s, copy);
        // A separate tags list means adding to one object's list leaves the other's unchanged.
        assertNotSame(s.tags, copy.tags);
        assertEquals(s.toString(), copy.toString());

        TaredScale t = (TaredScale) scale(new TaredScale());
        t.tare = 0.5;
        // The result's class is exactly Scale, so tare is dropped and its text equals the plain
        // scale's.
        Scale up = CopyHelper.CopySupper(Scale.class, t);
        assertEquals(Scale.class, up.getClass());
        assertEquals(s.toString(), up.toString());
    }

    /**
     * TotalRows is fixed at 7, so pages differ only in their device numbers.
     */
    private static SyncLocalItemsResBean page(String... devices) {
        SyncLocalItemsResBean page = new SyncLocalItemsResBean();
        page.TotalRows = 7;
        page.Data = new ArrayList<>();
        for (String d : devices) {
            DeviceInfoLocal item = new DeviceInfoLocal();
            item.Device_Info = d;
            page.Data.add(item);
        }
        return page;
    }

    @Test
    public void devicePagesAreEqualWithTheSameTotalAndDevices() {
        assertNotEquals(page("A31001"), page("A31002"));
        assertEquals(page("A31001"), page("A31001"));
        assertEquals(page("A31001").hashCode(), page("A31001").hashCode());
    }

    @Test
    public void baseVoToStringListsFieldsThroughGetters() {
        // Each field gives name:value followed by a semicolon and a space, in declaration order,
        // and the list prints in its own text form.
        assertEquals("name:A31; weight:12.5; tags:[line1]; ", scale(new Scale()).toString());
    }
}
