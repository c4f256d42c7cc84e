/*
 * Maps the user's configuration to tb_config, holding only the _id key column. Being Serializable
 * lets a UserInfo that references it be serialised as a whole.
 */
package com.velvimex.valuation.login.bean;

import com.velvimex.valuation.basecomponents.utils.annotations.Id;
import com.velvimex.valuation.basecomponents.utils.annotations.Table;

import java.io.Serializable;

/**
 * 用户配置，默认 id 为 1
 */
@Table(name = "tb_config")
public class Config implements Serializable {
    @Id(column = "_id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
