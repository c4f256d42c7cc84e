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
        compress(bit, fileName, QUALITY);
    }

    /** As compressBitmap, at quality 80. */
    public static void compressBitmap80(Bitmap bit, String fileName) {
        compress(bit, fileName, 80);
    }

    private static void compress(Bitmap bit, String fileName, int quality) {
        if (bit == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bit.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
