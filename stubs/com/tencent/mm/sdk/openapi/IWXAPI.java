/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): the API handle, asked whether WeChat is on the phone. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
