package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Values shared between the cloud-check pages.
 */
public class CommonData {

    /**
     * Set when the photo page is left by the Home key, the recent-apps key or the assistant.
     */
    public static boolean isHomeKey;
}
