/* Stand-in for the Umeng social SDK (com.umeng.socialize, not served): the kind of service asked for. */
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
