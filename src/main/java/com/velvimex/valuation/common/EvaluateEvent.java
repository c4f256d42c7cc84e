package com.velvimex.valuation.common;

/**
 * 估价变更事件，收到后刷新车辆数据
 */
public class EvaluateEvent {
}
