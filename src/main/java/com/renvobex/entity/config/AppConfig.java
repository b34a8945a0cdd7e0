package com.renvobex.entity.config;

/*
说明：应用配置参数
 */
public class AppConfig {
    //服务器地址
    public String serverURLAddress;
    //是否保存登录账号
    public boolean enableSaveLoginName;
    //账号
    public String loginName;
    //密码
    public String loginPsw;
    //是否保存登录账号+密码
    public boolean enableSaveLoginNameAndPsw;
    //窗口等待时长
    public int loadingDuration;
    //是否启用定时刷新设备运行状态
    public boolean enableAutoRefreshDeviceMonitor;
    //定时刷新设备运行状态时间间隔
    public long timeAutoRefreshInterval;
    //记备抬头配置
    public RecordHeaderSetting recordHeader;
}
