package com.velvimex.cypcloudcheck.checks.event;

/**
 * Which tab the host should show after a quick inspection was saved, and the kind of entry
 * (type 1: stock-in only, 2: stock-in with sale).
 */
public class CloudCheckBackTabEventData {

    /**
     * Both default to 0 until set; type 0 is neither of the two kinds listed above.
     */
    private int tabIndex;
    private int type;

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
