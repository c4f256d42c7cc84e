// Stand-in for the card reader's device layer (com.landicorp.liu.comm.api): the download progress callback.
package com.landicorp.liu.comm.api;

public interface DownloadCallback {
    void onDownloadProgress(int current, int total);

    void onDownloadError(int code);

    void onDownloadComplete();
}
