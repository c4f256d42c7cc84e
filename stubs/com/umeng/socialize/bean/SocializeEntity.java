/* Stand-in for the Umeng social share SDK com.umeng.socialize (not served): the service's entity handed to a share's
   listener with the result (the descriptor it was asked for under). */
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
