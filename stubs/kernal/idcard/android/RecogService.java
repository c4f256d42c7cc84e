// Stand-in for the kernal.idcard OCR SDK's recognition service. The SDK's licence check stays in force: no
// licence key exists here, so every recognition answers the SDK's "not authorised" code (-100000).
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class RecogService extends Service {

    /** Document type to recognise (6: driving licence). */
    public static int nMainID;
    /** Recognise a picture file rather than the camera preview. */
    public static boolean isRecogByPath;

    public class recogBinder extends Binder {
        public ResultMessage getRecogResult(RecogParameterMessage rpm) {
            ResultMessage resultMessage = new ResultMessage();
            resultMessage.ReturnAuthority = -100000;
            return resultMessage;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new recogBinder();
    }
}
