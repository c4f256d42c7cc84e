/*
 * Holds a list of people from one answer: a status code, a message and DataBean entries with a
 * numeric id, a real name and a user name, all stored and returned as given.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * People who can follow a car source. Code "1" means success.
 */
public class CloudeFollowPeopleBean {

    private String code;
    private String message;
    /**
     * Null until setData is called, so readers must handle a missing list as well as an empty one.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so an entry without an id reads 0.
         */
        private int id;
        private String realName;
        private String userName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
