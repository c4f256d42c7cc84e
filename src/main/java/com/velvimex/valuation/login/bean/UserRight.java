/*
 * Holds one permission row that annotations map to the tb_user_right table: an integer key, an
 * OrId with its OrName, and two integer tags read from ModeTag and OperTag. Each column has a
 * getter and setter. The OrName setter is the only one that changes its input, storing what
 * StringUtils.turnStringToSpace returns rather than the raw argument.
 */
package com.velvimex.valuation.login.bean;

import com.velvimex.valuation.basecomponents.utils.StringUtils;
import com.velvimex.valuation.basecomponents.utils.annotations.Id;
import com.velvimex.valuation.basecomponents.utils.annotations.Property;
import com.velvimex.valuation.basecomponents.utils.annotations.Table;

import java.io.Serializable;

/**
 * 权限
 *
 */
@Table(name = "tb_user_right")
public class UserRight implements Serializable {
    @Id(column = "_id")
    private int id;

    @Property(column = "OrId")
    private int orid;

    @Property(column = "OrName")
    private String OrName;

    @Property(column = "ModeTag")
    private int modetag;

    @Property(column = "OperTag")
    private int opertag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrid() {
        return orid;
    }

    public void setOrid(int orid) {
        this.orid = orid;
    }

    public String getOrName() {
        return OrName;
    }

    public void setOrName(String orName) {
        // No this qualifier is needed here because the parameter orName differs in case from the
        // field OrName.
        OrName = StringUtils.turnStringToSpace(orName);
    }

    public int getModetag() {
        return modetag;
    }

    public void setModetag(int modetag) {
        this.modetag = modetag;
    }

    public int getOpertag() {
        return opertag;
    }

    public void setOpertag(int opertag) {
        this.opertag = opertag;
    }
}
