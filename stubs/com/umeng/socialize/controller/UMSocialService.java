/* Stand-in for the Umeng social share SDK com.umeng.socialize (not served): the share service. postShare sends
   nothing anywhere: it records what would be shared (the platform and the media set for it) in posts, then reports
   to the listener as the SDK does: onStart, and, once the user is back from WeChat, onComplete with WeChat's answer
   code (answer: 200 shared, 40000 cancelled by the user, anything else failed). */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMSocialService {
    /** One share handed to a platform. */
    public static final class Post {
        public final SHARE_MEDIA platform;
        public final String title;
        public final String content;
        public final String targetUrl;
        public final String imageUrl;

        Post(SHARE_MEDIA platform, BaseShareContent media) {
            this.platform = platform;
            this.title = media == null ? null : media.getTitle();
            this.content = media == null ? null : media.getShareContent();
            this.targetUrl = media == null ? null : media.getTargetUrl();
            this.imageUrl = media == null || media.getShareImage() == null ? null : media.getShareImage().getImageUrl();
        }
    }

    private final SocializeEntity entity;
    private BaseShareContent shareMedia;
    /** What was shared, oldest first. */
    public final List<Post> posts = Collections.synchronizedList(new ArrayList<Post>());
    /** The code WeChat answers the next shares with. */
    public volatile int answer = 200;

    UMSocialService(String descriptor) {
        this.entity = new SocializeEntity(descriptor);
    }

    public void setShareMedia(BaseShareContent media) {
        this.shareMedia = media;
    }

    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        posts.add(new Post(platform, shareMedia));
        final int code = answer;
        if (listener != null) {
            listener.onStart();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, code, entity);
                }
            }
        });
    }
}
