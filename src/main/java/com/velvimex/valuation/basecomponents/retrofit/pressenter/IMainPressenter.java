/*
 * Contract for starting a load of a URL with string parameters.
 */
package com.velvimex.valuation.basecomponents.retrofit.pressenter;

import java.util.Map;

public interface IMainPressenter {
    void pressenterLoadResult(String url, Map<String, String> params);
}
