/*
 * Stores one key/value pair of strings, used as the element type of a report section's exception
 * items.
 */
package com.velvimex.cypcloudcheck.archives.bean;

public class ArchivesCarItemBean {
    //item 字段的key
    private String key;
    //item 字段的value
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
