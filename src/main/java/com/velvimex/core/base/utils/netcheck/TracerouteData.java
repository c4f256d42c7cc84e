/*
 * Holds one traceroute hop as a hostname, IP and time in milliseconds, none of which change after
 * construction.
 */
package com.velvimex.core.base.utils.netcheck;

/**
 * traceroute 的一跳: 主机名、ip 和耗时(毫秒)
 */
public class TracerouteData {

    private final String hostname;
    private final String ip;
    private final float ms;

    public TracerouteData(String hostname, String ip, float ms) {
        this.hostname = hostname;
        this.ip = ip;
        this.ms = ms;
    }

    public String getIp() {
        return ip;
    }

    /**
     * 例如 "192.168.1.1  2.5ms", 有主机名时为 "name (192.168.1.1)  2.5ms"
     */
    @Override
    public String toString() {
        String host = hostname == null || hostname.length() == 0 ? ip : hostname + " (" + ip + ")";
        // The float prints through Float.toString, so ms 2 gives "2.0ms" and ms 2.5 gives "2.5ms",
        // after two spaces.
        return host + "  " + ms + "ms";
    }
}
