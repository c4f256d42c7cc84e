/* Stand-in for the Umeng social share SDK com.umeng.socialize (not served): the listeners of the share service. */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    /** A share's progress: onStart when it is handed to the platform, onComplete with the platform's answer code. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
