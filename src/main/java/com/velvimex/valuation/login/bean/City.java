/*
 * Maps a city to the tb_city table through the project's @Table and @Id annotations, storing only
 * its id in the _id column. It is Serializable so that a UserInfo holding a list of cities can be
 * serialised.
 */
package com.velvimex.valuation.login.bean;

import com.velvimex.valuation.basecomponents.utils.annotations.Id;
import com.velvimex.valuation.basecomponents.utils.annotations.Table;

import java.io.Serializable;

/**
 * 城市（随用户信息一起保存）
 */
@Table(name = "tb_city")
public class City implements Serializable {
    @Id(column = "_id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
