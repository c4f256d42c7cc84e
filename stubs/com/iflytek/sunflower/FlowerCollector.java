// Stand-in for the iFlytek usage statistics (not served): events are recorded nowhere.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
    public static void onEvent(Context context, String eventId) {
    }
}
