/*
 * Lists which value a chart plots, each constant with an int code and a Chinese label, and maps a
 * code back to its constant.
 */
package com.renvobex.entity.a31;

//显示在图表上的数据类型枚举
public enum ChartDataTypeEnum {

    NET_WEIGHT(0, "净重"),//RecordItem数据的实际重量
    AMOUNT(1, "金额"),//RecordItem数据的金额
    DEFAULT(2,"缺省值");//无实际意义，主要用来填充缺省值

    private int data_type; //数据类型
    private String data_meaning; //表示数据含义

    ChartDataTypeEnum(int data_type, String data_meaning) {
        this.data_type=data_type;
        this.data_meaning=data_meaning;
    }

    public int getDataType() {
        return data_type;
    }

    public String getDataMeaning() {
        return data_meaning;
    }

    /**
     * Linear scan of values(); the codes are 0, 1 and 2, so 1 gives AMOUNT and any other unknown
     * code gives null, which callers must handle.
     */
    public static ChartDataTypeEnum getValueFromInt(int data_type){
        ChartDataTypeEnum[] values=ChartDataTypeEnum.values();
        for (ChartDataTypeEnum v:values
                ) {
            if (v.getDataType()==data_type) return v;
        }
        return null;
    }
}
