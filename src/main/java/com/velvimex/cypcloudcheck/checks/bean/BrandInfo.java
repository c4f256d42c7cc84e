package com.velvimex.cypcloudcheck.checks.bean;

/**
 * One brand in BrandListInfo; no caller reads its members yet.
 */
public class BrandInfo {
}
