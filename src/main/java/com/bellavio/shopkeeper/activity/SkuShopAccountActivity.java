/*
 * Shows the merchant account screen. Profile text and the logo come from the "GwSKConf"
 * preferences. The three point balances and the card-bind state come from one asynchronous account
 * request. That request runs in onCreate and again when a child screen returns the pay-success
 * result code. onCreate calls findViews before setupViews, because setupViews writes into the
 * views findViews looked up, and both run before loadAccount so the success callback has views to
 * fill. onClick routes the four rows and the logout button; the cash-withdraw row checks
 * cashBindState, which only a successful account load sets.
 */
package com.bellavio.shopkeeper.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetix.android.action.ActionExecutor;
import com.dratetix.android.action.ErrorCallback;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuSellerInfo;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.ImageLoaderUtils;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.PromptDialog;
import com.bellavio.shopkeeper.view.TitleBarView;

/**
 * 商户账户信息管理
 */
public class SkuShopAccountActivity extends SkuBaseActivity implements View.OnClickListener {

    private RelativeLayout tradeDetailLayout;
    private RelativeLayout cashIntegralLayout;
    private RelativeLayout tradeIntegralLayout;
    private RelativeLayout myCardLayout;
    private TextView usernameView;
    private TextView phoneNumberView;
    private TextView gwNumberView;
    private ImageView logoView;
    private Button logoutButton;
    private TitleBarView titleBar;
    /**
     * Package-private so the static AccountLoadSuccess callback can write the loaded balances into
     * these views.
     */
    TextView moneyPointView;
    TextView cashPointView;
    TextView consumptionPointView;
    /**
     * Set only by AccountLoadSuccess and null until a load succeeds; onClick treats only the value
     * "1" as a bound card.
     */
    String cashBindState;
    //结果
    ResultBean result;

    /**
     * 加载账户信息
     */
    private void loadAccount() {
        // The loading alert is shown before the request starts and is closed by whichever of the
        // two callbacks handles the outcome.
        DialogManager.showAlert(this, R.string.loading, true);
        AccountLoadSuccess success = new AccountLoadSuccess(this);
        AccountLoadFailure failure = new AccountLoadFailure(this);
        // The executor is given both callbacks: AccountLoadSuccess supplies the request and
        // displays its result, and AccountLoadFailure reports an error.
        new ActionExecutor(success, failure).execute();
    }

    /**
     * init views for this activity
     */
    private void setupViews() {
        titleBar.setTitle("商户账户");
        cashIntegralLayout.setOnClickListener(this);
        tradeDetailLayout.setOnClickListener(this);
        tradeIntegralLayout.setOnClickListener(this);
        myCardLayout.setOnClickListener(this);
        // Each profile field is read through the application context from the "GwSKConf"
        // preferences and shows an empty string when its key is absent.
        usernameView.setText(PreferenceUtils.getPrefString(AppInfo.getInstance().getApplicationContext(), "GwSKConf", "sku_username", ""));
        phoneNumberView.setText(PreferenceUtils.getPrefString(AppInfo.getInstance().getApplicationContext(), "GwSKConf", "sku_mobile", ""));
        gwNumberView.setText(PreferenceUtils.getPrefString(AppInfo.getInstance().getApplicationContext(), "GwSKConf", "sku_gwnumber", ""));
        logoutButton.setOnClickListener(this);
    }

    /**
     * find views by ids
     */
    private void findViews() {
        titleBar = (TitleBarView) findViewById(R.id.sku_titlebar);
        tradeDetailLayout = (RelativeLayout) findViewById(R.id.rl_sku_shop_account_trade_detail);
        cashIntegralLayout = (RelativeLayout) findViewById(R.id.rl_sku_shop_account_cash_integral);
        tradeIntegralLayout = (RelativeLayout) findViewById(R.id.rl_sku_shop_account_trade_integral);
        myCardLayout = (RelativeLayout) findViewById(R.id.rl_sku_shop_account_mycard);
        moneyPointView = (TextView) findViewById(R.id.tv_sku_shop_account_money_point);
        cashPointView = (TextView) findViewById(R.id.tv_sku_shop_account_cash_point);
        usernameView = (TextView) findViewById(R.id.tv_sku_shop_account_username);
        phoneNumberView = (TextView) findViewById(R.id.tv_sku_shop_account_phone_number);
        gwNumberView = (TextView) findViewById(R.id.tv_sku_shop_account_gw_number);
        logoView = (ImageView) findViewById(R.id.iv_sku_shop_account_logo);
        // The stored shop logo is loaded as soon as logoView is found, with an empty string as the
        // fallback address.
        ImageLoaderUtils.displayImageWithOptions(PreferenceUtils.getPrefString(this, "GwSKConf", "sku_shop_logo", ""), logoView, ImageLoaderUtils.defaultDisplayOptions());
        consumptionPointView = (TextView) findViewById(R.id.tv_sku_shop_account_consumption_point);
        logoutButton = (Button) findViewById(R.id.btn_sku_shop_account_logout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a pay-success answer from the trade integral screen
        // (started for a result in onClick) reloads the balances whatever the request code.
        switch (resultCode) {
            case Constant.RESULT_CODE_PAY_SUCCESS:
                loadAccount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sku_shop_account_trade_detail:
                startActivity(new Intent(this, SkuTradeDetailActivity.class));
                break;
            case R.id.rl_sku_shop_account_cash_integral:
                //现金积分提现
                if (TextUtils.equals(cashBindState, "1")) {
                    //已经绑定过卡
                    Intent intent = new Intent(this, SkuIntegralWithdrawActivity.class);
                    // The withdraw screen receives the balance as currently displayed, trimmed;
                    // before a load this is whatever text the layout holds.
                    intent.putExtra("cashPoint", cashPointView.getText().toString().trim());
                    startActivity(intent);
                } else {
                    //未绑定过银行卡
                    new PromptDialog.Builder(this)
                            .setMessage("请先绑定银行卡再进行支付操作")
                            .setButton1("取消", new PromptCancelListener(this))
                            .setButton2("去绑定", new PromptBindListener(this))
                            .create().show();
                }
                break;
            case R.id.rl_sku_shop_account_trade_integral:
                // Started for a result because SkuTradeIntegralActivity passes on a pay success
                // through setResult, and onActivityResult above reloads the account on that code.
                startActivityForResult(new Intent(this, SkuTradeIntegralActivity.class), 0);
                break;
            case R.id.rl_sku_shop_account_mycard:
                startActivity(new Intent(this, SkuMyBankCardActivity.class));
                break;
            case R.id.btn_sku_shop_account_logout:
                //退出帐号
            	AppInfo.getInstance().logout();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_shop_account);
        super.initBaseViews();
        findViews();
        setupViews();
        loadAccount();
    }

    /**
     * Loads the balances and the bind state (sku/store/getStoreAccountInfo) and shows them.
     */
    static class AccountLoadSuccess implements ActionExecutor.Action {
        /**
         * Keeps the screen so handle can write the balances and the bind state into it after the
         * request returns.
         */
        private SkuShopAccountActivity activity;

        AccountLoadSuccess(SkuShopAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public ResultBean request() throws Exception {
            return SkuApi.getInstance().getStoreAccountInfo();
        }

        @Override
        public void handle(ResultBean result) {
            DialogManager.dismissAlert();
            activity.result = result;
            // Success needs a non-null result, result code "1000" and non-null data; only then is
            // the data cast to SkuSellerInfo.
            if (result != null && "1000".equals(result.getResultCode()) && result.getResultData() != null) {
                SkuSellerInfo info = (SkuSellerInfo) result.getResultData();
                activity.moneyPointView.setText(info.getMoneyPoint());
                activity.cashPointView.setText(info.getCashPoint());
                activity.consumptionPointView.setText(info.getConsumptionPoint());
                activity.cashBindState = info.getCashBindState();
            } else {
                // For a null result the toast shows only the fixed text; otherwise the server's
                // reason is appended to it.
                ToastUtils.showToast("账户信息加载失败" + (result != null ? result.getReason() : ""));
            }
        }
    }

    /**
     * Called when the request fails: it closes the loading alert and shows a fixed failure toast,
     * without keeping the screen it is given.
     */
    static class AccountLoadFailure implements ErrorCallback {
        AccountLoadFailure(SkuShopAccountActivity activity) {
        }

        @Override
        public void handle(Exception exception, String msg) {
            DialogManager.dismissAlert();
            ToastUtils.showToast("账户信息加载失败");
        }
    }

    /**
     * Cancel button of the bind prompt: it only closes the dialog and leaves the screen as it is.
     */
    static class PromptCancelListener implements PromptDialog.OnClickListener {
        PromptCancelListener(SkuShopAccountActivity activity) {
        }

        @Override
        public void onClick(Dialog dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * 去绑定: opens the add-card screen.
     */
    static class PromptBindListener implements PromptDialog.OnClickListener {
        private SkuShopAccountActivity activity;

        PromptBindListener(SkuShopAccountActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(Dialog dialog, int which) {
            // The prompt is closed first, so it is not left over this screen when the user returns
            // from the add-card screen.
            dialog.dismiss();
            activity.startActivity(new Intent(activity, SkuAddBankCardActivity.class));
        }
    }
}
