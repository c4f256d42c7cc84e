/*
 * Keeps one logged-in user in the local database and in memory. When a user row with id 1 exists,
 * doLogin clears the user, config, right and city tables; save then parses the JSON into UserInfo
 * and writes it together with its config, cities and rights. getUserInfo returns the cached user,
 * or while logged in reloads it from the database with its config and rights.
 */
package com.velvimex.valuation.basecomponents.utils;

import android.content.Context;

import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.login.bean.City;
import com.velvimex.valuation.login.bean.Config;
import com.velvimex.valuation.login.bean.UserInfo;
import com.velvimex.valuation.login.bean.UserRight;

import java.util.List;

/**
 * 用户信息管理类
 */
public class UserInfoManager {

    private static UserInfoManager userManager;


    private UserInfo user;
    private CYPDBHelper dbHelper;

    public static UserInfoManager getInstance(Context context) {
        if (userManager == null) {
            // Holding only the application context means the singleton does not keep hold of an
            // Activity passed in; creation is lazy and has no locking.
            userManager = new UserInfoManager(context.getApplicationContext());
        }
        return userManager;
    }

    private UserInfoManager() {

    }


    private UserInfoManager(Context context) {
        dbHelper = CYPDBHelper.create(context);
    }

    /**
     * 通过 json 登录获取; json 存不进去时返回 false
     */
    public boolean doLogin(String json) {
        user = dbHelper.findById(1, UserInfo.class);
        if (user == null) {
            CYPLogger.v("BaseUser", "添加了一条新的用户信息");
            return save(json);
        } else {
            CYPLogger.v("BaseUser", "对已存在的某个用户信息进行更新");
            // Clearing every table before saving keeps a single user. Without it, city rows from
            // an earlier login would remain beside the new ones, because save assigns cities no
            // ids.
            dbHelper.deleteByWhere(UserInfo.class, null);
            dbHelper.deleteByWhere(Config.class, null);
            dbHelper.deleteByWhere(UserRight.class, null);
            dbHelper.deleteByWhere(City.class, null);
            return save(json);
        }
    }


    /**
     * 将json存入数据库; 失败时返回 false
     */
    public boolean save(String json) {
        try {
            // Any exception, such as bad JSON or a null config or list, is caught, printed and
            // reported as false. In that case the tables can be left partly written.
            user = GsonUtil.GsonToBean(json, UserInfo.class);
            //将用户信息存入数据库 默认id为1
            user.setId(1);
            user.getConfig().setId(1);
            //关联id 保存
            dbHelper.saveBindId(user);
            dbHelper.saveBindId(user.getConfig());
            //保存城市列表信息
            List<City> citys = user.getCitys();
            for (int i = 0; i < citys.size(); i++) {
                dbHelper.save(citys.get(i));
            }
            //保存权限列表信息
            List<UserRight> right = user.getUserRight();
            for (int i = 0; i < right.size(); i++) {
                // Rights get their ids from list position, so a list of three rights is stored as
                // ids 1, 2 and 3.
                right.get(i).setId(i + 1);
                dbHelper.save(right.get(i));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }



    /**
     * 返回UserInfo实体
     */
    public UserInfo getUserInfo() {
        //判断是否登录
        if (CYPApplication.getApplication().isLogin()) {
            //如果user==null,则从数据库里面读取用户信息
            if (user == null) {
                // A reload attaches only config and rights, not cities. When the app reports no
                // login, whatever user is already cached is returned unchanged, which may be null.
                user = dbHelper.findById(1, UserInfo.class);
                //获取配置和权限表的信息
                if (user != null) {
                    user.setConfig(dbHelper.findById(1, Config.class));
                    user.setUserRight(dbHelper.findAll(UserRight.class));
                }
            }
        }
        return user;
    }


}
