/* Stand-in for the old WeChat SDK com.tencent.mm.sdk (not served): the app's handle on WeChat. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /** Whether WeChat is installed on the phone. */
    boolean isWXAppInstalled();

    /** Whether the installed WeChat takes calls from apps. */
    boolean isWXAppSupportAPI();
}
