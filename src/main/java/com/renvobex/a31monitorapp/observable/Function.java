package com.renvobex.a31monitorapp.observable;

/**
 * Description: 回调函数
 */

public interface Function<Result, Param> {

    /**
     * 回调函数
     *
     * @param params 回调参数
     * @return 返回类型
     */
    Result function(Param... params);
}
