/*
 * Kinds of device frame a decoded data object can be marked as.
 */
package com.norribex.protocol;

public enum DataObjMode {

    /** 未知数据对象 */
    None,

    /** 实时数据对象(测量数据) */
    ICTTObjMode,

    /** 地址数据对象 */
    ICTTAddressObjMode,

    /** 存储数据对象 */
    ICTTDataLoggerObjMode,
    ICTTDataLoggerEndObjMode

}
