/*
 * Tests the store's order flow under Robolectric: the paged and filtered order list, row buttons
 * for shipping, completing and calling, the detail, shipping and complete screens, and the
 * handling of order pushes and an expired login. Tests seed or read the server's JSON state and
 * its served request paths, and use the base class's helpers to open the list, read rows and
 * texts, look up an order's stored status and start activities from intents. Screens are chained
 * by hand: an intent recorded by one activity is used to start the next, and a result is passed
 * back with receiveResult, as the system would. Waits poll for a condition, because replies are
 * handled asynchronously.
 */
package com.bellavio.shopkeeper.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.activity.SkuPrintActivity;
import com.bellavio.shopkeeper.activity.SkuCaptureActivity;
import com.bellavio.shopkeeper.activity.SkuLoginActivity;
import com.bellavio.shopkeeper.activity.SkuOrderActivity;
import com.bellavio.shopkeeper.activity.SkuOrderCompleteActivity;
import com.bellavio.shopkeeper.activity.SkuOrderDetailActivity;
import com.bellavio.shopkeeper.activity.SkuOrderShippingActivity;
import com.bellavio.shopkeeper.bean.SkuBarCodeInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.listener.CallClickListener;
import com.bellavio.shopkeeper.receiver.MyReceiver;
import com.bellavio.shopkeeper.util.DateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** The order list, its rows' buttons, the detail, ship and complete screens and the order pushes. */
public class OrderTest extends OrderTestBase {

    /**
     * The store's eight orders show newest first, beginning with 201611150002 and ending with
     * 201611150001, and choosing the trade-complete filter reloads the list with the single
     * completed order.
     */
    @Test
    public void listShowsTheStoreOrdersNewestFirstAndFilters() throws Exception {
        SkuOrderActivity list = openList();
        assertEquals(8, rows(list));
        assertEquals("3", text(list, R.id.textView_sku_order_remind));
        View first = row(list, 0);
        assertEquals("201611150002", text(first, R.id.tv_sku_order_item_code));
        assertEquals(DateUtils.formatDateTime(new Date(1479261600000L)), text(first, R.id.tv_sku_order_item_create_time));
        assertEquals("76.90", text(first, R.id.tv_sku_order_item_total_price));
        assertEquals("已支付", text(first, R.id.tv_sku_order_item_status_name));
        assertEquals("李四", text(first, R.id.tv_sku_order_item_real_name));
        assertEquals(" 13900000002", text(first, R.id.tv_sku_order_item_mobile));
        assertEquals("上海上海市徐汇区漕溪北路88号", text(first, R.id.tv_sku_order_item_street));
        assertEquals(list.getString(R.string.sku_courier_service), text(first, R.id.tv_sku_order_item_shipping_type_name));
        assertEquals("到店自提", text(row(list, 1), R.id.tv_sku_order_item_shipping_type_name));
        assertEquals("13900000003", text(row(list, 1), R.id.tv_sku_order_item_mobile));
        assertEquals("201611150001", text(row(list, 7), R.id.tv_sku_order_item_code));

        // Opens the filter panel and picks the complete filter; the list has reloaded once its
        // loading view is gone.
        list.findViewById(R.id.linearLayout_sku_order_screening).performClick();
        list.findViewById(R.id.button_sku_order_complete).performClick();
        waitFor(() -> list.findViewById(R.id.sku_loading_view).getVisibility() == View.GONE);
        assertEquals("按交易完成", text(list, R.id.button_sku_order_screening));
        assertEquals(1, rows(list));
        assertEquals("交易完成", text(row(list, 0), R.id.tv_sku_order_item_status_name));

        // A pull down reloads page 1 under the same filter.
        server.served.clear();
        // Clearing served first means the recorded paths after the pull are exactly the requests
        // the refresh made, here one list call.
        final PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.listView_sku_order_list);
        pull.setRefreshing();
        waitFor(() -> !pull.isRefreshing());
        assertEquals("[pOrder/list/]", server.served.toString());
        assertEquals("201611150005", text(row(list, 0), R.id.tv_sku_order_item_code));
    }

    /**
     * Twenty copies of the fifth stored order make 28 in all; the first page holds 20, the first
     * pull-up adds the other 8, and a second pull-up finds no more and shows the no-more-data
     * toast.
     */
    @Test
    public void pullUpLoadsTheNextPageUntilThereIsNone() throws Exception {
        JsonArray orders = server.state.getAsJsonArray("orders");
        JsonObject model = orders.get(4).getAsJsonObject();
        for (int i = 0; i < 20; i++) {
            JsonObject order = model.deepCopy();
            // Codes run from 2016111400 followed by 10 up to 29, and create_time counts down, so
            // newest first puts the copy with i = 19, 201611140029, last, at index 27.
            order.addProperty("code", "2016111400" + (10 + i));
            order.addProperty("create_time", String.valueOf(1479100000 - i));
            orders.add(order);
        }
        SkuOrderActivity list = openList();
        assertEquals(20, rows(list));
        final PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.listView_sku_order_list);
        pull.setRefreshingFromEnd();
        waitFor(() -> !pull.isRefreshing());
        assertEquals(28, rows(list));
        assertEquals("201611140029", text(row(list, 27), R.id.tv_sku_order_item_code));
        pull.setRefreshingFromEnd();
        waitFor(() -> !pull.isRefreshing());
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(28, rows(list));
    }

    /**
     * Opens the first order's detail, ships it, and carries result 1005 from the shipping screen
     * to the detail and then to the list, where the row shows the shipped status.
     */
    @Test
    public void detailShowsTheOrderShipsItAndPassesTheChangeBack() throws Exception {
        SkuOrderActivity list = openList();
        ListView listView = listView(list);
        // Item position 1 in the list view opens the order in row 0, which the detail's code
        // 201611150002 confirms.
        listView.performItemClick(row(list, 0), 1, 1);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        final SkuOrderDetailActivity detail = start(SkuOrderDetailActivity.class, detailIntent);
        final ListView goods = (ListView) detail.findViewById(R.id.lv_sku_order_detail);
        waitFor(() -> goods.getAdapter().getCount() == 8);
        assertEquals("201611150002", text(detail, R.id.tv_sku_order_detail_code));
        assertEquals("71.90", text(detail, R.id.tv_sku_order_detail_total_price));
        assertEquals("已支付", text(detail, R.id.tv_sku_order_detail_status_name));
        assertEquals("上海市徐汇区漕溪北路88号", text(detail, R.id.tv_sku_order_detail_street));
        assertEquals("李四", text(detail, R.id.tv_sku_order_detail_real_name));
        assertEquals("请送到前台", text(detail, R.id.tv_sku_order_detail_remark));
        View good = goods.getAdapter().getView(0, null, goods);
        assertEquals("金龙鱼食用油 5L", text(good, R.id.tv_sku_order_detail_item_name));

        detail.findViewById(R.id.btn_sku_order_detail_shipping).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent shipIntent = shadowOf(detail).getNextStartedActivity();
        // The ship request has already set the stored status to "3" before the shipping screen is
        // opened.
        assertEquals("3", status("201611150002"));
        assertTrue(shipIntent.getBooleanExtra("order_send_flag", false));
        final SkuOrderShippingActivity shipping = start(SkuOrderShippingActivity.class, shipIntent);
        // The shipping screen sets its result intent once its load finishes, so the test waits for
        // it before reading the code.
        waitFor(() -> shadowOf(shipping).getResultIntent() != null);
        assertEquals(1005, shadowOf(shipping).getResultCode());

        // Passing 1005 back makes the detail show the shipped status and set result 1005 for its
        // own caller.
        shadowOf(detail).receiveResult(shipIntent, 1005, shadowOf(shipping).getResultIntent());
        assertEquals("已发货", text(detail, R.id.tv_sku_order_detail_status_name));
        assertEquals(1005, shadowOf(detail).getResultCode());
        shadowOf(list).receiveResult(detailIntent, 1005, shadowOf(detail).getResultIntent());
        assertEquals("已发货", text(row(list, 0), R.id.tv_sku_order_item_status_name));

        // The detail's print and complete buttons open their screens on this order.
        detail.findViewById(R.id.btn_sku_order_detail_print).performClick();
        Intent print = shadowOf(detail).getNextStartedActivity();
        assertEquals(SkuPrintActivity.class.getName(), print.getComponent().getClassName());
        assertEquals("201611150002", ((SkuOrderItem) print.getSerializableExtra("SkuOrderItem")).getCode());
        detail.findViewById(R.id.btn_sku_order_detail_complete).performClick();
        Intent complete = shadowOf(detail).getNextStartedActivity();
        assertEquals(SkuOrderCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals("201611150002", ((SkuOrderItem) complete.getSerializableExtra("SkuOrderItem")).getCode());
    }

    /**
     * The row's ship button is visible for the first order and ships it, then scanning
     * 201611150003 on the shipping screen loads and ships that order as well.
     */
    @Test
    public void rowShipButtonSendsAndShippingScreenShipsTheScannedOrder() throws Exception {
        SkuOrderActivity list = openList();
        View ship = row(list, 0).findViewById(R.id.btn_sku_order_item_shipping);
        assertEquals(View.VISIBLE, ship.getVisibility());
        ship.performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("3", status("201611150002"));
        final SkuOrderShippingActivity shipping = start(SkuOrderShippingActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> text(shipping, R.id.tv_sku_order_item_code).equals("201611150002"));
        assertEquals("正在送货！", text(shipping, R.id.tv_sku_shipping_complete_tips));
        assertEquals("上海市徐汇区漕溪北路88号", text(shipping, R.id.tv_sku_order_item_street));
        assertEquals("已发货", text(shipping, R.id.tv_sku_order_item_status_name));

        shipping.findViewById(R.id.button_sku_shipping_complete_sweep).performClick();
        Intent scan = shadowOf(shipping).getNextStartedActivity();
        assertEquals(SkuCaptureActivity.class.getName(), scan.getComponent().getClassName());
        SkuBarCodeInfo scanned = new SkuBarCodeInfo();
        scanned.setText("201611150003");
        // Result code 1001 with a SkuBarCodeInfo under the barcode extra is how a scan reaches the
        // shipping screen.
        shadowOf(shipping).receiveResult(scan, 1001, new Intent().putExtra("barcode", scanned));
        waitFor(() -> text(shipping, R.id.tv_sku_order_item_code).equals("201611150003"));
        assertEquals("3", status("201611150003"));
    }

    /**
     * The fourth stored order is set to status 2 before loading; scanning 201611150003 twice and
     * then 201611150004 leaves the screen's result on its first order, 201611150002, and ships
     * 201611150004.
     */
    @Test
    public void shippingScreenKeepsReturningItsOwnOrderWhenOthersAreScanned() throws Exception {
        server.state.getAsJsonArray("orders").get(3).getAsJsonObject().addProperty("status", "2");
        SkuOrderActivity list = openList();
        row(list, 0).findViewById(R.id.btn_sku_order_item_shipping).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        final SkuOrderShippingActivity shipping = start(SkuOrderShippingActivity.class, shadowOf(list).getNextStartedActivity());
        waitFor(() -> shadowOf(shipping).getResultIntent() != null);
        // Another order scanned twice, then a third one shipped; each scan ends with its detail reload.
        for (String code : new String[]{"201611150003", "201611150003", "201611150004"}) {
            shipping.findViewById(R.id.button_sku_shipping_complete_sweep).performClick();
            SkuBarCodeInfo scanned = new SkuBarCodeInfo();
            scanned.setText(code);
            // Clearing served for each scan makes the wait below stop at this scan's own detail
            // reload.
            server.served.clear();
            shadowOf(shipping).receiveResult(shadowOf(shipping).getNextStartedActivity(), 1001, new Intent().putExtra("barcode", scanned));
            // The loading dialog closing marks the end of the reply handling, so the result intent
            // is read only after it.
            waitFor(() -> server.served.contains("pOrder/detail/") && !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("201611150002", ((SkuOrderItem) shadowOf(shipping).getResultIntent().getSerializableExtra("SkuOrderItem")).getCode());
        }
        assertEquals("3", status("201611150004"));
    }

    /** The complete screen of the list row, opened by the row's complete button. */
    SkuOrderCompleteActivity openComplete(int row) throws Exception {
        SkuOrderActivity list = openList();
        row(list, row).findViewById(R.id.btn_sku_order_item_complente).performClick();
        return start(SkuOrderCompleteActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /**
     * Row 1 is order 201611150003: pickup code 000000 is refused and the status stays "2", while
     * 310003 signs for it, sets status "6" and returns result 1004.
     */
    @Test
    public void typedPickupCodeCompletesAndAWrongOneIsRefused() throws Exception {
        final SkuOrderCompleteActivity complete = openComplete(1);
        EditText code = (EditText) complete.findViewById(R.id.et_sku_order_complete_code);
        code.setText("000000");
        complete.findViewById(R.id.button_sku_order_complete_confrim).performClick();
        waitFor(() -> "提货码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", status("201611150003"));

        code.setText("310003");
        complete.findViewById(R.id.button_sku_order_complete_confrim).performClick();
        waitFor(() -> text(complete, R.id.tv_sku_order_complete_tips).equals("签收成功！"));
        assertEquals("6", status("201611150003"));
        assertEquals(1004, shadowOf(complete).getResultCode());
    }

    /**
     * Row 2 is order 201611150004; feeding a customer QR built from its code and pickup code
     * 310004 sets status "6" and shows the signed tip.
     */
    @Test
    public void scannedCustomerQrCompletesTheOrder() throws Exception {
        final SkuOrderCompleteActivity complete = openComplete(2);
        complete.findViewById(R.id.button_sku_order_complete_sweep).performClick();
        ScanTest.feed(complete, ScanTest.pickupQr("201611150004,310004", "20140506"));
        waitFor(() -> "6".equals(status("201611150004")));
        waitFor(() -> text(complete, R.id.tv_sku_order_complete_tips).equals("签收成功！"));
    }

    /**
     * The call dialog lists the buyer's number first and the service number second, and choosing
     * the first starts ACTION_CALL on that buyer's number.
     */
    @Test
    public void callOffersBuyerAndServiceAndDialsTheChoice() throws Exception {
        SkuOrderActivity list = openList();
        row(list, 0).findViewById(R.id.btn_sku_order_item_call).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView numbers = dialog.getListView();
        assertEquals("买家电话：13900000002", numbers.getAdapter().getItem(0));
        // The service entry is the label string followed by the number 4000000000.
        assertEquals(list.getString(R.string.official_customer_service_m) + "4000000000", numbers.getAdapter().getItem(1));
        numbers.performItemClick(numbers.getAdapter().getView(0, null, numbers), 0, 0);
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:13900000002"), dial.getData());
    }

    /**
     * Built with true as its third argument, the listener's dialog lists only the service number;
     * the item comes from the detail intent so it matches row 0.
     */
    @Test
    public void serviceOnlyCallOffersTheServiceNumber() throws Exception {
        SkuOrderActivity list = openList();
        listView(list).performItemClick(row(list, 0), 1, 1);
        SkuOrderItem item = (SkuOrderItem) shadowOf(list).getNextStartedActivity().getSerializableExtra("SkuOrderItem");
        new CallClickListener(list, item, true).onClick(row(list, 0).findViewById(R.id.btn_sku_order_item_call));
        ListView numbers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, numbers.getAdapter().getCount());
        assertEquals(list.getString(R.string.official_customer_service_m) + "4000000000", numbers.getAdapter().getItem(0));
    }

    /**
     * A received push whose extra names newOrder.wav posts a notification whose sound uri ends in
     * the neworder raw resource, and whose tap opens the order list.
     */
    @Test
    public void newOrderPushPostsANotificationThatOpensTheList() {
        Context context = AppInfo.getInstance();
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "201611150002")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"sound\":\"newOrder.wav\"}");
        new MyReceiver().onReceive(context, push);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(notification.sound.toString().endsWith("/" + R.raw.neworder));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SkuOrderActivity.class.getName(), opens.getComponent().getClassName());
    }

    /**
     * An opened push whose extra holds toUrl "7" and order 201611150004 starts, from the
     * application context, that order's detail, which then loads it and shows it as shipped.
     */
    @Test
    public void openedOrderPushOpensTheDetailOfThatOrder() throws Exception {
        // A logged-in store is needed for the detail to fetch the order.
        logIn();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"toUrl\":\"7\",\"parameter\":\"201611150004\"}");
        new MyReceiver().onReceive(AppInfo.getInstance(), opened);
        final SkuOrderDetailActivity detail = start(SkuOrderDetailActivity.class,
                shadowOf(AppInfo.getInstance()).getNextStartedActivity());
        waitFor(() -> text(detail, R.id.tv_sku_order_detail_status_name).equals("已发货"));
        assertEquals("201611150004", text(detail, R.id.tv_sku_order_detail_code));
        assertEquals(DateUtils.formatDateTime(new Date(1479240000000L)), text(detail, R.id.tv_sku_order_detail_create_time));
        assertEquals("上海市黄浦区中山东一路1号", text(detail, R.id.tv_sku_order_detail_street));
        assertEquals("张三", text(detail, R.id.tv_sku_order_detail_real_name));
        assertEquals("13900000001", text(detail, R.id.tv_sku_order_detail_mobile));
        ListView goods = (ListView) detail.findViewById(R.id.lv_sku_order_detail);
        assertEquals("蒙牛纯牛奶 整箱", text(goods.getAdapter().getView(0, null, goods), R.id.tv_sku_order_detail_item_name));
    }

    /**
     * With an empty orders array the list has no rows and shows the no-order toast.
     */
    @Test
    public void storeWithoutOrdersShowsAnEmptyList() throws Exception {
        server.state.add("orders", new JsonArray());
        SkuOrderActivity list = openList();
        assertEquals(0, rows(list));
        assertEquals("没有订单数据", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A token the server treats as ended makes the list show an alert; its positive button
     * finishes the list and starts the login screen from the application context.
     */
    @Test
    public void expiredTokenLeadsBackToLogin() throws Exception {
        logIn();
        setPref("sku_shop_id", "101");
        setPref("sku_token", "ended-login");
        final SkuOrderActivity list = Robolectric.buildActivity(SkuOrderActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main looper before the finish and the
        // started login are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
        Intent login = shadowOf(AppInfo.getInstance()).getNextStartedActivity();
        assertEquals(SkuLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * Binding order 201611150005, which the complete filter also returns, into the view of the
     * first, paid order must hide the ship button that the first row shows.
     */
    @Test
    public void recycledPaidDeliveryRowHidesShippingForAClosedOrder() throws Exception {
        SkuOrderActivity list = openList();
        ListView listView = listView(list);
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_sku_order_item_shipping).getVisibility());
        listView.getAdapter().getView(4, row, listView);
        assertEquals("201611150005", text(row, R.id.tv_sku_order_item_code));
        assertEquals(View.GONE, row.findViewById(R.id.btn_sku_order_item_shipping).getVisibility());
    }

    /**
     * The detail's eighth goods row is INVISIBLE; reusing that view for goods 0 must fill in the
     * name and make it visible again.
     */
    @Test
    public void recycledEmptyGoodsRowShowsTheNextGoods() throws Exception {
        SkuOrderActivity list = openList();
        listView(list).performItemClick(row(list, 0), 1, 1);
        SkuOrderDetailActivity detail = start(SkuOrderDetailActivity.class, shadowOf(list).getNextStartedActivity());
        final ListView goods = (ListView) detail.findViewById(R.id.lv_sku_order_detail);
        waitFor(() -> goods.getAdapter().getCount() == 8);
        View good = goods.getAdapter().getView(7, null, goods);
        assertEquals(View.INVISIBLE, good.getVisibility());
        goods.getAdapter().getView(0, good, goods);
        assertEquals("金龙鱼食用油 5L", text(good, R.id.tv_sku_order_detail_item_name));
        assertEquals(View.VISIBLE, good.getVisibility());
    }
}
