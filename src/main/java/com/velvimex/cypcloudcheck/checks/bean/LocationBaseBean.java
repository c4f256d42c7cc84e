package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Base of the location response; DetectionLocationBean adds the Data list. No caller reads its
 * members.
 */
public class LocationBaseBean {
}
