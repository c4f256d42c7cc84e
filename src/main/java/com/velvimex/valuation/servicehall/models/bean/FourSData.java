package com.velvimex.valuation.servicehall.models.bean;

/**
 * 4S 维保查询记录
 */
public class FourSData {
}
