// Stand-in for afinal's User (com.yangfuhai.afinal, afinal's older package, not served): the object the JS bridge page sends to the web page as JSON.
package com.yangfuhai.afinal;

public class User {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
