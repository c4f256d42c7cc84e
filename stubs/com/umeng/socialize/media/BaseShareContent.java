/* Stand-in for the Umeng social SDK (com.umeng.socialize, not served): what a share carries (image, text, title, link). */
package com.umeng.socialize.media;

public class BaseShareContent {
    private final UMImage shareImage;
    private String shareContent;
    private String title;
    private String targetUrl;

    public BaseShareContent(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
