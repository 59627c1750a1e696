// Stand-in for the ZBar barcode reader's net.sourceforge.zbar.ImageScanner (ZBar's Android build and
// its native libraries are served by no registry). Decoding is handed on to zxing core, which reads
// the same 8-bit luminance: the frame is read as it is (ZBar's horizontal scan lines, X_DENSITY) and,
// when that finds nothing, turned a quarter (ZBar's vertical scan lines, Y_DENSITY), so that a
// barcode lying across a portrait camera frame is found too. A density of 0 turns that direction off.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {

    // ZBar's symbology numbers for the formats zxing reads (Symbol names only EAN13, the one the app tests).
    private static final int NONE = 0;
    private static final int EAN8 = 8;
    private static final int UPCE = 9;
    private static final int UPCA = 12;
    private static final int I25 = 25;
    private static final int DATABAR = 34;
    private static final int DATABAR_EXP = 35;
    private static final int CODABAR = 38;
    private static final int CODE39 = 39;
    private static final int PDF417 = 57;
    private static final int QRCODE = 64;
    private static final int CODE93 = 93;
    private static final int CODE128 = 128;

    private int xDensity = 1;
    private int yDensity = 1;
    private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

    /** symbology 0 means every symbology; the densities are kept for all of them. */
    public void setConfig(int symbology, int config, int value) {
        if (config == Config.X_DENSITY) {
            xDensity = value;
        } else if (config == Config.Y_DENSITY) {
            yDensity = value;
        }
    }

    /** Decodes the image and returns how many symbols were found (0 when none). */
    public int scanImage(Image image) {
        List<Symbol> found = new ArrayList<Symbol>();
        if (image.data != null && image.data.length >= image.width * image.height) {
            if (xDensity > 0) {
                decode(image.data, image.width, image.height, found);
            }
            if (found.isEmpty() && yDensity > 0) {
                decode(rotate(image.data, image.width, image.height), image.height, image.width, found);
            }
        }
        results = new SymbolSet(found);
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    private static void decode(byte[] luminance, int width, int height, List<Symbol> found) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height,
                0, 0, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result[] decoded = new GenericMultipleBarcodeReader(new MultiFormatReader())
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
            for (Result result : decoded) {
                found.add(new Symbol(typeOf(result.getBarcodeFormat()), result.getText()));
            }
        } catch (NotFoundException e) {
            // nothing in this frame
        }
    }

    /** Turns a width x height luminance plane a quarter clockwise (height x width). */
    private static byte[] rotate(byte[] data, int width, int height) {
        byte[] turned = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                turned[x * height + (height - 1 - y)] = data[y * width + x];
            }
        }
        return turned;
    }

    private static int typeOf(BarcodeFormat format) {
        switch (format) {
            case EAN_13: return Symbol.EAN13;
            case EAN_8: return EAN8;
            case UPC_E: return UPCE;
            case UPC_A: return UPCA;
            case ITF: return I25;
            case RSS_14: return DATABAR;
            case RSS_EXPANDED: return DATABAR_EXP;
            case CODABAR: return CODABAR;
            case CODE_39: return CODE39;
            case PDF_417: return PDF417;
            case QR_CODE: return QRCODE;
            case CODE_93: return CODE93;
            case CODE_128: return CODE128;
            default: return NONE;
        }
    }
}
