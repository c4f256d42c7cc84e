/*
 * String constants for the actions and return targets that pass between the app and its web pages.
 * Some values are mixed-case, such as tempCar and callBack, and gobackapp differs from its
 * constant's name, so compare against the constants and not against retyped text.
 */
package com.velvimex.valuation.jsbridgewv.utils;

/**
 * BACK_ constants name return targets and TYPE_ constants name actions; a new value must not
 * repeat a string already used in either group.
 */
public class JsTpyeData {

    /**
     * 返回我的
     */
    public static final String BACK_JGB_HOME = "jgb_valuations";

    /**
     * 传到订单详情页
     */
    public static final String BACK_DETAIL = "detail";

    /**
     * 第三个模块栈，跳转到该模块的首页。
     */
    public static final String BACK_HOME = "home";

    /**
     * 刷新
     */
    public static final String TYPE_REFRESH = "refresh";

    /**
     * 关闭当前页面
     */
    public static final String TYPE_CLOSE = "close";

    /**
     * 调用原声摄像头操作系列
     */
    public static final String TYPE_OPEN = "open";

    public static final String TYPE_GET = "get";

    /**
     * 传回图片
     */
    public static final String TYPE_ADD = "add";

    /**
     * 用户登录操作
     */
    public static final String TYPE_LOGIN = "login";

    /**
     * 登录操作，登录成功后跳转到首页
     */
    public static final String TYPE_LOGIN_ENTER = "loginenter";

    /**
     * 用户退出登录
     */
    public static final String TYPE_LOGOUT = "logout";

    /**
     * 该接口用于h5返回图片和key值，用于上传。
     */
    public static final String TYPE_SAVE = "save";


    /**
     * 通用退出，退出app
     */
    public static final String TYPE_EXIT = "exit";

    /**
     * 电话车封面标题，需要额外处理
     */
    public static final String TYPE_PHONE = "phone";

    /**
     * 传给首页更新acccettoken
     */
    public static final String TYPE_UPDATE = "update";

    /**
     * 零时保存车辆信息
     */
    public static final String TYPE_TEMP_CAR = "tempCar";

    /**
     * 退出回调app
     */
    public static final String TYPE_CALL_BACK = "callBack";

    /**
     * 返回到app“我的”界面，不关闭app
     */
    public static final String TYPE_BACK = "gobackapp";
    /**
     * 上报统计埋点,只传上参数传下参数会显示
     */
    public static final String TYPE_REPORT = "report";

}
