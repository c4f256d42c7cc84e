package com.velvimex.cypcloudcheck.checks.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * A Dialog that is only shown while its activity is alive and only dismissed while it is still
 * showing, so a late show or dismiss after the activity has finished does nothing.
 */
public class DialogWrapper extends Dialog {

    public DialogWrapper(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param cancelable whether back closes the dialog
     */
    public DialogWrapper(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        setCancelable(cancelable);
    }

    @Override
    public void show() {
        Context context = getContext();
        // A theme id makes the dialog's context a ContextThemeWrapper around the activity, so
        // wrappers are peeled off until an Activity or a plain context is reached.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // A context that is no Activity at all still shows the dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already removed together with its activity.
            e.printStackTrace();
        }
    }
}
