/* Stand-in for the Umeng social share SDK com.umeng.socialize (not served): the platforms a share goes to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
