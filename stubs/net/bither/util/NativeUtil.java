/* Stand-in for the bither JPEG compressor (net.bither.util, not served): compresses with the platform's JPEG encoder. */
package net.bither.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {
    /** JPEG quality of compressBitmap. */
    private static final int QUALITY = 50;

    /** Writes the bitmap as a JPEG file at the given path; a null bitmap writes nothing. */
    public static void compressBitmap(Bitmap bit, String fileName) {
        if (bit == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bit.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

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
