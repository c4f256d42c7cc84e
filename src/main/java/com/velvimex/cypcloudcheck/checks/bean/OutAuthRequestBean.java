package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Authorization request of an outside caller; Gson turns the public fields into the request
 * JSON, so the field names are the keys.
 */
public class OutAuthRequestBean {

    /**
     * Renaming a field renames its JSON key, so keep the capitalised names exactly as they are.
     */
    public String ShopMemberCode;
    public String Appkey;
    public String SecretKey;
    public String Mobile;
    public String UserId;
}
