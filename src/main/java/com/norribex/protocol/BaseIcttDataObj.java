/*
 * Base for parsed data objects; it records which kind of object the parse produced.
 */
package com.norribex.protocol;

/** 数据对象基类: 解析后的对象类型, 校验未通过时为 None */
public class BaseIcttDataObj {

    /**
     * Stays None until a parser sets it.
     */
    private DataObjMode dataObjMode = DataObjMode.None;

    public DataObjMode getDataObjMode() {
        return dataObjMode;
    }

    public void setDataObjMode(DataObjMode dataObjMode) {
        this.dataObjMode = dataObjMode;
    }
}
