/* Stand-in for the Umeng social SDK (com.umeng.socialize, not served): the entity a share result refers to (nothing is read from it). */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
