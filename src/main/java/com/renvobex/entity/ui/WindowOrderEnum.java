/*
 * Numbers the orders that windows send and receive, with codes 0 to 33 and no gaps. From code 6
 * onward each request has an even code and its response the next odd one, so REQUEST_CHARTING is 6
 * and RESPONSE_CHARTING is 7. Codes 1 to 4 are four request variants that all share the single
 * response code 5. getValueFromInt turns a received int back into its order.
 */
package com.renvobex.entity.ui;

public enum WindowOrderEnum {

    JUMP_DEVICE_INFO(0, "跳转至参数设置")

    // 设备明细数据请求＋返回
    ,REQUEST_DEVICE_INFO(1, "设备明细数据请求")
    ,REQUEST_DEVICE_INFO_MORE(2, "设备明细数据请求_下一页")
    ,REQUEST_DEVICE_INFO_REFRESH(3, "设备明细数据请求_刷新")
    ,START_AUTO_REQUEST_DEVICE_INFO(4, "开启自动设备明细数据请求")
    ,RESPONSE_DEVICE_INFO(5, "设备明细数据返回")

    // 设备图表数据请求＋返回
    ,REQUEST_CHARTING(6, "图表数据请求")
    ,RESPONSE_CHARTING(7, "图表数据返回")

    // 设备密码修改请求＋返回
    ,REQUEST_PSW_CHANGE(8, "密码修改请求")
    ,RESPONSE_PSW_CHANGE(9, "密码修改返回")

    // 设备标定
    ,REQUEST_CAN_CALIBRATE(10, "是否可标定请求")
    ,RESPONSE_CAN_CALIBRATE(11, "是否可标定返回")
    ,REQUEST_ADCODE_FIRST(12, "AD码1获取请求")
    ,RESPONSE_ADCODE_FIRST(13, "AD码1获取返回")
    ,REQUEST_ADCODE_SECOND(14, "AD码2获取请求")
    ,RESPONSE_ADCODE_SECOND(15, "AD码2获取返回")
    ,REQUEST_DO_CALIBRATE(16, "提交标定请求")
    ,RESPONSE_DO_CALIBRATE(17, "提交标定返回")

    // 称重记录请求＋返回
    ,REQUEST_GET_RECORD(18, "称重记录数据请求")
    ,RESPONSE_GET_RECORD(19, "称重记录数据返回")

    // 参数数据获取与提交
    ,REQUEST_SET_SYNCLOCAL(20, "本机参数设置提交请求")
    ,RESPONSE_SET_SYNCLOCAL(21, "本机参数设置提交返回")
    ,REQUEST_GET_SYNCMETERAGE(22, "计量参数数据获取请求")
    ,RESPONSE_GET_SYNCMETERAGE(23, "计量参数数据获取返回")
    ,REQUEST_SET_SYNCMETERAGE(24, "计量参数数据提交请求")
    ,RESPONSE_SET_SYNCMETERAGE(25, "计量参数数据提交返回")
    ,REQUEST_GET_SYNCRUN(26, "运行参数数据获取请求")
    ,RESPONSE_GET_SYNCRUN(27, "运行参数数据获取返回")
    ,REQUEST_SET_SYNCRUN(28, "运行参数数据提交请求")
    ,RESPONSE_SET_SYNCRUN(29, "运行参数数据提交返回")

    // 置零与除皮
    ,REQUEST_SYNCRUN_SET_ZERO(30, "提交置零请求")
    ,RESPONSE_SYNCRUN_SET_ZERO(31, "提交置零返回")
    ,REQUEST_SYNCRUN_KTARE(32, "提交除皮请求")
    ,RESPONSE_SYNCRUN_KTARE(33, "提交除皮返回")

    ;

    /**
     * Stores the code and label unchanged. Nothing here enforces the request and response pairing,
     * so a new pair has to keep it by the codes it chooses.
     */
    WindowOrderEnum(int win_order, String win_meaning){
        this.win_order = win_order;
        this.win_meaning = win_meaning;
    }

    private int win_order;
    private String win_meaning;

    public int getWindowOrder(){
        return win_order;
    }

    public String getOrderMeaning(){
        return win_meaning;
    }

    /**
     * Walks the constants and returns the first whose code matches, or null for any code outside 0
     * to 33. Here each code happens to equal the declaration position, but the lookup uses the
     * stored code, so reordering the constants would not change which order a number resolves to.
     */
    public static WindowOrderEnum getValueFromInt(int windowOrder) {
        for(WindowOrderEnum woe : WindowOrderEnum.values()){
            if (woe.getWindowOrder() == windowOrder)
                return woe;
        }
        return null;
    }

}
