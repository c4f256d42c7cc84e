/* Stand-in for com.orhanobut.logger (not served): formats the message with its arguments and hands it to android.util.Log. */
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static final String TAG = "PRETTY_LOGGER";

    private Logger() {
    }

    /**
     * One plain line here; the library adds borders and caller lines.
     */
    public static void i(String message, Object... args) {
        Log.i(TAG, args.length == 0 ? message : String.format(message, args));
    }
}
