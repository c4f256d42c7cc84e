/* Stand-in for the Baidu location SDK's result (com.baidu.location, not served): no location service runs here, so no result is ever made; only the place names the app reads. */
package com.baidu.location;

public class BDLocation {
    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
