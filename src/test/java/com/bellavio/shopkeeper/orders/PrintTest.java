/*
 * Drives the app's print screen and the order list's row print button against a ReceiptPrinter on
 * local port 9100, then reads back the receipts it collected. Each printing test first starts the
 * printer and saves the loopback address as the print IP. It then opens a screen, waits for the
 * screen's connect tip, clicks print and waits for the receipt count to grow. The printer field is
 * shared by the start helper, the receipt reader and the @After hook, which stops whichever
 * printer is current, so a printer swapped in mid-test is stopped too.
 */
package com.bellavio.shopkeeper.orders;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuOrderActivity;
import com.bellavio.shopkeeper.activity.SkuPrintActivity;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.stub.printer.ReceiptPrinter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Receipts sent to the printer stand-in. The app's printer port, 9100, is written in PrintLine, so
 * the stand-in listens there; the saved setting sku_print_ip points the app at it.
 */
public class PrintTest extends OrderTestBase {

    /**
     * Stays null when a test never starts a printer, as the refused-connection test does, which is
     * why stopPrinter checks it.
     */
    private ReceiptPrinter printer;

    @After
    public void stopPrinter() throws Exception {
        if (printer != null) {
            printer.stop();
        }
    }

    /**
     * Called before any screen is opened, so the saved IP is already in place when the screen
     * tries to connect.
     */
    private void startPrinter() throws Exception {
        printer = ReceiptPrinter.start(9100);
        setPref("sku_print_ip", "127.0.0.1");
    }

    /**
     * Waits for exactly one receipt and decodes the first, so a test that prints a second time
     * must count receipts itself, as the first test does.
     */
    private String receipt() throws Exception {
        waitFor(() -> printer.receipts.size() == 1);
        return ReceiptPrinter.text(printer.receipts.get(0));
    }

    /** The print screen of an order of the list, as the detail's print button opens it. */
    private SkuPrintActivity openPrint() {
        logIn();
        // Fetches page 1 of store 101's orders, 20 per page, straight through VisitServerUtil, and
        // hands the first item to the screen the way the detail screen would.
        List<SkuOrderItem> orders = (List<SkuOrderItem>) new VisitServerUtil().skuOrderList("101", "1", "20", "").getResultData();
        return Robolectric.buildActivity(SkuPrintActivity.class, new Intent().putExtra("SkuOrderItem", orders.get(0))).setup().get();
    }

    @Test
    public void printScreenConnectsToTheSavedPrinterAndPrintsTheOrder() throws Exception {
        startPrinter();
        final SkuPrintActivity print = openPrint();
        // Clicking print only after the connected tip appears keeps the print from racing the
        // connection.
        waitFor(() -> text(print, R.id.tv_sku_print_tips).equals("已经连接上打印机"));
        assertTrue(ScanTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "连接打印机成功") != null);
        print.findViewById(R.id.btn_sku_print).performClick();
        String receipt = receipt();
        assertTrue(receipt.contains("订单编号：201611150002"));
        assertTrue(receipt.contains("送货地址：上海市徐汇区漕溪北路88号"));
        assertTrue(receipt.contains("金龙鱼食用油 5L"));
        // Price and quantity columns are padded: the price is right-aligned in seven characters,
        // then " X ", then the quantity in two, so 2.00 and 6 become "   2.00 X  6".
        assertTrue(receipt.contains("  59.90 X  1"));
        assertTrue(receipt.contains("   2.00 X  6"));
        // The amount is 59.90 × 1 plus 2.00 × 6, which gives 71.90.
        assertTrue(receipt.contains("金额:71.90"));
        assertTrue(receipt.contains("电话：13800000001"));

        // A second print on the same screen reaches the printer too.
        print.findViewById(R.id.btn_sku_print).performClick();
        waitFor(() -> printer.receipts.size() == 2);
    }

    @Test
    public void printerDroppingTheConnectionShowsTheFailureAndTheNextPrintConnectsAgain() throws Exception {
        startPrinter();
        final SkuPrintActivity print = openPrint();
        waitFor(() -> text(print, R.id.tv_sku_print_tips).equals("已经连接上打印机"));
        // The printer goes away after the screen has connected, so the next print meets a dropped
        // connection.
        printer.stop();
        print.findViewById(R.id.btn_sku_print).performClick();
        // Waiting for either outcome lets a wrongly reported success fail the assertion below
        // instead of timing out.
        waitFor(() -> dialogSays("成功打印了一张订单") || dialogSays("连接打印机失败"));
        assertTrue(dialogSays("连接打印机失败"));

        // A new printer starts on the same port, and the screen is not reopened, so the click has
        // to reconnect on its own; the new printer's receipts start from none, so receipt() waits
        // for one again.
        printer = ReceiptPrinter.start(9100);
        print.findViewById(R.id.btn_sku_print).performClick();
        assertTrue(receipt().contains("订单编号：201611150002"));
        waitFor(() -> dialogSays("成功打印了一张订单"));
    }

    /**
     * Only the most recent dialog is searched, so text left in an earlier dialog does not count.
     */
    private static boolean dialogSays(String message) {
        return ScanTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null;
    }

    @Test
    public void rowPrintButtonPrintsTheOrderGoods() throws Exception {
        startPrinter();
        SkuOrderActivity list = openList();
        // Index 1 is the second order, because row() already skips the pull header.
        View print = row(list, 1).findViewById(R.id.btn_sku_order_item_print);
        print.performClick();
        String receipt = receipt();
        assertTrue(receipt.contains("订单编号：201611150003"));
        assertTrue(receipt.contains("送货地址：到店自提"));
        assertTrue(receipt.contains("康师傅红烧牛肉面"));
        assertTrue(receipt.contains("   4.50 X  4"));
        // 4.50 × 4 gives the 18.00 total.
        assertTrue(receipt.contains("金额:18.00"));
        // The store name ends with a CR LF line break on the receipt.
        assertTrue(receipt.contains("河滨超市\r\n"));
        assertTrue(receipt.contains("电话：13800000001"));
    }

    @Test
    public void refusedConnectionShowsTheFailure() throws Exception {
        // No printer is started here, so the connection to port 9100 is refused.
        setPref("sku_print_ip", "127.0.0.1");
        final SkuPrintActivity print = openPrint();
        waitFor(() -> text(print, R.id.tv_sku_print_tips).equals("尚未连接打印机!"));
        assertTrue(ScanTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "连接打印机失败") != null);
    }
}
