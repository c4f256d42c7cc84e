/*
 * The step methods take the target position first and the current position second, then the item.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;

/**
 * 单张图编辑页的操作：下一张、上一张和选中。
 */
public interface MultiPhotoChangeListener {

    void sendNextStep(int nextposition, int currentposition, ImageItem item);

    void sendLastStep(int lastposition, int currentposition, ImageItem item);

    void select(boolean isselect, ImageItem item);
}
