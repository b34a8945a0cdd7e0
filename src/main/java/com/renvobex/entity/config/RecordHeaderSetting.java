package com.renvobex.entity.config;

/*
说明：记备抬头配置
 */
public class RecordHeaderSetting {
    //启用对应的扩展参数
    public boolean isEnable_extvalue1;
    //启用对应的扩展参数
    public boolean isEnable_extvalue2;
    //启用对应的扩展参数
    public boolean isEnable_extvalue3;
    //启用对应的扩展参数
    public boolean isEnable_extvalue4;
    //启用对应的扩展参数
    public boolean isEnable_extvalue5;
    //启用对应的扩展参数
    public boolean isEnable_extvalue6;
    //启用对应的扩展参数
    public boolean isEnable_extvalue7;
    //启用对应的扩展参数
    public boolean isEnable_extvalue8;
    //仓位字段比例尺
    public String header_extvalue1;
    //仓力字段节距
    public String header_extvalue2;
    //仓位字段列数
    public String header_extvalue3;
    //仓位字段固定值
    public String header_extvalue4;
    //仓位字段前缀
    public String header_extvalue5;
    //仓位字段起始
    public String header_extvalue6;
    //仓位译码字符串
    public String header_extvalue7;
    //条码仓位字段
    public String header_extvalue8;
}
