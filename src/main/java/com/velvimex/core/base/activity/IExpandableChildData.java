package com.velvimex.core.base.activity;

import java.util.List;

/**
 * 主要用于判断分组是否展开
 * 
 */
public interface IExpandableChildData {

    /**  app端界面请此方法 会返回true 或者false  */
    boolean isOpen();

    /**  app端界面请此方法 子类实现请返回一个具体的类型  */
    List getChild();

}
