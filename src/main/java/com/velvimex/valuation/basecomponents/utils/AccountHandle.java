/*
 * Clears the signed-in account by removing the user info stored in the global config helper.
 */
package com.velvimex.valuation.basecomponents.utils;

import com.velvimex.core.base.account.AbsAccount;
import com.velvimex.valuation.businesscomponents.config.GlobalConfigHelper;

/**
 * 类描述：认证类
 */

public class AccountHandle extends AbsAccount{

    @Override
    public void cleanAccount() {
        GlobalConfigHelper.getInstance().removeUserInfo();
    }

}
