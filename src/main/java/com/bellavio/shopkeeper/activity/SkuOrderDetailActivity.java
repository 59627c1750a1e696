/*
 * Shows one order's details and its goods, starting from the SkuOrderItem passed in the launching
 * Intent and then refreshing from the server by order code. onCreate looks up the views, fills
 * them from the passed item in initView and, when the item has a code, calls getDetailInfo, whose
 * second action reads the server result and updates the status, remark and goods list. The
 * shipping, print and complete buttons get listeners built from the current item. When an activity
 * they start returns a completion or shipping success code with the same order code,
 * onActivityResult updates the status label and passes the result back to this screen's caller.
 * The activity registers itself with AppInfo in onCreate and removes itself in onDestroy.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.adapter.SkuOrderDetailAdapter;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.Constant;
import com.bellavio.shopkeeper.bean.SkuAddressInfo;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.listener.SkuOrderItemComplete;
import com.bellavio.shopkeeper.listener.SkuOrderItemPrint;
import com.bellavio.shopkeeper.listener.SkuOrderItemShipping;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener only for the back button; the three order buttons get their own
 * listener objects in initView.
 */
public class SkuOrderDetailActivity extends SkuBaseActivity  implements View.OnClickListener{

	private TextView tv_sku_order_detail_create_time;
	private TextView tv_sku_order_detail_total_price;
	private TextView tv_sku_order_detail_status_name;
	private TextView tv_sku_order_detail_code;
	private TextView tv_sku_order_detail_street;
	private TextView tv_sku_order_detail_real_name;
	private TextView tv_sku_order_detail_mobile;
	private TextView tv_sku_order_detail_remark;
	private TextView tv_sku_order_detail_shipping_time;
	private TextView tv_sku_order_detail_shipping_fee;
	
	private ListView lv_sku_order_detail;
	
	private Button btn_sku_order_detail_shipping;
	private Button btn_sku_order_detail_print;
	private Button btn_sku_order_detail_complete;
	
	private Button button_sku_top_back;
	
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place, never reassigned,
	 * and then notifyDataSetChanged redraws the rows.
	 */
	private List<SkuGoodsItem> mSkuGoodsItems = new ArrayList<SkuGoodsItem>();
	private SkuOrderDetailAdapter mAdapter;
	/**
	 * Starts as the Intent extra and is replaced by the server's "detail" object once
	 * getDetailInfo succeeds.
	 */
	private SkuOrderItem mSkuOrderItem;
	
	private String mCode;
	private LinearLayout ll_sku_order_detail_send_info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_order_detail);
		
		AppInfo.getInstance().addActivity(this);
		super.initTitleBar();
		
		// The caller must put a Serializable SkuOrderItem under the key "SkuOrderItem".
		mSkuOrderItem = (SkuOrderItem) this.getIntent().getExtras().getSerializable("SkuOrderItem");
		
		// The adapter must exist before initView, which attaches it to the list view.
		mAdapter = new SkuOrderDetailAdapter(SkuOrderDetailActivity.this, mSkuGoodsItems);
		
		findView();
		// findView must run first, because initView writes into the views it looks up.
		initView();
		
		if(mSkuOrderItem != null){
			mCode = mSkuOrderItem.getCode();
			if(!TextUtils.isEmpty(mCode)){
				getDetailInfo();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppInfo.getInstance().removeActivity(this);
	}
	
	private void initView() {
		
		String shippingFee = mSkuOrderItem.getShippingFee();
		// The server can send the literal text "null", so that is treated like an empty fee and
		// the layout's default text stays.
		if((!TextUtils.isEmpty(shippingFee)) && (!shippingFee.equals("null"))){
			tv_sku_order_detail_shipping_fee.setText(mSkuOrderItem.getShippingFee());
		}
		
		// The create time is in seconds and Date needs milliseconds, so 1500000000 becomes
		// 1500000000000. An order opened from a push carries its code alone.
		if(!TextUtils.isEmpty(mSkuOrderItem.getCreateTime())){
			tv_sku_order_detail_create_time.setText(DateUtils.formatDateTime(new Date(Long.valueOf(mSkuOrderItem.getCreateTime()) * 1000l)));
		}
		tv_sku_order_detail_total_price.setText(mSkuOrderItem.getTotalPrice());
		tv_sku_order_detail_status_name.setText(mSkuOrderItem.getStatusName());
		tv_sku_order_detail_code.setText(mSkuOrderItem.getCode());
		
		// The address is built from right to left. With street "X路1号", district "A区", city "B市"
		// and province "C省" it becomes "C省B市A区X路1号". Each part is added only if the street does
		// not already hold its marker character, and the province is added only if its own name
		// holds "省".
		String street = mSkuOrderItem.getStreet().trim();
		if(!street.contains("区")){
			street = mSkuOrderItem.getDistrict().trim() + street;
		}
		if(!street.contains("市")){
			street = mSkuOrderItem.getCity().trim()+ street;
		}
		if(!street.contains("省")){
			if(mSkuOrderItem.getProvince().trim().contains("省")){
				street = mSkuOrderItem.getProvince().trim()+ street;
			}
		}
		
		// Shipping type "2" shows the built address in black; any other type shows the store
		// pickup text in the tomato color instead.
		if(mSkuOrderItem.getShippingType().equals("2")){
			tv_sku_order_detail_street.setTextColor(getResources().getColor(R.color.black));
			tv_sku_order_detail_street.setText(street);
		}else{
			tv_sku_order_detail_street.setTextColor(getResources().getColor(R.color.sku_btn_tomoto));
			tv_sku_order_detail_street.setText("到店自提");		
		}
		
		
		tv_sku_order_detail_real_name.setText(mSkuOrderItem.getRealName());
		tv_sku_order_detail_mobile.setText(mSkuOrderItem.getMobile());
		
		String shippingTime = mSkuOrderItem.getShippingTime();
		// An empty value, "无" or the input placeholder "请输入日期" all show "无".
		if(TextUtils.isEmpty(shippingTime) || TextUtils.equals(shippingTime, "无") || TextUtils.equals(shippingTime, "请输入日期")){
			tv_sku_order_detail_shipping_time.setText("无");
		}else{
			try {
				// A valid value in "yyyy-MM-dd HH:mm:ss" form is shown as month, day, hour and
				// minute, with the year and seconds dropped. Other text is shown as it is, and a
				// parse failure falls back to "无".
				if(DateUtils.isValidDateTime(shippingTime)){
					Calendar c=Calendar.getInstance();
					c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shippingTime));
					SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日,HH时mm分");
					tv_sku_order_detail_shipping_time.setText(sdf.format(new Date(c.getTimeInMillis())));
				}else{
					tv_sku_order_detail_shipping_time.setText(shippingTime);
				}
			} catch (ParseException e) {
				e.printStackTrace();
				tv_sku_order_detail_shipping_time.setText("无");
			}
		}
		
		// Each listener gets the item held at this moment, so a later replacement of mSkuOrderItem
		// reaches the buttons only if initView runs again.
		btn_sku_order_detail_shipping.setOnClickListener(new SkuOrderItemShipping(SkuOrderDetailActivity.this, mSkuOrderItem));
		btn_sku_order_detail_print.setOnClickListener(new SkuOrderItemPrint(SkuOrderDetailActivity.this, mSkuOrderItem));
		btn_sku_order_detail_complete.setOnClickListener(new SkuOrderItemComplete(SkuOrderDetailActivity.this, mSkuOrderItem));
		button_sku_top_back.setOnClickListener(this);
		
		try {
			// For ORDER_STATUS_PAY and ORDER_STATUS_SEND, print and complete are shown, and the
			// shipping button is shown only for PAY. For any other status only print is shown. A
			// status that is not a number leaves the layout's visibility unchanged, but the
			// adapter below is still attached.
			int status = Integer.valueOf(mSkuOrderItem.getStatus());
			if(status == Constant.ORDER_STATUS_PAY || status == Constant.ORDER_STATUS_SEND){
				btn_sku_order_detail_shipping.setVisibility(status == Constant.ORDER_STATUS_SEND? View.INVISIBLE : View.VISIBLE);
				
				btn_sku_order_detail_print.setVisibility(View.VISIBLE);
				btn_sku_order_detail_complete.setVisibility(View.VISIBLE);
				
				// An unparseable shipping type stays 0 and takes the default branch: the button
				// text becomes empty and the visibility set above stays.
				int shippingType = 0;
				try {
					shippingType = Integer.valueOf(mSkuOrderItem.getShippingType());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				String shippingText = "";
				LogUtils.logInfo("skuOrderItem.getShippingType():" + mSkuOrderItem.getShippingType());
				switch (shippingType) {
					case 1:
						shippingText = "备货";
						// Type 1 labels the button "备货" but always hides it; type 2 labels it "送货"
						// and keeps the PAY-only rule.
						btn_sku_order_detail_shipping.setVisibility(View.INVISIBLE);
						break;
					case 2:
						shippingText = "送货";
						btn_sku_order_detail_shipping.setVisibility(status == Constant.ORDER_STATUS_SEND? View.INVISIBLE : View.VISIBLE);
						break;
					default:
						break;
				}
				btn_sku_order_detail_shipping.setText(shippingText);
			}else{
				btn_sku_order_detail_shipping.setVisibility( View.INVISIBLE);
				btn_sku_order_detail_print.setVisibility(View.VISIBLE);
				btn_sku_order_detail_complete.setVisibility(View.INVISIBLE);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}		
		
		lv_sku_order_detail.setAdapter(mAdapter);
	
	}
	
	/**
	 * mResultBean carries the server result from the fetching action to the completion action; it
	 * is overwritten on each call.
	 */
	private ResultBean mResultBean;
	private void getDetailInfo(){		
		// The loading dialog cannot be cancelled, and the completion action dismisses it at its
		// end on every branch, including a null result.
		DialogManager.showAlert(this, getResources().getString(R.string.loading), false);
		IDataAction action = new IDataAction() {
			
			@Override
			public Object actionExecute(Object arg0) {
				// This only stores the response; all view updates wait for completedAction, which
				// CustomRunnable is given second.
				mResultBean =  VisitServerUtil.newInstance().orderDetail(mCode);
				return null;
			}
		};
		IDataAction completedAction = new IDataAction() {
			
			@SuppressWarnings("unchecked")
			@Override
			public Object actionExecute(Object arg0) {
				if (mResultBean != null) {
					// "1" is success, "2002" forces a new login, "0" shows the reason through
					// ToastUtils, and any other code shows it through ToastHelper.
					if (mResultBean.getResultCode().equals("1")) {
						
						// The result data is a map with the keys "detail", "address" and
						// "orderGoods".
						Map<String, Object> orderDetailMap= (Map<String, Object>) mResultBean.getResultData();
						// This replaces the item with the server's detail, but only the status
						// name and remark are refreshed. The button listeners keep the object they
						// were built with, unless the order came from a push with its code alone:
						// then the header and buttons are filled from the detail, and the street,
						// buyer and mobile from its address entry.
						boolean codeOnly = TextUtils.isEmpty(mSkuOrderItem.getCreateTime());
						mSkuOrderItem = (SkuOrderItem)orderDetailMap.get("detail");
						if(codeOnly){
							SkuAddressInfo address = (SkuAddressInfo) orderDetailMap.get("address");
							if(address != null){
								mSkuOrderItem.setStreet(address.getStreet());
								mSkuOrderItem.setDistrict(address.getDistrictName());
								mSkuOrderItem.setCity(address.getCityName());
								mSkuOrderItem.setProvince(address.getProvinceName());
								mSkuOrderItem.setRealName(address.getRealName());
								mSkuOrderItem.setMobile(address.getMobile());
							}
							// Running initView again rebuilds the header and address, rebinds the
							// three buttons to the new item and reattaches the adapter.
							initView();
						}
						
						tv_sku_order_detail_status_name.setText(mSkuOrderItem.getStatusName());
						
						// As with the fee, the literal "null" and an empty remark both show "无".
						String remark = mSkuOrderItem.getRemark().trim();
						
						if((TextUtils.isEmpty(remark)) || (remark.equals("null"))){
							tv_sku_order_detail_remark.setText("无");
						}else{
							tv_sku_order_detail_remark.setText(remark);
						}
						
						List<SkuGoodsItem > skuGoodsItems= (List<SkuGoodsItem > ) orderDetailMap.get("orderGoods");
						
						mSkuGoodsItems.clear();
						// pad short lists with empty rows up to eight entries
						if(skuGoodsItems.size()<8){
							// The list returned by the server is changed in place. For example, 3
							// goods get 5 blank items to make 8, while 8 or more are left as they
							// are. The do-while is entered only when the size is below 8, so it
							// stops at exactly 8.
							do {
								skuGoodsItems.add(new SkuGoodsItem());
							} while(skuGoodsItems.size()!=8);
						}
						mSkuGoodsItems.addAll(skuGoodsItems);
						
						mAdapter.notifyDataSetChanged();
						
					} else if (TextUtils.equals("2002", mResultBean.getResultCode())) { // 再登陆
						AppInfo.getInstance().showLoginOutDialog(SkuOrderDetailActivity.this);
					} else if( TextUtils.equals("0", mResultBean.getResultCode())){
						ToastUtils.showToast(mResultBean.getReason());
					}else{
						ToastHelper.showToast(SkuOrderDetailActivity.this, mResultBean.getReason());
					}

				} else {
					ToastHelper.showToast(SkuOrderDetailActivity.this,
							getString(R.string.loding_failure));
				}
				DialogManager.dismissAlert();
				return null;
			}
		};
		
		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}

	/**
	 * Sizes the list to show every row without scrolling. It builds each row through the adapter,
	 * measures it with no limits, sums the heights and adds one divider between each pair of rows.
	 * For example, 8 rows of 60 px with 1 px dividers give 480 + 7 = 487. The cast requires the
	 * list's parent to be a LinearLayout.
	 */
	protected void initListviewHeight() {
		if(mAdapter!=null){        
	          int totalHeight = 0;        
	          for (int i = 0; i < mAdapter.getCount(); i++) {            
	        	  View itemView = mAdapter.getView(i, null, lv_sku_order_detail);            
	              itemView.measure(0, 0);            
	              totalHeight += itemView.getMeasuredHeight();        
	          }
	          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_sku_order_detail.getLayoutParams();      
	          params.height = totalHeight+lv_sku_order_detail.getDividerHeight()*(mAdapter.getCount()-1);
	          params.setMargins(10, 10, 10, 10);  
	          lv_sku_order_detail.setLayoutParams(params);
		}    
	
	}

	private void findView() {
		
		tv_sku_order_detail_create_time = (TextView) findViewById(R.id.tv_sku_order_detail_create_time);
		tv_sku_order_detail_total_price = (TextView) findViewById(R.id.tv_sku_order_detail_total_price);
		tv_sku_order_detail_status_name = (TextView) findViewById(R.id.tv_sku_order_detail_status_name);
		tv_sku_order_detail_code = (TextView) findViewById(R.id.tv_sku_order_detail_code);
		
		tv_sku_order_detail_street = (TextView) findViewById(R.id.tv_sku_order_detail_street);
		tv_sku_order_detail_real_name = (TextView) findViewById(R.id.tv_sku_order_detail_real_name);
		tv_sku_order_detail_mobile = (TextView) findViewById(R.id.tv_sku_order_detail_mobile);
		tv_sku_order_detail_remark = (TextView) findViewById(R.id.tv_sku_order_detail_remark);
	    tv_sku_order_detail_shipping_time = (TextView) findViewById(R.id.tv_sku_order_detail_shipping_time);
	    tv_sku_order_detail_shipping_fee = (TextView) findViewById(R.id.tv_sku_order_detail_shipping_fee);
	    
		//商品信息
		lv_sku_order_detail = (ListView) findViewById(R.id.lv_sku_order_detail);
				
		btn_sku_order_detail_shipping = (Button) findViewById(R.id.btn_sku_order_detail_shipping);
		btn_sku_order_detail_print = (Button) findViewById(R.id.btn_sku_order_detail_print);
		btn_sku_order_detail_complete = (Button) findViewById(R.id.btn_sku_order_detail_complete);
		button_sku_top_back = (Button) findViewById(R.id.button_sku_top_back);
		lv_sku_order_detail = (ListView) findViewById(R.id.lv_sku_order_detail);
		
		ll_sku_order_detail_send_info = (LinearLayout)findViewById(R.id.ll_sku_order_detail_send_info);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; it closes the screen.
		switch (v.getId()) {
		case R.id.button_sku_top_back:	
			finish();
			break;
		default:
			break;
		}		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The switch is on resultCode, not requestCode, so either success code from any started
		// activity is forwarded, and all other results are ignored.
		switch (resultCode) {
			case Constant.RESULT_CODE_ORDER_COMPLETE_SUCESS:
				this.setResult2OrderActivity(resultCode, data);
				break;
			case Constant.RESULT_CODE_ORDER_SHIPPING_SUCESS:
				this.setResult2OrderActivity(resultCode, data);
				break;
			default:
				break;
		}
	}

	
	/**
	 * 如果订单状态发生变化，更改显示，将返回值传递给Order界面
	 * 
	 * @param resultCode
	 * @param data
	 */
	private void setResult2OrderActivity(int resultCode, Intent data) {
		
		SkuOrderItem skuOrderItem = (SkuOrderItem) data.getSerializableExtra("SkuOrderItem");
		// The label changes and the result is passed on only when the returned item has a real
		// status name and the same order code as the one shown. The caller then receives the same
		// result code and Intent when this screen finishes.
		if (skuOrderItem != null) {
			String statusName = skuOrderItem.getStatusName();
			if(!TextUtils.isEmpty(statusName) && !statusName.equals("null")){
				if(mSkuOrderItem.getCode().equals(skuOrderItem.getCode())){
					tv_sku_order_detail_status_name.setText(statusName);
					setResult(resultCode, data);
				}
			}
		}
	}
}
