/*
 * Maps the signed-in user to tb_user. The _id key and the onlineId and userMemberCode columns are
 * marked with the project's annotations. The config, city list and rights list are plain fields
 * without column annotations, set and read only through their accessors.
 */
package com.velvimex.valuation.login.bean;

import com.velvimex.valuation.basecomponents.utils.annotations.Id;
import com.velvimex.valuation.basecomponents.utils.annotations.Property;
import com.velvimex.valuation.basecomponents.utils.annotations.Table;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息，默认 id 为 1；配置、城市和权限各自存表，不是本表的列
 */
@Table(name = "tb_user")
public class UserInfo implements Serializable {
    @Id(column = "_id")
    private int id;

    /**
     * The column names written in the annotations are what map to the table, so renaming a field
     * does not rename its column.
     */
    @Property(column = "onlineId")
    private String onlineId;

    @Property(column = "userMemberCode")
    private String userMemberCode;

    /**
     * These three fields are unannotated, so they are filled or saved apart from the tb_user row,
     * and each getter returns null until it is set.
     */
    private Config config;
    private List<City> citys;
    private List<UserRight> userRight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(String onlineId) {
        this.onlineId = onlineId;
    }

    public String getUserMemberCode() {
        return userMemberCode;
    }

    public void setUserMemberCode(String userMemberCode) {
        this.userMemberCode = userMemberCode;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public List<City> getCitys() {
        return citys;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }

    public List<UserRight> getUserRight() {
        return userRight;
    }

    public void setUserRight(List<UserRight> userRight) {
        this.userRight = userRight;
    }
}
