/*
 * Holds the settings SmartTable reads on each measure and draw: whether a title row is shown,
 * which grid format draws cell and border lines, and an optional background format for data cells.
 * SmartTable reads the package-private fields directly; the setters do not trigger a layout or
 * redraw.
 */
package com.renvobex.commonutility.ui.TableForm.core;

import com.renvobex.commonutility.ui.TableForm.data.CellInfo;
import com.renvobex.commonutility.ui.TableForm.data.format.bg.BaseCellBackgroundFormat;
import com.renvobex.commonutility.ui.TableForm.data.format.grid.BaseGridFormat;

/**
 * 表格设置
 */
public class TableConfig {
    boolean showTableTitle = true;
    BaseGridFormat tableGridFormat = new BaseGridFormat();
    BaseCellBackgroundFormat<CellInfo> contentCellBackgroundFormat;

    public void setShowTableTitle(boolean show) {
        showTableTitle = show;
    }

    // 序号行/列不画, 以下四项不起作用
    public void setShowXSequence(boolean show) {
    }

    public void setShowYSequence(boolean show) {
    }

    public void setFixedXSequence(boolean fixed) {
    }

    public void setFixedYSequence(boolean fixed) {
    }

    public void setTableGridFormat(BaseGridFormat format) {
        tableGridFormat = format;
    }

    public void setContentCellBackgroundFormat(BaseCellBackgroundFormat<CellInfo> format) {
        contentCellBackgroundFormat = format;
    }
}
