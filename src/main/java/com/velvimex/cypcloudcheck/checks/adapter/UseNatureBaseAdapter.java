package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Single-choice grid for the use natures of a car (the driving licence's use field); each item is a map
 * read through its "value" key. The grid is the one of SourceChannelBaseAdapter.
 */
public class UseNatureBaseAdapter extends SourceChannelBaseAdapter {

    /**
     * Only the item list differs; the grid comes from SourceChannelBaseAdapter unchanged.
     */
    public UseNatureBaseAdapter(Context context, ArrayList<HashMap<String, String>> useNature) {
        super(context, useNature);
    }
}
