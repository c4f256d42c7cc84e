package com.velvimex.valuation.login.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 登录接口返回
 */
public class LoginCyp extends CYPBaseEntity {
}
