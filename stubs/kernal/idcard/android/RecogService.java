/* Stand-in for the document recognition SDK (kernal.idcard.android, not served): the bound recognition service. */
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.Set;

/**
 * Recognises a document from the image file it is given, in the order the SDK works: the licence check (the
 * developer code), the engine, the image, then the recognition. The developer code is issued by the SDK's maker for
 * one app; no code has been issued to this build, so the licence check refuses and nothing is read. The engine that
 * reads the texts is not part of the stand-in: past the licence check an image that loads gives "no document found".
 */
public class RecogService extends Service {
    /** Document type to recognise (6: driving licence). */
    public static int nMainID = 6;
    /** Whether the image comes from a file path rather than the camera preview. */
    public static boolean isRecogByPath = false;

    /** Developer codes issued for this app: none. */
    private static final Set<String> ISSUED_DEVCODES = Collections.emptySet();

    /** Licence check codes: no developer code given, and a code that was not issued. */
    static final int NO_DEVCODE = -10601;
    static final int DEVCODE_NOT_ISSUED = -10602;

    private final recogBinder binder = new recogBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class recogBinder extends Binder {
        public ResultMessage getRecogResult(RecogParameterMessage rpm) {
            ResultMessage result = new ResultMessage();
            result.ReturnAuthority = authority(rpm.devcode);
            if (result.ReturnAuthority != 0) {
                return result;
            }
            result.ReturnInitIDCard = 0;
            result.ReturnLoadImageToMemory = loadImage(rpm.lpFileName);
            if (result.ReturnLoadImageToMemory != 0) {
                return result;
            }
            result.ReturnRecogIDCard = -6;
            return result;
        }
    }

    private static int authority(String devcode) {
        if (TextUtils.isEmpty(devcode)) {
            return NO_DEVCODE;
        }
        return ISSUED_DEVCODES.contains(devcode) ? 0 : DEVCODE_NOT_ISSUED;
    }

    /** 0 when the file decodes as an image; 1 when it cannot be read, 3 when its format is not an image one. */
    private static int loadImage(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            return 1;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0 ? 0 : 3;
    }
}
