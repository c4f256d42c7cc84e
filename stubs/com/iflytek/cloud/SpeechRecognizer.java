// Stand-in for the iFlytek speech SDK (not served): dictation. The device has no speech engine here, so
// listening fails with the SDK's "no recording" error (20006) and no result arrives.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** The SDK's error code for a recording that could not start. */
    public static final int ERROR_AUDIO_RECORD = 20006;

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        // The listener is never called here, unlike the SDK, which reports through onInit.
        return new SpeechRecognizer();
    }

    /** A null value removes the parameter; the name "params" with a null value clears them all. */
    public boolean setParameter(String name, String value) {
        if ("params".equals(name) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(name);
        } else {
            parameters.put(name, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        return ERROR_AUDIO_RECORD;
    }
}
