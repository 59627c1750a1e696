/*
 * Exercises the capture screen in its ship (2001) and receive (2002) modes. Barcodes are drawn
 * with zxing and passed as one-byte-per-pixel preview frames straight into the screen's private
 * preview callback, reached by reflection. After a good scan the test waits for the capture screen
 * to finish and checks the order's status in the server state. It then starts the next screen from
 * the recorded intent with start(), which also checks the intent's target. find is shared with
 * PrintTest for locating dialog text in a view tree.
 */
package com.bellavio.shopkeeper.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuCaptureActivity;
import com.bellavio.shopkeeper.activity.SkuOrderCompleteActivity;
import com.bellavio.shopkeeper.activity.SkuOrderShippingActivity;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.util.DesUtil;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The home's scan to ship (2001) and scan to receive (2002), fed camera frames of zxing images. */
public class ScanTest extends OrderTestBase {

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, so the field
     * must be declared on the screen class itself.
     */
    static Object field(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    /** Hands the screen's camera preview callback one Y800 frame of the image (black bars 0, white 255). */
    static void feed(Activity screen, BitMatrix image) throws Exception {
        Camera camera = (Camera) field(screen, "mCamera");
        // The preview size is set to the image size so the callback reads the frame as width by
        // height pixels.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(image.getWidth(), image.getHeight());
        camera.setParameters(parameters);
        // Row-major, one byte per pixel: pixel (x, y) sits at y * width + x, so a 300 by 300 QR
        // gives a 90000-byte frame.
        byte[] frame = new byte[image.getWidth() * image.getHeight()];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Set modules become 0 and clear ones 255; (byte) 255 is stored as -1 in Java's
                // signed byte.
                frame[y * image.getWidth() + x] = image.get(x, y) ? 0 : (byte) 255;
            }
        }
        ((Camera.PreviewCallback) field(screen, "previewCb")).onPreviewFrame(frame, camera);
    }

    static BitMatrix qr(String text) throws Exception {
        return new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    /** The customer's pickup QR: "original,gwsk,3,code," and the DES of "orderCode,goodsCode". */
    static BitMatrix pickupQr(String codes, String key) throws Exception {
        // The caller supplies the DES key, and the payload only reads back if the screen decrypts
        // with the same key.
        return qr("original,gwsk,3,code," + DesUtil.encryptDES(codes, key));
    }

    SkuCaptureActivity capture(int formType) throws Exception {
        logIn();
        return Robolectric.buildActivity(SkuCaptureActivity.class,
                new Intent().putExtra("sweep_form_type_key", formType)).setup().get();
    }

    @Test
    public void scannedOrderCodeIsSentAndOpensTheShippingScreen() throws Exception {
        final SkuCaptureActivity scan = capture(2001);
        // A 24-digit order code, which the barcode carries behind a '0' that the screen strips.
        final String code = "201611150002000000000009";
        // Copies the second seeded order so the new entry has a full record, then gives it the
        // 24-digit code; deepCopy leaves the seeded order unchanged.
        JsonObject order = server.state.getAsJsonArray("orders").get(1).getAsJsonObject().deepCopy();
        order.addProperty("code", code);
        server.state.getAsJsonArray("orders").add(order);
        // The barcode text is 25 characters, the leading "0" plus the code, drawn as CODE_128 at
        // 600 by 200.
        feed(scan, new MultiFormatWriter().encode("0" + code, BarcodeFormat.CODE_128, 600, 200));
        waitFor(() -> scan.isFinishing());
        // "3" is the status the server state holds once the ship request for this code is served.
        assertEquals("3", status(code));
        Intent next = shadowOf(scan).getNextStartedActivity();
        // start() below then checks that the intent targets SkuOrderShippingActivity before
        // building it.
        assertTrue(next.getBooleanExtra("order_send_flag", false));
        final SkuOrderShippingActivity shipping = start(SkuOrderShippingActivity.class, next);
        waitFor(() -> text(shipping, R.id.tv_sku_order_item_code).equals(code));
        assertEquals("上海市徐汇区漕溪北路88号", text(shipping, R.id.tv_sku_order_item_street));
    }

    @Test
    public void receiptQrOpensTheCompleteScreenPrefilledAndCompletes() throws Exception {
        final SkuCaptureActivity scan = capture(2002);
        // The key this screen decrypts the pickup QR with.
        feed(scan, pickupQr("201611150004,310004", "DES_KEY_PLACEHOLDER"));
        waitFor(() -> scan.isFinishing());
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(2002, next.getIntExtra("sweep_form_type_key", 0));
        SkuOrderItem item = (SkuOrderItem) next.getSerializableExtra("SkuOrderItem");
        // The goods code matches the second half of the QR payload, "201611150004,310004".
        assertEquals("310004", item.getGoodsCode());
        assertEquals("张三", item.getRealName());
        final SkuOrderCompleteActivity complete = start(SkuOrderCompleteActivity.class, next);
        waitFor(() -> text(complete, R.id.tv_sku_order_complete_tips).equals("签收成功！"));
        // Completing the order leaves status "6" in the server state.
        assertEquals("6", status("201611150004"));
    }

    @Test
    public void failedScanOffersToScanAgain() throws Exception {
        SkuCaptureActivity scan = capture(2002);
        // A QR without the pickup layout; the screen answers with a dialog.
        feed(scan, qr("not a pickup code"));
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(root, "二维码不正确 是否继续扫描?") != null);
        Camera camera = (Camera) field(scan, "mCamera");
        // The preview is stopped while the dialog asks, and answering yes restarts it.
        assertTrue(!shadowOf(camera).isPreviewing());
        find(root, "是").performClick();
        assertTrue(shadowOf(camera).isPreviewing());
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string, returning the first
     * match in child order or null; buttons are TextViews, so the yes button is found too.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
