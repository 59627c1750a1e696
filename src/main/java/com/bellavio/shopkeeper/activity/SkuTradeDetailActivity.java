/*
 * Shows the merchant's transaction details: the point balance, income for today, this week and
 * this month, and a list of balance records. loadTrades requests one filter, and TradesLoadSuccess
 * writes the totals and refills tradeList, the list the adapter was built over. The radio tabs
 * reload the records with "all", "income" or "expense". The three income blocks open the
 * income-detail screen for one period. The query-more button opens a search screen, and a list it
 * returns replaces the shown records.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratetix.android.action.ActionExecutor;
import com.dratetix.android.action.ErrorCallback;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.SkuTransactionInfoAdapter;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuTransactionDetails;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细
 */
public class SkuTradeDetailActivity extends SkuBaseActivity implements View.OnClickListener {

    ResultBean result;//结果
    private TitleBarView titleBar;
    private LinearLayout todayLayout;
    private LinearLayout thisWeekLayout;
    private LinearLayout thisMonthLayout;
    private ListView tradeListView;//交易数据列表
    private Button queryMoreButton;//查询更多按钮
    SkuTransactionInfoAdapter tradeAdapter;//交易适配器

    TextView pointBalanceView;//积分余额
    TextView todayMoneyView;//今日收入
    TextView weekMoneyView;//本周收入
    TextView monthMoneyView;//本月收入
    /**
     * SkuTransactionInfoAdapter is built over this same list instance.
     */
    List tradeList = new ArrayList();//交易数据列表

    RadioGroup tabGroup;//tab标签组
    private RadioButton allRadio;//全部数据

    /**
     * 加载交易明细
     */
    private void loadTrades(String ruleDate) {
        DialogManager.showAlert(this, R.string.loading, true);
        TradesLoadSuccess success = new TradesLoadSuccess(this, ruleDate);
        TradesLoadFailure failure = new TradesLoadFailure(this);
        new ActionExecutor(success, failure).execute();
    }

    /**
     * init views for this activity
     */
    private void setupViews() {
        titleBar.setTitle("交易明细");
        //今天 按钮
        todayLayout.setOnClickListener(this);
        //这周 按钮
        thisWeekLayout.setOnClickListener(this);
        //这个月 按钮
        thisMonthLayout.setOnClickListener(this);
        //设置默认交易类型：全部
        allRadio.setChecked(true);
        // The adapter is built over tradeList itself, so every refresh clears and refills that
        // list and then notifies the adapter.
        tradeAdapter = new SkuTransactionInfoAdapter(this, tradeList);
        tradeListView.setAdapter(tradeAdapter);

        // The tab listener is attached below, after "全部" was checked above, so that first check
        // does not start a load; onCreate loads "all" once itself.
        queryMoreButton.setOnClickListener(this);
        //交易标签
        tabGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * find views by ids
     */
    private void findViews() {
    	titleBar = (TitleBarView) findViewById(R.id.sku_titlebar);
        todayLayout = (LinearLayout) findViewById(R.id.ll_sku_trade_detail_today);
        thisWeekLayout = (LinearLayout) findViewById(R.id.ll_sku_trade_detail_this_week);
        thisMonthLayout = (LinearLayout) findViewById(R.id.ll_sku_trade_detail_this_month);
        tabGroup = (RadioGroup) findViewById(R.id.rg_sku_shop_account_trade_detail);
        allRadio = (RadioButton) findViewById(R.id.rb_sku_trade_detail_all);
        tradeListView = (ListView) findViewById(R.id.lv_sku_trade_detail);
        pointBalanceView = (TextView) findViewById(R.id.tv_sku_trade_detail_point_balance);
        todayMoneyView = (TextView) findViewById(R.id.tv_sku_trade_detail_today_money);
        weekMoneyView = (TextView) findViewById(R.id.tv_sku_trade_detail_week_money);
        monthMoneyView = (TextView) findViewById(R.id.tv_sku_trade_detail_month_money);
        queryMoreButton = (Button) findViewById(R.id.btn_sku_trade_detail_query_more);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sku_trade_detail_today:
                //点击今日
                Intent todayIntent = new Intent(this, SkuSalesIncomeDetailActivity.class);
                // The income-detail screen receives the period under "ruleDate" as "today", "week"
                // or "month".
                todayIntent.putExtra("ruleDate", "today");
                startActivity(todayIntent);
                break;
            case R.id.ll_sku_trade_detail_this_week:
                //点击本周收入
                Intent weekIntent = new Intent(this, SkuSalesIncomeDetailActivity.class);
                weekIntent.putExtra("ruleDate", "week");
                startActivity(weekIntent);
                break;
            case R.id.ll_sku_trade_detail_this_month:
                //点击本月收入
                Intent monthIntent = new Intent(this, SkuSalesIncomeDetailActivity.class);
                monthIntent.putExtra("ruleDate", "month");
                startActivity(monthIntent);
                break;
            case R.id.btn_sku_trade_detail_query_more:
                // Started for a result; onActivityResult replaces the records when the reply
                // carries code 1024 and a "list" extra.
                startActivityForResult(new Intent(this, SkuSalesIncomeQueryActivity.class), 0);
                break;
            default:
                break;
        }
    }

    /**
     * The query screen answers 1024 with the income records it found; the list shows them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code, a null intent or a missing "list" leaves the records as they are;
        // clearing and refilling keeps the adapter's list instance.
        if (resultCode == 1024 && data != null && data.getSerializableExtra("list") != null) {
            tradeList.clear();
            tradeList.addAll((List) data.getSerializableExtra("list"));
            tradeAdapter.notifyDataSetChanged();
        }
    }

    //交易标签被点击
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new TradeTabChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_trade_detail);
        initBaseViews();
        findViews();
        setupViews();
        // The first load uses "all", which matches the tab checked in setupViews.
        loadTrades("all");
    }

    /**
     * Loads the records of one tab ("all", "income", "expense") with the balance and the income
     * of today, this week and this month (common/account/getBalanceChangeRecord).
     */
    static class TradesLoadSuccess implements ActionExecutor.Action {
        private SkuTradeDetailActivity activity;
        private String ruleDate;

        TradesLoadSuccess(SkuTradeDetailActivity activity, String ruleDate) {
            this.activity = activity;
            this.ruleDate = ruleDate;
        }

        @Override
        public ResultBean request() throws Exception {
            // Requests the first page of 20 records; this screen fetches no later pages.
            return SkuApi.getInstance().getTransactionDetails(ruleDate, 1, 20);
        }

        @Override
        public void handle(ResultBean result) {
            DialogManager.dismissAlert();
            activity.result = result;
            // Success needs a non-null result, result code "1000" and non-null data, which is then
            // cast to SkuTransactionDetails.
            if (result != null && "1000".equals(result.getResultCode()) && result.getResultData() != null) {
                SkuTransactionDetails details = (SkuTransactionDetails) result.getResultData();
                activity.pointBalanceView.setText(details.getAccountBalance());
                activity.todayMoneyView.setText(details.getTodayMoney());
                activity.weekMoneyView.setText(details.getWeekMoney());
                activity.monthMoneyView.setText(details.getMonthMoney());
                // The old records are cleared before the new ones are added, so a null transaction
                // list leaves the list empty while the totals still update.
                activity.tradeList.clear();
                if (details.getTransactionList() != null) {
                    activity.tradeList.addAll(details.getTransactionList());
                }
                activity.tradeAdapter.notifyDataSetChanged();
            } else {
                // The server's reason is appended only when a result was returned; a null result
                // shows just the fixed text.
                ToastUtils.showToast("交易明细加载失败" + (result != null ? result.getReason() : ""));
            }
        }
    }

    static class TradesLoadFailure implements ErrorCallback {
        TradesLoadFailure(SkuTradeDetailActivity activity) {
        }

        @Override
        public void handle(Exception exception, String msg) {
            DialogManager.dismissAlert();
            ToastUtils.showToast("交易明细加载失败");
        }
    }

    /**
     * The tabs 全部, 收入, 支出 in their order in the group load "all", "income", "expense".
     */
    static class TradeTabChangeListener implements RadioGroup.OnCheckedChangeListener {
        private SkuTradeDetailActivity activity;

        TradeTabChangeListener(SkuTradeDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // indexOfChild gives the tab's position, so the second tab gives 1 and loads "income";
            // any position other than 1 or 2 loads "all".
            int index = group.indexOfChild(group.findViewById(checkedId));
            activity.loadTrades(index == 1 ? "income" : index == 2 ? "expense" : "all");
        }
    }
}
