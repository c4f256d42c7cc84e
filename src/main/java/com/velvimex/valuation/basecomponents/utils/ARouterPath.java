/*
 * Holds route path strings as static final constants so that callers share one spelling of each
 * route. Most follow a "/group/name" shape, and VALUE_LIST has three segments. APP_CAR_SCHEMA is
 * instead a full URI with a custom scheme, and its path part equals SERVICE_4S_REPAIRS_SEARCH. The
 * class has no methods and is only read through its fields.
 */
package com.velvimex.valuation.basecomponents.utils;

/**
 * ARouter路由路径相关类
 */
public class ARouterPath {
    public static final String VALUE_MAKEPRICE = "/valuation/makeprice";    //新估价流程页面
    public static final String COMMON_JSBRIGE_WEBVIEW = "/commonWeb/CommBridge"; //js跨地交互
    public static final String SERVICE_4S_REPAIRS_SEARCH = "/service/4s_repairs_search"; //车辆估值搜索列表
    public static final String WEBVIEW_CYPWV = "/webview/cypwv";    //通用html页面路由
    public static final String TAB_TAB = "/tab/tab";    //首页
    public static final String PERSON_USERMESSAGE = "/person/message";  //个人消息页面
    public static final String CLOUD_DETECTION_ENTRY_ACTIVITY = "/cloud/detection_first"; //云检测首页面
    public static final String CLOUD_DETECTION_ENTRY_PHOTO_ACTIVITY = "/cloud/detection_second"; //云检测拍照页面
    public static final String CLOUD_DETECTION_DRAFTBOX_LIST = "/cloud/draftbox";    //云检测草稿箱
    public static final String GARAGECARS_SEACHER = "/garage/garage_seacher"; //车库搜索
    /**
     * This path differs from CLOUD_DETECTION_ENTRY_ACTIVITY even though both carry the same
     * trailing comment, so the two routes stay separate and the path strings cannot be swapped.
     */
    public static final String SHOW_CLOUD_DETECTION_ENTRY_ACTIVITY = "/cloud/detection_show_first"; //云检测首页面
    public static final String SHOW_CLOUD_DETECTION_ENTRY_PHOTO_ACTIVITY = "/cloud/detection_show_second"; //云检测拍照页面
    public static final String CARBIGPIC_ACTIVITY = "/garage/carbigpic";
    public static final String CARDETAILINFO_ACTIVITY = "/garage/garagedetail";

    // 历史交易报告页
    public static final String CAR_HISTORY_REPORTS_ACTIVITY = "/deal/car_history_reports";

    /**
     * This is a full URI rather than a bare path, so it is not interchangeable with the other
     * constants.
     */
    public static final String APP_CAR_SCHEMA = "jgb://valuation.example/service/4s_repairs_search";//Scheme

    public static final String  VALUATION_QUICK_PRICING ="/valuation/quick_pricing";//快速估价
    public static final String  VALUATION_LIST ="/valuation/list";//估值列表特卖轮播活动页

    public static final String  LOAGIN_AROUTER ="/login/login";//登陆module

    public static final String  VALUE_LIST ="/valuation/garage/list";//第一个外部onActivityResult返回数据
}
