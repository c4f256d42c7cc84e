package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Basic information of a car for the share dialog; its members are not read yet.
 */
public class CarBasicInfoBean {
}
