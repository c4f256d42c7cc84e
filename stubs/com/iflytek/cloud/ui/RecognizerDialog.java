// Stand-in for the iFlytek speech SDK (not served): the dictation dialog. Without a speech engine the
// recording cannot start, so showing it reports the SDK's "no recording" error (20006) to its listener.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {
    private RecognizerDialogListener listener;

    /**
     * initListener is never called here, unlike the SDK.
     */
    public RecognizerDialog(Context context, InitListener initListener) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onError(new SpeechError(SpeechRecognizer.ERROR_AUDIO_RECORD, "录音失败"));
        }
    }
}
