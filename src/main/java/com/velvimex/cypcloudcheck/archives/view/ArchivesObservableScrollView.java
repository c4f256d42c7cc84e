/*
 * Extends ScrollView so that one listener hears of every scroll position change. The platform's
 * protected onScrollChanged is overridden: the normal ScrollView handling runs first, then the new
 * and old offsets are forwarded along with the view itself.
 */
package com.velvimex.cypcloudcheck.archives.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll position change to its ScrollViewListener.
 */
public class ArchivesObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ArchivesObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Holds a single listener; setting another replaces it, and setting null stops notifications.
     */
    private ScrollViewListener scrollViewListener = null;

    public ArchivesObservableScrollView(Context context) {
        super(context);
    }

    public ArchivesObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArchivesObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Without a listener the view behaves as a plain ScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
