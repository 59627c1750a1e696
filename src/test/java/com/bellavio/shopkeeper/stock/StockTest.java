/*
 * Runs the stock screen under Robolectric against a test server whose JSON state (server.state)
 * the tests read back to check what a screen sent. The setup logs in, stores shop id 101 in the
 * "GwSKConf" preferences, builds SkuStockActivity and waits until its first SkuStockFragment has
 * goods. Tests reach the UI through helpers: page finds the fragments, card asks a page's grid
 * adapter for a row view, and text, texts and click read or press TextViews found by walking a
 * view tree. Activities started for a result are built from the intent the stock screen recorded,
 * and their results are passed back with receiveResult.
 */
package com.bellavio.shopkeeper.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.StubServerTest;
import com.bellavio.shopkeeper.activity.SkuGoodsEditActivity;
import com.bellavio.shopkeeper.activity.SkuGroundingActivity;
import com.bellavio.shopkeeper.activity.SkuStockActivity;
import com.bellavio.shopkeeper.activity.SkuUndercarriageActivity;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.fragment.SkuStockFragment;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The stock screen, its pages and cards, putting goods on sale and off, and editing goods. */
public class StockTest extends StubServerTest {

    private SkuStockActivity stock;

    /** Logged in, with the store that the shop home keeps, on the stock screen's first page. */
    @Before
    public void openStock() throws Exception {
        // The phone is on vibrate, so the scanner screen vibrates instead of beeping.
        ((AudioManager) AppInfo.getInstance().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        logIn();
        // Must be set before the activity is built, so that the screen's first load asks for store
        // 101.
        PreferenceUtils.setPrefString(AppInfo.getInstance(), "GwSKConf", "sku_shop_id", "101");
        stock = Robolectric.buildActivity(SkuStockActivity.class).setup().get();
        // page(0) is null until the pager has attached its first fragment, so the null check comes
        // first; tests start only once there is at least one row for card(0, n) to build.
        waitFor(() -> page(0) != null && page(0).getGoodsItems().size() > 0);
    }

    @Test
    public void categoriesAreTabsAndCardsShowTheirGoods() throws Exception {
        RadioGroup tabs = (RadioGroup) stock.findViewById(R.id.radioGroup_sku_stock_type);
        // Exactly two category tabs, one per category, in the order the server lists them.
        assertEquals(2, tabs.getChildCount());
        assertEquals("饮料", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("零食", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Second row of the first page; its shown stock of 12 is the starting point that
        // stockBelowFrozenIsRefused counts down from.
        View card = card(0, 1);
        assertEquals("橙汁", text(card, R.id.textview_sku_stock_item_goodsname));
        assertEquals("6901234560022", text(card, R.id.textview_sku_stock_item_num));
        assertEquals("5.50", text(card, R.id.textview_sku_stock_item_price));
        assertEquals("12", text(card, R.id.textview_sku_stock_number));
        // The second page holds only the snacks on sale.
        ((ViewPager) stock.findViewById(R.id.viewpager_sku_fragment_stock)).setCurrentItem(1);
        // The second page's fragment is only created or filled once the pager moves there, so the
        // test waits for it to exist and to load.
        waitFor(() -> page(1) != null && page(1).getGoodsItems().size() > 0);
        assertEquals(1, page(1).getGoodsItems().size());
        assertEquals("薯片", text(card(1, 0), R.id.textview_sku_stock_item_goodsname));
    }

    @Test
    public void changedStockIsAskedForOnLeavingAndSaved() throws Exception {
        // Goods 1001, the first row of the first page.
        View card = card(0, 0);
        card.findViewById(R.id.button_sku_stock_item_add).performClick();
        card.findViewById(R.id.button_sku_stock_item_add).performClick();
        card.findViewById(R.id.button_sku_stock_item_reduction).performClick();
        // Two adds and one reduction give a net change of +1, shown as the pending number 41
        // before anything is saved.
        assertEquals("41", text(card, R.id.textview_sku_stock_new_number));
        ViewPager pager = (ViewPager) stock.findViewById(R.id.viewpager_sku_fragment_stock);
        pager.setCurrentItem(1);
        waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("更新提示"));
        assertEquals(0, pager.getCurrentItem());
        // Confirming sends the pending change, and the server then reports that one item was
        // updated.
        click(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("1样商品库存修改成功"));
        assertEquals(41, goods("1001").get("stock").getAsInt());
        // card is called again because the earlier view is a one-off copy that the adapter does
        // not refresh.
        waitFor(() -> "41".equals(text(card(0, 0), R.id.textview_sku_stock_number)));
    }

    @Test
    public void stockBelowFrozenIsRefused() throws Exception {
        View card = card(0, 1);
        // Ten reductions from 12 would leave 2, below the 3 frozen units that the refusal toast
        // names.
        for (int i = 0; i < 10; i++) {
            card.findViewById(R.id.button_sku_stock_item_reduction).performClick();
        }
        stock.findViewById(R.id.btn_sku_stock_confirm).performClick();
        // Waits for both the update request and its toast, so the assertions see the server's
        // refusal rather than an earlier state.
        waitFor(() -> server.served.contains("pGoods/updateStocks/") && ShadowToast.getLatestToast() != null);
        assertEquals("橙汁的库存不能少于已冻结的3件", ShadowToast.getTextOfLatestToast());
        assertEquals(12, goods("1002").get("stock").getAsInt());
    }

    @Test
    public void scannedBarcodeIsPutOnSale() throws Exception {
        // Robolectric only records the started activity, so the test builds SkuGroundingActivity
        // itself from the recorded intent.
        stock.findViewById(R.id.button_sku_stock_grounding).performClick();
        final SkuGroundingActivity grounding = Robolectric.buildActivity(SkuGroundingActivity.class,
                shadowOf(stock).getNextStartedActivityForResult().intent).setup().get();
        grounding.findViewById(R.id.button_sku_grounding_sweep).performClick();
        // The sweep tap opens the camera; its private field is read by reflection to learn the
        // preview size.
        Camera camera = (Camera) field(grounding, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Encoding to the full preview size stretches the barcode across the whole frame.
        BitMatrix bars = new EAN13Writer().encode("6901234560046", BarcodeFormat.EAN_13, size.width, size.height);
        // One luminance byte per pixel, row by row: index i is column i % width of row i / width,
        // so with a width of 640, i = 1281 is column 1 of row 2; bars become 0 (black) and gaps
        // 255 (white).
        byte[] frame = new byte[size.width * size.height];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) (bars.get(i % size.width, i / size.width) ? 0 : 255);
        }
        ((Camera.PreviewCallback) field(grounding, "previewCb")).onPreviewFrame(frame, camera);
        // Decoding and the barcode lookup finish asynchronously; the name appears once goods 1004
        // is found.
        waitFor(() -> "饼干".equals(text(grounding, R.id.tv_sku_grounding_name)));
        ((EditText) grounding.findViewById(R.id.et_sku_grounding_number)).setText("15");
        grounding.findViewById(R.id.btn_sku_grounding_confirm).performClick();
        waitFor(() -> "商品上架成功!".equals(text(grounding, R.id.tv_sku_grounding_status)));
        assertTrue(goods("1004").get("onSale").getAsBoolean());
        assertEquals(15, goods("1004").get("stock").getAsInt());
        // Result code 1003 reports a successful put-on-sale, and passing it back to the stock
        // screen makes that screen finish.
        assertEquals(1003, shadowOf(grounding).getResultCode());
        shadowOf(stock).receiveResult(new Intent(stock, SkuGroundingActivity.class), 1003, shadowOf(grounding).getResultIntent());
        assertTrue(stock.isFinishing());
    }

    @Test
    public void unknownOrShortBarcodeShowsItsMessage() throws Exception {
        // Built with no intent, since this check needs only the manual barcode field.
        final SkuGroundingActivity grounding = Robolectric.buildActivity(SkuGroundingActivity.class).setup().get();
        EditText barcode = (EditText) grounding.findViewById(R.id.et_sku_grounding_barcode);
        // Twelve digits, one short of an EAN-13 code, are refused locally and no lookup request is
        // sent.
        barcode.setText("690123456004");
        grounding.findViewById(R.id.btn_sku_grounding_get_goodsinfo).performClick();
        assertEquals(grounding.getString(R.string.sku_barcode_format_error), ShadowToast.getTextOfLatestToast());
        assertFalse(server.served.contains("pGoods/barcodeGoods/"));
        // Thirteen digits that the server does not know: the server's message is shown and the
        // confirm button stays hidden.
        barcode.setText("6901234569999");
        grounding.findViewById(R.id.btn_sku_grounding_get_goodsinfo).performClick();
        waitFor(() -> server.served.contains("pGoods/barcodeGoods/") && "没有此条码的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, grounding.findViewById(R.id.btn_sku_grounding_confirm).getVisibility());
    }

    @Test
    public void twoBarcodesInOneFrameLookUpOne() throws Exception {
        final SkuGroundingActivity grounding = Robolectric.buildActivity(SkuGroundingActivity.class).setup().get();
        grounding.findViewById(R.id.button_sku_grounding_sweep).performClick();
        Camera camera = (Camera) field(grounding, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Integer division, so with an odd height the last row is never written and keeps byte 0.
        int half = size.height / 2;
        BitMatrix top = new EAN13Writer().encode("6901234560046", BarcodeFormat.EAN_13, size.width, half);
        BitMatrix bottom = new EAN13Writer().encode("6901234560039", BarcodeFormat.EAN_13, size.width, half);
        byte[] frame = new byte[size.width * size.height];
        for (int i = 0; i < size.width * half * 2; i++) {
            // The first width × half bytes come from the top code and the rest from the bottom
            // code.
            BitMatrix bars = i < size.width * half ? top : bottom;
            // The row index is taken modulo half so the bottom code starts again at its own row 0;
            // with a height of 480, frame row 250 reads row 10 of the bottom code.
            frame[i] = (byte) (bars.get(i % size.width, (i / size.width) % half) ? 0 : 255);
        }
        ((Camera.PreviewCallback) field(grounding, "previewCb")).onPreviewFrame(frame, camera);
        waitFor(() -> !text(grounding, R.id.tv_sku_grounding_name).isEmpty());
        String barcode = text(grounding, R.id.et_sku_grounding_barcode);
        // Either code may be decoded first, so the check accepts whichever barcode the field
        // shows, as long as the name matches that code.
        assertEquals(barcode.equals("6901234560046") ? "饼干" : "薯片", text(grounding, R.id.tv_sku_grounding_name));
        // Two codes in one frame still produce only one lookup request.
        assertEquals(1, server.served.stream().filter(path -> path.contains("pGoods/barcodeGoods/")).count());
    }

    @Test
    public void quantityTooLongForPlusOrMinusIsRefused() throws Exception {
        final SkuGroundingActivity grounding = Robolectric.buildActivity(SkuGroundingActivity.class).setup().get();
        ((EditText) grounding.findViewById(R.id.et_sku_grounding_barcode)).setText("6901234560046");
        grounding.findViewById(R.id.btn_sku_grounding_get_goodsinfo).performClick();
        waitFor(() -> "饼干".equals(text(grounding, R.id.tv_sku_grounding_name)));
        ((EditText) grounding.findViewById(R.id.et_sku_grounding_number)).setText("12345678901");
        grounding.findViewById(R.id.btn_sku_grounding_add).performClick();
        assertEquals(grounding.getString(R.string.sku_grounding_error_number_fit), ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion can only pass on a toast raised by the minus press.
        ShadowToast.reset();
        grounding.findViewById(R.id.btn_sku_grounding_reduction).performClick();
        assertEquals(grounding.getString(R.string.sku_grounding_error_number_fit), ShadowToast.getTextOfLatestToast());
        assertEquals("12345678901", text(grounding, R.id.et_sku_grounding_number));
    }

    @Test
    public void pullDownWithNoGoodsLeftEmptiesThePage() throws Exception {
        // Taken off sale directly in the server state, so the next load of the first page returns
        // no goods.
        goods("1001").addProperty("onSale", false);
        goods("1002").addProperty("onSale", false);
        final PullToRefreshGridView pull = (PullToRefreshGridView) page(0).getView().findViewById(R.id.gridView_sku_stock_content);
        pull.setRefreshing();
        waitFor(() -> !pull.isRefreshing());
        // The emptied answer clears the grid instead of leaving the old rows in place.
        assertEquals(0, pull.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void deleteButtonTakesGoodsOffSale() throws Exception {
        // The delete button starts SkuUndercarriageActivity for a result, carrying the row's
        // goods.
        card(0, 0).findViewById(R.id.button_sku_stock_item_delete).performClick();
        final SkuUndercarriageActivity off = Robolectric.buildActivity(SkuUndercarriageActivity.class,
                shadowOf(stock).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("矿泉水", text(off, R.id.tv_sku_undercarriage_name));
        off.findViewById(R.id.btn_sku_undercarriage_confirm).performClick();
        waitFor(() -> "商品下架成功".equals(text(off, R.id.tv_sku_undercarriage_status)));
        assertFalse(goods("1001").get("onSale").getAsBoolean());
        // Result code 1002 reports the goods taken off sale.
        assertEquals(1002, shadowOf(off).getResultCode());
    }

    @Test
    public void pictureOpensEditorWhoseSaveIsShownOnTheCard() throws Exception {
        card(0, 0).findViewById(R.id.imageView_sku_stock_item_picture).performClick();
        // Tapping the picture starts the editor for a result, with the goods id in the
        // "key_goodsid" extra.
        Intent intent = shadowOf(stock).getNextStartedActivityForResult().intent;
        assertEquals("1001", intent.getStringExtra("key_goodsid"));
        final SkuGoodsEditActivity edit = Robolectric.buildActivity(SkuGoodsEditActivity.class, intent).setup().get();
        waitFor(() -> "矿泉水".equals(text(edit, R.id.et_sku_goods_edit_name)));
        assertEquals("1.20", text(edit, R.id.et_sku_goods_edit_supply_price));
        ((EditText) edit.findViewById(R.id.et_sku_goods_edit_name)).setText("山泉水");
        ((EditText) edit.findViewById(R.id.et_sku_goods_edit_price)).setText("2.50");
        edit.findViewById(R.id.btn_sku_goods_edit_save).performClick();
        // The editor finishes itself once the server has accepted the save.
        waitFor(() -> edit.isFinishing());
        assertEquals("山泉水", goods("1001").get("name").getAsString());
        assertEquals("2.50", goods("1001").get("price").getAsString());
        // Only the result code is passed back (no data intent), and that is enough for the stock
        // screen to reload the card with the new name and price.
        shadowOf(stock).receiveResult(intent, shadowOf(edit).getResultCode(), null);
        waitFor(() -> "山泉水".equals(text(card(0, 0), R.id.textview_sku_stock_item_goodsname)));
        assertEquals("2.50", text(card(0, 0), R.id.textview_sku_stock_item_price));
    }

    /**
     * Collects SkuStockFragments in the fragment manager's order; null entries and other fragments
     * fail instanceof and are skipped.
     */
    private SkuStockFragment page(int index) {
        List<SkuStockFragment> pages = new ArrayList<SkuStockFragment>();
        for (Fragment fragment : stock.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SkuStockFragment) {
                pages.add((SkuStockFragment) fragment);
            }
        }
        // Returns null for a page not yet created instead of throwing, so waitFor conditions can
        // poll it safely.
        return index < pages.size() ? pages.get(index) : null;
    }

    /** A card as the page's grid makes it. */
    private View card(int page, int position) {
        // A null convertView makes the adapter inflate a new row on each call, bound to the
        // adapter's current data.
        GridView grid = ((PullToRefreshGridView) page(page).getView().findViewById(R.id.gridView_sku_stock_content)).getRefreshableView();
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Linear search of the server's "goods" array by id; returns null when no entry matches.
     */
    private JsonObject goods(String id) {
        for (JsonElement element : server.state.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A null dialog gives an empty list, so a condition can poll before any dialog exists.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<String>();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts, null);
        }
        return texts;
    }

    /**
     * Buttons extend TextView, so dialog buttons are among the views collected and can be matched
     * by their label.
     */
    private static void click(Dialog dialog, String label) {
        List<View> found = new ArrayList<View>();
        collect(dialog.getWindow().getDecorView(), new ArrayList<String>(), found);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(label)) {
                view.performClick();
                return;
            }
        }
        // Fails the test when no text view carries the label.
        throw new AssertionError("no " + label);
    }

    /**
     * Depth-first walk in child order that gathers each TextView's text and, when views is not
     * null, the view itself.
     */
    private static void collect(View view, List<String> texts, List<View> views) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add(view);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }

    /**
     * getDeclaredField searches only the object's own class, not its superclasses, and throws
     * NoSuchFieldException when the name is absent.
     */
    private static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
