package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Answer to the head photo upload; code 1 means success.
 */
public class HeadUploadResponse {

    /**
     * An int that is never set stays 0, so a missing code reads as failure, not success.
     */
    public int code;
}
