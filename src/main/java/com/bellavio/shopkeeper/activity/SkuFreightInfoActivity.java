/*
 * Edits a shop's delivery pricing: an optional starting amount, plus either a fee waived above a
 * minimum order amount or a fixed fee. onCreate reads the current amounts from the launching
 * Intent, binds the views and sets their initial state. The title bar's right button then
 * validates the inputs for whichever mode is checked and calls submitFreightInfo, which saves them
 * through SkuApi on an ApiAction. The string fields carry the amounts through every step, and a
 * successful save hands them back to the caller before the screen finishes.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dratetix.android.action.ApiAction;
import com.dratetix.android.action.ErrorCallback;
import com.dratetix.android.action.SuccessCallback;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.ResultHandler;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.view.MyRadioGroup;
import com.bellavio.shopkeeper.view.TitleBarView;

/** 
 * 运费信息/配送配置
 */
public class SkuFreightInfoActivity extends SkuBaseActivity {

    private TitleBarView titleBar;
    CheckBox deliveryStartCheckBox;
    EditText deliveryStartAmountEdit;
    /** 免费配送radio button */
    private RadioButton deliveryFeeRadio;
    EditText deliveryFeeEdit;
    EditText miniAmountEdit;
    /** 固定运费radio button */
    private RadioButton fixedFeeRadio;
    EditText fixedFeeEdit;
    MyRadioGroup freightRadioGroup;
    /**
     * Holds the latest save response; only the success callback writes it.
     */
    ResultBean resultBean;

    /**
     * These hold the amounts as strings through the whole flow: they are seeded from the Intent,
     * overwritten by the submit click, then sent in the request and returned in the result Intent.
     */
    String deliveryFee = "";
    String deliveryStartAmount = "";
    String deliveryMiniAmount = "";
    String shopId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_freight_info);
        super.initBaseViews();

        readIntentExtras();
        bindViews();
        setupViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // getStringExtra gives null for a missing extra, replacing the empty defaults; later
        // checks use TextUtils.isEmpty, which treats null as empty.
        deliveryFee = intent.getStringExtra("deliveryFee");
        deliveryStartAmount = intent.getStringExtra("deliveryStartAmount");
        deliveryMiniAmount = intent.getStringExtra("deliveryMiniAmount");
        shopId = intent.getStringExtra("key_sid");
    }

    /**
     * 初始化界面控件
     */
    private void bindViews() {
        titleBar = (TitleBarView) findViewById(R.id.sku_titlebar_fi);
        deliveryStartCheckBox = (CheckBox) findViewById(R.id.cb_sku_freight_info_if_delivery_start_amount);
        deliveryStartAmountEdit = (EditText) findViewById(R.id.et_sku_freight_info_delivery_start_amount);
        deliveryFeeRadio = (RadioButton) findViewById(R.id.rb_sku_freight_info_delivery_fee_info);
        deliveryFeeEdit = (EditText) findViewById(R.id.et_sku_freight_info_delivery_fee);
        miniAmountEdit = (EditText) findViewById(R.id.et_sku_freight_info_delivery_mini_amount);
        fixedFeeRadio = (RadioButton) findViewById(R.id.rb_sku_freight_info_delivery_fixed_fee_info);
        fixedFeeEdit = (EditText) findViewById(R.id.et_sku_freight_info_delivery_fixed_fee);
        freightRadioGroup = (MyRadioGroup) findViewById(R.id.rg_sku_freight_info);
    }

    private void setupViews() {
        titleBar.setTitle("运费信息");
        titleBar.setRightText("提交");
        titleBar.setRightClickListener(rightClickListener);

        // A starting amount of zero means the feature is off, so "0" or "0.00" clears the checkbox
        // and disables its field, while "15" checks it and enables the field. An empty value
        // leaves the layout's state, and an unparsable one only checks the box.
        try {
            if (!TextUtils.isEmpty(deliveryStartAmount)) {
                if (Float.valueOf(deliveryStartAmount) == 0) {
                    deliveryStartCheckBox.setChecked(false);
                    deliveryStartAmountEdit.setEnabled(false);
                } else {
                    deliveryStartCheckBox.setChecked(true);
                    deliveryStartAmountEdit.setEnabled(true);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            deliveryStartCheckBox.setChecked(true);
        }
        try {
            // A zero minimum amount is how fixed-fee mode is stored, since the submit click writes
            // "0" for it. So "0" restores the fixed-fee radio and "30" restores the minimum-amount
            // radio.
            if (!TextUtils.isEmpty(deliveryMiniAmount)) {
                if (Float.valueOf(deliveryMiniAmount) == 0) {
                    deliveryFeeRadio.setChecked(false);
                    fixedFeeRadio.setChecked(true);
                } else {
                    deliveryFeeRadio.setChecked(true);
                    fixedFeeRadio.setChecked(false);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            deliveryFeeRadio.setChecked(true);
            fixedFeeRadio.setChecked(false);
        }

        deliveryStartAmountEdit.setText(deliveryStartAmount);
        deliveryFeeEdit.setText(deliveryFee);
        miniAmountEdit.setText(deliveryMiniAmount);
        // Both fee fields start with the same fee, so switching modes keeps the current value.
        fixedFeeEdit.setText(deliveryFee);

        // The listener is attached only after the initial setChecked calls, so setting the
        // checkbox's starting state does not trigger it.
        deliveryStartCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    /** 判断字符串能否解析为数字 */
    private static boolean isNumeric(String value) {
        try {
            Float.valueOf(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    View.OnClickListener rightClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // If neither radio is checked, the switch matches no case, and the amounts from the
            // Intent or an earlier click are validated as they are.
            int id = freightRadioGroup.getCheckedRadioButtonId();
            switch (id) {
            case R.id.rb_sku_freight_info_delivery_fee_info:
                deliveryFee = deliveryFeeEdit.getText().toString().trim();
                deliveryMiniAmount = miniAmountEdit.getText().toString().trim();
                break;
            case R.id.rb_sku_freight_info_delivery_fixed_fee_info:
                deliveryFee = fixedFeeEdit.getText().toString().trim();
                deliveryMiniAmount = "0";
                break;
            }
            // Checks run fee, then minimum amount, then starting amount, and the first failure
            // shows its message and stops. Fields already read keep their new values until the
            // next click reads them again.
            if (TextUtils.isEmpty(deliveryFee)) {
                showToast("请输入配送费");
                return;
            } else if (!isNumeric(deliveryFee)) {
                showToast("请输入正确的配送费");
                return;
            }
            if (TextUtils.isEmpty(deliveryMiniAmount)) {
                showToast("请输入免配送金额");
                return;
            } else if (!isNumeric(deliveryMiniAmount)) {
                showToast("请输入免配送金额");
                return;
            }

            if (deliveryStartCheckBox.isChecked()) {
                deliveryStartAmount = deliveryStartAmountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(deliveryStartAmount)) {
                    showToast("请输入配送起送金额");
                    return;
                } else if (!isNumeric(deliveryStartAmount)) {
                    showToast("请输入正确的配送起送金额");
                    return;
                }
            } else {
                // With the checkbox off, "0" is sent whatever the field holds, which also makes
                // the box start unchecked next time.
                deliveryStartAmount = "0";
            }

            submitFreightInfo();
        }
    };

    /**
     * 提交运费信息
     */
    protected void submitFreightInfo() {
        // Both callbacks dismiss this loading dialog before reporting the outcome.
        DialogManager.showAlert(this, R.string.loading, false);
        SuccessCallback<ResultBean> successCallback = new SuccessCallback<ResultBean>() {
            @Override
            public void handle(ResultBean result) {
                resultBean = result;
                DialogManager.dismissAlert();
                // Only a saved result closes the screen; ResultHandler shows why one was not.
                if (ResultHandler.handleResult(result, SkuFreightInfoActivity.this)) {
                    // The detail screen reads the saved amounts back under result 1021.
                    Intent data = new Intent();
                    data.putExtra("deliveryFee", deliveryFee);
                    data.putExtra("deliveryStartAmount", deliveryStartAmount);
                    data.putExtra("deliveryMiniAmount", deliveryMiniAmount);
                    setResult(Constant.RESULT_CODE_DELIERY_FEE_SUBMIT_SUCESS, data);
                    finish();
                }
            }
        };

        ErrorCallback errorCallback = new ErrorCallback() {

            @Override
            public void handle(Exception exception, String msg) {
                DialogManager.dismissAlert();
                showToast(msg);
            }
        };

        // request() reads the fields when it runs. It passes the starting amount, minimum amount,
        // fee and shop id, and null for every other argument of saveSupermarketInfo.
        new ApiAction(successCallback, errorCallback) {
            @Override
            protected ResultBean request() throws Exception {
                return SkuApi.getInstance().saveSupermarketInfo(null, deliveryStartAmount, deliveryMiniAmount, deliveryFee, null, shopId, null, null);
            }
        }.execute();
    }

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The field is only disabled, not cleared, so its text survives toggling; the submit
            // click ignores it while the box is unchecked.
            if (isChecked) {
                deliveryStartAmountEdit.setEnabled(true);
            } else {
                deliveryStartAmountEdit.setEnabled(false);
            }
        }
    };

}
