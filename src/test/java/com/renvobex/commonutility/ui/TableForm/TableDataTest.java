/*
 * Plain JUnit tests of the table model: a Column reads a record field by its name and turns it
 * into text, optionally through an IFormat, and TableData lays records out as a grid of strings.
 * The title row comes first, then one row per record in list order.
 */
package com.renvobex.commonutility.ui.TableForm;

import com.renvobex.commonutility.ui.TableForm.data.column.Column;
import com.renvobex.commonutility.ui.TableForm.data.format.IFormat;
import com.renvobex.commonutility.ui.TableForm.data.table.TableData;
import com.renvobex.entity.a31.RecordItemShow;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class TableDataTest {

    private static RecordItemShow record(int idx, float net, String time, int unit) {
        RecordItemShow r = new RecordItemShow();
        r.idx = idx;
        r.NetWeight = net;
        r.timeStart = time;
        r.unit = unit;
        return r;
    }

    @Test
    public void columnReadsNamedFieldThroughItsFormat() {
        // The format maps unit 1 to t and any other value to kg, so the record with unit 1 gives
        // t.
        Column<Integer> unit = new Column<>("重量单位", "unit", new IFormat<Integer>() {
            @Override
            public String format(Integer value) {
                return value == 1 ? "t" : "kg";
            }
        });
        RecordItemShow r = record(1, 80.5f, "2024-01-02 03:04:05", 1);
        assertEquals("t", unit.format(r));
        // Without a format the value's own text is used: 80.5f prints as 80.5.
        assertEquals("80.5", new Column<Float>("净重", "NetWeight").format(r));
        // record() never sets goods, and the column is expected to give an empty string for it.
        assertEquals("", new Column<String>("货品", "goods").format(r));
    }

    @Test
    public void cellsAreTitlesThenOneRowPerRecord() {
        List<Column> columns = Arrays.<Column>asList(new Column<Integer>("行号", "idx"),
                new Column<String>("时间", "timeStart"), new Column<Float>("净重", "NetWeight"));
        TableData<RecordItemShow> data = new TableData<>("秤重记录", Arrays.asList(
                record(1, 80.5f, "2024-01-02 03:04:05", 0), record(2, 12f, "2024-01-03 00:00:00", 0)), columns);
        String[][] cells = data.getCells();
        // Two records plus the title row make three rows.
        assertEquals(3, cells.length);
        assertArrayEquals(new String[]{"行号", "时间", "净重"}, cells[0]);
        assertArrayEquals(new String[]{"1", "2024-01-02 03:04:05", "80.5"}, cells[1]);
        // 12f prints as 12.0, the float's own text form.
        assertArrayEquals(new String[]{"2", "2024-01-03 00:00:00", "12.0"}, cells[2]);
    }
}
