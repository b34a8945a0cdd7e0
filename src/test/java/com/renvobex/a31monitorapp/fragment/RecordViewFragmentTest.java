/*
 * Tests the records tab in MainActivity. With a start and an end time picked, a query fills a
 * table, and queryRecords returns its header row and record rows as lists of cell texts. The
 * record type spinner and the second ext filter narrow the table. cells skips the header and joins
 * chosen columns per row, so several fields are checked in one string. The test is one sequence in
 * which each query keeps the span and filters set before it.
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

import com.renvobex.a31monitorapp.R;
import com.renvobex.a31monitorapp.activity.MainActivity;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The records tab: the stand-in's records of a picked span in the table, narrowed by type and ext filter. */
@RunWith(RobolectricTestRunner.class)
public class RecordViewFragmentTest {
    private ActivityController<MainActivity> controller;
    private View page;

    @Before
    public void setUp() throws Exception {
        controller = openMain();
        page = tab(controller.get(), R.id.navige_record, RecordViewFragment.class);
    }

    @After
    public void tearDown() throws Exception {
        closeMain(controller);
    }

    /** For each record row, the cells of the given columns joined by spaces. */
    private static List<String> cells(List<List<String>> rows, int... columns) {
        List<String> cells = new ArrayList<>();
        // Index 0 is the header, so records start at 1; a result holding only the header gives an
        // empty list.
        for (List<String> row : rows.subList(1, rows.size())) {
            StringBuilder b = new StringBuilder();
            for (int c : columns) {
                // A space goes between cells only, never before the first.
                b.append(b.length() > 0 ? " " : "").append(row.get(c));
            }
            cells.add(b.toString());
        }
        return cells;
    }

    @Test
    public void spanShowsItsRecordsNarrowedByTypeAndExtFilterOrWarns() throws Exception {
        MainActivity main = controller.get();
        pickTime(page.findViewById(R.id.grid_data_start), "2026-12-01 00:00:00");
        // With only a start time picked, the query warns that both times must be chosen.
        page.findViewById(R.id.btn_get_record).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(dialogText(main).contains("开始时间和结束时间必须选择"));

        pickTime(page.findViewById(R.id.grid_data_end), "2026-12-02 23:59:59");
        assertEquals("2026-12-02 23:59:59", text(page, R.id.tx_data_end));
        List<List<String>> rows = queryRecords(page);
        assertEquals(Arrays.asList("行号", "仪表出厂编号", "时间", "记录类型", "毛重", "净重", "皮重", "重量单位", "货品", "客户",
                "扩展1名称", "扩展2名称", "扩展3名称", "扩展4名称", "扩展5名称", "扩展6名称", "扩展7名称", "扩展8名称"), rows.get(0));
        // The header plus six records in the span.
        assertEquals(7, rows.size());
        assertEquals(Arrays.asList("1", "A31001", "2026-12-01 08:30:00", "商业", "125.5", "120.5", "5.0", "kg", "苹果", "张三",
                "粤A10001", "一号仓", "", "", "", "", "", ""), rows.get(1));
        // Row number, device, type, gross and unit of the third record; this counting record
        // carries the unit g.
        assertEquals("3 A31003 计数 36.2 g", cells(rows, 0, 1, 3, 4, 7).get(2));

        ((Spinner) page.findViewById(R.id.spinner_record_type)).setSelection(1);
        rows = queryRecords(page);
        // Type entry 1 keeps only the four 商业 records, numbered again from 1.
        assertEquals(Arrays.asList("1 商业 125.5", "2 商业 84.0", "3 商业 62.5", "4 商业 210.0"), cells(rows, 0, 3, 4));

        ((Spinner) page.findViewById(R.id.spinner_record_type)).setSelection(0);
        ((EditText) page.findViewById(R.id.txFilter_extvalue2)).setText("O'Neil");
        // A filter value containing an apostrophe still matches its single record.
        rows = queryRecords(page);
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList("1", "A31004", "2026-12-02 11:20:00", "检重秤", "9.0", "8.6", "0.4", "kg", "大米", "李四",
                "粤C30001", "O'Neil"), rows.get(1).subList(0, 12));

        pickTime(page.findViewById(R.id.grid_data_start), "2027-01-01 00:00:00");
        pickTime(page.findViewById(R.id.grid_data_end), "2027-12-31 00:00:00");
        page.findViewById(R.id.btn_get_record).performClick();
        // A span with no records shows a no-data notice instead of a table.
        waitFor(() -> dialogText(main).contains("无可用数据"));
    }
}
