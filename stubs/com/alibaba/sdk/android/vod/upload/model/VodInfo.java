/* Stand-in for the Alibaba Cloud VOD upload SDK (not served): the video's information; after an upload
   the stand-in client sets the address the server returned as the cover URL. */
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    private String title;
    private String coverUrl;
    private String desc;

    public void setTitle(String title) {
        this.title = title;
    }

    /** The video's description (the app sets none). */
    public String getDesc() {
        return desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
