package com.velvimex.core.base.account;

/**
 * 用户账户信息操作抽象类 作用：所有账户API
 *
 */
public abstract class AbsAccount {

	/**
	 * 登录被拒绝 禁止登录 10001
	 * */
	public static final int REFUSE_TYPE_FORBIDDEN = 10001;
	/**
	 * 登录被拒绝 密码修改 10002
	 * */
	public static final int REFUSE_TYPE_PWD_CHANGED = 10002;
	/**
	 * 登录被拒绝 强制登录 10003
	 * */
	public static final int REFUSE_TYPE_FORCED = 10003;
	/**
	 * 登录被拒绝 异地登录 10004
	 * */
	public static final int REFUSE_TYPE_LOGIN_ALLOPATRY = 10004;
	/**
	 * 登录被拒绝登录token无效 10005
	 * */
	public static final int REFUSE_TYPE_INVALID = 10005;

	/**
	 * 用户注销操作
	 * */
	public abstract void cleanAccount();

	/**
	 * 用户登录操作
	 * */
	public void signInAccount() {
	}

}
