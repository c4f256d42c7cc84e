package com.velvimex.cypcloudcheck.checks.bean;

/**
 * One model in ModelsListInfo; no caller reads its members yet.
 */
public class ModelInfo {
}
