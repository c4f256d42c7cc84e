/*
 * Each page callback passes the current and previous positions with the item involved; Onselect
 * passes the new state, the position and the item.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;

/**
 * 多图编辑的观察者：编辑页通知宿主翻页、选中变化和返回。
 */
public interface MultiEditObserver {

    void OnsendNextStep(int currentposition, int lastposition, ImageItem mImageInfoBeen);

    void OnsendLastStep(int currentposition, int lastposition, ImageItem mImageInfoBeen);

    void Onselect(boolean select, int position, ImageItem mImageInfoBeen);

    void onBack();
}
