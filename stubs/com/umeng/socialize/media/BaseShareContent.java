/* Stand-in for the Umeng social share SDK com.umeng.socialize (not served): the media of a share (text, title, link
   and image), set on the share service before posting. */
package com.umeng.socialize.media;

public class BaseShareContent {
    private final UMImage shareImage;
    private String shareContent;
    private String title;
    private String targetUrl;

    public BaseShareContent(UMImage image) {
        this.shareImage = image;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public UMImage getShareImage() {
        return shareImage;
    }
}
