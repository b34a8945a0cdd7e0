package com.renvobex.commonutility.domain.vo;

/* 任务通用类 */
public class WmsTask{

    public int taskType; //任务类型
    // 任务参数 : 根据taskType 作为不同的参数
    public String taskParam;
    public String taskTitle; //任务标题
    public String taskInfo; //任务描述信息
}
