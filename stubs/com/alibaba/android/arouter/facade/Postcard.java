/* Stand-in for ARouter's api (not served): reads the generated ARouter$$Root$$ tables and their groups, starts routes and runs the $$ARouter$$Autowired injectors. */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

/** A route to go to: its path (or uri) and the extras that go with it. */
public final class Postcard extends RouteMeta {
    private final Uri uri;
    private final Bundle extras = new Bundle();
    private int flags = -1;

    public Postcard(String path, Uri uri) {
        setPath(path);
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * This stub merges the given bundle into the extras, unlike ARouter, which replaces its bundle
     * with the one given.
     */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        return ARouter.getInstance().navigation(context, this, -1, callback);
    }

    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, this, requestCode, null);
    }
}
