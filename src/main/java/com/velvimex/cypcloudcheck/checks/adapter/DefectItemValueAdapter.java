package com.velvimex.cypcloudcheck.checks.adapter;

public class DefectItemValueAdapter {

    /**
     * 勾选变化时通知
     */
    public interface onCheckBoxChangeListener {
        void checkBoxChanged();
    }
}
