/*
 * Defines the settings the app can show or edit. Each one pairs an int code with a Chinese display
 * label, and the constants are grouped by SYNCLOCAL, SYNCRUN or SYNCMETERAGE, then record header
 * names and app settings. The constructor stores both values when the enum is loaded, and the two
 * getters read them back. getValueFromInt turns a code back into its constant, so a code can stand
 * for a setting wherever an int is handled and be resolved when it is needed.
 */
package com.renvobex.entity.ui;

/**
 * Each constant pairs an int code with a display label. Codes run 0 to 80 without gaps across the
 * SYNCLOCAL, SYNCRUN and SYNCMETERAGE groups, then jump to 100 for the record header names and to
 * 110 for the app settings. Lookup
 * depends on codes being unique, not on declaration order. Labels repeat between groups, e.g.
 * "扩展字段UChar1" for codes 35 and 45, so a label alone cannot identify a constant.
 */
public enum DlgSettingTypeEnum {

    // =======================通过SYNCLOCAL值设置=================================
    PARAM_SYNCLOCAL_LocalIP(0, "本机IP地址")
    ,PARAM_SYNCLOCAL_TCPServerIp(1,"TCP服务器IP")
    ,PARAM_SYNCLOCAL_TCPServerPort(2,"TCP服务器端口")
    ,PARAM_SYNCLOCAL_UDPServerIp(3,"UDP服务器IP")
    ,PARAM_SYNCLOCAL_UDPServerPort(4,"UDP服务器端口")
    ,PARAM_SYNCLOCAL_Gateway(5,"子网网关")
    ,PARAM_SYNCLOCAL_netmask(6,"子网掩码")
    ,PARAM_SYNCLOCAL_MACaddress(7,"本机MAC地址")
    ,PARAM_SYNCLOCAL_DNSsever(8, "DNS服务器")
    ,PARAM_SYNCLOCAL_wirelessNetmask(9, "WiFi子网掩码")
    ,PARAM_SYNCLOCAL_staticGatemay(10, "WiFi网关")
    ,PARAM_SYNCLOCAL_staticIp(11, "WiFi静态IP")
    ,PARAM_SYNCLOCAL_NETPPort(12, "WiFi端口号")
    ,PARAM_SYNCLOCAL_PrintMode(13, "打印类型")
    ,PARAM_SYNCLOCAL_PrintLq(14, "打印零区")
    ,PARAM_SYNCLOCAL_b_Save(15, "打印保存")
    ,PARAM_SYNCLOCAL_PrintLableSize(16, "打印标签规格")
    ,PARAM_SYNCLOCAL_PrintCodeType(17, "一维码格式")
    ,PARAM_SYNCLOCAL_BaudRate_232(18, "串口1波特率")
    ,PARAM_SYNCLOCAL_DataBits_232(19, "串口1数据位")
    ,PARAM_SYNCLOCAL_ParityMode_232(20, "串口1校验位")
    ,PARAM_SYNCLOCAL_StopBits_232(21, "串口1停止位")
    ,PARAM_SYNCLOCAL_Tmode_232(22, "串口1模式")
    ,PARAM_SYNCLOCAL_BaudRate_485(23, "串口2波特率")
    ,PARAM_SYNCLOCAL_DataBits_485(24, "串口2数据位")
    ,PARAM_SYNCLOCAL_ParityMode_485(25, "串口2校验位")
    ,PARAM_SYNCLOCAL_StopBits_485(26, "串口2停止位")
    ,PARAM_SYNCLOCAL_Tmode_485(27, "串口2模式")
    ,PARAM_SYNCLOCAL_Addr_485(28, "串口2地址")
    ,PARAM_SYNCLOCAL_PrintCompanyName(29, "公司名称")
    ,PARAM_SYNCLOCAL_PrintCompanyWebsite(30, "公司网址")
    ,PARAM_SYNCLOCAL_PrintCompanyAddr(31, "公司地址")
    ,PARAM_SYNCLOCAL_PrintCompanyTel(32, "公司电话")
    ,PARAM_SYNCLOCAL_PrintCompanyLabel(33, "公司标语")
    ,PARAM_SYNCLOCAL_Brightness(34, "LCD背光PWM")
    ,PARAM_SYNCLOCAL_ExtLocal3(35, "扩展字段UChar1")
    ,PARAM_SYNCLOCAL_ExtLocal4(36, "扩展字段UChar2")
    ,PARAM_SYNCLOCAL_ExtLocal5(37, "扩展字段整型1")
    ,PARAM_SYNCLOCAL_ExtLocal6(38, "扩展字段整型2")
    ,PARAM_SYNCLOCAL_ExtLocal7(39, "扩展字段长整型1")
    ,PARAM_SYNCLOCAL_ExtLocal8(40, "扩展字段长整型2")
    ,PARAM_SYNCLOCAL_ExtLocal9(41, "扩展字段浮点1")
    ,PARAM_SYNCLOCAL_ExtLocal10(42, "扩展字段浮点2")
    ,PARAM_SYNCLOCAL_ExtLocal11(43, "扩展字段字符串1")
    ,PARAM_SYNCLOCAL_ExtLocal12(44, "扩展字段字符串2")

    // =====================通过SYNCRUN值设置=====================================
    ,PARAM_SYNCRUN_ExtRun3(45, "扩展字段UChar1")
    ,PARAM_SYNCRUN_ExtRun4(46, "扩展字段UChar2")
    ,PARAM_SYNCRUN_ExtRun5(47, "扩展字段整型1")
    ,PARAM_SYNCRUN_ExtRun6(48, "扩展字段整型2")
    ,PARAM_SYNCRUN_ExtRun7(49, "扩展字段长整型1")
    ,PARAM_SYNCRUN_ExtRun8(50, "扩展字段长整型2")
    ,PARAM_SYNCRUN_ExtRun9(51, "扩展字段浮点1")
    ,PARAM_SYNCRUN_ExtRun10(52, "扩展字段浮点2")
    ,PARAM_SYNCRUN_ExtRun11(53, "扩展字段字符串1")
    ,PARAM_SYNCRUN_ExtRun12(54, "扩展字段字符串2")

    // =====================通过SYNCMETERAGE值设置=====================================
    ,PARAM_SYNCMETERAGE_ExtMeterage3(55, "扩展计量字段3")
    ,PARAM_SYNCMETERAGE_ExtMeterage4(56, "扩展计量字段4")
    ,PARAM_SYNCMETERAGE_ExtMeterage5(57, "扩展计量字段5")
    ,PARAM_SYNCMETERAGE_ExtMeterage6(58, "扩展计量字段6")
    ,PARAM_SYNCMETERAGE_ExtMeterage7(59, "扩展计量字段7")
    ,PARAM_SYNCMETERAGE_ExtMeterage8(60, "扩展计量字段8")
    ,PARAM_SYNCMETERAGE_TareWeight(61, "当前皮重")
    ,PARAM_SYNCMETERAGE_ExtMeterage10(62, "扩展计量字段10")
    ,PARAM_SYNCMETERAGE_ExtMeterage11(63, "扩展计量字段11")
    ,PARAM_SYNCMETERAGE_ExtMeterage12(64, "扩展计量字段12")
    ,PARAM_SYNCMETERAGE_CalibrateZero(65, "标定零点")
    ,PARAM_SYNCMETERAGE_CalibrateRate(66, "标定标率")
    ,PARAM_SYNCMETERAGE_Range(67, "标定满量程")
    ,PARAM_SYNCMETERAGE_NonlineaCorrection(68, "非线性修正值")
    ,PARAM_SYNCMETERAGE_ADCode(69, "AD码值")
    ,PARAM_SYNCMETERAGE_Division(70, "分度值")
    ,PARAM_SYNCMETERAGE_Point(71, "小数位")
    ,PARAM_SYNCMETERAGE_InitialZero(72, "初始零位")
    ,PARAM_SYNCMETERAGE_ManualZero(73, "手动零位")
    ,PARAM_SYNCMETERAGE_ZeroTrackingSpeed(74, "零位跟踪速度")
    ,PARAM_SYNCMETERAGE_ZeroTrackingRange(75, "零位跟踪范围")
    ,PARAM_SYNCMETERAGE_FilteringAlgorithm(76, "滤波算法")
    ,PARAM_SYNCMETERAGE_BoundaryStrength(77, "滤波强度")
    ,PARAM_SYNCMETERAGE_stabilize(78, "稳定调节")
    ,PARAM_SYNCMETERAGE_ADSpeed(79, "AD速率")
    ,PARAM_SYNCMETERAGE_Unit(80, "单位")

    ,RECORD_HEAD_extvalue1(100, "扩展1命名")
    ,RECORD_HEAD_extvalue2(101, "扩展2命名")
    ,RECORD_HEAD_extvalue3(102, "扩展3命名")
    ,RECORD_HEAD_extvalue4(103, "扩展4命名")
    ,RECORD_HEAD_extvalue5(104, "扩展5命名")
    ,RECORD_HEAD_extvalue6(105, "扩展6命名")
    ,RECORD_HEAD_extvalue7(106, "扩展7命名")
    ,RECORD_HEAD_extvalue8(107, "扩展8命名")

    ,APP_AutoRefreshInterval(110, "刷新间隔(秒)")
    ,APP_LoadingDuration(111, "启动等待时长(秒)")

    ;

    /**
     * Stores the code and label exactly as given, with nothing checked. If two constants ever
     * shared a code, getValueFromInt would always return the one declared first, and the other
     * could not be reached by code.
     */
    DlgSettingTypeEnum(int devSetting_type, String type_meaning){
        this.devSetting_type = devSetting_type;
        this.type_meaning = type_meaning;
    }

    /**
     * Assigned only in the constructor, so each constant's code and label stay fixed for the life
     * of the program.
     */
    private int devSetting_type;
    private String type_meaning;

    /**
     * Returns the stored code, which getValueFromInt matches against. For example,
     * PARAM_SYNCMETERAGE_TareWeight gives 61 and RECORD_HEAD_extvalue1 gives 100.
     */
    public int getDeviceSettingType() {
        return devSetting_type;
    }

    /**
     * Returns the label for display. Different groups reuse the same label text, so compare
     * constants or codes rather than this string.
     */
    public String getTypeMeaning() {
        return type_meaning;
    }

    /**
     * Walks the constants in declaration order and returns the first one whose code equals the
     * argument, so a lookup takes time proportional to the number of constants. It returns null
     * for any code that no constant defines, such as 81 to 99, 108, 109, 112 or a negative number.
     * Callers must check for null before using the result.
     */
    public static DlgSettingTypeEnum getValueFromInt(int deviceSettingType) {
        for(DlgSettingTypeEnum dste : DlgSettingTypeEnum.values()){
            // Matches on the stored code and never on the ordinal, because the two differ after
            // the gaps. APP_AutoRefreshInterval is the ninetieth constant declared, so its ordinal
            // is 89, but its code is 110; looking up 110 still returns it.
            if (dste.getDeviceSettingType() == deviceSettingType)
                return dste;
        }
        // Reached only when the loop finds no match, for example with 90.
        return null;
    }

}
