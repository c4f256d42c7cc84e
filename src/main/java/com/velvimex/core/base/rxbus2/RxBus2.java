/*
 * Delivers events to @Subscribe methods of registered objects, through one lazily created shared
 * instance. register collects the qualifying methods by reflection once. post copies the registry
 * under the lock, then calls each method whose parameter type accepts the event on the posting
 * thread, in registration order.
 */
package com.velvimex.core.base.rxbus2;

import com.velvimex.core.base.rxbus2.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件总线: register 的对象中带 @Subscribe 的方法接收参数类型匹配的事件.
 * post 在发送的线程上依次调用这些方法.
 */
public class RxBus2 {

    /**
     * volatile lets the double-checked lazy creation in get publish a fully built instance to
     * other threads.
     */
    private static volatile RxBus2 instance;

    /**
     * Keyed by the subscriber object itself, so equals and hashCode decide identity. The insertion
     * order is the delivery order.
     */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<Object, List<Method>>();

    private RxBus2() {
    }

    public static RxBus2 get() {
        if (instance == null) {
            synchronized (RxBus2.class) {
                if (instance == null) {
                    instance = new RxBus2();
                }
            }
        }
        return instance;
    }

    /**
     * 登记对象(含父类)中带 @Subscribe 且只有一个参数的方法
     */
    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<Method>();
        // Walks from the object's own class up to, but not including, Object, so annotated methods
        // in superclasses are found too.
        for (Class<?> clazz = subscriber.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    // getDeclaredMethods includes private methods, which need setAccessible before
                    // invoke can call them.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        // Registering the same object again replaces its method list instead of adding a second
        // one.
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    private synchronized boolean isRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    /**
     * 把事件交给所有参数类型与之匹配的接收方法
     */
    public void post(Object event) {
        Map<Object, List<Method>> snapshot;
        synchronized (this) {
            // The copy lets handlers register or unregister during delivery without changing the
            // map being iterated.
            snapshot = new LinkedHashMap<Object, List<Method>>(subscribers);
        }
        for (Map.Entry<Object, List<Method>> entry : snapshot.entrySet()) {
            for (Method method : entry.getValue()) {
                // isInstance accepts subtypes, so a method taking Object receives every event. A
                // null event matches nothing. The isRegistered check skips an object that an
                // earlier handler unregistered during this post.
                if (method.getParameterTypes()[0].isInstance(event) && isRegistered(entry.getKey())) {
                    try {
                        method.invoke(entry.getKey(), event);
                    } catch (IllegalAccessException e) {
                        // The first exception from any handler is rethrown and stops delivery to
                        // every handler after it.
                        throw new RuntimeException(e);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            // Unwrapping rethrows the handler's own unchecked exception or error
                            // instead of the reflection wrapper.
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
            }
        }
    }
}
