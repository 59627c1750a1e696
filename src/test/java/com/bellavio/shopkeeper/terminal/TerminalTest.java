/*
 * Drives the shopkeeper pay terminal's screens under Robolectric against the server that
 * StubServerTest provides. It covers activation, setting and unlocking the gesture lock, resetting
 * it by pass code, building the collect QR code, the transaction list and the update offer. Each
 * test builds an activity, feeds it by typing into fields, clicking views or dispatching touch
 * events, then asserts on toasts, dialogs, started intents, preferences, the AppInfo singleton and
 * the ordered request paths the server records in served. Tests needing an activated terminal call
 * activated() first; lock tests store a pattern or pass code the way the screens read it. draw
 * turns dot indexes into touch gestures and decodeQr reads back a rendered QR code, so assertions
 * compare exact payloads.
 */
package com.bellavio.shopkeeper.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.StubServerTest;
import com.bellavio.shopkeeper.activity.ActivationActivity;
import com.bellavio.shopkeeper.activity.GestureLockActivity;
import com.bellavio.shopkeeper.activity.GestureLockResetActivity;
import com.bellavio.shopkeeper.activity.GestureUnLockActivty;
import com.bellavio.shopkeeper.activity.PayActivity;
import com.bellavio.shopkeeper.activity.PayDetailedActivity;
import com.bellavio.shopkeeper.activity.PayRqActivity;
import com.bellavio.shopkeeper.activity.SkuShopActivity;
import com.bellavio.shopkeeper.bean.ShopInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.common.Config;
import com.bellavio.shopkeeper.refreshView.widget.AutoListView;
import com.bellavio.shopkeeper.uc.LockPatternView;
import com.bellavio.shopkeeper.util.DesUtil;
import com.bellavio.shopkeeper.util.LockPatternUtils;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/** The pay terminal: activation, gesture lock, collect by QR, transaction list. */
public class TerminalTest extends StubServerTest {

    /**
     * The six-digit code typed at activation and reset; resetScreen stores it encrypted through
     * kept, and the wrong-code test types a different six digits.
     */
    private static final String PASS_CODE = "246810";

    @Test
    public void activationWithAnEmptyFieldAsksForAll() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // anything is typed into them.
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        type(activity, R.id.et_activation_shopcode, "S1001");
        type(activity, R.id.et_activation_activationcode, "AC-7788");
        type(activity, R.id.et_activation_gwname, "GW000001");
        // The pass code field is left empty, so the click must stop at the field check: it shows
        // the toast and the server records no request at all.
        activity.findViewById(R.id.btn_confirmactivation).performClick();
        assertEquals(activity.getString(R.string.xxbnwk), ShadowToast.getTextOfLatestToast());
        assertTrue(server.served.isEmpty());
    }

    @Test
    public void activationIsRefusedAndNothingIsKept() throws Exception {
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        type(activity, R.id.et_activation_shopcode, "S1001");
        type(activity, R.id.et_activation_activationcode, "AC-7788");
        type(activity, R.id.et_activation_gwname, "GW000001");
        type(activity, R.id.et_activation_passcode, PASS_CODE);
        activity.findViewById(R.id.btn_confirmactivation).performClick();
        // The activation request is answered off the click, so the test waits for a toast to
        // appear before reading it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The stand-in read the RSA-encrypted code and refused it.
        assertEquals("激活码 AC-7788 无效", ShadowToast.getTextOfLatestToast());
        // A refused activation must leave no shop in AppInfo and no stored password (the empty
        // default comes back), start no screen and keep the activation screen open.
        assertNull(AppInfo.getInstance().getShopInfo());
        assertEquals("", PreferenceUtils.getPrefString(activity, "GwSKConf", "password", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lockOfThreeDotsIsRefused() {
        GestureLockActivity activity = Robolectric.buildActivity(GestureLockActivity.class).setup().get();
        // Dots 0, 1, 2 are the top row; the hint is formatted with 4, and the set button stays
        // disabled with nothing saved.
        draw(activity, 0, 1, 2);
        assertEquals(activity.getString(R.string.gesturepassword_tv_link_line_err_text, 4), text(activity, R.id.gesturepassword_tv_hint));
        assertFalse(activity.findViewById(R.id.gesturepwd_btn_set_pwd).isEnabled());
        assertFalse(AppInfo.getInstance().getLockPatternUtils().savedPatternExists());
    }

    @Test
    public void lockIsDrawnConfirmedAndSavedThenCollectOpens() {
        GestureLockActivity activity = Robolectric.buildActivity(GestureLockActivity.class).setup().get();
        View button = activity.findViewById(R.id.gesturepwd_btn_set_pwd);
        // Dots 0, 4, 8, 5 run top-left, centre, bottom-right, then middle-right; the first click
        // moves to the confirm step and shows the gone hint.
        draw(activity, 0, 4, 8, 5);
        button.performClick();
        assertEquals(activity.getString(R.string.gesturepassword_tv_hint_gone), text(activity, R.id.gesturepassword_tv_hint));
        draw(activity, 0, 4, 8, 5);
        assertTrue(button.isEnabled());
        button.performClick();
        // The pattern string is the dot indexes in order, so 0, 4, 8, 5 is checked as 0485; the
        // lock flag is set and the screen hands over to PayActivity and finishes.
        assertTrue(AppInfo.getInstance().getLockPatternUtils().checkPattern(LockPatternUtils.stringToPattern("0485")));
        assertTrue(AppInfo.getInstance().isLock());
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlockOpensCollectAndThreeWrongPatternsClearTheLock() throws Exception {
        // The saved pattern 0125 and the encrypted gateway number are stored before the activity
        // is built, since it shows the number in its username line from the start.
        AppInfo.getInstance().getLockPatternUtils().saveLockPattern(LockPatternUtils.stringToPattern("0125"));
        PreferenceUtils.setPrefString(AppInfo.getInstance(), "GwSKConf", "gwNumber", kept("GW000001"));
        GestureUnLockActivty activity = Robolectric.buildActivity(GestureUnLockActivty.class).setup().get();
        assertEquals("GW000001", text(activity, R.id.unlock_gesturepassword_tv_username));
        // Three dots do not match 0125; after this one wrong try the hint reports 2 tries left.
        draw(activity, 0, 1, 2);
        assertEquals(activity.getString(R.string.unlock_gesturepassword_retry) + 2
                + activity.getString(R.string.unlock_gesturepassword_retry2), text(activity, R.id.unlock_gesturepassword_tv_hint));
        // Drawing 0, 1, 2, 5 matches the saved pattern and opens PayActivity.
        draw(activity, 0, 1, 2, 5);
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh activity starts its own count, so three wrong patterns in a row clear the saved
        // lock, toast the exit message and open the reset screen.
        activity = Robolectric.buildActivity(GestureUnLockActivty.class).setup().get();
        for (int i = 0; i < 3; i++) {
            draw(activity, 6, 7, 8, 5);
        }
        assertEquals(activity.getString(R.string.unlock_gesturepassword_err_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(AppInfo.getInstance().getLockPatternUtils().savedPatternExists());
        assertEquals(GestureLockResetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetWithThePassCodeClearsTheLock() throws Exception {
        GestureLockResetActivity activity = resetScreen();
        type(activity, R.id.account_rl_gesturelock_et_pwd, PASS_CODE);
        activity.findViewById(R.id.account_rl_gesturelock_btn_reset).performClick();
        // Advancing the main looper clock by three seconds runs the work the click posted, delayed
        // work included, before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the dialog's confirm clears the saved pattern and moves on to drawing a new lock.
        dialog.findViewById(R.id.dialog_submit_btn_confirm).performClick();
        assertFalse(AppInfo.getInstance().getLockPatternUtils().savedPatternExists());
        assertEquals(GestureLockActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetWithAWrongCodeIsRefused() throws Exception {
        GestureLockResetActivity activity = resetScreen();
        // A code other than PASS_CODE gets the error toast and leaves both the saved pattern and
        // the screen as they were.
        type(activity, R.id.account_rl_gesturelock_et_pwd, "135790");
        activity.findViewById(R.id.account_rl_gesturelock_btn_reset).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.toast_account_gesturelock_reset_pwd_err), ShadowToast.getTextOfLatestToast());
        assertTrue(AppInfo.getInstance().getLockPatternUtils().savedPatternExists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void collectMakesThePayQrAndOpensTheOtherScreens() throws Exception {
        activated();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals("河滨超市收银台", text(pay, R.id.pay_shop_name));
        // On open the screen asks for phone/update first and phone/symbol after it; served keeps
        // the request paths in the order they came.
        waitFor(() -> server.served.contains("phone/symbol"));
        assertEquals("phone/update", server.served.get(0));

        type(pay, R.id.pay_edit_money, "12.5");
        // Until the symbol reply is handled the button only toasts checkout_failure.
        waitFor(() -> {
            pay.findViewById(R.id.pay_comin).performClick();
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // still returns the same intent.
            return shadowOf(pay).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayRqActivity.class.getName(), next.getComponent().getClassName());
        // The QR text is a plain prefix followed by DES ciphertext; with the key 20140506 it
        // decrypts to gateway name, shop ID, shop name, the typed 12.5, the value 0.95 and the
        // money type, comma separated.
        String content = next.getBundleExtra("data").getString("contentString");
        assertTrue(content.startsWith("original,gwsk,3,pay,"));
        assertEquals("GW000001,S1001,河滨超市收银台,12.5,0.95,¥",
                DesUtil.decryptDES(content.substring("original,gwsk,3,pay,".length()), "20140506"));

        // PayRqActivity is built from the very intent PayActivity started, so its QR image must
        // carry exactly that content string.
        PayRqActivity rq = Robolectric.buildActivity(PayRqActivity.class, next).setup().get();
        assertEquals(content, decodeQr(rq, R.id.iv_qr_image));
        rq.findViewById(R.id.btn_pay_check).performClick();
        assertEquals(PayDetailedActivity.class.getName(), shadowOf(rq).getNextStartedActivity().getComponent().getClassName());

        pay.findViewById(R.id.qr_shop).performClick();
        // The shop QR holds the gateway name, DES-encrypted with the same key, after the
        // gwsk,3,gwr, prefix.
        assertEquals("gwsk,3,gwr," + DesUtil.encryptDES("GW000001", "20140506"), decodeQr(pay, R.id.qr_code));
        pay.findViewById(R.id.btn_sku_join).performClick();
        assertEquals(SkuShopActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        pay.findViewById(R.id.top_right).performClick();
        assertEquals(PayDetailedActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectRefusesTenMillion() {
        activated();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // 10000000 is refused at the click with the maximum-amount toast, before any screen is
        // started.
        type(pay, R.id.pay_edit_money, "10000000");
        pay.findViewById(R.id.pay_comin).performClick();
        assertEquals(pay.getString(R.string.pay_money_max), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void transactionListPagesByTenAndRefreshes() throws Exception {
        activated();
        PayDetailedActivity activity = Robolectric.buildActivity(PayDetailedActivity.class).setup().get();
        AutoListView list = (AutoListView) activity.findViewById(R.id.lstv);
        // The list adds header and footer views, so its adapter is a HeaderViewListAdapter and
        // rows are counted on the wrapped adapter.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 10);
        // Rows are checked by building their views; the first shows the newest transaction, with
        // the amount formatted as ¥99.00.
        View first = rows.getView(0, null, list);
        assertEquals("GW100045", ((TextView) first.findViewById(R.id.pay_detailed_user)).getText().toString());
        assertEquals("¥99.00", ((TextView) first.findViewById(R.id.pay_detailed_money)).getText().toString());
        assertEquals("2024-05-12 10:55:00", ((TextView) first.findViewById(R.id.pay_detailed_time)).getText().toString());

        // onLoad asks for the next page; the served data yields two more rows, 12 in all, and row
        // 11 shows the unpaid status.
        list.onLoad();
        waitFor(() -> rows.getCount() == 12);
        View last = rows.getView(11, null, list);
        assertEquals("待支付", ((TextView) last.findViewById(R.id.pay_detailed_ispay)).getText().toString());

        // onRefresh empties the rows at once, before the first page of 10 comes back.
        list.onRefresh();
        assertEquals(0, rows.getCount());
        waitFor(() -> rows.getCount() == 10);
    }

    @Test
    public void transactionListOfAMachineWithoutPaymentsIsEmpty() throws Exception {
        activated();
        // Emptying the terminal's transactions in the server state before the activity is built
        // makes the very first page empty.
        server.state.getAsJsonObject("terminal").add("transactions", new JsonArray());
        PayDetailedActivity activity = Robolectric.buildActivity(PayDetailedActivity.class).setup().get();
        AutoListView list = (AutoListView) activity.findViewById(R.id.lstv);
        // The footer is the last item of the wrapping adapter; its second child is the text that
        // turns to 暂无数据 once the empty reply is handled.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        waitFor(() -> "暂无数据".equals(((TextView) footer.getChildAt(1)).getText().toString()));
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void collectOffersVersionTenAboveNineAndEndsAFailedDownload() throws Exception {
        activated();
        // Installed 1.9.0 against offered 1.10.0: compared part by part, 10 is above 9 and the
        // offer dialog appears, whereas as whole strings 1.10.0 would sort below 1.9.0.
        shadowOf(AppInfo.getInstance().getPackageManager()).getInternalMutablePackageInfo(AppInfo.getInstance().getPackageName()).versionName = "1.9.0";
        server.state.getAsJsonObject("terminal").getAsJsonObject("version").addProperty("Version", "1.10.0");
        server.state.getAsJsonObject("terminal").getAsJsonObject("version").addProperty("ApkName", "shopkeeper-gone.apk");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // Waiting on the confirm button as well as the dialog makes the offer dialog, not just any
        // dialog, the latest one before it is clicked.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn_confirm).performClick();
        // Confirming shows a progress dialog, which is the latest dialog while the download runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The file is not served: the progress closes with the failure.
        waitFor(() -> pay.getString(R.string.loding_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** What an accepted activation leaves: the shop in memory, its key kept and read back. */
    private void activated() {
        // These are the shop values the collect screen's title and QR payload assertions expect.
        ShopInfo shop = new ShopInfo();
        shop.setShopID("S1001");
        shop.setShopName("河滨超市收银台");
        shop.setGwName("GW000001");
        shop.setMachineID("T0001");
        shop.setMoneyType("¥");
        AppInfo.getInstance().setShopInfo(shop);
        // The key file's place on a device (/data/data/<package>/files) is the app's files dir.
        Config.ShopKeyAppProvatePath = new File(AppInfo.getInstance().getFilesDir(), "Shop.ini").getPath();
        // Saving and then reading back through StringUtils leaves AppInfo holding the key in the
        // form readKey returns, as the screens get it.
        StringUtils.saveKey(server.publicKey());
        AppInfo.getInstance().setShopKey(StringUtils.readKey());
    }

    /** The reset screen with a saved lock and the pass code the activation keeps. */
    private GestureLockResetActivity resetScreen() throws Exception {
        AppInfo.getInstance().getLockPatternUtils().saveLockPattern(LockPatternUtils.stringToPattern("0125"));
        // The pass code is stored encrypted, in the form activation stores it, so the reset screen
        // compares the typed code against it.
        PreferenceUtils.setPrefString(AppInfo.getInstance(), "GwSKConf", "password", kept(PASS_CODE));
        return Robolectric.buildActivity(GestureLockResetActivity.class).setup().get();
    }

    /** A value as the activation keeps it in the prefs, by its own encryption. */
    private static String kept(String value) throws Exception {
        // encryptDes is private, so it is reached by reflection; the activity is only constructed,
        // not set up, and serves as the instance to call it on.
        Method encrypt = ActivationActivity.class.getDeclaredMethod("encryptDes", String.class);
        encrypt.setAccessible(true);
        return (String) encrypt.invoke(Robolectric.buildActivity(ActivationActivity.class).get(), value);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Draws the dots (row * 3 + column) by touches at their centres. */
    private static void draw(Activity activity, int... dots) {
        // Idling first lets layout run so the view has its size; the assertion stops a gesture
        // from being drawn on a zero-size view.
        shadowOf(Looper.getMainLooper()).idle();
        LockPatternView view = (LockPatternView) activity.findViewById(R.id.gesturepwd_lockpatternview);
        float w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        assertTrue(w > 0 && h > 0);
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < dots.length; i++) {
            // Each dot maps to its cell centre: dot 5 is column 5 % 3 = 2 and row 5 / 3 = 1, so x
            // = left padding + 2.5 * w / 3 and y = top padding + 1.5 * h / 3.
            x = view.getPaddingLeft() + (dots[i] % 3 + 0.5f) * w / 3;
            y = view.getPaddingTop() + (dots[i] / 3 + 0.5f) * h / 3;
            // The first dot starts the gesture with ACTION_DOWN and every later dot extends it
            // with ACTION_MOVE; all events share one time.
            touch(view, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        // Lifting at the last dot ends the pattern; the final idle runs whatever the view posted
        // when it finished.
        touch(view, time, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long time, int action, float x, float y) {
        // MotionEvent.obtain takes an event from a pool, so each one is recycled once dispatched;
        // meta state 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The text of the QR code an ImageView shows. */
    private static String decodeQr(Activity activity, int id) throws Exception {
        // The view's drawable must be a BitmapDrawable or the cast fails.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row, with the bitmap width as stride, into a luminance source;
        // QRCodeReader throws if it finds no code, which fails the test.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
