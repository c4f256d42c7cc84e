package com.velvimex.cypcloudcheck.basecomponents.view.library;

import android.support.v7.widget.RecyclerView;

/**
 * Item decoration for the configuration list's floating section header.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
}
