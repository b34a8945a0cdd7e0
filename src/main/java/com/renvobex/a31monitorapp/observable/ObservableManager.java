/*
 * Process-wide observer registry keyed by string tag: components register a Function under a tag,
 * and notify calls function on each observer of that tag with the given arguments. Every map
 * change is synchronized on the shared instance. notify works on a snapshot, so observers added or
 * removed during a notify take effect from the next one.
 */
package com.renvobex.a31monitorapp.observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Description: 观察者管理类,按标签保存回调函数,notify时调用该标签下所有观察者的function
 */

public class ObservableManager<Param, Result> implements ObservableInterface<Function, Param, Result> {
    private static ObservableManager instance;
    private final Map<String, Set<Function>> observers = new HashMap<>();

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static synchronized ObservableManager newInstance() {
        if (instance == null) {
            instance = new ObservableManager();
        }
        return instance;
    }

    @Override
    public synchronized void registerObserver(String tag, Function observer) {
        Set<Function> set = observers.get(tag);
        if (set == null) {
            // LinkedHashSet keeps registration order for notify and ignores a second registration
            // of the same observer.
            set = new LinkedHashSet<>();
            observers.put(tag, set);
        }
        set.add(observer);
    }

    @Override
    public synchronized void removeObserver(String tag) {
        observers.remove(tag);
    }

    /**
     * Removes the observer from every tag; tags left empty stay in the map.
     */
    @Override
    public synchronized void removeObserver(Function observer) {
        for (Set<Function> set : observers.values()) {
            set.remove(observer);
        }
    }

    @Override
    public synchronized void removeObserver(String tag, Function observer) {
        Set<Function> set = observers.get(tag);
        if (set != null) {
            set.remove(observer);
        }
    }

    @Override
    public synchronized void clear() {
        observers.clear();
    }

    //通知观察者,返回最后一个观察者的结果;观察者可在回调中注销自己,故遍历副本
    @Override
    @SuppressWarnings("unchecked")
    public Result notify(String tag, Param... param) {
        Result result = null;
        for (Function observer : new ArrayList<>(getObserver(tag))) {
            // With no observers under the tag, the loop does not run and null is returned.
            result = (Result) observer.function(param);
        }
        return result;
    }

    @Override
    public synchronized Set<Function> getObserver(String tag) {
        Set<Function> set = observers.get(tag);
        return set == null ? new LinkedHashSet<Function>() : new LinkedHashSet<>(set);
    }
}
