/*
 * Integer codes for garage list modes, evaluation states, garage valuation states and event ids.
 * The same values repeat across these groups, so a code has meaning only within its own group.
 */
package com.velvimex.valuation.garage.utils;

/**
 * 车库常量
 */
public class Cantant {
    public static final int GARAGE_SERCHER  =0 ;
    public static final int GARAGE_UNCHECKIN =1 ;
    public static final int GARAGE_CHECKIN =2 ;
    public static final int GARAGE_SELA =3 ;
    //进入评估中的状态
    public static final int VALUE_UNCOMPLETE =0 ;
    public static final int VALUE_UNVALUE =1 ;
    public static final int VALUE_ONVALUE =2 ;
    public static final int VALUE_VALUED =3 ;
    public static final int VALUE_REJECT =4 ;

    public static final int  GARAGE_VALUE_DRAFT =1 ;
    public static final int  GARAGE_VALUE_REJECT =2 ;
    public static final int  GARAGE_VALUE_UNHADLE =3 ;
    public static final int GARAGE_VALUE_ONHADLING =4 ;
    public static final int GARAGE_VALUE_FINISH =5 ;

    //事件标识
    public static final int EVENT_GARAGE_REFRESH =110 ;
    public static final int EVENT_GARAGE_NEWCREAT =111 ;
}
