/*
 * Drives the store's integral screens under Robolectric against the server of StubServerTest,
 * whose JSON state a test seeds before opening a screen and reads back afterwards, and whose
 * served list records the request paths it answered. Each test builds an activity, acts on its
 * views, waits until a condition holds, then checks both the screen and the changed server state.
 * Private helpers open the shared screens, enter a pay password, run the UnionPay pay activity and
 * feed its result back, and search a view tree by type and text. Before every test the store is
 * logged in and the home screen is opened.
 */
package com.bellavio.shopkeeper.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.StubServerTest;
import com.bellavio.shopkeeper.activity.SkuAirRechargeActivity;
import com.bellavio.shopkeeper.activity.SkuSelectPayWayActivity;
import com.bellavio.shopkeeper.activity.SkuTradeIntegralActivity;
import com.bellavio.shopkeeper.activity.SkuTradeIntegralBuyActivity;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.dialog.InputPasswordDialog;
import com.bellavio.shopkeeper.util.SkuApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Integral trade and its row actions, paying for the wholesale order, buying integral, air recharge. */
public class IntegralTest extends StubServerTest {

    /**
     * Runs before every test, so each screen below opens with a logged-in store and the home
     * screen already started.
     */
    @Before
    public void logInToStore() throws Exception {
        logIn();
        openHome();
    }

    /**
     * Returns only after the loaded discount shows as "90%", so the lists, the integral number and
     * the explanation are filled before a test reads them.
     */
    private SkuTradeIntegralActivity openTradeIntegral() throws Exception {
        final SkuTradeIntegralActivity activity = Robolectric.buildActivity(SkuTradeIntegralActivity.class).setup().get();
        waitFor(() -> "90%".equals(text(activity, R.id.tv_sku_trade_integral_discount_percent)));
        return activity;
    }

    /**
     * Entering 1000 points at the loaded 90% discount makes an order of 1000 × 0.90 = 900.00, and
     * the exchange passes its id, code and amount to the pay-way screen.
     */
    @Test
    public void tradeIntegralLoadsAndExchangeGoesOnToPay() throws Exception {
        SkuTradeIntegralActivity activity = openTradeIntegral();
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_sku_trade_integral_new)).getAdapter().getCount());
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_sku_trade_integral_old)).getAdapter().getCount());
        assertEquals("5000", text(activity, R.id.tv_sku_trade_integral_number));
        assertTrue(text(activity, R.id.tv_sku_trade_integral_explaination).startsWith("积分批发按档位计价"));

        ((EditText) activity.findViewById(R.id.et_sku_trade_integral_wholesale)).setText("1000");
        // The order is created on the server first, so the test waits for the started activity
        // instead of reading it at once.
        activity.findViewById(R.id.btn_sku_trade_integral_pay).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkuSelectPayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("so-pf-000001", pay.getStringExtra("id"));
        assertEquals("PF000001", pay.getStringExtra("code"));
        assertEquals("900.00", pay.getStringExtra("money"));
    }

    /**
     * The limit is the shown integral number, 5000: 5001 is refused before any request, while
     * exactly 5000 goes through at 5000 × 0.90 = 4500.00.
     */
    @Test
    public void exchangeAboveTheMaximumIsRefusedAndTheMaximumGoesOn() throws Exception {
        SkuTradeIntegralActivity activity = openTradeIntegral();
        ((EditText) activity.findViewById(R.id.et_sku_trade_integral_wholesale)).setText("5001");
        activity.findViewById(R.id.btn_sku_trade_integral_pay).performClick();
        assertEquals("积分批发不能超过最大限制积分", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No integral order exists on the server, which proves the refusal happens on the device
        // before any order is created.
        assertEquals(0, server.state.getAsJsonArray("integralOrders").size());
        ((EditText) activity.findViewById(R.id.et_sku_trade_integral_wholesale)).setText("5000");
        activity.findViewById(R.id.btn_sku_trade_integral_pay).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("4500.00", shadowOf(activity).getNextStartedActivity().getStringExtra("money"));
    }

    /**
     * The settings dialog opens with the current 90 filled in, and after confirming, 85 is saved
     * under the store key "101" and shown as "85%".
     */
    @Test
    public void settingsSaveTheStoreDiscount() throws Exception {
        SkuTradeIntegralActivity activity = openTradeIntegral();
        activity.findViewById(R.id.btn_sku_trade_integral_setting).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("90", find(dialog, EditText.class, null).getText().toString());
        find(dialog, EditText.class, null).setText("85");
        // Finds the first TextView in the dialog whose text is "确认" and clicks it, because the
        // confirm button has no id to look up.
        find(dialog, TextView.class, "确认").performClick();
        waitFor(() -> "85%".equals(text(activity, R.id.tv_sku_trade_integral_discount_percent)));
        assertEquals("85", server.state.getAsJsonObject("integralDiscounts").get("101").getAsString());
    }

    /**
     * Row 0 starts at 95%, takes a new discount of 80 through the row's dialog, then flips from
     * the undercarriage text to the grounding text when its status button is pressed.
     */
    @Test
    public void rowSetsDiscountAndTakesGoodsOffSale() throws Exception {
        SkuTradeIntegralActivity activity = openTradeIntegral();
        ListView list = (ListView) activity.findViewById(R.id.lv_sku_trade_integral_new);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("95%", ((TextView) row.findViewById(R.id.tv_sku_trade_integral_item_discount)).getText().toString());

        row.findViewById(R.id.btn_sku_trade_integral_item_set_discount).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_sku_dialog_set_discount)).setText("80");
        dialog.findViewById(R.id.button_right).performClick();
        // This is a reference into the server's live state, so the waits below see the field
        // change once the server handles the request.
        JsonObject goods = server.state.getAsJsonArray("integralGoods").get(0).getAsJsonObject();
        // Waits for both the stored value and the toast, so the reply has been handled before the
        // row is bound again.
        waitFor(() -> "80".equals(goods.get("discount").getAsString()) && ShadowToast.shownToastCount() > 0);
        // The row is bound again from a null view so that it shows the adapter's current data and
        // not the views set up before the change.
        row = list.getAdapter().getView(0, null, list);
        assertEquals("80%", ((TextView) row.findViewById(R.id.tv_sku_trade_integral_item_discount)).getText().toString());

        TextView status = (TextView) row.findViewById(R.id.btn_sku_trade_integral_item_status);
        assertEquals(activity.getString(R.string.sku_undercarriage), status.getText().toString());
        status.performClick();
        // The button text is read again in each poll, so the wait ends only once the reply has
        // changed the same view.
        waitFor(() -> activity.getString(R.string.sku_grounding).equals(status.getText().toString()));
        assertEquals("1", goods.get("productStatus").getAsString());
    }

    /**
     * A copy of the first goods item without a discount and with its own productUID adds a second
     * row; binding it into row 0's recycled view must blank the 95% left there.
     */
    @Test
    public void recycledRowOfGoodsWithoutDiscountShowsNone() throws Exception {
        JsonObject plain = server.state.getAsJsonArray("integralGoods").get(0).getAsJsonObject().deepCopy();
        plain.remove("discount");
        plain.addProperty("productUID", "p-803");
        server.state.getAsJsonArray("integralGoods").add(plain);
        SkuTradeIntegralActivity activity = openTradeIntegral();
        ListView list = (ListView) activity.findViewById(R.id.lv_sku_trade_integral_new);
        // Passing row 0's view as the convert view makes the adapter reuse it, which is where a
        // stale discount would remain.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_sku_trade_integral_item_discount)).getText().toString());
    }

    /** An order made through the app's own call, and the pay screen started for it as the exchange does. */
    private SkuSelectPayWayActivity openPayWay() throws Exception {
        // createOrder returns its result synchronously here, as a JSON string carrying the order
        // uid, code and pay amount.
        JSONObject order = new JSONObject((String) SkuApi.getInstance().createOrder("100").getResultData());
        Intent intent = new Intent(AppInfo.getInstance(), SkuSelectPayWayActivity.class);
        intent.putExtra("id", order.getString("salesOrderUID"));
        intent.putExtra("code", order.getString("salesOrderCode"));
        intent.putExtra("money", order.getString("payAmount"));
        return Robolectric.buildActivity(SkuSelectPayWayActivity.class, intent).setup().get();
    }

    /**
     * Picking UnionPay starts the pay activity for a result, and its answer ends in the failure
     * dialog; result code 1024 is never set, so the screen does not report the order as paid.
     */
    @Test
    public void unionPayAnswersUnpaid() throws Exception {
        SkuSelectPayWayActivity activity = openPayWay();
        activity.findViewById(R.id.tv_sku_select_pay_way_unionpay).performClick();
        assertEquals(" 支付失败！ ", unionPay(activity));
        assertNotEquals(1024, shadowOf(activity).getResultCode());
    }

    /**
     * The WeChat request must carry, as its prepayId, the trade number the server recorded last,
     * beginning with "wx", together with a 32-character sign.
     */
    @Test
    public void weChatGetsPayParametersForItsTradeNumber() throws Exception {
        SkuSelectPayWayActivity activity = openPayWay();
        activity.findViewById(R.id.tv_sku_select_pay_way_wechatpay).performClick();
        waitFor(() -> WXAPIFactory.getLastRequest() != null);
        PayReq req = WXAPIFactory.getLastRequest();
        JsonArray trades = server.state.getAsJsonArray("payTrades");
        // The last entry of payTrades is the trade this click created, because it is the only pay
        // request made in this test.
        assertEquals(trades.get(trades.size() - 1).getAsJsonObject().get("tradeNo").getAsString(), req.prepayId);
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals(32, req.sign.length());
        assertNotEquals(1024, shadowOf(activity).getResultCode());
    }

    /**
     * The three pay ways form one radio group: clicking index 1 and then index 2 leaves only index
     * 2 checked, which the loop checks for every child.
     */
    @Test
    public void buyIntegralChecksOnePayWay() {
        SkuTradeIntegralBuyActivity activity = Robolectric.buildActivity(SkuTradeIntegralBuyActivity.class).setup().get();
        RadioGroup group = (RadioGroup) activity.findViewById(R.id.rg_sku_trade_integral_pay_way);
        assertEquals(3, group.getChildCount());
        group.getChildAt(1).performClick();
        assertEquals(group.getChildAt(1).getId(), group.getCheckedRadioButtonId());
        group.getChildAt(2).performClick();
        assertEquals(group.getChildAt(2).getId(), group.getCheckedRadioButtonId());
        for (int i = 0; i < group.getChildCount(); i++) {
            assertEquals(i == 2, ((RadioButton) group.getChildAt(i)).isChecked());
        }
    }

    /** Opens air recharge, types the mobile number and waits for its goods. */
    private SkuAirRechargeActivity openAirRecharge(String mobile) throws Exception {
        SkuAirRechargeActivity activity = Robolectric.buildActivity(SkuAirRechargeActivity.class).setup().get();
        // The pay ways reply is handled (its callback closes the loading alert first) before the
        // number is typed, so the goods load does not race it.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> server.served.contains("sku/transaction/getPaymentChannels") && !loading.isShowing());
        ((EditText) activity.findViewById(R.id.et_air_recharge_skunumber)).setText(mobile);
        // Typing the number starts the goods request, and once it has been served the idle main
        // looper runs the posted reply handling before the activity is returned.
        waitFor(() -> server.served.contains("sku/pointCommissionSale/getForOtherProducts/"));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Checks that two goods loaded, that the first one reads as 3000 points plus 100 for 30.00,
     * and that points payment comes first, then presses pay and types the password into the dialog
     * that opens.
     */
    private void payWithPassword(SkuAirRechargeActivity activity, String password) throws Exception {
        RadioGroup goods = (RadioGroup) activity.findViewById(R.id.radioGroup_sku_air_recharge);
        waitFor(() -> goods.getChildCount() == 2);
        assertEquals("3000积分送100\n售价30.00元", ((RadioButton) goods.getChildAt(0)).getText().toString());
        assertEquals("交易积分支付", ((RadioButton) ((RadioGroup) activity.findViewById(R.id.rg_sku_air_recharge_pay_way)).getChildAt(0)).getText().toString());
        activity.findViewById(R.id.btn_sku_air_recharge_pay).performClick();
        // The password dialog is shown only after the pay click is handled, so the test polls for
        // the latest dialog to be an InputPasswordDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputPasswordDialog);
        // Typed into the pay password view's own EditText, so its listener hears it as from the keyboard.
        find(ShadowDialog.getLatestDialog().findViewById(R.id.gpv_sku_dialog_input_pay_password), EditText.class, null).setText(password);
    }

    /**
     * Paying 30.00 with points takes the balance from 800.00 to 770.00 and moves the integral
     * order from status 1 to 2, and the success dialog names order KC000001 after its detail has
     * been fetched.
     */
    @Test
    public void airRechargePaidWithPointsShowsTheOrderStatus() throws Exception {
        SkuAirRechargeActivity activity = openAirRecharge("13912345678");
        payWithPassword(activity, "123456");
        // The detail request, the dialog being shown and its exact text are all required, so the
        // check runs only after the final reply has been shown.
        waitFor(() -> server.served.contains("sku/salesOrder/getDetail/") && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "订单KC000001充值成功！") != null);
        assertEquals("770.00", server.state.getAsJsonObject("pointBalances").get("GW000001").getAsString());
        assertEquals("2", server.state.getAsJsonArray("integralOrders").get(0).getAsJsonObject().get("salesOrderStatus").getAsString());
    }

    /**
     * A wrong password leaves the balance at 800.00 and the order at status 1, and shows the
     * wrong-password toast.
     */
    @Test
    public void airRechargeWrongPasswordIsRefused() throws Exception {
        SkuAirRechargeActivity activity = openAirRecharge("13912345678");
        payWithPassword(activity, "111111");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("800.00", server.state.getAsJsonObject("pointBalances").get("GW000001").getAsString());
        assertEquals("1", server.state.getAsJsonArray("integralOrders").get(0).getAsJsonObject().get("salesOrderStatus").getAsString());
    }

    @Test
    public void airRechargeWrongMobileShowsItsMessage() throws Exception {
        SkuAirRechargeActivity activity = openAirRecharge("12345678901");
        waitFor(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RadioGroup) activity.findViewById(R.id.radioGroup_sku_air_recharge)).getChildCount());
    }

    @Test
    public void airRechargeByUnionPayAnswersUnpaid() throws Exception {
        server.state.add("payTypes", new JsonArray());
        server.state.getAsJsonArray("payTypes").add("1");
        SkuAirRechargeActivity activity = openAirRecharge("13912345678");
        waitFor(() -> ((RadioGroup) activity.findViewById(R.id.radioGroup_sku_air_recharge)).getChildCount() == 2);
        assertEquals("银联支付", ((RadioButton) ((RadioGroup) activity.findViewById(R.id.rg_sku_air_recharge_pay_way)).getChildAt(0)).getText().toString());
        activity.findViewById(R.id.btn_sku_air_recharge_pay).performClick();
        // This must be set before unionPay builds the pay activity, because that activity reads
        // its answer as it is set up; a cancel keeps the order at status 1.
        PayActivity.setNextPayResult("cancel");
        assertEquals(" 你已取消了本次订单的支付！ ", unionPay(activity));
        assertEquals("1", server.state.getAsJsonArray("integralOrders").get(0).getAsJsonObject().get("salesOrderStatus").getAsString());
    }

    /** Waits for the UnionPay stand-in to be started, runs it and hands its answer back; the dialog's message. */
    private String unionPay(Activity activity) throws Exception {
        // The pay activity is started for a result, so the test waits for that kind of start and
        // not a plain one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getStringExtra("tn"));
        // The pay activity is built from the intent the screen sent, so it sees the same tn extra,
        // and its result code and intent are fed back through receiveResult as if it had returned.
        Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        shadowOf(activity).receiveResult(intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // The answer is read from the latest alert dialog's message, which the screen shows once
        // the result has been handled.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view of the type (with the text, when one is given) under root, or null. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Checks root before its children, so the search is depth-first in child order and returns
        // the first match; a non-null text needs type to be a TextView or a subclass, because root
        // is cast to TextView to compare.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        // Only a ViewGroup has children to search; any other view that does not match ends this
        // branch with null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
