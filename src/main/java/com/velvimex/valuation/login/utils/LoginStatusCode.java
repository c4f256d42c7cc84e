package com.velvimex.valuation.login.utils;

/**
 *
 * 登录的一些状态
 *
 */
public class LoginStatusCode {


    //成功状态
    public static int LOGIN_SUCCESS = 0;

    //-2 密码错误
    public static int LOGIN_PASSWORD_ERROR = -2;

    //-4 图形验证码已过期
    public static int LOGIN_IMAGE_EXPIRED = -4;

    //-5 用户未注册
    public static int LOGIN_ACCOUNT_REGISTERED = -5;

    //-6 账户已锁定
    public static int LOGIN_LOCKED = -6;

    //-7 验证码已过期
    public static int LOGIN_CODE_EXPIRED = -7;

    //-8 验证码错误
    public static int LOGIN_CODE_ERROR = -8;

    //-9 账户未验证
    public static int LOGIN_ACCOUNT_UN = -9;

    //-10 用户名或密码连续输错次数过多
    public static int LOGIN_MANY_ERRORS = -10;

    //40001 无权限登录
    public static int LOGIN_NO_PERMISSION = 40001;

}
