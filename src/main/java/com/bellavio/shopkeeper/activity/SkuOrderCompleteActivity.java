/*
 * Shows one order's details and lets the shopkeeper complete it with a pickup code, either typed
 * or read from a QR code by the camera. onCreate fills the fields from the SkuOrderItem extra, and
 * can submit at once when started from the shop-complete path, then opens the camera. Camera
 * frames go to ZBar. A matching code goes through the same orderComplete request as the confirm
 * button. On success the order detail is fetched again to refresh the fields. The fields mCamera,
 * previewing, barcodeScanned and isFirstEnter tie the camera to onPause, onResume and the scan
 * button.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.DesUtil;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.BeepVibrator;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.shopkeeper.view.CameraPreview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * Handles its own clicks. onClick switches on the view id for the back, scan and confirm buttons.
 */
public class SkuOrderCompleteActivity extends SkuBaseActivity implements View.OnClickListener {

	/**
	 * Screen states used by changViewType: before scanning, scanning, and completed.
	 */
	private static final int VIEW_TYPE_SWEEP_PRE = 1;
	private static final int VIEW_TYPE_IF_SWEEPING = 2;
	private static final int VIEW_TYPE_SWEEP_SUCCESS = 3;

	private Button button_sku_top_back;
	private Button button_sku_order_complete_confrim;
	private Button button_sku_order_complete_sweep;
	private EditText et_sku_order_complete_code;
	private SkuOrderItem mSkuOrderItem = null;
	private TextView tv_sku_order_item_create_time;
	private TextView tv_sku_order_item_total_price;
	private TextView tv_sku_order_item_status_name;
	private TextView tv_sku_order_item_code;
	private TextView tv_sku_order_item_street;
	private TextView tv_sku_order_item_real_name;
	private TextView tv_sku_order_item_mobile;
	private TextView tv_sku_order_item_remark;
	private TextView tv_sku_order_item_shipping_time;
	private TextView tv_sku_order_complete_tips;
	private ResultBean mResultBean;
	/**
	 * Read from the "sweep_form_type_key" extra, defaulting to 0. Only
	 * Constant.SWEEP_FORM_SHOP_COMPLETE triggers the automatic submit in onCreate.
	 */
	private int mFromType = 0;
	private LinearLayout ll_sku_order_complete_bottom;
	private ImageView scanLine;

	private Handler handler = new Handler();
	private FrameLayout previewLayout;
	private BeepVibrator mSoundManager;

	ImageScanner scanner;

	/**
	 * Set true after a frame has been decoded, or by onPause. While true, the scan button restarts
	 * the stopped preview.
	 */
	private boolean barcodeScanned = false;
	/**
	 * Checked by doAutoFocus, so that the focus loop stops once preview has been stopped or the
	 * camera released.
	 */
	private boolean previewing = true;
	private Camera mCamera;
	/**
	 * Static and written by getCameraInstance, so every instance of this activity sees the result
	 * of the latest camera open attempt.
	 */
	private static boolean isOpenCamera = true;
	private CameraPreview mPreview;
	private TextView tv_sku_order_complete_hint;
	private ScrollView sl_order_complete;
	/**
	 * Cleared by the first onPause, so that onResume reopens the camera only on returns after the
	 * first start.
	 */
	private boolean isFirstEnter = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_order_complete);
		super.initTitleBar();
		AppInfo.getInstance().addActivity(this);
		mSoundManager = BeepVibrator.getInstance(SkuOrderCompleteActivity.this);

		// The order must be read before initView and the auto-submit below, because both
		// dereference mSkuOrderItem.
		initData();

		findView();
		// initView relies on findView having bound every view it writes to.
		initView();

		// Assumes the intent carries extras. initData already reads the same bundle.
		mFromType = getIntent().getExtras().getInt(
				"sweep_form_type_key", 0);
		switch (mFromType) {
		case Constant.SWEEP_FORM_SHOP_COMPLETE:
			if (!TextUtils.isEmpty(mSkuOrderItem.getGoodsCode())) {
				et_sku_order_complete_code.setText(mSkuOrderItem.getGoodsCode());
			}
			// A true flag makes orderComplete send the item's own goods code rather than the text
			// typed into the field.
			confirmComplete(true);

			break;
		}
		// Runs after findView, because the preview is added into previewLayout.
		initCamera();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppInfo.getInstance().removeActivity(this);
	}

	private void initData() {
		mSkuOrderItem = (SkuOrderItem) getIntent().getExtras().getSerializable(
				"SkuOrderItem");
	}

	private void initView() {
		String createTime = mSkuOrderItem.getCreateTime();
		// The create time is in seconds, so it is multiplied by 1000 for Date. For example,
		// "1400000000" becomes 1400000000000 ms. The literal text "null" is skipped like an empty
		// value.
		if (!TextUtils.isEmpty(createTime) && !createTime.equals("null")) {
			tv_sku_order_item_create_time.setText(DateUtils
					.formatDateTime(new Date(Long.valueOf(createTime) * 1000)));
		}
		tv_sku_order_item_total_price.setText(mSkuOrderItem.getTotalPrice());
		String payStatusName = mSkuOrderItem.getPayStatusName();
		tv_sku_order_item_status_name.setText(payStatusName);
		tv_sku_order_item_code.setText(mSkuOrderItem.getCode());
		// Builds a full address by prefixing the district, the city and the province, each only if
		// the street lacks its marker character. The province is added only when its own name
		// contains the province character. A street with no markers therefore ends up as province
		// + city + district + street.
		String street = mSkuOrderItem.getStreet().trim();
		if (!street.contains("区")) {
			street = mSkuOrderItem.getDistrict().trim() + street;
		}
		if (!street.contains("市")) {
			street = mSkuOrderItem.getCity().trim() + street;
		}
		if (!street.contains("省")) {
			if (mSkuOrderItem.getProvince().trim().contains("省")) {
				street = mSkuOrderItem.getProvince().trim() + street;
			}
		}
		// Shipping type "2" shows the built address in black. Any other type shows the fixed
		// self-pickup text in the tomato color instead.
		if (mSkuOrderItem.getShippingType().equals("2")) {
			tv_sku_order_item_street
					.setTextColor(getResources().getColor(R.color.black));
			tv_sku_order_item_street.setText(street);
		} else {
			tv_sku_order_item_street.setTextColor(getResources().getColor(
					R.color.sku_btn_tomoto));
			tv_sku_order_item_street.setText("到店自提");
		}

		tv_sku_order_item_real_name.setText(mSkuOrderItem.getRealName());
		tv_sku_order_item_mobile.setText(mSkuOrderItem.getMobile());
		String remark = mSkuOrderItem.getRemark();
		if (!TextUtils.isEmpty(remark) && !remark.equals("null")) {
			tv_sku_order_item_remark.setText(remark);
		}
		String shippingTime = mSkuOrderItem.getShippingTime();
		// An empty value and both placeholder strings are all shown as the fixed "none" text.
		if (TextUtils.isEmpty(shippingTime)
				|| TextUtils.equals(shippingTime, "无")
				|| TextUtils.equals(shippingTime, "请输入日期")) {
			tv_sku_order_item_shipping_time.setText("无");
		} else {
			try {
				// Values in "yyyy-MM-dd HH:mm:ss" form are shown again as month, day, hour and
				// minute. Other non-empty text is shown unchanged, and a parse failure falls back
				// to the "none" text.
				if (DateUtils.isValidDateTime(shippingTime)) {
					Calendar c = Calendar.getInstance();
					c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.parse(shippingTime));
					SimpleDateFormat sdf = new SimpleDateFormat(
							"MM月dd日,HH时mm分");
					tv_sku_order_item_shipping_time.setText(sdf.format(new Date(
							c.getTimeInMillis())));
				} else {
					tv_sku_order_item_shipping_time.setText(shippingTime);
				}
			} catch (ParseException e) {
				e.printStackTrace();
				tv_sku_order_item_shipping_time.setText("无");
			}
		}
		// Bound here rather than in findView. It must be set before changViewType, which calls
		// closeScanLineAnim.
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		changViewType(VIEW_TYPE_SWEEP_PRE);
	}

	/**
	 * 开始扫码动画
	 *
	 */
	private void startScanLineAnim() {
		scanLine.setVisibility(View.VISIBLE);
		// Moves the line from the top of its parent to 85% of the parent's height every 3000 ms,
		// restarting from the top each time.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.85f);
		animation.setDuration(3000);
		animation.setRepeatCount(Animation.INFINITE);// 动画的重复次数
		animation.setRepeatMode(Animation.RESTART);// 设置动画的重复模式
		scanLine.startAnimation(animation);
	}

	/**
	 * 关闭扫码动画
	 *
	 */
	private void closeScanLineAnim() {
		scanLine.clearAnimation();
		scanLine.setVisibility(View.GONE);
	}

	/**
	 * 改变界面显示
	 *
	 * @param viewType
	 */
	private void changViewType(int viewType) {
		switch (viewType) {
		case VIEW_TYPE_SWEEP_PRE:
			// 扫码前：显示底部按钮，隐藏提示文字和扫码区域
			ll_sku_order_complete_bottom.setVisibility(View.VISIBLE);
			tv_sku_order_complete_tips.setVisibility(View.GONE);
			previewLayout.setVisibility(View.GONE);
			closeScanLineAnim();
			break;
		case VIEW_TYPE_IF_SWEEPING:
			// 正在扫码：显示底部按钮和扫码区域，隐藏提示文字
			ll_sku_order_complete_bottom.setVisibility(View.VISIBLE);
			tv_sku_order_complete_tips.setVisibility(View.GONE);
			previewLayout.setVisibility(View.VISIBLE);
			// The scan line animates only when the last camera open succeeded.
			if (isOpenCamera) {
				startScanLineAnim();
			}
			break;
		case VIEW_TYPE_SWEEP_SUCCESS:
			// 扫码成功：隐藏底部按钮和扫码区域，显示提示文字
			ll_sku_order_complete_bottom.setVisibility(View.GONE);
			tv_sku_order_complete_tips.setVisibility(View.VISIBLE);
			previewLayout.setVisibility(View.GONE);
			// The completed state also hides the hint and the code field. Neither of the other two
			// states makes them visible again.
			tv_sku_order_complete_hint.setVisibility(View.INVISIBLE);
			et_sku_order_complete_code.setVisibility(View.INVISIBLE);
			closeScanLineAnim();
			break;
		}
	}

	private void findView() {
		button_sku_top_back = (Button) findViewById(R.id.button_sku_top_back);
		button_sku_top_back.setOnClickListener(this);
		button_sku_order_complete_confrim = (Button) findViewById(R.id.button_sku_order_complete_confrim);
		button_sku_order_complete_confrim.setOnClickListener(this);
		et_sku_order_complete_code = (EditText) findViewById(R.id.et_sku_order_complete_code);
		button_sku_order_complete_sweep = (Button) findViewById(R.id.button_sku_order_complete_sweep);
		button_sku_order_complete_sweep.setOnClickListener(this);
		tv_sku_order_item_create_time = (TextView) findViewById(R.id.tv_sku_order_item_create_time);
		tv_sku_order_item_total_price = (TextView) findViewById(R.id.tv_sku_order_item_total_price);
		tv_sku_order_item_status_name = (TextView) findViewById(R.id.tv_sku_order_item_status_name);
		tv_sku_order_item_code = (TextView) findViewById(R.id.tv_sku_order_item_code);
		tv_sku_order_item_street = (TextView) findViewById(R.id.tv_sku_order_item_street);
		tv_sku_order_item_real_name = (TextView) findViewById(R.id.tv_sku_order_item_real_name);
		tv_sku_order_item_mobile = (TextView) findViewById(R.id.tv_sku_order_item_mobile);
		tv_sku_order_item_remark = (TextView) findViewById(R.id.tv_sku_order_item_remark);
		tv_sku_order_item_shipping_time = (TextView) findViewById(R.id.tv_sku_order_item_shipping_time);
		tv_sku_order_complete_tips = (TextView) findViewById(R.id.tv_sku_order_complete_tips);
		tv_sku_order_complete_hint = (TextView) findViewById(R.id.tv_sku_order_complete_hint);
		ll_sku_order_complete_bottom = (LinearLayout) findViewById(R.id.ll_sku_order_complete_bottom);
		previewLayout = (FrameLayout) findViewById(R.id.cameraPreview);
		sl_order_complete = (ScrollView) findViewById(R.id.sl_order_complete);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_sku_top_back:
			finish();
			break;
		case R.id.button_sku_order_complete_sweep:
			// The preview area is shown before the camera check, so a failed open still shows the
			// empty area together with the permission toast.
			changViewType(VIEW_TYPE_IF_SWEEPING);
			if (!isOpenCamera) {
				ToastUtils.showToast("不能扫描， 请检查是否开启了相机权限！");
			}
			// After a decode, the preview callback and preview were stopped, so they are re-armed
			// here and the autofocus loop is restarted.
			if (barcodeScanned) {
				barcodeScanned = false;
				et_sku_order_complete_code.setText("");
				mCamera.setPreviewCallback(previewCb);
				mCamera.startPreview();
				previewing = true;
				mCamera.autoFocus(autoFocusCB);
			}
			// 将滚动条向下滚动
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sl_order_complete.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}, 5);
			break;
		case R.id.button_sku_order_complete_confrim:
			// The code is checked after trimming, so a field of only spaces shows the empty-code
			// toast and sends no request.
			if (!TextUtils.isEmpty(et_sku_order_complete_code.getText()
					.toString().trim())) {
				confirmComplete(false);
			} else {
				Toast.makeText(SkuOrderCompleteActivity.this, "提货码不能为空", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	private void confirmComplete(boolean isFromSweep) {
		orderComplete(isFromSweep);
	}

	/**
	 * Shows a modal loading dialog, then hands a request action and a result action to
	 * CustomRunnable. Both actions return null, so the response passes between them only through
	 * mResultBean.
	 */
	private void orderComplete(final boolean isFromSweep) {
		DialogManager.showAlert(SkuOrderCompleteActivity.this,
				getResources().getString(R.string.loading), false);
		IDataAction action = new IDataAction() {

			@Override
			public Object actionExecute(Object arg) {
				// The sweep path sends the goods code stored on the item, set either from the
				// intent or by the QR handler. The manual path sends the trimmed field text.
				if (isFromSweep) {
					mResultBean = VisitServerUtil.newInstance().orderComplete(
							mSkuOrderItem.getCode(),
							mSkuOrderItem.getGoodsCode());
				} else {
					mResultBean = VisitServerUtil.newInstance().orderComplete(
							mSkuOrderItem.getCode(),
							et_sku_order_complete_code.getText().toString()
									.trim());
				}
				return null;
			}
		};

		IDataAction completedAction = new IDataAction() {

			@Override
			public Object actionExecute(Object arg) {

				// Result code "1" marks the item completed, returns it to the caller through
				// setResult, switches to the completed state and refetches details. Code "2002"
				// opens the logout dialog, "0" toasts the reason, and any other code toasts the
				// result data. A null result shows the load-failure text. The dialog is dismissed
				// in every branch.
				if (mResultBean != null) {
					if (mResultBean.getResultCode().equals("1")) {
						mResultBean.getResultData().toString();
						Intent data = new Intent();
						mSkuOrderItem.setStatusName("交易完成");
						data.putExtra("SkuOrderItem", mSkuOrderItem);
						setResult(Constant.RESULT_CODE_ORDER_COMPLETE_SUCESS, data);
						et_sku_order_complete_code.setText("");
						tv_sku_order_complete_tips.setText("签收成功!");
						ll_sku_order_complete_bottom.setVisibility(View.GONE);
						changViewType(VIEW_TYPE_SWEEP_SUCCESS);
						getDetailInfo();
					} else {
						if (TextUtils.equals("2002",
								mResultBean.getResultCode())) {
							AppInfo.getInstance().showLoginOutDialog(
									SkuOrderCompleteActivity.this);
						} else if (TextUtils.equals("0",
								mResultBean.getResultCode())) {
							ToastUtils.showToast(mResultBean.getReason());
						} else {
							showToast(mResultBean.getResultData().toString());
						}
					}
				} else {
					showToast(getString(R.string.loding_failure));
				}
				DialogManager.dismissAlert();
				return null;
			}
		};

		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();

	}

	protected void clearAllInfo() {
		tv_sku_order_item_create_time.setText("");
		tv_sku_order_item_total_price.setText("");
		tv_sku_order_item_status_name.setText("");
		tv_sku_order_item_code.setText("");
		tv_sku_order_item_street.setText("");
		tv_sku_order_item_real_name.setText("");
		tv_sku_order_item_mobile.setText("");
		tv_sku_order_item_remark.setText("");
		tv_sku_order_item_shipping_time.setText("");
		tv_sku_order_complete_tips.setText("");
	}

	/**
	 * Fetches the order detail by code through the same two-action pattern. The result data is
	 * read as a map with a "detail" SkuOrderItem and an "address" SkuAddressInfo.
	 */
	private void getDetailInfo() {
		DialogManager.showAlert(SkuOrderCompleteActivity.this,
				getResources().getString(R.string.loading), false);
		IDataAction action = new IDataAction() {

			@Override
			public Object actionExecute(Object arg) {
				mResultBean = VisitServerUtil.newInstance().orderDetail(
						mSkuOrderItem.getCode());
				return null;
			}
		};

		IDataAction completedAction = new IDataAction() {

			@Override
			public Object actionExecute(Object arg) {
				if (mResultBean != null) {
					if (mResultBean.getResultCode().equals("1")) {
						Map<String, Object> orderDetailMap = (Map<String, Object>) mResultBean
								.getResultData();
						mSkuOrderItem = (SkuOrderItem) orderDetailMap
								.get("detail");
						Intent data = new Intent();
						data.putExtra("SkuOrderItem", mSkuOrderItem);
						// Replaces the result set by orderComplete, so the caller receives the
						// refreshed item.
						setResult(Constant.RESULT_CODE_ORDER_COMPLETE_SUCESS, data);
						String payStatusName = mSkuOrderItem.getPayStatusName();
						tv_sku_order_item_status_name.setText(payStatusName);
						// The completed tip text is set only when the refreshed status equals
						// Constant.ORDER_STATUS_COMPLETE.
						if (mSkuOrderItem.getStatus().equals(String.valueOf(Constant.ORDER_STATUS_COMPLETE))) {
							tv_sku_order_complete_tips.setText("签收成功！");
						}
						SkuAddressInfo addressInfo = (SkuAddressInfo) orderDetailMap
								.get("address");
						// Uses the same district, city and province prefix rules as initView.
						// Without an address entry, the street, name and mobile keep their earlier
						// text.
						if (addressInfo != null) {
							String street = addressInfo.getStreet().trim();
							if (!street.contains("区")) {
								street = addressInfo.getDistrictName().trim()
										+ street;
							}
							if (!street.contains("市")) {
								street = addressInfo.getCityName().trim()
										+ street;
							}
							if (!street.contains("省")) {
								if (addressInfo.getProvinceName().trim()
										.contains("省")) {
									street = addressInfo.getProvinceName()
											.trim() + street;
								}
							}
							tv_sku_order_item_street.setText(street);
							tv_sku_order_item_real_name.setText(addressInfo
									.getRealName());
							tv_sku_order_item_mobile.setText(addressInfo
									.getMobile());
						}
						LogUtils.logInfoWithTag("gwtype", "mFromType==" + mFromType);
					} else {
						if (TextUtils.equals("2002",
								mResultBean.getResultCode())) {
							AppInfo.getInstance().showLoginOutDialog(
									SkuOrderCompleteActivity.this);
						} else if (TextUtils.equals("0",
								mResultBean.getResultCode())) {
							ToastUtils.showToast(mResultBean.getReason());
						} else {
							ToastHelper.showToast(
									SkuOrderCompleteActivity.this,
									mResultBean.getReason());
						}
					}
				} else {
					ToastHelper.showToast(SkuOrderCompleteActivity.this,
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
	 * previewing is cleared first so a pending doAutoFocus skips autoFocus. The callback is
	 * detached before release, and nulling mCamera makes repeated calls do nothing.
	 */
	private void releaseCamera() {
		if (mCamera != null) {
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		releaseCamera();
		previewLayout.removeAllViews();
		isFirstEnter = false;
		barcodeScanned = true;
	}

	/**
	 * Camera.open() opens the first back-facing camera. Any exception, for example a denied
	 * permission, leaves the result null and records the failure in isOpenCamera.
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open();
			isOpenCamera = true;
		} catch (Exception e) {
			isOpenCamera = false;
		}
		return c;
	}

	static {
		// Loads the iconv native library once when the class is initialized, before any ZBar
		// scanner is built.
		System.loadLibrary("iconv");
	}

	private Handler autoFocusHandler;

	/**
	 * The scanner is created only when the camera opened. A density of 3 on both axes scans fewer
	 * lines than density 1, trading detection for speed.
	 */
	public void initCamera() {
		autoFocusHandler = new Handler();
		mCamera = getCameraInstance();
		if (isOpenCamera) {
			scanner = new ImageScanner();
			scanner.setConfig(0, Config.X_DENSITY, 3);
			scanner.setConfig(0, Config.Y_DENSITY, 3);

			mPreview = new CameraPreview(SkuOrderCompleteActivity.this,
					mCamera, previewCb, autoFocusCB);
			previewLayout.addView(mPreview);
		}
	}

	/**
	 * Together with autoFocusCB, this forms a loop: each finished focus posts this runnable 1000
	 * ms later, and it focuses again while previewing is true.
	 */
	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			if (previewing) {
				mCamera.autoFocus(autoFocusCB);
			}
		}
	};

	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();

			// Y800 reads the frame as an 8-bit grayscale plane, so ZBar uses the luminance bytes
			// at the start of the preview buffer.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			int result = scanner.scanImage(barcode);

			// A non-zero result means at least one symbol was found. Preview and callbacks stop
			// before the symbols are processed, so no further frames arrive.
			if (result != 0) {
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mSoundManager.playAlert();

				closeScanLineAnim();
				SymbolSet syms = scanner.getResults();
				for (Symbol sym : syms) {
					String scanText = sym.getData();
					if (TextUtils.isEmpty(scanText)) {
						Toast.makeText(SkuOrderCompleteActivity.this, "扫描不到数据", Toast.LENGTH_SHORT)
								.show();
						continue;
					}
					String[] scanDatas = scanText.split(",");
					// A valid text has at least five comma-separated fields. For example,
					// "original,gwsk,3,code,X" passes, while a four-field text is rejected as not
					// from this shop.
					if (scanDatas == null || scanDatas.length <= 4) {
						Toast.makeText(SkuOrderCompleteActivity.this, "不是本店商品",
								Toast.LENGTH_SHORT).show();
						continue;
					}
					if (!scanDatas[0].equals("original")
							|| !scanDatas[1].equals("gwsk")
							|| !scanDatas[2].equals("3")
							|| !scanDatas[3].equals("code")) {
						Toast.makeText(SkuOrderCompleteActivity.this, "不是本店商品",
								Toast.LENGTH_SHORT).show();
						continue;
					}
					// The fifth field is DES-decrypted to "orderCode,goodsCode". Results that are
					// empty or have fewer than two fields are skipped without a message.
					String decryptData = decryptDES(scanDatas[4]);
					if (TextUtils.isEmpty(decryptData)) {
						continue;
					}
					String[] codes = decryptData.split(",");
					if (codes == null || codes.length <= 1) {
						continue;
					}
					final String qrGoodsCode = codes[1];
					if (TextUtils.isEmpty(qrGoodsCode)) {
						Toast.makeText(SkuOrderCompleteActivity.this, "提货码有误",
								Toast.LENGTH_SHORT).show();
						continue;
					}
					LogUtils.logInfoWithTag("order1", "订单完成界面订单号：" + codes[0]);
					LogUtils.logInfoWithTag("order1", "订单完成界面提货码" + codes[1]);
					// A code for another order shows a toast and stops checking the remaining
					// symbols.
					if (!codes[0].equals(mSkuOrderItem.getCode())) {
						Toast.makeText(SkuOrderCompleteActivity.this, "非本订单提货码",
								Toast.LENGTH_SHORT).show();
						break;
					}
					mSkuOrderItem.setGoodsCode(qrGoodsCode);
					et_sku_order_complete_code.setText(qrGoodsCode);
					// Stores the scanned goods code on the item before the request, because the
					// sweep path of orderComplete reads it from there.
					orderComplete(true);
				}

				// Marks the decode so the scan button restarts preview for another attempt.
				barcodeScanned = true;
			}
		}
	};

	// Mimic continuous auto-focusing
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	/**
	 * Returns null when decryption throws. The caller treats null or empty text as an unusable
	 * symbol.
	 */
	public String decryptDES(String scanData) {
		String result = null;
		try {
			result = DesUtil.decryptDES(scanData, "20140506");
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	protected void onResume() {
		// The ringer state is refreshed on every resume. The camera is reopened only after a
		// previous pause, and if that fails the scan line animation is stopped.
		super.onResume();
		mSoundManager.refreshRingerState();
		if (!isFirstEnter) {
			mCamera = getCameraInstance();
			if (isOpenCamera) {
				mPreview = new CameraPreview(SkuOrderCompleteActivity.this,
						mCamera, previewCb, autoFocusCB);
				previewLayout.addView(mPreview);
			} else {
				closeScanLineAnim();
			}
		}
		// After a pause or a decode, this resets the flags so the next scan starts in the
		// previewing state.
		if (barcodeScanned) {
			barcodeScanned = false;
			previewing = true;
		}

	}

}
