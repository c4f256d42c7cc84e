package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Single-choice grid for energy types, built on the use nature item layout; each item is a map read
 * through its "value" key. The grid is the one of SourceChannelBaseAdapter.
 */
public class EnergyTypeBaseAdapter extends SourceChannelBaseAdapter {

    /**
     * Passes the list through unchanged; display, selection and clicks all come from
     * SourceChannelBaseAdapter.
     */
    public EnergyTypeBaseAdapter(Context context, ArrayList<HashMap<String, String>> energyType) {
        super(context, energyType);
    }
}
