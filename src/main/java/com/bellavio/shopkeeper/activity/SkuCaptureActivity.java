/*
 * Runs a camera barcode scanner screen. Camera preview frames go to a ZBar ImageScanner, and the
 * first decode stops the preview, beeps, and is routed by the launch type read from the intent.
 * Type 0 returns the scanned text to the caller. The shipping type sends the code to the
 * order-send call and opens the shipping screen, and the completion type decrypts a
 * comma-separated payload, fetches the order detail and opens the completion screen. The camera is
 * opened in onCreate, released in onPause and reopened in onResume, while failures show a prompt
 * that can restart scanning.
 */
package com.bellavio.shopkeeper.activity;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.util.NetworkUtil;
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
import com.bellavio.shopkeeper.util.DesUtil;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.BeepVibrator;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.shopkeeper.view.CameraPreview;
import com.bellavio.shopkeeper.view.PromptDialog;

import java.util.Map;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class SkuCaptureActivity extends SkuBaseActivity implements View.OnClickListener {
	private Camera mCamera;
	private CameraPreview mPreview;
	private Button button_sku_top_back, button_sku_sweep_ok;
	/**
	 * Set after a decode and also in onPause; onResume and the retry prompt clear it, and the
	 * retry prompt restarts the preview only while it is set.
	 */
	private boolean barcodeScanned = false;
	private Handler autoFocusHandler;
	private String mFromTips;
	ImageScanner scanner;
	static {
		System.loadLibrary("iconv");
	}
	/**
	 * Gates the autofocus loop: doAutoFocus requests focus only while this is true.
	 */
	private boolean previewing = true;
	private TextView tv_sku_sweep_tips;
	private ResultBean mResultBean;
	private boolean isSendSuccess = false;
	private ImageView scanLine;
	/**
	 * Lets the OK button close the screen once any code has been decoded.
	 */
	private boolean isSweepSuccess = false;
	private FrameLayout previewLayout;
    private Symbol mResult;
    private int mFromType;
	private BeepVibrator mSoundManager;
    /**
     * Cleared by the first onPause, so onResume reopens the camera only on later resumes; onCreate
     * has already opened it on the first one.
     */
    private boolean isFirstEnter = true;
    /**
     * Static, so it is shared by every instance; each getCameraInstance call overwrites it.
     */
    private static boolean isOpenCamera = true;
	/**
	 * findView must run before initData and initCamera because both use the views it looks up.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_capture);
		super.initTitleBar();
		AppInfo.getInstance().addActivity(this);
		mSoundManager = BeepVibrator.getInstance(this);
		findView();
		initData();
		initCamera();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppInfo.getInstance().removeActivity(this);
	}
	
	/**
	 * When the camera fails to open, no scan line, scanner or preview is created, so scanner stays
	 * null.
	 */
	public void initCamera(){
	    autoFocusHandler = new Handler();
        mCamera = getCameraInstance();
        if(isOpenCamera) {
        	scanLineStartAnim();
        }
		if(isOpenCamera) {
            scanner = new ImageScanner();
            // Symbol type 0 applies the setting to all symbologies; a density of 3 scans every
            // third row and column, trading some accuracy for speed.
            scanner.setConfig(0, Config.X_DENSITY, 3);
            scanner.setConfig(0, Config.Y_DENSITY, 3);
            mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
            previewLayout.addView(mPreview);
    	}
	}
	@Override
    protected void onResume() {
	    super.onResume();
	    mSoundManager.refreshRingerState();
	    // the camera was released in onPause, so reopen it and rebuild the preview
	    if(!isFirstEnter){
            mCamera = getCameraInstance();
            if(isOpenCamera) {
                mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
                previewLayout.addView(mPreview);
            }
	    }
        // onPause always sets barcodeScanned, so every resume after a pause resets it and
        // re-enables the autofocus loop.
        if(barcodeScanned){
        	barcodeScanned = false;
        	previewing = true;
        }
    }
	
	private void scanLineStartAnim() {
		scanLine.setVisibility(View.VISIBLE);
		// Slides the line from the parent's top down to 85% of its height.
		TranslateAnimation animation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
			Animation.RELATIVE_TO_PARENT, 0.0f,
			Animation.RELATIVE_TO_PARENT, 0.0f,
			Animation.RELATIVE_TO_PARENT, 0.85f);
		animation.setDuration(3000);
		animation.setRepeatCount(Animation.INFINITE);//动画的反复次数
		animation.setRepeatMode(Animation.RESTART);
		scanLine.startAnimation(animation);
	}
	
	private void closeScanLineAnim(){
	    scanLine.clearAnimation();
	    scanLine.setVisibility(View.GONE);
	}
	
	/**
	 * getExtras() must be non-null. An empty or missing tips string keeps the layout's text, and a
	 * missing type defaults to 0, the return-result mode.
	 */
	private void initData() {
		mFromTips = getIntent().getExtras().getString("sweep_tips_key");
		if (!TextUtils.isEmpty(mFromTips)) {
			tv_sku_sweep_tips.setText(mFromTips);
		}
		mFromType = getIntent().getExtras().getInt("sweep_form_type_key", 0);
	}

	private void findView() {
		button_sku_top_back = (Button) findViewById(R.id.button_sku_top_back);
		button_sku_top_back.setOnClickListener(this);
		button_sku_sweep_ok = (Button) findViewById(R.id.button_sku_sweep_ok);
		button_sku_sweep_ok.setOnClickListener(this);
		tv_sku_sweep_tips = (TextView) findViewById(R.id.tv_sku_sweep_tips);
		previewLayout = (FrameLayout) findViewById(R.id.cameraPreview);
		scanLine = (ImageView)findViewById(R.id.capture_scan_line);
	}
    
	private void processResult() {
		// Only the types 0, shipping and completion are handled; any other type does nothing,
		// leaving the preview stopped.
		if(this.mResult != null) {
			switch (mFromType) {
				case 0:
					SkuBarCodeInfo skuBarCodeInfo = new SkuBarCodeInfo();
					skuBarCodeInfo.setText(mResult.getData());
					Intent data = new Intent();
					data.putExtra("barcode", skuBarCodeInfo);
					setResult(Constant.RESULT_CODE_SCAN_SUCCESS, data);
					finish();
					break;
				case Constant.SWEEP_FORM_SHOP_SHIPPING: {//进行订单号发货
					String shippingCode = mResult.getData();
					// Codes over 24 characters lose one leading zero, e.g. a 25-character "0…"
					// value becomes its last 24 characters; shorter codes pass through unchanged.
					if (!TextUtils.isEmpty(shippingCode) && (shippingCode.length() > 24) && shippingCode.charAt(0) == '0') {
						shippingCode = shippingCode.substring(1, shippingCode.length());
					}
					LogUtils.logInfoWithTag("gw", "shipping code==" + shippingCode);
					shippingAndToShippingUI(shippingCode);
				 }
					break;
				case Constant.SWEEP_FORM_SHOP_COMPLETE: {//进行收货订单查询并且到收货完成界面
					String scanText = mResult.getData();
					if(!TextUtils.isEmpty(scanText)) {
						String[] scanDatas = scanText.split(",");
						// The payload must look like "original,gwsk,3,code,<cipher>"; the fifth
						// field is decrypted and must yield "orderNo,pickupCode".
						if(scanDatas != null && scanDatas.length > 4 && scanDatas[0].equals("original") && scanDatas[1].equals("gwsk") && scanDatas[2].equals("3") && scanDatas[3].equals("code")) {
							String decryptData = decryptDES(scanDatas[4]);
							if(!TextUtils.isEmpty(decryptData)) {
								String[] codes = decryptData.split(",");
								// A decrypted value with fewer than two parts, or a failed
								// decryption, falls through with no prompt.
								if(codes != null && codes.length > 1) {
									LogUtils.logInfoWithTag("order1", "shop收货订单号：" + codes[0]);
									LogUtils.logInfoWithTag("order1", "shop收货提货码" + codes[1]);
									String code = codes[0];
									String goodsCode = codes[1];
									if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(goodsCode)) {
										getOrderItemAndToCompleteUI(code, goodsCode);
									} else {
										sweepFailReset("提货码有误");
									}
								}
							}
						} else {
							sweepFailReset("二维码不正确");
						}
					} else {
						sweepFailReset("扫描不到数据");
					}
					break;
				}
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_sku_sweep_ok:
				// Finishes after a successful scan or when the camera could not be opened;
				// otherwise it only asks the user to scan again.
				if(isSweepSuccess || !isOpenCamera) {
					finish();
				} else {
					Toast.makeText(SkuCaptureActivity.this, "请重新扫描", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.button_sku_top_back:
				finish();
				break;
		}
	}

	/**
	 * Shows a loading dialog and hands two actions to CustomRunnable: the first stores the
	 * order-detail reply in mResultBean, and the second reads it and dismisses the dialog.
	 */
	private void getOrderItemAndToCompleteUI(final String code, final String goodsCode) {
		DialogManager.showAlert(this, getResources().getString(R.string.loading), false);
		IDataAction action = new IDataAction() {
			@Override
			public Object actionExecute(Object arg0) {
				mResultBean = VisitServerUtil.newInstance().orderDetail(code);
				return null;
			}
		};
		
		IDataAction completedAction = new IDataAction() {
			@Override
			public Object actionExecute(Object arg0) {
				if (mResultBean != null) {
					// Code "1" is success; "2002" shows the logout dialog, "0" toasts the reason,
					// and any other code shows the result data in the retry prompt.
					if (mResultBean.getResultCode().equals("1")) {
						@SuppressWarnings("unchecked")
						Map<String,Object> orderDetailMap = (Map<String, Object>) mResultBean.getResultData();
						SkuOrderItem skuOrderItem = (SkuOrderItem)orderDetailMap.get("detail");
						skuOrderItem.setGoodsCode(goodsCode);
						SkuAddressInfo addressInfo = (SkuAddressInfo)orderDetailMap.get("address");
						if(addressInfo != null) {
							// Missing parts are prepended in the order district, city, province,
							// so a street lacking all three becomes province + city + district +
							// street; the province is added only when its name contains the
							// province marker.
							String street = addressInfo.getStreet().trim();
							if(!street.contains("区")) {
							    street = addressInfo.getDistrictName().trim() + street;
							}
							if(!street.contains("市")) {
							    street = addressInfo.getCityName().trim() + street;
							}
							if(!street.contains("省") && addressInfo.getProvinceName().trim().contains("省")) {
							    street = addressInfo.getProvinceName().trim() + street;
							}
							skuOrderItem.setStreet(street);
							skuOrderItem.setRealName(addressInfo.getRealName());
							skuOrderItem.setMobile(addressInfo.getMobile());
						}
						Intent completeIntent = new Intent(SkuCaptureActivity.this, SkuOrderCompleteActivity.class);
						completeIntent.putExtra("sweep_form_type_key", Constant.SWEEP_FORM_SHOP_COMPLETE);
						completeIntent.putExtra("SkuOrderItem", skuOrderItem);
						startActivity(completeIntent);
						SkuCaptureActivity.this.finish();
					} else {
						if(TextUtils.equals("2002", mResultBean.getResultCode())) {
							AppInfo.getInstance().showLoginOutDialog(SkuCaptureActivity.this);
						} else if(TextUtils.equals("2004", mResultBean.getResultCode())) {
							sweepFailReset(mResultBean.getResultData().toString());
						} else if(TextUtils.equals("0", mResultBean.getResultCode())){
							ToastUtils.showToast(mResultBean.getReason());
						}else {
							sweepFailReset(mResultBean.getResultData().toString());
						}
					}
				} else {
					sweepFailReset(getString(R.string.loding_failure));
				}
				DialogManager.dismissAlert();
				return null;
			}
		};
		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}
	/**
	 * Requests another autofocus only while the camera exists and previewing is true, so stopping
	 * the preview ends the loop.
	 */
	private Runnable doAutoFocus = new Runnable() {
		@Override
		public void run() {
			if (mCamera != null) {
				if (previewing)
					mCamera.autoFocus(autoFocusCB);
			}
		}
	};

	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();

			// Y800 is a single 8-bit grey plane, so ZBar reads only the leading luminance bytes of
			// the preview frame.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);
			int result = scanner.scanImage(barcode);
			// scanImage returns the number of symbols found, so non-zero means at least one code
			// was decoded.
			if (result != 0) {
				previewing = false;
				// Clearing the callback and stopping the preview keeps further frames from being
				// decoded while the result is handled.
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mSoundManager.playAlert();
				scanLine.clearAnimation();
				scanLine.setVisibility(View.INVISIBLE);
				SymbolSet syms = scanner.getResults();
				// processResult runs once per symbol, and mResult holds the symbol currently being
				// handled.
				for (Symbol sym : syms) {
				    isSweepSuccess = true;
					mResult = sym;
					barcodeScanned = true;
					processResult();
				}
			}
		}
	};

	/**
	 * Clearing the callback before release keeps preview frames from reaching previewCb once the
	 * camera is released.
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
		// Removes the old preview so onResume adds a fresh one instead of stacking views.
		previewLayout.removeAllViews();
		isFirstEnter = false;
		// Makes onResume reset previewing and the scan flag on return.
		barcodeScanned = true;
	}

	/**
	 * Camera.open() takes the first back-facing camera and throws when it is unavailable or
	 * permission is missing; a failure returns null and clears isOpenCamera.
	 */
	public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
            isOpenCamera = true;
        }
        catch (Exception e){
            // Camera is not available (in use or does not exist)
        	isOpenCamera = false;
        	ToastUtils.showToast("不能扫描， 请检查是否开启了相机权限！");
        }
        return c; // returns null if camera is unavailable
    }

	/**
	 * Each completed focus, successful or not, schedules the next attempt one second later, giving
	 * a continuous refocus cycle.
	 */
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	/**
	 * An empty code goes straight to the retry prompt; otherwise the order-send call runs through
	 * CustomRunnable like the order-detail request.
	 */
	private void shippingAndToShippingUI(final String code) {
		if(TextUtils.isEmpty(code)) {
			sweepFailReset("订单编号有误");
		} else {
			DialogManager.showAlert(this, getString(R.string.loading), false);
			IDataAction action = new IDataAction() {
				@Override
				public Object actionExecute(Object arg0) {
					mResultBean = VisitServerUtil.newInstance().orderSend(code);
					return null;
				}
			};
			
			IDataAction completedAction = new IDataAction() {
				@Override
				public Object actionExecute(Object arg0) {
					if (mResultBean != null) {
						if (mResultBean.getResultCode().equals("1")) {
							String resultData = (String) mResultBean.getResultData();
							// The flag is passed to the shipping screen as order_send_flag and is
							// true on this path.
							isSendSuccess = true;
							Intent intent = new Intent(SkuCaptureActivity.this, SkuOrderShippingActivity.class);
							intent.putExtra("code", code);
							intent.putExtra("order_send_flag", isSendSuccess);
							startActivity(intent);
							SkuCaptureActivity.this.finish();
						} else {
						    if(TextUtils.equals("2002", mResultBean.getResultCode())) {
		                        AppInfo.getInstance().showLoginOutDialog(SkuCaptureActivity.this);
		                    } else if(TextUtils.equals("2004", mResultBean.getResultCode())) {
		                        sweepFailReset(mResultBean.getResultData().toString());
		                    } else if(TextUtils.equals("0", mResultBean.getResultCode())){
		                        ToastUtils.showToast(mResultBean.getReason());
		                    }else {
		                        sweepFailReset(mResultBean.getResultData().toString());
		                        isSendSuccess = false;
		                    }
						}
					} else {
						sweepFailReset(getString(R.string.loding_failure));
						isSendSuccess = false;
					}
					DialogManager.dismissAlert();
					return null;
				}
			};
			CustomRunnable run = new CustomRunnable(action, completedAction);
			run.startAction();
		}
	}
	
	// 进行解码
	public String decryptDES(String scanData) {
		// Returns null when decryption throws; processResult's empty check then skips the payload.
		String decryptStr = null;
		try {
			decryptStr = DesUtil.decryptDES(scanData, "DES_KEY_PLACEHOLDER");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptStr;
	}
	
	private void sweepFailReset(String tips) {
		// Without a connection the caller's message is replaced with the network notice.
		if(!NetworkUtil.hasInternet(this)) {
			tips = "网络连接不给力，请检查网络后重试";
		}
		PromptDialog.Builder builder = new PromptDialog.Builder(this)
						.setTitle("提示");
		// A non-empty message gets the continue-scanning question appended; an empty one is shown
		// as is.
		if(TextUtils.isEmpty(tips))	{
			tips =  "";
		} else {
			tips += " " + "是否继续扫描?";
		}
		PromptDialog dialog = builder.setMessage(tips)
		.setButton2("是", new PromptDialog.OnClickListener() {
			
			@Override
			public void onClick(Dialog dialog, int which) {
				// Restarts callback, preview, autofocus loop and scan line only if a scan had
				// stopped the preview; otherwise the dialog just closes.
				if (barcodeScanned) {
                    barcodeScanned = false;
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    previewing = true;
                    mCamera.autoFocus(autoFocusCB);
                    scanLineStartAnim();
                }
				dialog.dismiss();
			}
		})
		.setButton1("否", new PromptDialog.OnClickListener() {
			
			@Override
			public void onClick(Dialog dialog, int which) {
				SkuCaptureActivity.this.finish();
			}
		}).create();
		dialog.show();
	}
}
