package com.velvimex.cypcloudcheck.checks.event;

/**
 * EventBus event posted after a quick inspection was saved, carrying the tab to go back to.
 */
public class CloudCheckBackTabEvent {

    /**
     * Held by reference, so calling setData after posting changes what subscribers read.
     */
    private CloudCheckBackTabEventData data;

    public CloudCheckBackTabEvent(CloudCheckBackTabEventData data) {
        this.data = data;
    }

    public CloudCheckBackTabEventData getData() {
        return data;
    }

    public void setData(CloudCheckBackTabEventData data) {
        this.data = data;
    }
}
