/*
 * Downloads one file over HTTP with several worker threads, each fetching a byte range into a
 * preallocated file, and keeps per-thread progress in a database table keyed by URL and thread
 * index so a paused download can resume. The constructor probes the size and splits it into
 * blocks. download() starts the workers, writes rows, then polls every 900 ms to report the total
 * and save each thread's count until all workers finish. resetThread() restarts workers from the
 * saved counts after a pause. The public isPause flag is shared with the workers, which stop
 * reading when it is set and set it themselves on an error.
 */
package com.velvimex.core.base.apkdownload;

import android.content.ContentValues;
import android.content.Context;

import com.velvimex.core.base.utils.sqlitedb.VersionDBHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@NBSInstrumented
public class APKDownload {
    private final MultiThreadDownload[] threads;
    private final String path;
    private final int block;
    private final File savedFile;
    /**
     * Read by each worker between buffer reads; also set by a worker whose request fails, which
     * makes download() keep the saved rows.
     */
    public boolean isPause;
    public static final String TAG = "tag";
    public int fileSize;
    /**
     * Maps thread index to bytes already saved for this URL; a missing entry gives null, which the
     * worker treats as starting from zero.
     */
    private Map<Integer,Integer> downloadedLength=new ConcurrentHashMap<Integer,Integer>();
    private VersionDBHelper dbHelper;
    private final String fileDownTable = "fileDownloading";

    public APKDownload(String path, File savedDir,String ApkName,int threadSize,Context context) throws Exception{
        if(dbHelper==null){
            dbHelper=VersionDBHelper.create(context);
        }
        threads=new MultiThreadDownload[threadSize];
        this.path=path;
        URL url=new URL(path);
        HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        conn.setRequestProperty("User-Agent", "PacificHttpClient");
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // Only a 200 reply proceeds; any other status raises a RuntimeException, and a
        // non-positive content length is rejected as well.
        if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
            fileSize=conn.getContentLength();
            if(fileSize<=0) throw new RuntimeException("file is incorrect!");
            if(!savedDir.exists()) savedDir.mkdirs();
            savedFile=new File(savedDir,ApkName);
            // Sizes the file to the full length up front so each worker can seek to its own offset
            // and write there.
            RandomAccessFile doOut = new RandomAccessFile(savedFile, "rwd");
            doOut.setLength(fileSize);
            doOut.close();
            conn.disconnect();
            // Ceiling division so the blocks cover the whole file, e.g. 10 bytes over 3 threads
            // gives 10 % 3 = 1, so block = 10 / 3 + 1 = 4.
            int size = fileSize % threadSize == 0 ? fileSize / threadSize : fileSize / threadSize + 1;
            this.block=size;
            // Loaded before download() clears the rows, so resumed offsets come from the previous
            // run.
            downloadedLength=getDownloadedLength(path);
        }else{
            throw new RuntimeException("server no response!");
        }
    }
    private Map<Integer,Integer> getDownloadedLength(String path){
        String sql="SELECT threadId,downLength FROM " + fileDownTable + " WHERE downPath=?";
        Map<Integer,Integer> data= (Map<Integer, Integer>) dbHelper.queryTableReturnHashMap(sql,new String[]{path});
        return data;
    }

    /**
     * 点击暂停开始下载
     */
    public void resetThread(){
        // Clears the flag first, since workers stop at once while it is set; each thread's offset
        // is reloaded from the rows last written by a poll.
        isPause=false;
        try {
            for (int i = 0; i < threads.length; i++) {
                threads[i] = new MultiThreadDownload(i,savedFile, block, path,getDownloadedLength(path).get(i),this);
                new Thread(threads[i]).start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 开始下载
     *
     * @param listener 监听下载数量的变化,如果不需要了解实时下载的数量,可以设置为null
     */
    public void download(DownloadListener listener) throws Exception {
            // Rows for this URL are removed first so the inserts below do not pile onto stale
            // ones; the resume offsets already sit in downloadedLength.
            deleteDownloading();
            for (int i = 0; i < threads.length; i++) {
                threads[i] = new MultiThreadDownload(i,savedFile, block, path,downloadedLength.get(i),this);
                new Thread(threads[i]).start();
            }
            // Each row starts at 0 and is overwritten by the first poll with the thread's count,
            // which includes any resumed bytes.
            saveDownloading(threads);

            boolean finished;
            do {
                //睡眠900毫秒后将执行完成数据更新
                Thread.sleep(900);
                // Read before the size, so the last report, made once every thread is done, holds every byte.
                finished = isFinish(threads);
                if (listener!=null) listener.onDownload(getDownloadedSize(threads));
                updateDownloading(threads);
            } while (!finished);
            // After a pause or a worker failure the rows are kept so resetThread can resume from
            // them.
            if (!isPause){
                deleteDownloading();
            }
    }

    /**
     * 初始化服务下载的配置数据信息
     */
    private void saveDownloading(MultiThreadDownload[] threads){
        for (MultiThreadDownload thread:threads) {
            //创建数据库对应存储的属性与值
            ContentValues cv=new ContentValues();
            cv.put("downPath",path);
            cv.put("threadId", thread.id);
            cv.put("downLength", 0);
            dbHelper.insert(cv, fileDownTable);
        }
    }

    /**
     * 下载完成后删除数据库信息
     */
    private void deleteDownloading(){
        try {
            HashMap<String,String> primaryKey=new HashMap<>();
            primaryKey.put("key","downPath");
            primaryKey.put("keyValue",path);
            dbHelper.delete(primaryKey, fileDownTable);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新下载数据信息 传递String 类型更新
     */
    private void updateDownloading(MultiThreadDownload[] threads){
        try {
            for (MultiThreadDownload thread:threads
            ) {
                ContentValues updateValues =new ContentValues();
                //更新除主键外的数据
                updateValues.put("downLength", thread.currentDownloadSize);
                String single="" + thread.id;
                // Matches both thread index and URL, so progress rows of other downloads in the
                // same table are untouched.
                dbHelper.update(fileDownTable, updateValues, "threadId=? AND downPath=?", new String[]{single,path});
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取已下载的数据
     */
    private int getDownloadedSize(MultiThreadDownload[] threads){
        int sum=0;
        // Counts include bytes carried over from an earlier run, so after a resume the total still
        // climbs toward the full file size.
        for(int i=0,len=threads.length; i<len; i++)
            sum+=threads[i].currentDownloadSize;
        return sum;
    }
    /**
     * 下载是否完成
     */
    private boolean isFinish(MultiThreadDownload[] threads){
        try {
            for(int i=0,len=threads.length; i<len; i++) if(!threads[i].finished)
                return false;
            return true;
        } catch (Exception e){
            return false;
        }
    }
}
