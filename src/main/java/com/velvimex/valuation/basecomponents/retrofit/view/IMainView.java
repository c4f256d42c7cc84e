/*
 * Callback through which a view receives a result string.
 */
package com.velvimex.valuation.basecomponents.retrofit.view;

public interface IMainView {
    void addMainResult(String se);
}
