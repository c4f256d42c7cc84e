package com.velvimex.cypcloudcheck.basecomponents.utils;

/**
 * 按拼音首字母排序品牌列表的比较器
 */
public class PinyinComparator2 {
}
