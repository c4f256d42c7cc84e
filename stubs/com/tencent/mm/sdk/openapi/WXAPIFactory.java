/* Stand-in for the old WeChat SDK com.tencent.mm.sdk (not served): makes the handle on WeChat. WeChat counts as
   installed when its package (com.tencent.mm) is on the phone; an installed WeChat takes calls from apps. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                // Any installed WeChat counts here; the SDK also checks WeChat's version.
                return isWXAppInstalled();
            }
        };
    }
}
