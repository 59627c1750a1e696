/*
 * Renders text as a QR code bitmap. The contents are encoded as UTF-8 into a bit matrix requested
 * at width x width, which is copied pixel by pixel into an ARGB_8888 bitmap.
 */
package com.bellavio.shopkeeper.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeUtils {
    public static Bitmap createQrCode(String contents, int width)
            throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(contents,
                BarcodeFormat.QR_CODE, width, width, hints);
        int h = matrix.getHeight();
        int w = matrix.getWidth();
        // Row-major buffer with index y * w + x. Set modules become opaque black 0xff000000 and
        // the rest opaque white 0xffffffff. The sizes are read back from the matrix rather than
        // taken from width.
        int[] pixels = new int[h * w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * w + x] = 0xff000000;
                } else {
                    pixels[y * w + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
