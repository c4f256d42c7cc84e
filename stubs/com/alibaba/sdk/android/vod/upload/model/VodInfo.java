/* Stand-in for the Alibaba Cloud VOD upload SDK (not served): the video's information; after an upload
   the stand-in client sets the address the server returned as the cover URL. */
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    private String title;
    private String coverUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
