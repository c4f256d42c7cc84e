package com.velvimex.valuation.basecomponents.utils;

/**
 * 由于广播的注册是有context上下文的，当页面不存在时或者未启动时就不能接收广播了
 * 所以我们要自定义一个观察者/订阅者模式，让观察者去通知订阅者进行相应的处理，而订阅者可以根据实际情况，选择是否要销毁
 *            订阅者
 * 订阅者可以有多个，由订阅者自行控制
 */

public class CYPNetChangeObserver {
    /**
     * 网络连接连接时调用
     */
    public void onConnect(CYPNetWorkUtil.netType type) {
    }

    /**
     * 当前没有网络连接
     */
    public void onDisConnect() {
    }


}
