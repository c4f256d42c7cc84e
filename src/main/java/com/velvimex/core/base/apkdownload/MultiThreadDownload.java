/*
 * Worker that fetches one byte range of a file with an HTTP Range request and writes it at the
 * matching offset of the target file, counting bytes as it goes. It serves either of two owners,
 * APKDownload or APKDownLoadService, and the constructor used decides which owner field is set and
 * whose isPause flag is checked between reads. The owner reads currentDownloadSize and finished
 * from another thread while it polls.
 */
package com.velvimex.core.base.apkdownload;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public final class MultiThreadDownload implements Runnable {

    public int id;
    private final String path;
    private final RandomAccessFile savedFile;
    public int start;
    private final int end;
    private APKDownload downloadService;
    private APKDownLoadService apkDownloadService;
    public int currentDownloadSize=0;
    public boolean finished;

    public MultiThreadDownload(int id,File savedFile, int block, String path,Integer downlength,APKDownLoadService downLoadService) throws Exception {
        this.id=id;
        this.path=path;
        // A null count, as for a thread with no saved row, leaves the count at 0 so the range
        // starts at the block's beginning.
        if (downlength!=null){
            this.currentDownloadSize=downlength;
        }
        // Each worker opens its own handle to the file, so one thread's seek does not move
        // another's write position.
        this.savedFile=new RandomAccessFile(savedFile,"rwd");
        apkDownloadService =downLoadService;
        // The start skips bytes already saved: with block 4, id 1 and 3 bytes done, start = 1 * 4
        // + 3 = 7 and end = 8.
        this.start=id*block+currentDownloadSize;
        this.end=(id+1)*block;
    }

    public MultiThreadDownload(int id, File savedFile, int block, String path, Integer downlength, APKDownload apkDownload) throws Exception {
        this.id=id;
        this.path=path;
        if (downlength!=null){
            this.currentDownloadSize=downlength;
        }
        this.savedFile=new RandomAccessFile(savedFile,"rwd");
        downloadService=apkDownload;
        this.start=id*block+currentDownloadSize;
        this.end=(id+1)*block;
    }

    public void run() {
        HttpURLConnection conn=null;
        InputStream in = null;
        try {
            URL url=new URL(path);
            conn= (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.setConnectTimeout(5*1000);
            conn.setRequestMethod("GET");
            // Asks the server for the bytes from start through end rather than the whole file.
            conn.setRequestProperty("Range", "bytes=" + start + "-"+ end);
            in=conn.getInputStream();
            byte[] buffer=new byte[1024];
            int len;
            savedFile.seek(start);
            if (downloadService != null){
                // The pause flag is checked before each read, so a pause takes effect after the
                // current 1 KB buffer has been written.
                while (!downloadService.isPause && (len=in.read(buffer))!=-1){
                    savedFile.write(buffer, 0, len);
                    currentDownloadSize+=len;
                }
                if (!downloadService.isPause) Log.i("tag", "Thread " + (id +1)+ "finished" );
                // finished is set on pause as well as on completion, so the owner's wait loop also
                // ends when paused.
                finished=true;
            }else {
                while (!apkDownloadService.isPause && (len=in.read(buffer))!=-1){
                    savedFile.write(buffer, 0, len);
                    currentDownloadSize+=len;
                }
                if (!apkDownloadService.isPause) Log.i("tag", "Thread " + (id +1)+ "finished" );
                finished=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (downloadService != null) {
                // A failed request raises the owner's pause flag, which stops the other workers
                // sharing that owner at their next read.
                downloadService.isPause = true;
            } else {
                apkDownloadService.isPause = true;
            }
            finished=true;
        } finally{
            // Closes the file handle, stream and connection whatever the outcome, so this instance
            // cannot be run again; a restart builds new workers.
            try {
                savedFile.close();
                if(in!=null) in.close();
                if(conn!=null) conn.disconnect();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }
}
