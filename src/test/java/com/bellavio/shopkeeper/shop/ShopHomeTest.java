/*
 * Opens the shop home after a server login and checks which store it picks and shows, where each
 * tile leads, the update prompt and download, and the re-login forced by a rejected token. The
 * update tests first edit the version record in server.state. They then fetch the update info
 * through VisitServerUtil and store it in AppInfo before the home is built, so the prompt is
 * already showing once setup returns. Background work is awaited with waitFor, and dialogs are
 * read as ShadowDialog's latest dialog.
 */
package com.bellavio.shopkeeper.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.StubServerTest;
import com.bellavio.shopkeeper.activity.SkuCaptureActivity;
import com.bellavio.shopkeeper.activity.SkuLoginActivity;
import com.bellavio.shopkeeper.activity.SkuOrderActivity;
import com.bellavio.shopkeeper.activity.SkuShopActivity;
import com.bellavio.shopkeeper.activity.SkuStockActivity;
import com.bellavio.shopkeeper.activity.SkuStoreSettingActivity;
import com.bellavio.shopkeeper.bean.SkuApkInfo;
import com.bellavio.shopkeeper.bean.SkuStoreInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.PushUtils;
import com.bellavio.shopkeeper.util.SharedPrefs;
import com.bellavio.shopkeeper.util.VisitServerUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The shop home: its store, its tiles, the update prompt and the forced re-login. */
public class ShopHomeTest extends StubServerTest {

    private static String pref(String key) {
        // Reads the same GwSKConf preferences the app writes; a missing key reads as empty.
        return PreferenceUtils.getPrefString(AppInfo.getInstance(), "GwSKConf", key, "");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsOpenStoreAndTilesOpenTheirScreens() throws Exception {
        logIn();
        final SkuShopActivity home = Robolectric.buildActivity(SkuShopActivity.class).setup().get();
        // The store id stays empty until the store list has loaded and a store was chosen.
        waitFor(() -> !pref("sku_shop_id").isEmpty());
        // The closed store is passed over for the first open one.
        assertEquals("101", pref("sku_shop_id"));
        assertEquals("河滨超市", text(home, R.id.textView_sku_shop_name));
        assertEquals("黄浦区河滨路12号", text(home, R.id.textView_sku_shop_street));
        assertEquals("黄浦区河滨路12号", pref("sku_shop_street"));
        assertEquals("GW000001", text(home, R.id.textView_sku_shop_gwnumber));

        // The arrays run in parallel: tile i must open screens[i] with sweep mode modes[i]. 0 is
        // also the default for an intent without that extra. Both scan tiles open
        // SkuCaptureActivity and differ only in mode.
        int[] tiles = {R.id.ll_sku_update_code, R.id.ll_sku_order, R.id.ll_sku_delivery, R.id.ll_sku_scanning, R.id.ll_sku_setting};
        Class<?>[] screens = {SkuStockActivity.class, SkuOrderActivity.class, SkuCaptureActivity.class, SkuCaptureActivity.class, SkuStoreSettingActivity.class};
        int[] modes = {0, 0, 2001, 2002, 0};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop turn sees only
            // its own tile's start.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(modes[i], started.getIntExtra("sweep_form_type_key", 0));
        }

        SkuStoreInfo chosen = new SkuStoreInfo();
        chosen.setName("山街小店");
        chosen.setStreet("山街8号");
        chosen.setDistrictName("徐汇区");
        // Plays the settings screen returning a chosen store; the street shown below is the
        // district followed directly by the street, with no separator.
        shadowOf(home).receiveResult(new Intent(home, SkuStoreSettingActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("SkuStoreInfo", chosen));
        assertEquals("山街小店", text(home, R.id.textView_sku_shop_name));
        assertEquals("徐汇区山街8号", text(home, R.id.textView_sku_shop_street));
    }

    @Test
    public void updateDownloadsTheWholeFileToTheInstallStep() throws Exception {
        logIn();
        // 1024·k+1 bytes: the last 1024-byte read ends exactly on the range's inclusive end.
        server.state.getAsJsonObject("version").addProperty("size", 65537);
        AppInfo.getInstance().setApkInfo((SkuApkInfo) VisitServerUtil.newInstance().skuUpdate("1").getResultData());
        final SkuShopActivity home = Robolectric.buildActivity(SkuShopActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Faster order list", ((TextView) prompt.findViewById(R.id.dialog_submit_tv_content)).getText().toString());
        prompt.findViewById(R.id.dialog_submit_btn_confirm).performClick();
        // Peeking leaves the intent in place for getNextStartedActivity below.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Downloads the same URL directly as the reference bytes, then compares them with the file
        // the install intent points at.
        byte[] served = read(new URL(AppInfo.getInstance().getApkInfo().getDownloadUrl()).openStream());
        assertEquals(65537, served.length);
        assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void updateThatIsNotServedClosesTheProgressWithTheFailure() throws Exception {
        logIn();
        // Points the version at a file name the server does not serve, so the download fails.
        server.state.getAsJsonObject("version").addProperty("file", "shopkeeper-gone.apk");
        AppInfo.getInstance().setApkInfo((SkuApkInfo) VisitServerUtil.newInstance().skuUpdate("1").getResultData());
        final SkuShopActivity home = Robolectric.buildActivity(SkuShopActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn_confirm).performClick();
        // After confirming, the latest dialog is the progress dialog; it must be showing before
        // the failure and closed after the failure toast.
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> home.getString(R.string.loding_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!progress.isShowing());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        logIn();
        server.state.getAsJsonObject("version").addProperty("forced", true);
        AppInfo.getInstance().setApkInfo((SkuApkInfo) VisitServerUtil.newInstance().skuUpdate("1").getResultData());
        SkuShopActivity home = Robolectric.buildActivity(SkuShopActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The forced prompt cannot be cancelled, and its cancel button finishes the home instead
        // of just closing the prompt.
        assertTrue(!shadowOf(prompt).isCancelable());
        prompt.findViewById(R.id.dialog_submit_btn_cancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void expiredTokenLeadsBackToLogin() throws Exception {
        logIn();
        // A token the server rejects, with the push alias marked as set, so the forced logout has
        // an alias to clear.
        PreferenceUtils.setPrefString(AppInfo.getInstance(), "GwSKConf", "sku_token", "ended-login");
        SharedPrefs.putBoolean(AppInfo.getInstance(), "GwSKConf", "sku_is_set_alias", true);
        final SkuShopActivity home = Robolectric.buildActivity(SkuShopActivity.class).setup().get();
        // The rejection dialog is an AlertDialog, so waiting for one tells it apart from the
        // home's other dialogs.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog kicked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(!shadowOf(kicked).isCancelable());
        kicked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so the click's effects land before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", pref("sku_token"));
        assertTrue(home.isFinishing());
        // Clearing the alias finishes later, so it is awaited instead of asserted at once.
        waitFor(() -> !PushUtils.isAliasSet());
        // The login screen is started from the application, not from the home, so the
        // application's shadow holds the intent.
        Intent login = shadowOf(AppInfo.getInstance()).getNextStartedActivity();
        assertEquals(SkuLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads until read returns -1 at end of stream; read into a non-empty buffer otherwise
        // returns at least one byte.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // Closing here ends the URL connection's stream once every byte is copied.
        in.close();
        return out.toByteArray();
    }
}
