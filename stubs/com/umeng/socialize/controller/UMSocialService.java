/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize, not served): postShare records what would be shared
 * (platform, title, text, link, image) and reports success to the listener; nothing leaves the phone.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    /** One share as it would have been sent. */
    public static final class Post {
        public final SHARE_MEDIA platform;
        public final String title;
        public final String text;
        public final String targetUrl;
        public final String imageUrl;

        Post(SHARE_MEDIA platform, BaseShareContent content) {
            this.platform = platform;
            this.title = content == null ? null : content.getTitle();
            this.text = content == null ? null : content.getShareContent();
            this.targetUrl = content == null ? null : content.getTargetUrl();
            this.imageUrl = content == null || content.getShareImage() == null ? null : content.getShareImage().getImageUrl();
        }
    }

    private final List<Post> posts = new ArrayList<>();
    private BaseShareContent media;

    UMSocialService() {
    }

    public void setShareMedia(BaseShareContent media) {
        this.media = media;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        synchronized (posts) {
            posts.add(new Post(platform, media));
        }
        if (listener != null) {
            listener.onComplete(platform, 200, new SocializeEntity());
        }
    }

    /** The shares posted so far, oldest first. */
    public List<Post> getPosts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }
}
