/*
 * Keeps the MultiPhotoChangeListener observers for single-photo editing, added and removed through
 * the observable interface, along with the MultiEditObserver passed to the constructor.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import java.util.ArrayList;

/**
 * 编辑单张图的被观察者
 */
public class EditOnePicObserverableImp implements EditOnePicObserverable {
    private  ArrayList<MultiPhotoChangeListener> list=new ArrayList<>();
    public EditOnePicObserverableImp(MultiEditObserver observer) {
        this.observer=observer;
    }

    MultiEditObserver observer;
    @Override
    public void registerObserver(MultiPhotoChangeListener o) {
        list.add(o);
    }

    @Override
    public void removeObserver(MultiPhotoChangeListener o) {
        // ArrayList.remove removes only the first equal entry, so a listener registered twice
        // stays registered once.
        list.remove(o);
    }

    @Override
    public void notifyObserver() {
    }
}
