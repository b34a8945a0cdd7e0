package com.renvobex.commonutility.ui.TableForm.data;

/**
 * 内容单元格信息: row 为数据行号(从0起)
 */
public class CellInfo {
    public int row;
}
