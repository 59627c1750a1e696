/*
 * Runs the shop's payment screen. On each resume it asks the server for an app update and, when no
 * newer version exists, fetches the checkout Symbol that payment needs. When the pay button is
 * pressed, the entered amount is validated, joined with shop fields, discount and symbol,
 * encrypted with DesUtil, and handed to PayRqActivity to draw as a QR code. If the server reports
 * a higher version, a dialog offers to download the APK through DownloadManager; its progress
 * messages reach handler, which ends by opening the installer. The two server calls share the
 * resultBean field, and payCode depends on getCheckout having filled mSymbolInfo.
 */
package com.bellavio.shopkeeper.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.android.util.NetworkUtil;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.BaseActivity;
import com.bellavio.shopkeeper.bean.ShopInfo;
import com.bellavio.shopkeeper.bean.Symbol;
import com.bellavio.shopkeeper.bean.VersionInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.download.DownloadManager;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.DesUtil;
import com.bellavio.shopkeeper.util.QrCodeUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.google.zxing.WriterException;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付主界面
 * 
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

	private TextView pay_shop_name;
	private EditText pay_edit_money;
	private Button mPayComin;
	private Button pay_btn_refresh;
	private Button btn_sku_join;
	private Context mContext;
	private DialogManager mDialogUtils;
	private ProgressDialog m_pDialog;
	/**
	 * Download in progress; handler reads its downloadedLength and totalLength, so it must be set
	 * before the first progress message arrives.
	 */
	private DownloadManager dt;
	private VersionInfo mVersionInfo;
	// 保存安装包地址
	private String filepath;
	/**
	 * Holds the last server reply; shared by checkUp and getCheckout, each of whose completion
	 * steps reads what its own fetch stored here.
	 */
	private ResultBean resultBean = null;
	private int mW;
	private int rqW;

	private ImageView qr_shop, qr_code;
	Bitmap qrCodeBitmap;

	private ShopInfo shopInfo = null;
	/**
	 * Checkout data from getCheckout; stays null until a successful reply, and payCode refuses to
	 * build a code while it is null.
	 */
	private Symbol mSymbolInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		mContext = PayActivity.this;
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		mW = mDisplayMetrics.widthPixels;
		// The QR side length is two thirds of the screen width, e.g. a 1080 px wide screen gives
		// 720 px.
		rqW = mW * 2 / 3;
		shopInfo = AppInfo.getInstance().getShopInfo();
		super.initTopBar(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, PayDetailedActivity.class));
			}
		}, getString(R.string.title_pay));

		pay_shop_name = (TextView) findViewById(R.id.pay_shop_name);
		pay_shop_name.setText(shopInfo.getShopName());
		pay_edit_money = (EditText) findViewById(R.id.pay_edit_money);
		mPayComin = (Button) findViewById(R.id.pay_comin);
		mPayComin.setOnClickListener(this);
		btn_sku_join = (Button) findViewById(R.id.btn_sku_join);
		btn_sku_join.setOnClickListener(this);

		qr_shop = (ImageView) findViewById(R.id.qr_shop);
		qr_shop.setOnClickListener(this);
		qr_code = (ImageView) findViewById(R.id.qr_code);
		qr_code.setOnClickListener(this);

		pay_btn_refresh = (Button) findViewById(R.id.pay_btn_refresh);
		pay_btn_refresh.setOnClickListener(this);
		// Built once here; showUpdateDialog configures and shows it when an update is confirmed,
		// and handler cancels it on completion or failure.
		m_pDialog = new ProgressDialog(PayActivity.this,
				ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the update check, and after it the checkout
		// fetch, repeat each time the activity comes to the foreground.
		checkUp();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qr_shop:
			// Encodes the DesUtil-encrypted GwName behind a fixed prefix into the qr_code view; an
			// empty GwName shows a toast instead.
			if (!shopInfo.getGwName().equals("")) {
				try {
					String newStr = DesUtil.encryptDES(shopInfo.getGwName(),
							"20140506");
					qrCodeBitmap = QrCodeUtils.createQrCode("gwsk,3,"
							+ "gwr," + newStr, rqW);
					qr_code.setImageBitmap(qrCodeBitmap);
				} catch (WriterException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "Text can not be empty",
						Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.pay_btn_refresh:
			getCheckout();
			break;

		// Checks run in order: empty text, network, format by checkMoney, upper limit by eqNum;
		// only an input passing all four reaches payCode. For example "20000000" passes the format
		// but eqNum rejects it.
		case R.id.pay_comin:
			if ("".equals(pay_edit_money.getText().toString())) {
				Toast.makeText(this,
						getString(R.string.pay_money_is_empt),
						Toast.LENGTH_LONG).show();
			} else {
				if (!NetworkUtil.hasInternet(PayActivity.this)) {
					Toast.makeText(this,
							getString(R.string.pay_network_check),
							Toast.LENGTH_LONG).show();
				} else {
					if (!checkMoney(pay_edit_money.getText().toString().trim())) {
						Toast.makeText(this,
								getString(R.string.pay_money_check),
								Toast.LENGTH_LONG).show();
					} else {
						if (eqNum(pay_edit_money.getText().toString().trim())) {
							Toast.makeText(this,
									getString(R.string.pay_money_max),
									Toast.LENGTH_LONG).show();
						} else {
							payCode();
						}
					}
				}
			}

			break;

		case R.id.btn_sku_join:
			startActivity(new Intent(PayActivity.this, SkuShopActivity.class));
			break;
		case R.id.qr_code:
			// Tapping the shown code clears it; the view is emptied before recycle so it no longer
			// draws the recycled bitmap.
			qr_code.setImageBitmap(null);
			if (qrCodeBitmap != null) {
				qrCodeBitmap.recycle();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the lock flag held in AppInfo when this screen is destroyed.
		AppInfo.getInstance().setLock(false);
	}

	/*
	 * 生成二维码
	 */
	private void payCode() {

		// 创建一幅二维码
		Intent mIntent = new Intent(mContext, PayRqActivity.class);
		Bundle mBundle = new Bundle();
		// mSymbolInfo is still null when the checkout request failed or has not run, for instance
		// while an update is pending; then only a failure toast appears.
		if (mSymbolInfo == null) {
			ToastHelper.showToast(PayActivity.this,
					getString(R.string.checkout_failure));
		} else {
			// Fields are comma-joined in fixed order: GwName, shop ID, shop name, amount, discount
			// divided by 100, symbol; a discount of 95 becomes 0.95.
			String contentStr = shopInfo.getGwName() + "," + shopInfo.getShopID() + "," + shopInfo.getShopName() + "," + pay_edit_money.getText().toString().trim() + "," + (mSymbolInfo.getDiscount() / 100.0) + "," + mSymbolInfo.getSymbol();
			try {
				String newStr = DesUtil.encryptDES(contentStr, "20140506");
				// PayRqActivity reads the Bundle from the extra "data" and draws the QR code from
				// its "contentString" value.
				mBundle.putCharSequence("contentString", "original,gwsk,3,pay," + newStr);
				mIntent.putExtra("data", mBundle);
				startActivity(mIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 升级检查更新
	 */
	private void checkUp() {
		DialogManager.showAlert(this,
				getResources().getString(R.string.loading), false);
		// The fetch only stores the reply in resultBean; all UI work stays in completedAction,
		// which reads that field.
		IDataAction action = new IDataAction() {
			@Override
			public Object actionExecute(Object arg) {
				resultBean = new VisitServerUtil().AppUpdate(shopInfo);
				return null;
			}

		};
		IDataAction completedAction = new IDataAction() {

			@Override
			public Object actionExecute(Object arg) {
				if (resultBean != null) {
					if (resultBean.getResultCode().equals("1")) {
						mVersionInfo = (VersionInfo) resultBean.getResultData();
						// Versions are compared through subVersion, so "1.10" on the server beats
						// an installed "1.9". The checkout fetch runs only when no newer version
						// exists, so mSymbolInfo stays null while an update is offered.
						if (subVersion(mVersionInfo.getVersion()) > subVersion(getVersion())) {
							showUpdateDialog();
						} else {
							getCheckout();
						}
					} else {
						ToastHelper.showToast(PayActivity.this,
								resultBean.getReason());
					}
				} else {
					ToastHelper.showToast(PayActivity.this,
							getString(R.string.loding_failure));
				}
				// The loading alert is dismissed on every path, success or failure.
				DialogManager.dismissAlert();
				return null;
			}
		};
		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}

	/**
	 * 显示升级更新对话框
	 */
	private void showUpdateDialog() {
		mDialogUtils = DialogManager.create();
		mDialogUtils.initSubmitDialog(mContext);
		mDialogUtils.setTitle(R.string.dilog_submit_update_app_title);
		mDialogUtils
				.setContent(R.string.dilog_submit_update_app_content);
		mDialogUtils
				.setConfirmText(R.string.dilog_submit_update_btn_update);
		mDialogUtils
				.setCancelText(R.string.dilog_submit_update_btn_no_update);
		mDialogUtils.setButtonTextColor(mContext.getResources().getColor(
				R.color.dialog_submit_btn_text_color_bule));
		mDialogUtils.setCancelable(false);
		mDialogUtils.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogUtils.dismissSubmitDialog();
				m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置ProgressDialog的显示风格
				m_pDialog.setTitle(getString(R.string.show_Dialog_Title)); // 设置ProgressDialog的标题
				m_pDialog.setMessage(getString(R.string.show_Dialog_Message)); // 设置ProgressDialog的显示信息
				m_pDialog.setCancelable(false);
				m_pDialog.show();// 让ProgressDialog显示
				download();// 下载文件
			}
		});
		mDialogUtils.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 强制更新时拒绝升级则退出界面
				if (mVersionInfo.getAotuDownload().equals("1")) {
					finish();
				} else {
					mDialogUtils.dismissSubmitDialog();
				}
			}
		});
		mDialogUtils.showSubmitDialog();
	}

	/**
	 * 获取最后订单信息
	 */
	private void getCheckout() {
		// Also bound to pay_btn_refresh, so the user can request the checkout data again after a
		// failed reply.
		DialogManager.showAlert(this,
				getResources().getString(R.string.loading), false);
		IDataAction action = new IDataAction() {
			@Override
			public Object actionExecute(Object arg) {
				resultBean = new VisitServerUtil()
						.Checkout(shopInfo.getShopID());
				return null;
			}

		};
		IDataAction completedAction = new IDataAction() {

			@Override
			public Object actionExecute(Object arg) {
				if (resultBean != null) {
					if (resultBean.getResultCode().equals("1")) {
						// Only a result code of "1" replaces mSymbolInfo; an error reply keeps the
						// previous value.
						mSymbolInfo = (Symbol) resultBean.getResultData();
					} else {
						ToastHelper.showToast(PayActivity.this,
								resultBean.getReason());
					}
				} else {
					ToastHelper.showToast(PayActivity.this,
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
	 * 文件下载
	 */
	private void download() {
		/*
		 * 创建GW_ShopKeeperDownload文件夹存放下载apk 判断文件夹是否存在如果没有就创建一个新文件夹
		 */
		String dowloadDir = Environment.getExternalStorageDirectory()
				+ "/GW_ShopKeeperDownload/";
		File file = new File(dowloadDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		/*
		 * 获取apk包名
		 * 从“/”截取apk的包名，作为文件重命名
		 */
		int threadCount = 1;
		// The file name is the URL text from its last slash onward, e.g. a URL ending in /shop.apk
		// yields "/shop.apk", appended to the download folder.
		int i = mVersionInfo.getUrl().toString().lastIndexOf("/");
		String fileName = mVersionInfo.getUrl().toString().substring(i);
		// filepath is kept so handler can open the same file once progress reaches 100.
		filepath = dowloadDir + fileName;
		dt = new DownloadManager(mVersionInfo.getUrl().toString(),
				threadCount, dowloadDir + fileName, handler, 0, 0);
		/* 启动线程，开始下载 */
		dt.start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Progress is downloaded over total bytes, scaled to percent and truncated, e.g.
				// 512 of 1024 gives 50; only an exact 100 opens the installer.
				int overPer = Double.valueOf(
						(dt.downloadedLength * 1.0 / dt.totalLength) * 100)
						.intValue();
				if (overPer == 100) {
					m_pDialog.cancel();
					openFile(new File(filepath));
				} else {
					m_pDialog.setProgress(overPer);
				}
				break;
			// Message 1 reports a failed download.
			case 1:
				m_pDialog.cancel();
				ToastHelper.showToast(PayActivity.this, getString(R.string.loding_failure));
				break;

			}
		}
	};

	private void openFile(File file) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK plus the APK MIME type let the package installer handle the
		// downloaded file.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

	public float subVersion(String version) {
		// Rebuilds the version as one float. The first part stays the integer part, and each later
		// part becomes three zero-padded digits, e.g. "1.2.3" becomes 1.002003, and "1.10" becomes
		// 1.010 against 1.009 for "1.9". A non-numeric part throws NumberFormatException.
		String[] parts = version.split("\\.");
		String versionNumber = "";
		for (int i = 0; i < parts.length; i++) {
			if (i == 0) {
				versionNumber += parts[i] + ".";
			} else {
				// Three digits a part, so that 1.10 reads above 1.9
				versionNumber += String.format(Locale.US, "%03d", Integer.parseInt(parts[i]));
			}
		}
		return Float.parseFloat(versionNumber);
	}

	public boolean checkMoney(CharSequence inputStr) {
		// Matches amounts such as "12", "12.5", "12.05" and "0.05"; a whole number with a leading
		// zero, as in "012", fails.
		Pattern p = Pattern
				.compile("^[1-9][0-9]*(\\.0[1-9]{1})?$||^[1-9][0-9]*(\\.[1-9]{1}[1-9]?)?$||^0(\\.0[1-9]{1}){1}$||^0(\\.[1-9]{1}[1-9]?){1}$");
		Matcher m = p.matcher(inputStr);
		return m.matches();
	}

	public boolean eqNum(String val) {
		try {
			// Returns true for amounts of 10,000,000 or more, which onClick rejects; unparseable
			// text returns false.
			if (Double.parseDouble(val) >= 10000000) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

	}
}
