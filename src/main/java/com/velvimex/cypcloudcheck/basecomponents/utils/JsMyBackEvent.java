package com.velvimex.cypcloudcheck.basecomponents.utils;

/**
 * EventBus event of the cloud-check pages. EventType tells what happened (for example 110: reload
 * the list, 113: refresh, 114: image selection changed, 119: show or hide the create button);
 * object carries the payload, PageType the page (tab) it is meant for, and position the page
 * index for type 114.
 */
public class JsMyBackEvent {

    public int EventType;
    public Object object;
    public int PageType;
    public int position;

    /**
     * PageType and position stay 0 unless they are set after construction.
     */
    public JsMyBackEvent(int EventType, Object object) {
        this.EventType = EventType;
        this.object = object;
    }

    /**
     * object stays null with this constructor; it is used for position-based events such as 114.
     */
    public JsMyBackEvent(int EventType, int position) {
        this.EventType = EventType;
        this.position = position;
    }
}
