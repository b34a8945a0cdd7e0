package com.renvobex.a31monitorapp.observable;

import java.util.Set;

/**
 * Description: 观察者模式观察对象接口类
 */

public interface ObservableInterface<T, P, R> {
    //注册观察者
    void registerObserver(String tag, T observer);

    //移除所有给定标签的观察者
    void removeObserver(String tag);

    //移除给定的观察者
    void removeObserver(T observer);

    //移除指定标签下的指定观察者
    void removeObserver(String tag, T observer);

    //清空所有的观察者
    void clear();

    //通知观察者
    R notify(String tag, P... param);

    //获取给定tag下观察者
    Set<T> getObserver(String tag);


}
