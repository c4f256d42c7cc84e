/*
 * Declares how MultiPhotoChangeListener observers are added, removed and notified.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

/**
 * 编辑单张图的被观察者接口
 */
public interface EditOnePicObserverable {

    void registerObserver(MultiPhotoChangeListener o);

    void removeObserver(MultiPhotoChangeListener o);

    void notifyObserver();
}
