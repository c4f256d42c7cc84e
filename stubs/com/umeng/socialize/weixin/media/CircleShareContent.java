/* Stand-in for the Umeng social SDK (com.umeng.socialize, not served): a share to WeChat Moments. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class CircleShareContent extends BaseShareContent {
    public CircleShareContent(UMImage image) {
        super(image);
    }
}
