/*
 * Tests the store screens against the test server: choosing the active store, the store's hours,
 * delivery method and freight, goods categories, removing a clerk, dragging rows in DragListView,
 * and a 401 reply that ends in the logout dialog. Most tests log in, build one activity with
 * Robolectric, tap a view and call waitForLoading before checking the UI, the "GwSKConf"
 * preferences and the server's JSON state. Some adapters are driven directly, with a built
 * SkuFreightInfoActivity serving as their Context. The helpers find text views by id or by text
 * and look up store details and categories in server.state.
 */
package com.bellavio.shopkeeper.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.StubServerTest;
import com.bellavio.shopkeeper.activity.SkuFreightInfoActivity;
import com.bellavio.shopkeeper.activity.SkuStoreCateManageActivity;
import com.bellavio.shopkeeper.activity.SkuStoreDetailActivity;
import com.bellavio.shopkeeper.activity.SkuStoreSettingActivity;
import com.bellavio.shopkeeper.adapter.SkuStoreAdapter;
import com.bellavio.shopkeeper.adapter.WaiterListAdapter;
import com.bellavio.shopkeeper.bean.SkuStoreInfo;
import com.bellavio.shopkeeper.bean.SkuWaiterInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.db.DBHelper;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.view.DragListView;
import com.bellavio.stub.server.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ywl5320.pickaddress.SetTimeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Choosing the store, the store details and freight, the goods categories, a clerk's removal. */
public class StoreTest extends StubServerTest {

    /**
     * A missing key reads as the empty string.
     */
    private static String pref(String key) {
        return PreferenceUtils.getPrefString(AppInfo.getInstance(), "GwSKConf", key, "");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the loading alert that the last tap opened is closed again. */
    private static void waitForLoading() throws Exception {
        // A dialog button's click reaches its listener through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Precondition: the tap has shown its loading dialog by now, because whichever dialog is
        // latest is the one awaited.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals the given text, or null.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Store details are keyed by store id in a JSON object rather than kept as an array.
     */
    private JsonObject detail(String sid) {
        return server.state.getAsJsonObject("storeDetails").getAsJsonObject(sid);
    }

    /**
     * Linear search by categoryUID; returns null once the category is gone, which the delete check
     * waits for.
     */
    private JsonObject category(String uid) {
        for (JsonElement cate : server.state.getAsJsonArray("storeCategories")) {
            if (cate.getAsJsonObject().get("categoryUID").getAsString().equals(uid)) {
                return cate.getAsJsonObject();
            }
        }
        return null;
    }

    /** The screen's own adapter (the pull-to-refresh list wraps it with its header). */
    private static ListAdapter stores(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static RadioButton radio(ListView list, int position) {
        // Builds a new row each time, so the checked state always comes from the adapter's current
        // data.
        return (RadioButton) stores(list).getView(position, null, list).findViewById(R.id.btn_sku_store_setting_item_checked);
    }

    @Test
    public void closedStoreIsRefusedAndOpenedOneIsChosen() throws Exception {
        logIn();
        SkuStoreSettingActivity screen = Robolectric.buildActivity(SkuStoreSettingActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_sku_store_setting)).getRefreshableView();
        waitFor(() -> stores(list).getCount() == 2);
        // Before any tap, the chosen store is 101 and its row is checked.
        assertEquals("101", pref("sku_shop_id"));
        assertTrue(radio(list, 0).isChecked());

        // Tapping store 102 asks the server for its current status; while closed it is refused and
        // the choice stays on 101.
        radio(list, 1).performClick();
        waitForLoading();
        assertEquals("当前门店状态为禁用或者未审核，请联系后台处理", ShadowToast.getTextOfLatestToast());
        assertFalse(radio(list, 1).isChecked());
        assertTrue(radio(list, 0).isChecked());
        assertEquals("101", pref("sku_shop_id"));

        // Opened on the server meanwhile: a pull-to-refresh shows it open and the re-check lets it through.
        server.state.getAsJsonArray("stores").get(1).getAsJsonObject().addProperty("status", "1");
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.lv_sku_store_setting);
        pull.setRefreshing();
        waitFor(() -> !pull.isRefreshing());
        radio(list, 1).performClick();
        waitForLoading();
        assertTrue(radio(list, 1).isChecked());
        assertEquals("102", pref("sku_shop_id"));
        assertEquals("山街小店", pref("sku_shop_name"));
        // The chosen store is returned with RESULT_OK and a SkuStoreInfo extra.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("102", ((SkuStoreInfo) shadowOf(screen).getResultIntent().getSerializableExtra("SkuStoreInfo")).getId());

        // The categories screen now works on the chosen store.
        SkuStoreCateManageActivity cates = Robolectric.buildActivity(SkuStoreCateManageActivity.class).setup().get();
        // A newly built categories screen reads the shop from preferences, so it lists store 102's
        // single category.
        waitForLoading();
        ListView cateList = (ListView) cates.findViewById(R.id.lv_sku_store_cate_manage);
        assertEquals(1, cateList.getAdapter().getCount());
        assertEquals("面包", text(cateList.getAdapter().getView(0, null, cateList), R.id.tv_sku_store_cate_manage_item_name));
    }

    @Test
    public void pullDuringTheFirstLoadShowsEachStoreOnce() throws Exception {
        logIn();
        // A one-element array so the anonymous observer can change the count from inside the
        // class.
        final int[] loads = {0};
        PullToRefreshListView pull;
        // The stand-in answers under its own lock: both loads are under way before either reply.
        synchronized (server) {
            SkuStoreSettingActivity screen = Robolectric.buildActivity(SkuStoreSettingActivity.class).setup().get();
            pull = (PullToRefreshListView) screen.findViewById(R.id.lv_sku_store_setting);
            // Counts data-set changes, one for each load that completes.
            stores(pull.getRefreshableView()).registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    loads[0]++;
                }
            });
            pull.setRefreshing();
        }
        ListView list = pull.getRefreshableView();
        // Both the first load and the pull complete, yet the list still holds two rows: the second
        // load replaces the rows rather than appending them.
        waitFor(() -> loads[0] == 2);
        assertEquals(2, stores(list).getCount());
        assertTrue(radio(list, 0).isChecked());
        assertEquals("101", pref("sku_shop_id"));
    }

    @Test
    public void storeRowRefusedByTheServerIsNotKept() throws Exception {
        logIn();
        SkuFreightInfoActivity host = Robolectric.buildActivity(SkuFreightInfoActivity.class).setup().get();
        server.state.getAsJsonArray("stores").get(1).getAsJsonObject().addProperty("status", "1");
        // The list is fetched straight through SkuApi while store 102 is open, so the adapter
        // starts with both stores.
        List<SkuStoreInfo> rows = (List<SkuStoreInfo>) SkuApi.getInstance().getStoreList(1, 50, false).getResultData();
        SkuStoreAdapter adapter = new SkuStoreAdapter(host, rows);
        // Building the first row leaves sku_salesoutlet_uid at 101, as the following assertion
        // shows.
        adapter.getView(0, null, null);
        assertEquals("101", pref("sku_salesoutlet_uid"));

        // Both stores closed meanwhile: the server refuses the list and the tapped store is not kept.
        for (JsonElement store : server.state.getAsJsonArray("stores")) {
            store.getAsJsonObject().addProperty("status", "0");
        }
        adapter.getView(1, null, null).findViewById(R.id.btn_sku_store_setting_item_checked).performClick();
        waitForLoading();
        // The toast carries the server's own refusal text.
        assertEquals("No store in this status", ShadowToast.getTextOfLatestToast());
        // Newly built rows show the tapped store unchecked and store 101 still checked.
        assertFalse(((RadioButton) adapter.getView(1, null, null).findViewById(R.id.btn_sku_store_setting_item_checked)).isChecked());
        assertTrue(((RadioButton) adapter.getView(0, null, null).findViewById(R.id.btn_sku_store_setting_item_checked)).isChecked());
        assertEquals("101", pref("sku_salesoutlet_uid"));
    }

    /**
     * Opens the detail screen for store 101 through the "sid" extra and waits for its first load.
     */
    private SkuStoreDetailActivity openDetail() throws Exception {
        logIn();
        Intent intent = new Intent(AppInfo.getInstance(), SkuStoreDetailActivity.class).putExtra("sid", "101");
        SkuStoreDetailActivity screen = Robolectric.buildActivity(SkuStoreDetailActivity.class, intent).setup().get();
        waitForLoading();
        return screen;
    }

    @Test
    public void storeDetailShowsAndSavesHoursAndDeliveryMethod() throws Exception {
        SkuStoreDetailActivity screen = openDetail();
        View root = screen.getWindow().getDecorView();
        assertEquals("08:30", text(root, R.id.tv_sku_store_detail_business_time_start));
        assertEquals("21:00", text(root, R.id.tv_sku_store_detail_business_time_stop));
        assertEquals("送货上门", text(root, R.id.tv_sku_store_detail_delivery_type));
        assertEquals("09:00", text(root, R.id.tv_sku_store_detail_delivery_time_start));
        // The freight summary is formatted from four server values; saving fee 6 and minimum 88
        // later turns the arguments (20, 99, 5, 99) into (20, 88, 6, 88).
        assertEquals(screen.getString(R.string.sku_delivery_messages, "20", "99", "5", "99"),
                text(root, R.id.tv_sku_store_detail_freight_info_content));

        root.findViewById(R.id.tv_sku_store_detail_business_time_stop).performClick();
        // The stop-time tap opens a SetTimeDialog; its button1, the positive button, applies the
        // set time.
        SetTimeDialog picker = (SetTimeDialog) ShadowDialog.getLatestDialog();
        picker.setTime(22, 15);
        picker.findViewById(android.R.id.button1).performClick();
        waitForLoading();
        assertEquals("22:15", text(root, R.id.tv_sku_store_detail_business_time_stop));
        // Hours are saved as one "start-stop" string.
        assertEquals("08:30-22:15", detail("101").get("businessHours").getAsString());

        root.findViewById(R.id.rl_sku_store_detail_delivery_type).performClick();
        // The option is found by its label in the dialog's view tree and tapped.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "客户自提").performClick();
        waitForLoading();
        assertEquals("客户自提", text(root, R.id.tv_sku_store_detail_delivery_type));
        assertEquals("客户自提", detail("101").get("deliveryType").getAsString());
    }

    @Test
    public void freightIsSavedAndReturnedToTheDetail() throws Exception {
        SkuStoreDetailActivity screen = openDetail();
        screen.findViewById(R.id.rl_sku_store_detail_freight_info).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        SkuFreightInfoActivity freight = Robolectric.buildActivity(SkuFreightInfoActivity.class, opened).setup().get();
        assertEquals("5", text(freight.getWindow().getDecorView(), R.id.et_sku_freight_info_delivery_fee));

        // A refused save keeps the screen open with the server's reason.
        ((EditText) freight.findViewById(R.id.et_sku_freight_info_delivery_fee)).setText("-6");
        freight.findViewById(R.id.fl_titlebar_right).performClick();
        waitForLoading();
        // The refusal keeps the screen open, and the stored fee is still 5.
        assertEquals("Wrong amount: deliveryFee", ShadowToast.getTextOfLatestToast());
        assertFalse(freight.isFinishing());
        assertEquals("5", detail("101").get("deliveryFee").getAsString());

        ((EditText) freight.findViewById(R.id.et_sku_freight_info_delivery_fee)).setText("6");
        ((EditText) freight.findViewById(R.id.et_sku_freight_info_delivery_mini_amount)).setText("88");
        freight.findViewById(R.id.fl_titlebar_right).performClick();
        waitForLoading();
        assertTrue(freight.isFinishing());
        assertEquals(1021, shadowOf(freight).getResultCode());
        assertEquals("6", detail("101").get("deliveryFee").getAsString());
        assertEquals("88", detail("101").get("minAmountOfFreeDelivery").getAsString());

        shadowOf(screen).receiveResult(opened, 1021, shadowOf(freight).getResultIntent());
        assertEquals(screen.getString(R.string.sku_delivery_messages, "20", "88", "6", "88"),
                text(screen.getWindow().getDecorView(), R.id.tv_sku_store_detail_freight_info_content));
    }

    @Test
    public void categoriesAreAddedRenamedAndDeleted() throws Exception {
        logIn();
        openHome();
        SkuStoreCateManageActivity screen = Robolectric.buildActivity(SkuStoreCateManageActivity.class).setup().get();
        waitForLoading();
        ListView list = (ListView) screen.findViewById(R.id.lv_sku_store_cate_manage);
        // Store 101 starts with two categories.
        assertEquals(2, list.getAdapter().getCount());

        // An empty name is refused and the dialog stays.
        screen.findViewById(R.id.fl_titlebar_right).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_sku_dialog_update_title_txt)).setText("  ");
        // A name of only spaces counts as empty.
        add.findViewById(R.id.button_right).performClick();
        assertEquals(screen.getString(R.string.sku_please_input_cate_name), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        ((EditText) add.findViewById(R.id.et_sku_dialog_update_title_txt)).setText("蔬菜");
        add.findViewById(R.id.button_right).performClick();
        waitForLoading();
        // The new category is added as the third row.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("蔬菜", text(list.getAdapter().getView(2, null, list), R.id.tv_sku_store_cate_manage_item_name));
        // Result code 1022 marks the categories as changed for the screen that opened this one.
        assertEquals(1022, shadowOf(screen).getResultCode());

        View row = list.getAdapter().getView(0, null, list);
        // The row's edit area opens the same name dialog, prefilled for that category.
        row.findViewById(R.id.rl_sku_store_cate_manage_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_sku_dialog_update_title_txt)).setText("鲜果");
        edit.findViewById(R.id.button_right).performClick();
        waitForLoading();
        assertEquals("鲜果", category("c-101-1").get("categoryName").getAsString());
        waitFor(() -> "鲜果".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_sku_store_cate_manage_item_name)));

        // A long click on the name asks for confirmation; in this dialog the delete is wired to
        // the negative button.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_sku_store_cate_manage_item_name).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForLoading();
        // The category leaves the server state first, then the list shrinks back to two rows.
        waitFor(() -> category("c-101-2") == null);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void waiterRowDeletesTheClerkOnServerAndLocally() throws Exception {
        logIn();
        openHome();
        DBHelper db = new DBHelper(AppInfo.getInstance());
        // A local clerk row with id 7, so the test can check that the delete also clears the local
        // table.
        db.getWritableDatabase().execSQL(
                "insert into waiter (id, gaiNumber, realName, username, status, mobile) values (?, ?, ?, ?, ?, ?)",
                new Object[]{7, "GW000002", "李伟", "GW000002", "1", "13900000002"});
        SkuFreightInfoActivity host = Robolectric.buildActivity(SkuFreightInfoActivity.class).setup().get();
        // Gson parses this string leniently, which accepts unquoted names and single quotes; the
        // second clerk's null realName hides its name view.
        List<SkuWaiterInfo> waiters = new Gson().fromJson(
                "[{userID:'7',userCode:'GW000002',realName:'李伟',mobile:'13900000002'},{userID:'8',userCode:'GW000003',realName:null,mobile:'1'}]",
                new TypeToken<List<SkuWaiterInfo>>() {}.getType());
        WaiterListAdapter adapter = new WaiterListAdapter(host, waiters);
        View row = adapter.getView(0, null, null);
        assertEquals("GW000002", text(row, R.id.tv_sku_waiter_manage_gwnumber));
        assertEquals(View.GONE, adapter.getView(1, null, null).findViewById(R.id.tv_sku_waiter_manage_name).getVisibility());

        row.findViewById(R.id.btn_sku_waiter_manage_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForLoading();
        // The delete clears the clerk on the server, removes the row from the adapter and deletes
        // the local record.
        assertEquals(0, server.state.getAsJsonArray("clerks").size());
        assertEquals(1, adapter.getCount());
        Cursor rows = db.getReadableDatabase().rawQuery("select id from waiter", null);
        assertEquals(0, rows.getCount());
        rows.close();
        db.close();
    }

    private static void touch(View view, int action, int y) {
        // Arguments are downTime, eventTime, action, x, y and metaState; x = 10 falls inside the
        // 40-px-wide drag handle.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /** The categories' order list: rows of 100 px, each with its drag handle. */
    private static DragListView dragList(Activity host, int count, List<String> moves) {
        DragListView list = new DragListView(host, null);
        // count null items; resource 0 is never inflated because getView is overridden.
        list.setAdapter(new ArrayAdapter<Object>(host, 0, new Object[count]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(host);
                View handle = new View(host);
                handle.setId(R.id.drag_list_item_image);
                // The 100-px-tall handle sets each row's height, which turns touch y values into
                // row positions.
                row.addView(handle, 40, 100);
                return row;
            }
        });
        // Each drop is recorded as "from>to".
        list.setOnDragListener((DragListView.ItemDragListener) (from, to) -> moves.add(from + ">" + to));
        host.setContentView(list);
        // Runs the pending layout so rows have positions before any touch.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void draggedRowGoesToTheRowUnderTheFinger() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> moves = new ArrayList<String>();
        DragListView list = dragList(host, 10, moves);
        // Row 4 is scrolled to the top, so y = 150 falls on row 5 (100–200 px) and y = 50 on row
        // 4, giving "5>4".
        list.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        touch(list, MotionEvent.ACTION_DOWN, 150);
        touch(list, MotionEvent.ACTION_UP, 50);
        assertEquals("[5>4]", moves.toString());

        // A cancelled drag takes its floating row off the screen.
        ShadowWindowManagerImpl windows = Shadow.extract(host.getSystemService(Activity.WINDOW_SERVICE));
        // The count of views the window manager holds before the drag.
        int shown = windows.getViews().size();
        touch(list, MotionEvent.ACTION_DOWN, 150);
        // Pressing the handle adds one window for the floating copy of the row.
        assertEquals(shown + 1, windows.getViews().size());
        touch(list, MotionEvent.ACTION_CANCEL, 150);
        assertEquals(shown, windows.getViews().size());

        // A list of one row has nowhere to drop it.
        DragListView one = dragList(host, 1, moves);
        // With a single row, pressing and lifting records no move, so the list stays at one entry.
        touch(one, MotionEvent.ACTION_DOWN, 50);
        touch(one, MotionEvent.ACTION_UP, 50);
        assertEquals("[5>4]", moves.toString());
    }

    @Test
    public void unauthorizedFreightSaveShowsTheLogoutDialog() throws Exception {
        SkuStoreDetailActivity screen = openDetail();
        screen.findViewById(R.id.rl_sku_store_detail_freight_info).performClick();
        SkuFreightInfoActivity freight = Robolectric.buildActivity(SkuFreightInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // From here on the freight save gets HTTP 401, with "500" as the code in the body.
        server.route("sku/salesOutlet/supermarket/modify/", request -> {
            StubServer.Reply reply = StubServer.newReply("500", "token 无效", JsonNull.INSTANCE);
            reply.status = 401;
            return reply;
        });
        freight.findViewById(R.id.fl_titlebar_right).performClick();
        // Taken right after the tap without idling the looper, so this is the loading dialog
        // rather than the logout dialog that follows it.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(logout.isShowing());
        assertEquals(freight.getString(R.string.sku_other_places_to_login_tips),
                ((TextView) logout.findViewById(android.R.id.message)).getText().toString());
    }
}
