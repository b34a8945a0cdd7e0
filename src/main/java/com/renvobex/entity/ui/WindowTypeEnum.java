/*
 * Lists the app's window kinds with codes 0 to 6 and Chinese labels. getValueFromInt resolves an
 * int code to its window kind.
 */
package com.renvobex.entity.ui;

public enum WindowTypeEnum {

    DeviceMoniter(0,"设备浏览"), DeviceSetting(1, "参数设置"), Record(2, "记录查询")
    ,Chart(3, "统计图表"), AppSetting(4, "应用设置"), SingleDeviceShow(5, "大屏显示")
    ,MainActivity(6, "主Activity");

    WindowTypeEnum(int win_type,String win_meaning){
        this.win_type = win_type;
        this.win_meaning = win_meaning;
    }

    private int win_type;
    private String win_meaning;

    public int getWindowType(){
        return win_type;
    }

    public String getWindowMeaning(){
        return win_meaning;
    }

    /**
     * Scans the constants for a matching code and returns null when none matches, for example for
     * 7 or -1, so callers must check for null.
     */
    public static WindowTypeEnum getValueFromInt(int windowType) {
        for(WindowTypeEnum wte : WindowTypeEnum.values()){
            if (wte.getWindowType() == windowType)
                return wte;
        }
        return null;
    }

}
