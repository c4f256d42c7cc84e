/*
 * Runs a traceroute over a queue of domains by sending one ping per hop with a growing TTL, and
 * starts a new AsyncTask from each onPostExecute. executeNext takes a domain and starts its chain.
 * doInBackground pings once and turns the output into a TracerouteData. onPostExecute then raises
 * ttl, jumps to maxTtl once the destination address is seen, or finishes the domain. Finishing
 * posts a text report over EventBus and calls executeNext, so domains run one after another until
 * the queue empties. All progress lives in static fields, so each task reads what the previous one
 * left.
 */
package com.velvimex.core.base.utils.netcheck;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ypy.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用ping的ttl机制进行traceroute回路
 */
public class ExecuteTracerouteAsyncTask extends AsyncTask<Void, Void, String> {

    public static final String TAG = ExecuteTracerouteAsyncTask.class
            .getSimpleName();


    /**
     * 响应from位置
     */
    private static final String FROM_PING = "From";

    /**
     * 响应别的字母小写
     */
    private static final String SMALL_FROM_PING = "from";

    /**
     * 响应时间
     */
    private static final String TIME_PING = "time=";

    /**
     * 开始ping
     */
    private static final String PING = "PING";

    /**
     * 小括号开始
     */
    private static final String PARENTHESE_OPEN_PING = "(";

    /**
     * 小括号结束
     */
    private static final String PARENTHESE_CLOSE_PING = ")";

    /**
     * Checked together with EXCEED_PING in doInBackground: output that holds this marker but no
     * exceed text takes the branch that records the local elapsedTime.
     */
    private static final String UNREACHABLE_PING = "100%";

    private static final String EXCEED_PING = "exceed";

    /**
     * traceroute的TTL上限
     */
    public static final int MAX_TTL = 30;

    /**
     * 默认检测域名
     */
    public static List<String> doamins = new ArrayList<>();

    /**
     * Work queue for executeNext, which takes domains from the end, so they run in the reverse
     * order of doamins; cleanCashData refills it from doamins.
     */
    public static List<String> domainsExecute = new ArrayList<>();

    static {
        doamins.add("www.carsite.example");
        doamins.add("open.autoapi.example");
        doamins.add("uniapi.carsite.example");
        doamins.add("mapi.carsite.example");
        doamins.add("pushandroid.carsite.example");
        doamins.add("i.autoapi.example");
        doamins.add("cms.autoapi.example");
        doamins.add("www.baidu.com");

        domainsExecute.addAll(doamins);
    }

    /**
     * 检测最大TTL
     */
    public static int maxTtl;

    /**
     * 用于ping的参数
     */
    public static int ttl = 1;

    /**
     * 记录traceroute回路数据
     */
    private static List<TracerouteData> traces = new ArrayList<TracerouteData>();

    /**
     * 需要检测的域名
     */
    public static String url;

    /**
     * 记录程序耗时
     */
    public static float elapsedTime;

    /**
     * 用于记录目地址
     */
    public static String ipToPing;

    /**
     * 用于检测traceroute先清除缓存的数据
     */
    public static void cleanCashData(){
        // Resets the per-run statics before a new check; maxTtl is left alone because each
        // constructor call sets it again.
        elapsedTime = 0;
        url = "";
        ExecuteTracerouteAsyncTask.ttl = 1;
        ipToPing = "";
        traces = new ArrayList<TracerouteData>();
        domainsExecute.clear();
        domainsExecute.addAll(doamins);

        Log.i(TAG, "cleanCashData==domainsExecute.size=="+domainsExecute.size()
        +"==doamins.size()=="+doamins.size());
    }

    /**
     * Stores its arguments in static fields rather than on the instance, so every later task and
     * static helper reads this url and maxTtl.
     */
    public ExecuteTracerouteAsyncTask(int maxTtl, String url) {
        super();
        ExecuteTracerouteAsyncTask.maxTtl = maxTtl;
        ExecuteTracerouteAsyncTask.url = url;
    }


    @Override
    protected String doInBackground(Void... params) {
        String res = "";
        try {
            res = launchPing(ExecuteTracerouteAsyncTask.url);
            // Empty output returns before any trace is added; onPostExecute treats this as a
            // domain that could not be resolved and moves on to the next one.
            if(TextUtils.isEmpty(res)){
                return res;
            }
            Log.i(TAG, "doInBackground==res=="+res);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TracerouteData trace;

        // Output with the 100% marker and no exceed text gets an entry timed by elapsedTime.
        // launchPing updates elapsedTime only when a line holds From or from; otherwise the
        // previous ping's value is reused.
        if (res.contains(UNREACHABLE_PING) && !res.contains(EXCEED_PING)) {
            trace = new TracerouteData("", parseIpFromPing(res),
                    elapsedTime);
        } else {
            // Only the final run at maxTtl uses the time= value that ping reports, when present.
            // Other hops use the locally timed elapsedTime.
            String time = parseTimeFromPing(res);
            trace = new TracerouteData("", parseIpFromPing(res),
                    ExecuteTracerouteAsyncTask.ttl == ExecuteTracerouteAsyncTask.maxTtl
                            && !TextUtils.isEmpty(time)?
                            Float.parseFloat(time):elapsedTime);
        }

        traces.add(trace);

        return res;

    }

    /**
     * 使用ttl执行一次ping
     * @param url 需要ping的域名
     * @return
     * @throws Exception
     */
    private String launchPing(String url) throws Exception {
        // Sends one probe (-c 1) with the current hop as TTL (-t); for ttl 5 the command becomes
        // ping -c 1 -t 5 followed by the url.
        String format = "ping -c 1 -t %d ";
        String command = String.format(format, ttl);

        Process p;

        // The timer starts before the process is spawned, so elapsedTime includes process start-up
        // as well as the round trip.
        long startTime = System.nanoTime();
        // process command
        p = Runtime.getRuntime().exec(command + url);
        Log.i(TAG, "doInBackground==command + url=="+command + url);

        BufferedReader stdInput = new BufferedReader(new InputStreamReader(
                p.getInputStream()));
        String s;
        String res = "";
        // get output from the command
        while ((s = stdInput.readLine()) != null) {
            res += s + "\n";

            // Every line containing From or from overwrites elapsedTime, so the last such line
            // sets it; 12,500,000 ns since the start becomes 12.5 ms.
            if (s.contains(FROM_PING) || s.contains(SMALL_FROM_PING)){
                // stop timer
                elapsedTime = (System.nanoTime() - startTime) / 1000000f;
            }
        }

        p.destroy();
        // 从PING首行记录目标地址
        if (!res.equals("") && ExecuteTracerouteAsyncTask.ttl > 3) {
            ipToPing = parseIpToPingFromPing(res);
        }
        return res;
    }


    /**
     *用于traceroute递归
     * @param result
     */
    @Override
    protected void onPostExecute(String result) {
        // Runs when each task completes: from the newest trace it decides whether to probe the
        // next TTL, re-probe at maxTtl, or finish this domain.
        Log.i(TAG, "onPostExecute=="+traces.size()+"==ttl=="+ttl);

        if (TextUtils.isEmpty(result)) {
            //无法解析域名
            tracerouteNetDomain(result);

        } else {
            Log.i(TAG, "onPostExecute=="+traces.size()+"==ttl=="+ttl
                +"==maxTtl=="+maxTtl+"==ipToPing=="+ipToPing+"==tostring=="
                +traces.get(traces.size() - 1));

            if (traces.get(traces.size() - 1).getIp().equals(ipToPing)) {
                // got to the point
                if (ttl < maxTtl) {
                    ttl = maxTtl;
                    Log.i(TAG, "onPostExecute==1");
                    // Drops the entry just added and pings again at maxTtl, so the destination's
                    // entry is rebuilt with ping's own time= value. With maxTtl 30 and a match at
                    // ttl 8, the next run uses -t 30 and adds the entry again in eighth place.
                    traces.remove(traces.size() - 1);
                    //每次循环使用
                    new ExecuteTracerouteAsyncTask(maxTtl, url)
                            .execute();
                } else {//到达最大ttl，直接返回
                    Log.i(TAG, "onPostExecute==2");
                    tracerouteNetDomain(result);
                }

            } else {
                Log.i(TAG, "onPostExecute==3");
                if (ttl < maxTtl) {
                    // Probes the next hop with a fresh task, because an AsyncTask instance can be
                    // executed only once.
                    ttl++;
                    //每次循环使用
                    new ExecuteTracerouteAsyncTask(maxTtl, url)
                            .execute();
                } else {//到达最大ttl，直接返回
                    tracerouteNetDomain(result);
                }
            }

            Log.i(TAG, "onPostExecute=result="+result);
            super.onPostExecute(result);
        }
    }

    /**
     * 结束一个域名检测，推送结果并执行下一个域名
     * @param result
     */
    private void tracerouteNetDomain(String result){
        showResultInLog(result);//结果推送
        //执行下一个ping命令
        executeNext();
    }

    /**
     * 检测完成后把结果显示在文本框中
     * @param result
     */
    private void showResultInLog(String result) {
        StringBuffer stringBuffer = new StringBuffer();
        int count;
        stringBuffer.append("traceroute " + url + "\n");
        // switch first line of the result
        if (!TextUtils.isEmpty(result)) {
            // Keeps the output up to and including the word data (4 is its length) as the report
            // heading.
            stringBuffer.append(
                    result.substring(0,
                            (result.indexOf("data") + 4))
                            + "\n\n");
        } else {
            stringBuffer.append(
                    "无法解析目标系统名称 " + url);
        }

        if (traces != null){
            count = traces.size();

            Log.i(TAG, "showResultInLog=="+stringBuffer.toString());
            // Entry 0 is the first hop; hops are numbered from 1.
            for (int i = 0; i < count; i++) {
                TracerouteData container = traces.get(i);
                Log.i(TAG, "showResultInLog=="+(i + 1)+"   "+container.toString() + "\n");
                stringBuffer.append((i + 1) + "   " + container.toString() + "\n");
            }
            postNetCheckResultEvent(stringBuffer.toString());

            // Only a chain that ended at ttl MAX_TTL resets ttl and traces here; other endings,
            // such as empty ping output, leave both as they are for the next domain.
            if (ExecuteTracerouteAsyncTask.ttl == MAX_TTL) {
                ExecuteTracerouteAsyncTask.ttl = 1;
                traces = new ArrayList<>();
            }
        }
    }

    /**
     *向UI发送消息
     * @param result
     */
    public static void postNetCheckResultEvent(String result){
        Log.i(TAG, "postNetCheckResultEvent=="+result);
        NetCheckResultEvent event = new NetCheckResultEvent();
        event.setData(result);
        EventBus.getDefault().post(event);
    }

    /**
     * 每轮执行一个domain，直到所有域名执行完
     */
    public static void executeNext(){
        // Starts a chain capped at MAX_TTL for the last queued domain, then removes that domain
        // from the queue.
        if(domainsExecute.size() > 0){
            new ExecuteTracerouteAsyncTask(MAX_TTL, domainsExecute.get(domainsExecute.size() - 1)).execute();
            domainsExecute.remove(domainsExecute.size() - 1);
        }else{
            // With the queue empty, cleanCashData refills it, so the next call begins the whole
            // set again.
            cleanCashData();
        }
    }


    /**
     * 从ping的返回数据中解析ip，用于判断链路是否结束
     *
     * @param ping
     * @return
     */
    private String parseIpFromPing(String ping) {
        String ip;
        // The address follows From and a space. It is the text inside the first parentheses found
        // after that point, so From gw (addr) icmp_seq=1 gives addr. Otherwise it runs up to a
        // colon, or else a space, on that line, so From addr: icmp_seq=1 gives addr.
        if (ping.contains(FROM_PING)) {
            int index = ping.indexOf(FROM_PING);
            ip = ping.substring(index + FROM_PING.length() + 1);
            if (ip.contains(PARENTHESE_OPEN_PING)) {
                int indexOpen = ip.indexOf(PARENTHESE_OPEN_PING);
                int indexClose = ip.indexOf(PARENTHESE_CLOSE_PING);
                ip = ip.substring(indexOpen + 1, indexClose);
            } else {
                ip = ip.substring(0, ip.indexOf("\n"));
                int index1;

                if (ip.contains(":")) {
                    index1 = ip.indexOf(":");
                } else {
                    index1 = ip.indexOf(" ");
                }
                ip = ip.substring(0, index1);
            }
        } else {
            // Without From, the first parenthesised text in the output is used, as on a header
            // such as PING host (addr).
            int indexOpen = ping.indexOf(PARENTHESE_OPEN_PING);
            int indexClose = ping.indexOf(PARENTHESE_CLOSE_PING);
            ip = ping.substring(indexOpen + 1, indexClose);
        }

        return ip;
    }

    /**
     * 从ping的返回数据中解析ip，用于判断全部递归是否结束
     *
     * @param ping
     * @return
     */
    private String parseIpToPingFromPing(String ping) {
        String ip = "";
        // Returns the first parenthesised text when the output contains PING, otherwise an empty
        // string; PING host (addr) gives addr.
        if (ping.contains(PING)) {
            int indexOpen = ping.indexOf(PARENTHESE_OPEN_PING);
            int indexClose = ping.indexOf(PARENTHESE_CLOSE_PING);
            ip = ping.substring(indexOpen + 1, indexClose);
        }
        return ip;
    }


    /**
     * 从ping的返回数据中解析time，用于ui显示
     *
     * @param ping
     * @return
     */
    private String parseTimeFromPing(String ping) {
        String time = "";
        // Takes the text after time= up to the next space, so time=12.3 ms gives 12.3. Without
        // time= it returns an empty string, which doInBackground treats as no reported time.
        if (ping.contains(TIME_PING)) {
            int index = ping.indexOf(TIME_PING);
            time = ping.substring(index + TIME_PING.length());
            index = time.indexOf(" ");
            time = time.substring(0, index);
        }
        return time;
    }

}
