/*
 * Robolectric tests of the account screens, each run after logIn against a fresh stub server whose
 * JSON state the tests both seed and read back: cards under "bankCards", balances under
 * "accountBooks", records under "balanceRecords". A test builds a screen, waits with waitFor until
 * the background reply shows in a view, then clicks and checks the started intent, a toast, a
 * dialog, the result code or the server state. Result codes such as 1010, 1011, 1012 and 1024 link
 * the screens and are fed back with receiveResult.
 */
package com.bellavio.shopkeeper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.StubServerTest;
import com.bellavio.shopkeeper.activity.SkuAddBankCardActivity;
import com.bellavio.shopkeeper.activity.SkuBankCardDetailActivity;
import com.bellavio.shopkeeper.activity.SkuIntegralWithdrawActivity;
import com.bellavio.shopkeeper.activity.SkuLoginActivity;
import com.bellavio.shopkeeper.activity.SkuMyBankCardActivity;
import com.bellavio.shopkeeper.activity.SkuSalesIncomeDetailActivity;
import com.bellavio.shopkeeper.activity.SkuSalesIncomeQueryActivity;
import com.bellavio.shopkeeper.activity.SkuSelectBankActivity;
import com.bellavio.shopkeeper.activity.SkuShopAccountActivity;
import com.bellavio.shopkeeper.activity.SkuTradeDetailActivity;
import com.bellavio.shopkeeper.activity.SkuTradeIntegralActivity;
import com.bellavio.shopkeeper.bean.SkuBankAccountDetails;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.view.editlibrary.GridPasswordView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The account page, bank cards, withdrawal, trade detail and sales income against the stand-in. */
public class AccountTest extends StubServerTest {

    @Before
    public void logInFirst() {
        logIn();
    }

    /**
     * The cast also serves EditText and Button ids, as both are TextViews.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * The latest toast stays latest until another is shown, so waitFor on its text passes as soon
     * as the expected toast appears.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search in child order for a view whose text equals the given text exactly; it
     * finds dialog buttons that are looked up by their label.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so consecutive calls see
     * consecutive starts.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The live array in the server state: edits change what the server serves next, and reads show
     * what requests changed.
     */
    private JsonArray cards() {
        return server.state.getAsJsonArray("bankCards");
    }

    /**
     * The seeded shop's cash balance as the server holds it, as text such as "500.00".
     */
    private String cashPoint() {
        return server.state.getAsJsonObject("accountBooks").getAsJsonObject("GW000001").get("cashPoint").getAsString();
    }

    /**
     * The balance labels are read after waiting on the cash point alone, relying on one reply
     * filling all of them.
     */
    @Test
    public void accountPageShowsBalancesOpensItsRowsAndLogsOut() throws Exception {
        final SkuShopAccountActivity page = Robolectric.buildActivity(SkuShopAccountActivity.class).setup().get();
        waitFor(() -> text(page, R.id.tv_sku_shop_account_cash_point).equals("500.00"));
        assertEquals("1200.00", text(page, R.id.tv_sku_shop_account_money_point));
        assertEquals("80.00", text(page, R.id.tv_sku_shop_account_consumption_point));
        assertEquals("GW000001", text(page, R.id.tv_sku_shop_account_gw_number));

        page.findViewById(R.id.rl_sku_shop_account_trade_detail).performClick();
        assertEquals(SkuTradeDetailActivity.class.getName(), started(page));
        page.findViewById(R.id.rl_sku_shop_account_cash_integral).performClick();
        Intent withdraw = shadowOf(page).getNextStartedActivity();
        assertEquals(SkuIntegralWithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen gets the shown balance as text in the "cashPoint" extra.
        assertEquals("500.00", withdraw.getStringExtra("cashPoint"));
        page.findViewById(R.id.rl_sku_shop_account_trade_integral).performClick();
        assertEquals(SkuTradeIntegralActivity.class.getName(), started(page));
        page.findViewById(R.id.rl_sku_shop_account_mycard).performClick();
        assertEquals(SkuMyBankCardActivity.class.getName(), started(page));

        // A paid integral order (1024) reloads the balances.
        server.state.getAsJsonObject("accountBooks").getAsJsonObject("GW000001").addProperty("moneyPoint", "900.00");
        // moneyPoint was changed on the server just before, so a reload triggered by result code
        // 1024 is the only way the label can show 900.00.
        shadowOf(page).receiveResult(new Intent(page, SkuTradeIntegralActivity.class), 1024, null);
        waitFor(() -> text(page, R.id.tv_sku_shop_account_money_point).equals("900.00"));

        page.findViewById(R.id.btn_sku_shop_account_logout).performClick();
        // The login screen is started through the application context, so its intent is looked for
        // on the application's shadow, not the page's.
        waitFor(() -> shadowOf(AppInfo.getInstance()).peekNextStartedActivity() != null);
        assertEquals(SkuLoginActivity.class.getName(),
                shadowOf(AppInfo.getInstance()).getNextStartedActivity().getComponent().getClassName());
        // Logging out also ends the session on the server, leaving the sessions object empty.
        assertEquals(0, server.state.getAsJsonObject("sessions").size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutACardTheCashRowOffersToBindOne() throws Exception {
        // Index 1 goes before index 0 so the indexes do not shift: removing 0 first would leave
        // one card at index 0, and remove(1) would then find no element.
        cards().remove(1);
        cards().remove(0);
        final SkuShopAccountActivity page = Robolectric.buildActivity(SkuShopAccountActivity.class).setup().get();
        waitFor(() -> text(page, R.id.tv_sku_shop_account_cash_point).equals("500.00"));
        page.findViewById(R.id.rl_sku_shop_account_cash_integral).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // With no cards left, the cash row opens a dialog instead of the withdraw screen; the
        // dialog's button is then found by its label.
        assertTrue(withText(prompt.getWindow().getDecorView(), "请先绑定银行卡再进行支付操作") != null);
        withText(prompt.getWindow().getDecorView(), "去绑定").performClick();
        assertEquals(SkuAddBankCardActivity.class.getName(), started(page));
    }

    @Test
    public void myCardsListOpensCardsAndFollowsTheirResults() throws Exception {
        final SkuMyBankCardActivity list = Robolectric.buildActivity(SkuMyBankCardActivity.class).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.lv_sku_mycard);
        // Two seeded cards; the wait covers the list reply arriving on the main looper.
        waitFor(() -> listView.getAdapter().getCount() == 2);
        // A null convertView makes the adapter build a fresh row, so its text can be read without
        // laying out the ListView.
        View first = listView.getAdapter().getView(0, null, listView);
        assertEquals("工商银行(默认)", ((TextView) first.findViewById(R.id.tv_sku_my_bank_card_bank_name)).getText().toString());
        assertEquals("6222 0202 0011 2233 445", ((TextView) first.findViewById(R.id.tv_sku_my_bank_card_number)).getText().toString());

        // Clicking a row built directly only starts the detail screen if the adapter puts a click
        // listener on the row view itself; a ListView item-click listener would not fire here.
        listView.getAdapter().getView(1, null, listView).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SkuBankCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("card-2", ((SkuBankAccountDetails) detail.getSerializableExtra("SkuBankAccountDetails")).getId());
        list.findViewById(R.id.fl_titlebar_right).performClick();
        assertEquals(SkuAddBankCardActivity.class.getName(), started(list));

        // The detail screen accepted the pay password for card-2: that card goes, card-1 stays.
        shadowOf(list).receiveResult(detail, 1011, new Intent().putExtra("id", "card-2"));
        // Both conditions are needed: the server has to drop the card, and the list has to reload
        // to one row.
        waitFor(() -> cards().size() == 1 && listView.getAdapter().getCount() == 1);
        assertEquals("card-1", cards().get(0).getAsJsonObject().get("id").getAsString());
    }

    /**
     * Builds the intent the list would send for the second seeded card, with the card object as a
     * Serializable extra and not marked as the default.
     */
    private SkuBankCardDetailActivity detailOfSecondCard() {
        SkuBankAccountDetails card = new SkuBankAccountDetails();
        card.setId("card-2");
        card.setBankName("招商银行");
        card.setType("信用卡");
        card.setAccount("6225880112345678");
        card.setIsDefault("0");
        Intent intent = new Intent(AppInfo.getInstance(), SkuBankCardDetailActivity.class).putExtra("SkuBankAccountDetails", card);
        return Robolectric.buildActivity(SkuBankCardDetailActivity.class, intent).setup().get();
    }

    @Test
    public void cardDetailSetsDefaultAndRemovesOnlyWithThePayPassword() throws Exception {
        final SkuBankCardDetailActivity detail = detailOfSecondCard();
        assertEquals("招商银行", text(detail, R.id.tv_sku_my_bank_card_bank_name));
        assertEquals("6225 8801 1234 5678", text(detail, R.id.tv_sku_my_bank_card_number));
        detail.findViewById(R.id.tv_sku_bank_card_detail_set_default).performClick();
        // Setting the default finishes the screen with 1010, and the server then marks card index
        // 1 as default and clears index 0.
        waitFor(detail::isFinishing);
        assertEquals(1010, shadowOf(detail).getResultCode());
        assertEquals("1", cards().get(1).getAsJsonObject().get("isDefault").getAsString());
        assertEquals("0", cards().get(0).getAsJsonObject().get("isDefault").getAsString());

        // A new detail screen, since the first one has already finished.
        final SkuBankCardDetailActivity removing = detailOfSecondCard();
        removing.findViewById(R.id.tv_sku_bank_card_detail_remove_bind).performClick();
        // Six digits fill the password view, and the dialog acts on that with no confirm click;
        // the wrong password only brings a toast and leaves the screen open.
        passwordOf(ShadowDialog.getLatestDialog()).setText("000000");
        waitFor(() -> "支付密码错误".equals(toast()));
        assertFalse(removing.isFinishing());
        removing.findViewById(R.id.tv_sku_bank_card_detail_remove_bind).performClick();
        passwordOf(ShadowDialog.getLatestDialog()).setText("123456");
        waitFor(removing::isFinishing);
        assertEquals(1011, shadowOf(removing).getResultCode());
        // The removed card's id travels back in the "id" extra, as the list test at 828 expects.
        assertEquals("card-2", shadowOf(removing).getResultIntent().getStringExtra("id"));
    }

    /** The pay password view's own EditText: text set there reaches the view's listener as typing does. */
    private static EditText passwordOf(Dialog dialog) {
        // The inner EditText has no id, so it is found by type among the view's direct children;
        // the box row beside it is a LinearLayout.
        GridPasswordView grid = (GridPasswordView) dialog.findViewById(R.id.gpv_sku_dialog_input_pay_password);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof EditText) {
                return (EditText) grid.getChildAt(i);
            }
        }
        throw new AssertionError("no EditText in the pay password view");
    }

    @Test
    public void addCardChecksInputLooksUpTheBankAndAddsTheCard() throws Exception {
        final SkuAddBankCardActivity add = Robolectric.buildActivity(SkuAddBankCardActivity.class).setup().get();
        type(add, R.id.et_sku_add_bank_card_cardholder, "李明");
        type(add, R.id.et_sku_add_bank_card_number, "6228480011223344555");
        type(add, R.id.et_sku_add_bank_card_identity_card, "110101199003071233");
        add.findViewById(R.id.btn_sku_add_bank_card_next).performClick();
        // The toast is checked with no wait, so the card number is rejected before any request;
        // the accepted number differs only in its last digit.
        assertEquals("请输入正确的卡号", toast());

        type(add, R.id.et_sku_add_bank_card_number, "6228480011223344554");
        add.findViewById(R.id.btn_sku_add_bank_card_next).performClick();
        waitFor(() -> add.findViewById(R.id.ll_sku_add_bank_card_second).getVisibility() == View.VISIBLE);
        assertEquals("农业银行", text(add, R.id.tv_sku_add_bank_card_bank_name));
        assertEquals("储蓄卡", text(add, R.id.tv_sku_add_bank_card_sister_bank_name));
        // For the card type shown at 891, the valid-date row stays hidden.
        assertEquals(View.GONE, add.findViewById(R.id.ll_sku_add_bank_card_valid_date).getVisibility());

        type(add, R.id.et_sku_add_bank_card_sister_bank_name, "海淀支行");
        type(add, R.id.et_sku_add_bank_card_phone_number, "13800000001");
        ((android.widget.CheckBox) add.findViewById(R.id.cb_sku_add_bank_card_protocol)).setChecked(true);
        add.findViewById(R.id.btn_sku_add_bank_card_submit).performClick();
        waitFor(add::isFinishing);
        assertEquals(1012, shadowOf(add).getResultCode());
        // The new card is appended after the two seeded ones, at index 2, with the type the lookup
        // gave.
        assertEquals(3, cards().size());
        assertEquals("6228480011223344554", cards().get(2).getAsJsonObject().get("account").getAsString());
        assertEquals("储蓄卡", cards().get(2).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void withdrawToTheChosenCardWithinTheBalance() throws Exception {
        Intent intent = new Intent(AppInfo.getInstance(), SkuIntegralWithdrawActivity.class).putExtra("cashPoint", "500.00");
        final SkuIntegralWithdrawActivity withdraw = Robolectric.buildActivity(SkuIntegralWithdrawActivity.class, intent).setup().get();
        // The default card shows with the last four digits of its number.
        waitFor(() -> text(withdraw, R.id.tv_sku_integral_withdraw_account).equals("工商银行 尾号3445"));
        assertEquals("500.00", text(withdraw, R.id.tv_sku_integral_withdraw_cash_point));

        withdraw.findViewById(R.id.btn_sku_integral_withdraw).performClick();
        // No wait here either: an empty amount is rejected on the screen.
        assertEquals("请输入提现金额", toast());
        type(withdraw, R.id.et_sku_integral_withdraw_money, "600");
        withdraw.findViewById(R.id.btn_sku_integral_withdraw).performClick();
        waitFor(() -> "提现申请提交失败，请重新尝试。".equals(toast()));
        // An amount of 600 above the 500.00 balance comes back as a failure toast, and the server
        // balance is unchanged.
        assertEquals("500.00", cashPoint());

        // The failed withdrawal leaves the cards the chooser's choice is looked up in.
        withdraw.findViewById(R.id.rl_sku_integral_withdraw_select_account).performClick();
        final Dialog chooser = ShadowDialog.getLatestDialog();
        final RadioGroup choices = (RadioGroup) chooser.findViewById(R.id.rg_dialog_sku_single_choice);
        // The chooser fills its radio buttons only when the cards arrive, one per card.
        waitFor(() -> choices.getChildCount() == 2);
        choices.getChildAt(1).performClick();
        assertEquals("招商银行 尾号5678", text(withdraw, R.id.tv_sku_integral_withdraw_account));

        type(withdraw, R.id.et_sku_integral_withdraw_money, "200");
        withdraw.findViewById(R.id.btn_sku_integral_withdraw).performClick();
        waitFor(withdraw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        // 500.00 minus the 200 withdrawn leaves 300.00.
        assertEquals("300.00", cashPoint());
        // The new record is expected at index 4, after the records already there.
        JsonElement last = server.state.getAsJsonArray("balanceRecords").get(4);
        assertEquals("提现到招商银行", last.getAsJsonObject().get("operationDescription").getAsString());
    }

    @Test
    public void selectBankReturnsTheTappedFirstBankAndBearsAnEmptyList() throws Exception {
        final SkuSelectBankActivity select = Robolectric.buildActivity(SkuSelectBankActivity.class).setup().get();
        final RadioGroup banks = (RadioGroup) select.findViewById(R.id.rg_sku_select_bank);
        waitFor(() -> banks.getChildCount() == 5);
        banks.getChildAt(0).performClick();
        assertTrue(select.isFinishing());
        assertEquals("工商银行", shadowOf(select).getResultIntent().getStringExtra("bank_name"));
        assertEquals("储蓄卡", shadowOf(select).getResultIntent().getStringExtra("type"));

        // JsonObject.add replaces the seeded "banks" member, so the next screen gets an empty
        // list.
        server.state.add("banks", new JsonArray());
        final SkuSelectBankActivity empty = Robolectric.buildActivity(SkuSelectBankActivity.class).setup().get();
        // The latest dialog right after setup is the new screen's loading dialog, and its closing
        // marks the handled reply.
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(0, ((RadioGroup) empty.findViewById(R.id.rg_sku_select_bank)).getChildCount());
    }

    @Test
    public void tradeDetailListsRecordsByTabAndOpensIncomeScreens() throws Exception {
        final SkuTradeDetailActivity trades = Robolectric.buildActivity(SkuTradeDetailActivity.class).setup().get();
        final ListView list = (ListView) trades.findViewById(R.id.lv_sku_trade_detail);
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("500.00", text(trades, R.id.tv_sku_trade_detail_point_balance));
        assertEquals("120.00", text(trades, R.id.tv_sku_trade_detail_today_money));

        RadioGroup tabs = (RadioGroup) trades.findViewById(R.id.rg_sku_shop_account_trade_detail);
        // The third tab narrows the list to the single withdrawal record.
        tabs.getChildAt(2).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("提现到工商银行", ((TextView) row.findViewById(R.id.tv_sku_trade_detail_item_type)).getText().toString());

        trades.findViewById(R.id.ll_sku_trade_detail_today).performClick();
        Intent today = shadowOf(trades).getNextStartedActivity();
        assertEquals(SkuSalesIncomeDetailActivity.class.getName(), today.getComponent().getClassName());
        assertEquals("today", today.getStringExtra("ruleDate"));
        trades.findViewById(R.id.btn_sku_trade_detail_query_more).performClick();
        assertEquals(SkuSalesIncomeQueryActivity.class.getName(), started(trades));
    }

    @Test
    public void headerTodayAndWeekEqualTheirIncomeRowsAroundTheBoundaries() throws Exception {
        // Times in seconds: one second before today's start, at it, one second before the week's
        // start, and at it.
        long[] times = {DateUtils.getTodayStartMillis() / 1000 - 1, DateUtils.getTodayStartMillis() / 1000,
                DateUtils.getWeekStartDate().getTime() / 1000 - 1, DateUtils.getWeekStartDate().getTime() / 1000};
        JsonArray records = server.state.getAsJsonArray("balanceRecords");
        for (int i = 0; i < times.length; i++) {
            // deepCopy keeps the seeded record's other fields in the copies and leaves the
            // original untouched.
            JsonObject record = records.get(0).getAsJsonObject().deepCopy();
            record.addProperty("time", times[i]);
            // Amounts of 1, 2, 4 and 8 (1 << i) make every sum show which added records were
            // counted: a today total grown by 2 counts the record at today's start and not the one
            // a second before.
            record.addProperty("amount", (1 << i) + ".00");
            records.add(record);
        }
        final SkuTradeDetailActivity trades = Robolectric.buildActivity(SkuTradeDetailActivity.class).setup().get();
        // The wait ends once the header's "0" has been replaced by a total from the reply.
        waitFor(() -> !text(trades, R.id.tv_sku_trade_detail_today_money).equals("0"));
        String[] rules = {"today", "week"};
        int[] headers = {R.id.tv_sku_trade_detail_today_money, R.id.tv_sku_trade_detail_week_money};
        for (int i = 0; i < rules.length; i++) {
            Intent intent = new Intent(AppInfo.getInstance(), SkuSalesIncomeDetailActivity.class).putExtra("ruleDate", rules[i]);
            final SkuSalesIncomeDetailActivity income = Robolectric.buildActivity(SkuSalesIncomeDetailActivity.class, intent).setup().get();
            waitFor(() -> !text(income, R.id.tv_sku_sales_income_detail_date).isEmpty());
            // The rule name is the failure message; each income screen's total must equal the
            // header for the same range.
            assertEquals(rules[i], text(income, R.id.tv_sku_sales_income_detail_money), text(trades, headers[i]));
        }
    }

    @Test
    public void salesIncomeOfTodayShowsItsTotalAndRecords() throws Exception {
        Intent intent = new Intent(AppInfo.getInstance(), SkuSalesIncomeDetailActivity.class).putExtra("ruleDate", "today");
        final SkuSalesIncomeDetailActivity income = Robolectric.buildActivity(SkuSalesIncomeDetailActivity.class, intent).setup().get();
        // The today total of 120.00 comes from a single record in the list.
        waitFor(() -> text(income, R.id.tv_sku_sales_income_detail_money).equals("120.00"));
        assertEquals(1, ((ListView) income.findViewById(R.id.lv_sku_salues_income_detail)).getAdapter().getCount());
        assertFalse(text(income, R.id.tv_sku_sales_income_detail_date).isEmpty());
    }

    @Test
    public void salesIncomeQueryByMonthsAndByCheckedDates() throws Exception {
        final SkuSalesIncomeQueryActivity query = Robolectric.buildActivity(SkuSalesIncomeQueryActivity.class).setup().get();
        type(query, R.id.et_sku_sales_income_query_start_date, "2024-03-10");
        type(query, R.id.et_sku_sales_income_query_stop_date, "2024-03-01");
        query.findViewById(R.id.btn_sku_sales_income_query).performClick();
        // A start date after the stop date is rejected on the screen without a request, and the
        // screen stays open.
        assertEquals("开始日期不能大于结束日期", toast());
        assertFalse(query.isFinishing());

        query.findViewById(R.id.btn_sku_sales_income_query_three).performClick();
        waitFor(query::isFinishing);
        // The btn_sku_sales_income_query_three button finishes with 1024 and returns the records
        // as a Serializable "list" extra.
        assertEquals(1024, shadowOf(query).getResultCode());
        assertEquals(2, ((List) shadowOf(query).getResultIntent().getSerializableExtra("list")).size());
    }
}
