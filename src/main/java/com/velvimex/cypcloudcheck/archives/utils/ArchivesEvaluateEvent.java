package com.velvimex.cypcloudcheck.archives.utils;

/**
 * 车辆档案有更新 (EventBus 事件): 收到的档案页面重新加载数据
 */
public class ArchivesEvaluateEvent {
}
