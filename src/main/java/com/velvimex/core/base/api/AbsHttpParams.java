/*
 * Abstract hooks a subclass implements to supply a domain, base request parameters and HTTP
 * headers.
 */
package com.velvimex.core.base.api;

import java.util.Map;

/**
 * 创建数据的基类
 */
public abstract class AbsHttpParams{

    public abstract String initDomain();

    public abstract Map initBasicsParams();

    public abstract Map initHttpHeader();

}
