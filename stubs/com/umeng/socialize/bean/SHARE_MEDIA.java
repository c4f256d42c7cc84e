/* Stand-in for the Umeng social SDK (com.umeng.socialize, not served): the platforms the app shares to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
