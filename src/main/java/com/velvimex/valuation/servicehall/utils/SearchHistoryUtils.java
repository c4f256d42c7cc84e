/*
 * Keeps up to ten recent search words in shared preferences under one key, oldest first and newest
 * last.
 */
package com.velvimex.valuation.servicehall.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.valuation.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌车系的搜索历史, 保存在 "car" 中 (CarBrandSearchHistoryFragment 倒序显示, 最新的在前)
 */
public class SearchHistoryUtils {

    private static final String KEY = "car";

    /**
     * 最多保存的条数
     */
    private static final int MAX_COUNT = 10;

    /**
     * 记录一次搜索: 已有的同一条移到最后, 超过 MAX_COUNT 条时去掉最早的
     */
    @SuppressWarnings("unchecked")
    public static void save(Context context, String keyWord) {
        // Null and empty words are ignored, so they never enter the history.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        ArrayList<String> history = new ArrayList<>();
        // Nothing has been stored yet when this read returns null, and the history then starts
        // empty.
        List<String> saved = (List<String>) SharedPreferencesUtils.readObject(context, KEY);
        if (saved != null) {
            history.addAll(saved);
        }
        // Removing the word first moves a repeat to the end. For example, saving "a" into [a, b,
        // c] gives [b, c, a].
        history.remove(keyWord);
        history.add(keyWord);
        // A new word added to ten entries makes eleven, and the oldest is dropped to get back to
        // ten.
        while (history.size() > MAX_COUNT) {
            history.remove(0);
        }
        SharedPreferencesUtils.saveObject(context, KEY, history);
    }
}
