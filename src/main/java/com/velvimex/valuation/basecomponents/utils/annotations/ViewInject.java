package com.velvimex.valuation.basecomponents.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入: id 为控件 id, click 为点击时调用的本类方法名 (参数为 View)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    /**
     * Retained at runtime for reflection. id has no default, so every use must give one.
     */
    int id();

    String click() default "";
}
