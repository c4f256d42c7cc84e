package com.velvimex.cypcloudcheck.archives.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.velvimex.cypcloudcheck.checks.photoview.PhotoView;

/**
 * The archive's big-picture view: a PhotoView whose zoom is off until enable() is called.
 */
public class ArchivesPhotoView extends PhotoView {

    /**
     * Chains to the three-argument constructor, so zoom is off on every path.
     */
    public ArchivesPhotoView(Context context) {
        this(context, null);
    }

    public ArchivesPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArchivesPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super so it overrides whatever the parent constructor left.
        zoomEnabled = false;
    }

    /**
     * 开启缩放
     */
    public void enable() {
        zoomEnabled = true;
    }
}
