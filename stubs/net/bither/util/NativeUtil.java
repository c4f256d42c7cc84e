// Stand-in for bither's native JPEG compressor (not served): compresses with Android's own JPEG encoder instead.
package net.bither.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {

    /** Writes the bitmap to the file as a JPEG of quality 80; a null bitmap leaves the file as it is. */
    public static void compressBitmap80(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
