/* Stand-in for the Alibaba Cloud VOD upload SDK (not served). Instead of the cloud's storage, each added file is
   sent to the app's backend stand-in: POST <velvimex.api.base>vod/upload?fileName=<name> with the file's bytes
   (application/octet-stream); a 200 answer's json "coverUrl" becomes the file's VodInfo cover URL. Without the
   velvimex.api.base setting there is no service to upload to and each file fails with code "NoService". */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    private static final String API_BASE_PROPERTY = "velvimex.api.base";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<UploadFileInfo>();
    private VODUploadCallback callback;

    /**
     * The context is ignored here.
     */
    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo != null ? vodInfo : new VodInfo()));
    }

    /** Uploads the added files one after another on a background thread. */
    @Override
    public void start() {
        final List<UploadFileInfo> pending = new ArrayList<UploadFileInfo>(files);
        files.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : pending) {
                    upload(info);
                }
            }
        }, "vod-upload").start();
    }

    private void upload(final UploadFileInfo info) {
        post(new Runnable() {
            @Override
            public void run() {
                // No upload auth or address is needed here, unlike the real SDK, where the app
                // passes them in onUploadStarted through setUploadAuthAndAddress before the upload
                // goes on.
                callback.onUploadStarted(info);
            }
        });
        String base = System.getProperty(API_BASE_PROPERTY);
        if (base == null || base.length() == 0) {
            fail(info, "NoService", "no VOD service: " + API_BASE_PROPERTY + " is not set");
            return;
        }
        File file = new File(info.getFilePath());
        final long total = file.length();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(base + (base.endsWith("/") ? "" : "/") + "vod/upload?fileName="
                    + URLEncoder.encode(file.getName(), "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setFixedLengthStreamingMode(total);
            OutputStream out = connection.getOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long sent = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sent += read;
                    final long uploaded = sent;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadProgress(info, uploaded, total);
                        }
                    });
                }
            } finally {
                in.close();
                out.close();
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                fail(info, String.valueOf(status), "upload failed: HTTP " + status);
                return;
            }
            String body = read(connection.getInputStream());
            String coverUrl = new JSONObject(body).optString("coverUrl", "");
            if (coverUrl.length() == 0) {
                fail(info, "NoCoverUrl", "upload answer has no coverUrl: " + body);
                return;
            }
            info.getVodInfo().setCoverUrl(coverUrl);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadSucceed(info);
                }
            });
        } catch (Exception e) {
            fail(info, e.getClass().getSimpleName(), String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private void fail(final UploadFileInfo info, final String code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadFailed(info, code, message);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
