/*
 * Holds an Integer id, a CameraBean list and an exception flag together as one mutable value. The
 * values are set in the constructor and can be changed later through setters.
 */
package com.velvimex.cypcloudcheck.cameras;

import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;

import java.util.List;

public class RxBusCameraEvent {
    private Integer id;
    private List<CameraBean> cameraBeanList;
    private boolean isException;

    /**
     * The list is stored by reference and not copied, so later changes to the caller's list show
     * through getCameraBeanList. id may be null because it is an Integer.
     */
    public RxBusCameraEvent(Integer id, List<CameraBean> cameraBeanList, boolean isException) {
        this.id = id;
        this.cameraBeanList = cameraBeanList;
        this.isException = isException;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<CameraBean> getCameraBeanList() {
        return cameraBeanList;
    }

    public void setCameraBeanList(List<CameraBean> mCameraBeanList) {
        this.cameraBeanList = mCameraBeanList;
    }

    public boolean isException() {
        return isException;
    }

    public void setException(boolean exception) {
        isException = exception;
    }
}
