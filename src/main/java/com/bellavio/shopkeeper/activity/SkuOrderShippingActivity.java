/*
 * Drives the shipping screen for one order. The order code comes from the launching intent or from
 * a barcode scan, a ship request is sent for it, and the order's details are then fetched and
 * shown. Each server call is a pair of IDataAction objects run by CustomRunnable: the first stores
 * the reply in the shared mResultBean, and the second reads it, fills the views and dismisses the
 * loading dialog. A shipping attempt always ends by fetching details, so the screen is refreshed
 * whatever the outcome. The result handed back to the caller carries the SkuOrderItem and is set
 * only while isAnotherOrder is false.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.Constant;
import com.bellavio.shopkeeper.bean.SkuAddressInfo;
import com.bellavio.shopkeeper.bean.SkuBarCodeInfo;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 功能：订单发货页面<br>
 */
public class SkuOrderShippingActivity extends SkuBaseActivity implements View.OnClickListener{
	private TextView tv_sku_order_item_create_time;    // 下单时间
    private TextView tv_sku_order_item_total_price;    // 支付金额
    private TextView tv_sku_order_item_status_name;    // 订单状态
    private TextView tv_sku_order_item_code;           // 订单编号
    private TextView tv_sku_order_item_street;         // 收货地址
    private TextView tv_sku_order_item_real_name;      // 收货人
    private TextView tv_sku_order_item_mobile;         // 联系方式
    private TextView tv_sku_order_item_remark;         // 订单备注
    private TextView tv_sku_order_item_shipping_time;   // 配送时间
    private Button button_sku_top_back;
    private Button button_sku_shipping_complete_sweep;  // 发货前扫描按钮
    /**
     * Starts empty and is replaced by the intent's "code" extra in initData or by a scanned code
     * in onActivityResult; both server calls read it.
     */
    private String mCode = "";          //订单编号 流水号
    /**
     * True once the order is known to be shipped, either from the intent flag or from a successful
     * orderSend reply; it decides whether the tips view shows the delivering message.
     */
    private boolean isSendSuccess = false;      //发货成功
    
    private TextView tv_sku_shipping_complete_tips;
    private SkuOrderItem mSkuOrderItem;
    /**
     * Shared between each request action and its completion action; every new call overwrites it,
     * so only the latest reply is read.
     */
    private ResultBean mResultBean;

    /**
     * Set from the last scan: true when the scanned code differs from the intent's "code" extra.
     * While true, neither completion handler calls setResult.
     */
    private boolean isAnotherOrder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_order_shipping);
        AppInfo.getInstance().addActivity(this);
        super.initTitleBar();
        // Views must be bound before initData, because its branches write to
        // tv_sku_shipping_complete_tips and start requests whose handlers fill the other views.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInfo.getInstance().removeActivity(this);
    }

    private void initData() {
        mCode = (String) getIntent().getExtras().getCharSequence("code");// 拿到扫码后的订单号(流水号)
        isSendSuccess = getIntent().getExtras().getBoolean("order_send_flag", false); // 判断是否发货成功
        // An order already marked as sent only loads its details. An unsent order with a code is
        // shipped first. With no code, nothing is requested and only a toast is shown.
        if (isSendSuccess && !TextUtils.isEmpty(mCode)) {    //如果已经发货
            getDetailInfo();  // 取得订单的详细信息
            tv_sku_shipping_complete_tips.setText("正在送货！");
        } else if (!TextUtils.isEmpty(mCode)) {    //如果没有发货，则进行发货
            shipping();
        } else {
            Toast.makeText(this, "不能发货", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 功能：取得订单的详细信息
     */
    private void getDetailInfo() {
        DialogManager.showAlert(this, getResources().getString(R.string.loading), false);//添加对话框
        IDataAction action = new IDataAction() {
            @Override
            public Object actionExecute(Object obj) {
            	//根据订单编号，取得订单的详细信息
                mResultBean = VisitServerUtil.newInstance().orderDetail(mCode);
                return null;
            }
        };
        IDataAction completedAction = new IDataAction() {
            @SuppressWarnings("unchecked")
			@Override
            public Object actionExecute(Object obj) {
                // A null bean is treated as a failed load. The result codes "1", "2002" and "0"
                // each get their own handling, and any other code shows the result data as a
                // toast.
                if (mResultBean != null) {    //如果返回的结果不空
                    if (mResultBean.getResultCode().equals("1")) { // 如果数据查询成功
                        Map<String, Object> orderDetailMap = (Map<String, Object>) mResultBean.getResultData();
                        mSkuOrderItem = (SkuOrderItem) orderDetailMap.get("detail");
                        // Only the order the screen was opened for is returned to the caller, so
                        // scanning a different order does not overwrite the caller's result.
                        if (!isAnotherOrder) {   //如果不是扫描另一张订单
                            Intent data = new Intent();
                            data.putExtra("SkuOrderItem", mSkuOrderItem);
                            setResult(Constant.RESULT_CODE_ORDER_SHIPPING_SUCESS, data); //设置到活动的返回结果里面去
                        }

                        String createTime = mSkuOrderItem.getCreateTime();
                        // The text "null" counts as missing, just like an empty value. The value
                        // is in seconds, so "1500000000" becomes 1500000000000 ms before
                        // formatting.
                        if(!TextUtils.isEmpty(createTime) && !createTime.equals("null")){
                        	tv_sku_order_item_create_time.setText(DateUtils.formatDateTime(new Date(Long.valueOf(createTime) * 1000))); //下单时间 秒转换日期
                        }  

                        tv_sku_order_item_total_price.setText(mSkuOrderItem.getTotalPrice()); //支付金额
                        String statusName = mSkuOrderItem.getStatusName();
                        if(!TextUtils.isEmpty(statusName) && !statusName.equals("null")){
                        	tv_sku_order_item_status_name.setText(mSkuOrderItem.getStatusName()); //订单状态
                            // The tips view only changes when a status name is present; otherwise
                            // it keeps whatever text it had before.
                            if (isSendSuccess) {    //如果已经发货成功
                                tv_sku_shipping_complete_tips.setText("正在送货！");
                            } else {   //如果没有发货
                                tv_sku_shipping_complete_tips.setText("");
                            }
                        }
                        
                        tv_sku_order_item_code.setText(mSkuOrderItem.getCode());   //订单编号/流水号
                        SkuAddressInfo addressInfo = (SkuAddressInfo) orderDetailMap.get("address");
                        if(addressInfo != null){      //如果收货地址的信息不为空
                            // Region names are added in front only when the street lacks their
                            // marker. For example, street "Main Rd 5" with district "X区", city
                            // "Y市" and province "Z省" becomes "Z省Y市X区Main Rd 5". A street already
                            // containing "市" keeps just the district prefix, if that is needed.
                            String street = addressInfo.getStreet().trim();
                            if (!street.contains("区")) {     //如果街道不包含区
                                street = addressInfo.getDistrictName().trim() + street;
                            }
                            if (!street.contains("市")) {    //如果不包含市
                                street = addressInfo.getCityName().trim() + street;
                            }
                            // The province is added only when its own name contains "省" and the
                            // street does not already contain it.
                            if (!street.contains("省") && addressInfo.getProvinceName().trim().contains("省")) {
                                street = addressInfo.getProvinceName().trim() + street;
                            }
                            tv_sku_order_item_street.setText(street);//收货地址
                            tv_sku_order_item_real_name.setText(addressInfo.getRealName());  //收货人
                            tv_sku_order_item_mobile.setText(addressInfo.getMobile()); //联系方式
                        }

                        String remark = mSkuOrderItem.getRemark();  //订单备注
                        if(!TextUtils.isEmpty(remark) && !remark.equals("null")){
                        	tv_sku_order_item_remark.setText(remark); //订单备注
                        }else{
                        	// An empty remark, or the text "null", shows the R.string.sku_no
                        	// resource instead.
                        	tv_sku_order_item_remark.setText(R.string.sku_no);
                        }

                        String shippingTime = mSkuOrderItem.getShippingTime();// 发货时间
                        // An empty value, "无" and "请输入日期" are all treated as no shipping time and
                        // shown as "无".
                        if (!TextUtils.isEmpty(shippingTime) && !TextUtils.equals(shippingTime, "无") && !TextUtils.equals(shippingTime, "请输入日期")) {
                            try {
                                // Only text accepted by DateUtils.isValidDateTime is reparsed as
                                // "yyyy-MM-dd HH:mm:ss" and shown as month, day, hour and minute,
                                // without seconds. Any other text is shown unchanged.
                                if (DateUtils.isValidDateTime(shippingTime)) {
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shippingTime));
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日,HH时mm分");
                                    tv_sku_order_item_shipping_time.setText(sdf.format(new Date(c.getTimeInMillis())));  //发货时间

                                } else {
                                    tv_sku_order_item_shipping_time.setText(shippingTime);
                                }
                            } catch (ParseException e) {
                                // If a value passes isValidDateTime but still fails this pattern,
                                // "无" is shown instead of the raw text.
                                e.printStackTrace();
                                tv_sku_order_item_shipping_time.setText("无");
                            }
                        } else {
                            tv_sku_order_item_shipping_time.setText("无");   //发货时间
                        }
                    } else if (TextUtils.equals("2002", mResultBean.getResultCode())) {  //如果返回需要重新登录
                        AppInfo.getInstance().showLoginOutDialog(SkuOrderShippingActivity.this);
                    } else if (TextUtils.equals("0", mResultBean.getResultCode())) {
                        ToastUtils.showToast(mResultBean.getReason());
                    } else {
                        showToast(mResultBean.getResultData().toString());
                    }
                } else {  //如果返回为空
                    showToast(getString(R.string.loding_failure)); // 加载失败
                }
                // Runs after every branch, so the dialog opened at the start of getDetailInfo is
                // always closed.
                DialogManager.dismissAlert();
                return null;
            }
        };
        CustomRunnable run = new CustomRunnable(action, completedAction);
        run.startAction();
    }
    
    /**
     * 功能：初始化界面所有控件
     */
    private void initView() {
        button_sku_shipping_complete_sweep = (Button) findViewById(R.id.button_sku_shipping_complete_sweep);
        button_sku_shipping_complete_sweep.setOnClickListener(this);
        tv_sku_order_item_create_time = (TextView) findViewById(R.id.tv_sku_order_item_create_time);
        tv_sku_order_item_total_price = (TextView) findViewById(R.id.tv_sku_order_item_total_price);
        tv_sku_order_item_status_name = (TextView) findViewById(R.id.tv_sku_order_item_status_name);
        tv_sku_order_item_code = (TextView) findViewById(R.id.tv_sku_order_item_code);
        tv_sku_order_item_street = (TextView) findViewById(R.id.tv_sku_order_item_street);
        tv_sku_order_item_real_name = (TextView) findViewById(R.id.tv_sku_order_item_real_name);
        tv_sku_order_item_mobile = (TextView) findViewById(R.id.tv_sku_order_item_mobile);
        tv_sku_order_item_remark = (TextView) findViewById(R.id.tv_sku_order_item_remark);
        tv_sku_order_item_shipping_time = (TextView) findViewById(R.id.tv_sku_order_item_shipping_time);
        tv_sku_shipping_complete_tips = (TextView) findViewById(R.id.tv_sku_shipping_complete_tips);
        button_sku_top_back = (Button) findViewById(R.id.button_sku_top_back);
        button_sku_top_back.setOnClickListener(this);
    }

    /**
     * 功能：控件点击事件
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
    	 switch (v.getId()) {
	 		case R.id.button_sku_top_back:  // 返回键
	 			finish();
	 			break;
	 		case R.id.button_sku_shipping_complete_sweep:   // 摄像头扫描点击按钮
	 			// The extra gives the capture screen the hint text to show. The scan comes back
	 			// through onActivityResult.
	 			Intent intent = new Intent(SkuOrderShippingActivity.this, SkuCaptureActivity.class);  //条形码扫描视图
	            intent.putExtra("sweep_tips_key", "扫描确定开始送货");
	            // Request code 0 is never checked; onActivityResult branches only on resultCode.
	            startActivityForResult(intent, 0);
	            break;
    	 }
    }

	/**
	 * 功能：  发货前条形码扫描回调函数
	 * @param requestCode  请求码
	 * @param resultCode  结果码
	 * @param data  数据封装
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SkuBarCodeInfo bcInfo = null;
        // Only RESULT_CODE_SCAN_SUCCESS is handled; a cancelled or otherwise ended scan leaves
        // state unchanged.
        switch (resultCode) {
            case Constant.RESULT_CODE_SCAN_SUCCESS:    //发货前扫描
            	bcInfo = (SkuBarCodeInfo) data.getExtras().getSerializable("barcode");
                if (bcInfo != null) {
                	String code = bcInfo.getText();
                    // A null scan text leaves isAnotherOrder false and then becomes "", so it ends
                    // in the scan-failed toast below.
                    if (code != null && !code.equals(getIntent().getExtras().getCharSequence("code"))) {    //如果扫描的订单号和传进来的订单号不一样
                    	isAnotherOrder = true;
                    } else {
                    	isAnotherOrder = false;
                    }
                    if (TextUtils.isEmpty(code)) {
                    	code = "";
                    }
                    // The scanned code replaces mCode, so the shipping request and the detail
                    // reload that follows both use the new order.
                    mCode = code;
                    if(!TextUtils.isEmpty(mCode)){
                        shipping();
                    }else{
                    	ToastHelper.showToast(SkuOrderShippingActivity.this, getString(R.string.sku_sweep_fail));//扫描失败
                    }
                } else {
                	ToastHelper.showToast(SkuOrderShippingActivity.this, getString(R.string.sku_sweep_fail));//扫描失败
                }
                break;
            default:
                break;
        }

    }

    private void clearAllInfo() {
        tv_sku_order_item_create_time.setText("");
        tv_sku_order_item_total_price.setText("");
        tv_sku_order_item_status_name.setText("");
        tv_sku_order_item_code.setText("");
        tv_sku_order_item_street.setText("");
        tv_sku_order_item_real_name.setText("");
        tv_sku_order_item_mobile.setText("");
        tv_sku_order_item_remark.setText("");
        tv_sku_order_item_shipping_time.setText("");
        tv_sku_shipping_complete_tips.setText("");
    }

    private void shipping() {
        // mCode can only be empty here through a direct call; both callers check it first.
        if (TextUtils.isEmpty(mCode)) {
            Toast.makeText(SkuOrderShippingActivity.this, "订单编号有误", Toast.LENGTH_SHORT).show();
        } else {
            DialogManager.showAlert(this, getResources().getString(R.string.loading), false);//添加对话框
        	IDataAction action = new IDataAction() {
				@Override
				public Object actionExecute(Object obj) {
					// 根据发货的编号去请求订单发货
					mResultBean = VisitServerUtil.newInstance().orderSend(mCode);
					return null;
				}
			};
			IDataAction completedAction = new IDataAction() {
				@Override
				public Object actionExecute(Object obj) {
					// Failures on a null bean or an unlisted code clear isSendSuccess and the
					// tips. Codes "2002" and "0" leave both unchanged.
					if (mResultBean != null) {
						if (mResultBean.getResultCode().equals("1")) {			//如果发货成功
							isSendSuccess = true;  //设置发货成功的标识
							tv_sku_shipping_complete_tips.setText("正在送货！");
							// 订单详情尚未加载时没有可更新的订单，稍后由 getDetailInfo 设置返回结果
							if (mSkuOrderItem != null && !isAnotherOrder) {
								Intent data = new Intent();
								// Marks the loaded item as shipped and returns it before the
								// detail reload replaces it; a scanned other order leaves it.
								mSkuOrderItem.setStatusName("已发货");
								mSkuOrderItem.setStatus("3");
								data.putExtra("SkuOrderItem", mSkuOrderItem);
								setResult(Constant.RESULT_CODE_ORDER_SHIPPING_SUCESS, data);
							}
						} else if (TextUtils.equals("2002",mResultBean.getResultCode())) { // 如果返回的是没有登录，访问远程出错
							AppInfo.getInstance().showLoginOutDialog(SkuOrderShippingActivity.this);
						} else if (TextUtils.equals("0",mResultBean.getResultCode())) {
							ToastUtils.showToast(mResultBean.getReason());
						} else {
							isSendSuccess = false;
							tv_sku_shipping_complete_tips.setText("");
							ToastHelper.showToast(SkuOrderShippingActivity.this,
									mResultBean.getResultData().toString());
						}
					} else {
						isSendSuccess = false;
						tv_sku_shipping_complete_tips.setText("");
						ToastHelper.showToast(SkuOrderShippingActivity.this,
								getString(R.string.loding_failure));
					}
					// The dialog is closed before getDetailInfo opens its own, so each show is
					// paired with one dismiss. The reload runs even after a failed send, so the
					// screen shows the order's current server state.
					DialogManager.dismissAlert();//关闭对话框
					getDetailInfo();
					return null;
				}
			};
			// startAction runs the orderSend request, and completedAction then reads the
			// mResultBean that the request stored.
			CustomRunnable run = new CustomRunnable(action, completedAction);
			run.startAction();
        }
    }

}
