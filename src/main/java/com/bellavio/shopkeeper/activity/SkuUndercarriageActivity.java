/*
 * Confirms and carries out taking one goods item off sale. The item arrives as a Serializable
 * "SkuGoodsItem" extra, and its name, barcode and thumbnail are shown. The confirm button sends
 * the item's id to the server. On success the status text changes, the button row is hidden, a
 * success result with the item is set for the caller, and isUndercarriageSuccess becomes true.
 * From then on, both the top back button and the system back open SkuStockActivity with the item
 * instead of simply closing.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.ImageUtil;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.shopkeeper.view.AlwaysMarqueeTextView;

/**
 * 描述：下架
 */

public class SkuUndercarriageActivity extends SkuBaseActivity implements View.OnClickListener {
    private SkuGoodsItem mSkuGoodsItem;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private Button mBtnBack;
    private TextView mTvStatus;
    private ResultBean mResultBean;
    private LinearLayout mbottomLayout;
    /**
     * Starts false and is set only after the server reports success; both back paths read it.
     */
    protected boolean isUndercarriageSuccess;
    private TextView tv_sku_undercarriage_barcode;
    private ImageView iv_sku_undercarriage_iamge;
    private AlwaysMarqueeTextView tv_sku_undercarriage_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_undercarriage);
        AppInfo.getInstance().addActivity(this);
        super.initTitleBar();
        findView();
        // findView must run first, because initData writes into the views it looks up.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInfo.getInstance().removeActivity(this);
    }

    private void initData() {
        // Expects the launching intent to carry extras holding a non-null SkuGoodsItem; otherwise
        // this line or the getBarcode call after it throws.
        mSkuGoodsItem = (SkuGoodsItem) getIntent().getExtras().getSerializable("SkuGoodsItem");
        String barcode = mSkuGoodsItem.getBarcode();// 获取条码
        setGoodsInfo(barcode);
    }

    private void setGoodsInfo(String barcode) {
        tv_sku_undercarriage_name.setText(mSkuGoodsItem.getName().trim());
        tv_sku_undercarriage_barcode.setText(mSkuGoodsItem.getBarcode());
        ImageUtil.displayImage(mSkuGoodsItem.getThumb(), iv_sku_undercarriage_iamge);
    }

    private void findView() {
        mBtnConfirm = (Button) findViewById(R.id.btn_sku_undercarriage_confirm);
        mBtnConfirm.setOnClickListener(this);
        mBtnBack = (Button) findViewById(R.id.button_sku_top_back);
        mBtnBack.setOnClickListener(this);
        mTvStatus = (TextView) findViewById(R.id.tv_sku_undercarriage_status);
        tv_sku_undercarriage_name = (AlwaysMarqueeTextView) findViewById(R.id.tv_sku_undercarriage_name);
        tv_sku_undercarriage_barcode = (TextView) findViewById(R.id.tv_sku_undercarriage_barcode);
        iv_sku_undercarriage_iamge = (ImageView) findViewById(R.id.iv_sku_undercarriage_iamge);
        mBtnCancel = (Button) findViewById(R.id.btn_sku_undercarriage_cancel);
        mBtnCancel.setOnClickListener(this);
        mbottomLayout = (LinearLayout) findViewById(R.id.ll_sku_undercarriage_bottom);
        mbottomLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sku_top_back:
                // After a successful removal, leaving goes to the stock screen with the same item
                // and a slide-right transition.
                if (isUndercarriageSuccess) {
                    Intent intent = new Intent(this, SkuStockActivity.class);
                    intent.putExtra("SkuGoodsItem", mSkuGoodsItem);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    finish();
                } else {
                    finish();
                }
                finish();
                break;
            case R.id.btn_sku_undercarriage_cancel:
                finish();
                break;
            case R.id.btn_sku_undercarriage_confirm:
                undercarriage();
                break;
            default:
                break;
        }
    }

    private void undercarriage() {
        // The loading dialog opened here is dismissed at the end of the completion step, whatever
        // the outcome.
        DialogManager.showAlert(this, getResources().getString(R.string.loading), false);
        IDataAction action = new IDataAction() {

            @Override
            public Object actionExecute(Object arg0) {
                VisitServerUtil visit = new VisitServerUtil();
                // Only the item id is sent; the response reaches the completion step through
                // mResultBean.
                mResultBean = visit.goodsUndercarriage(mSkuGoodsItem.getId());
                return null;
            }
        };

        IDataAction completedAction = new IDataAction() {

            @Override
            public Object actionExecute(Object arg0) {
                if (mResultBean != null) {
                    if (mResultBean.getResultCode().equals("1")) {
                        mTvStatus.setText("商品下架成功");
                        mbottomLayout.setVisibility(View.GONE);
                        Intent data = new Intent();
                        data.putExtra("SkuGoodsItem", mSkuGoodsItem);
                        // The result is set before any navigation, so a caller that started this
                        // screen for a result gets the item with RESULT_CODE_UNDERCARRIAGE_SUCCESS
                        // when it finishes.
                        SkuUndercarriageActivity.this.setResult(Constant.RESULT_CODE_UNDERCARRIAGE_SUCCESS, data);
                        isUndercarriageSuccess = true;// 当下架成功时设为true

                    } else if (TextUtils.equals("2002", mResultBean.getResultCode())) {
                        AppInfo.getInstance().showLoginOutDialog(SkuUndercarriageActivity.this);
                    } else if (TextUtils.equals("0", mResultBean.getResultCode())) {
                        ToastUtils.showToast(mResultBean.getReason());
                    } else {
                        ToastHelper.showToast(SkuUndercarriageActivity.this, mResultBean.getReason());
                    }
                } else {
                    // A null response shows the loading-failure message and leaves the buttons
                    // visible, so the user can confirm again.
                    ToastHelper.showToast(SkuUndercarriageActivity.this,
                            getString(R.string.loding_failure));
                }
                DialogManager.dismissAlert();
                return null;
            }
        };

        CustomRunnable run = new CustomRunnable(action, completedAction);
        run.startAction();
    }

    @Override
    public void onBackPressed() {
        // Matches the top back button: after success it opens SkuStockActivity, and otherwise it
        // does the default back behaviour.
        if (isUndercarriageSuccess) {
            Intent intent = new Intent(this, SkuStockActivity.class);
            intent.putExtra("SkuGoodsItem", mSkuGoodsItem);
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
