package com.velvimex.cypcloudcheck.businesscomponents.db.table;

/**
 * 文件描述：主键取值
 */
public class Id extends Property {
}
