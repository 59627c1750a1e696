/*
 * Edits one goods record in three steps. onCreate reads the goods id, binds six text fields and
 * starts a background load. The load's completion keeps the product and fills the fields. The save
 * button is ignored until that product is kept, then it posts the trimmed field text together with
 * values taken unchanged from the kept product. Both requests run through CustomRunnable: the
 * background action stores the reply in the shared field mResultBean and the completion action
 * reads it, so each completion relies on running after its action.
 */
package com.bellavio.shopkeeper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuProduct;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.ResultHandler;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.TitleBarView;

/**
 * 描述：商品编辑。Loads the goods of key_goodsid with SkuApi.getProductInfo, shows the fields that
 * SkuApi.updateGoods sends and saves them; a saved edit returns
 * Constant.RESULT_CODE_UPDATE_GOODS_SUCESS to the stock screen.
 */
public class SkuGoodsEditActivity extends SkuBaseActivity implements View.OnClickListener {

    /**
     * Read once in onCreate and used by the load's background action; null if the intent has no
     * such extra.
     */
    private String mGoodsId;
    /**
     * Stays null until a load succeeds with a SkuProduct. It gates saving and supplies the
     * pictures, category and ids that the edit screen does not show.
     */
    private SkuProduct mProduct;
    /**
     * Shared by load and save: written by each background action, read by the matching completion
     * action, and overwritten by the next request.
     */
    private ResultBean mResultBean;
    private TitleBarView mTitleView;
    private EditText etName, etSellPoints, etBarcode, etSupplyPrice, etPrice, etDescription;

    /**
     * The layout must be set before initBaseViews and findView look up views, and mGoodsId must be
     * read before loadGoods starts the action that sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_goods_edit);
        super.initBaseViews();
        mGoodsId = getIntent().getStringExtra(Constant.KEY_GOODSID);
        findView();
        loadGoods();
    }

    private void findView() {
        mTitleView = (TitleBarView) findViewById(R.id.tbv_sku_goods_edit);
        mTitleView.setTitle(getString(R.string.sku_goods_edit_title));
        etName = (EditText) findViewById(R.id.et_sku_goods_edit_name);
        etSellPoints = (EditText) findViewById(R.id.et_sku_goods_edit_sell_points);
        etBarcode = (EditText) findViewById(R.id.et_sku_goods_edit_barcode);
        etSupplyPrice = (EditText) findViewById(R.id.et_sku_goods_edit_supply_price);
        etPrice = (EditText) findViewById(R.id.et_sku_goods_edit_price);
        etDescription = (EditText) findViewById(R.id.et_sku_goods_edit_description);
        findViewById(R.id.btn_sku_goods_edit_save).setOnClickListener(this);
    }

    /**
     * Requires mProduct to be non-null; it is called only after the load's check that the reply
     * data is a SkuProduct.
     */
    private void showGoods() {
        etName.setText(mProduct.getName());
        etSellPoints.setText(mProduct.getSellPoints());
        etBarcode.setText(mProduct.getBarcode());
        etSupplyPrice.setText(mProduct.getSupplyPrice());
        etPrice.setText(mProduct.getPrice());
        etDescription.setText(mProduct.getDescription());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sku_goods_edit_save:
                // Nothing to save until the goods are loaded.
                if (mProduct != null) {
                    saveGoods();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog and fetches the product off the calling thread; the completion action
     * dismisses the dialog.
     */
    private void loadGoods() {
        DialogManager.showAlert(this, getString(R.string.loading), true);
        IDataAction action = new IDataAction() {
            @Override
            public Object actionExecute(Object arg0) {
                mResultBean = SkuApi.getInstance().getProductInfo(mGoodsId);
                return null;
            }
        };
        IDataAction completedAction = new IDataAction() {
            @Override
            public Object actionExecute(Object arg0) {
                // If handleResult fails or the data is not a SkuProduct, mProduct keeps its value,
                // so on a first load the fields stay empty and save stays a no-op.
                if (ResultHandler.handleResult(mResultBean, SkuGoodsEditActivity.this) && mResultBean.getResultData() instanceof SkuProduct) {
                    mProduct = (SkuProduct) mResultBean.getResultData();
                    showGoods();
                }
                // Runs on both branches, so a failed load still closes the dialog.
                DialogManager.dismissAlert();
                return null;
            }
        };
        new CustomRunnable(action, completedAction).startAction();
    }

    /**
     * The shop id comes from preferences and falls back to "1" when unset. All field text is read
     * and trimmed here, before the action starts, so the background work never touches the views.
     */
    private void saveGoods() {
        final String salesOutletUID = PreferenceUtils.getPrefString(this, "GwSKConf", "sku_shop_id", "1");
        final String name = etName.getText().toString().trim();
        final String sellPoints = etSellPoints.getText().toString().trim();
        final String barcode = etBarcode.getText().toString().trim();
        final String supplyPrice = etSupplyPrice.getText().toString().trim();
        final String price = etPrice.getText().toString().trim();
        final String description = etDescription.getText().toString().trim();
        DialogManager.showAlert(this, getString(R.string.loading), false);
        IDataAction action = new IDataAction() {
            @Override
            public Object actionExecute(Object arg0) {
                // Pictures, categories and the mobile description are sent back as loaded.
                mResultBean = SkuApi.getInstance().updateGoods(salesOutletUID, sellPoints, barcode,
                        name, supplyPrice, price, mProduct.getProductPictures(), mProduct.getCategoryUID(),
                        mProduct.getMobileDescription(), "1", mProduct.getProductUID(),
                        mProduct.getSkucategoryID(), description);
                return null;
            }
        };
        IDataAction completedAction = new IDataAction() {
            @Override
            public Object actionExecute(Object arg0) {
                // On success the screen sets its result and finishes; dismissAlert still runs
                // afterwards. On failure the screen stays open with the edited text kept.
                if (ResultHandler.handleResult(mResultBean, SkuGoodsEditActivity.this)) {
                    ToastUtils.showToast(R.string.update_success);
                    setResult(Constant.RESULT_CODE_UPDATE_GOODS_SUCESS);
                    finish();
                }
                DialogManager.dismissAlert();
                return null;
            }
        };
        new CustomRunnable(action, completedAction).startAction();
    }
}
