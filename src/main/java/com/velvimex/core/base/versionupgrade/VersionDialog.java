/*
 * Base for version prompt dialogs. Subclasses display a title, a description and a flag given
 * through setVersionInfo, which NewVersionUpdateManager calls before showing the dialog, passing
 * true for a forced update.
 */
package com.velvimex.core.base.versionupgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class VersionDialog extends Dialog{
    public VersionDialog(@NonNull Context context) {
        super(context);
    }

    public VersionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VersionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    protected abstract void setVersionInfo(String mTitle, String mcontext, boolean isShow);

}
