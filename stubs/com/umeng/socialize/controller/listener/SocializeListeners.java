/* Stand-in for the Umeng social SDK (com.umeng.socialize, not served): the share listeners. */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
    /** Told when a share starts and how it ended (200 done, 40000 cancelled, else failed). */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
