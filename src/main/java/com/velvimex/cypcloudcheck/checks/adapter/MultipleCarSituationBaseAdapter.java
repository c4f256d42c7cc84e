package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 多车情况 (one item at a time): the single-choice grid of SingleSelectBaseAdapter.
 */
public class MultipleCarSituationBaseAdapter extends SingleSelectBaseAdapter {

    /**
     * The maps go to SingleSelectBaseAdapter unchanged; this class adds no behaviour of its own.
     */
    public MultipleCarSituationBaseAdapter(Context context, ArrayList<HashMap<String, String>> multipleCarSituation) {
        super(context, multipleCarSituation);
    }
}
