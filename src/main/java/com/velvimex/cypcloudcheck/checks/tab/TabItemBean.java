package com.velvimex.cypcloudcheck.checks.tab;

/**
 * The two labels of one guide tab: the left and the right text.
 */
public class TabItemBean {

    private String strLeft;
    private String strRight;

    /**
     * Both texts are kept as given; null is not replaced.
     */
    public TabItemBean(String strLeft, String strRight) {
        this.strLeft = strLeft;
        this.strRight = strRight;
    }

    public String getStrLeft() {
        return strLeft;
    }

    public String getStrRight() {
        return strRight;
    }
}
