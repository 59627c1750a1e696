/*
 * Signs a shop user in against the server and, on success, opens SkuShopActivity. The screen
 * prefills the last saved login name and checks the name and password fields when the login button
 * is pressed. The server call and the handling of its reply are two IDataAction objects passed to
 * CustomRunnable, and they share the reply through mResultBean. A successful reply stores the
 * login name, number and token in the "GwSKConf" preferences and closes this screen.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.util.NetworkUtil;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.StringUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;

import java.util.Map;

public class SkuLoginActivity extends SkuBaseActivity implements View.OnClickListener {

	private Button button_sku_login;
	private EditText et_sku_login_name;
	private EditText et_sku_login_pwd;
	/**
	 * Set by the login action and read by the completion action; null after the call is reported
	 * as a loading failure.
	 */
	private ResultBean mResultBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_login);

		// Only warns; the screen still loads and a login can still be tried.
		if (!NetworkUtil.hasInternet(this)) {
			showToast(R.string.sku_no_network_connection);
		}

		// findView must run first, because initView uses the fields it assigns.
		findView();
		initView();
	}

	private void findView() {
		button_sku_login = (Button) findViewById(R.id.button_sku_login);
		et_sku_login_name = (EditText) findViewById(R.id.et_sku_login_name);
		et_sku_login_pwd = (EditText) findViewById(R.id.et_sku_login_pwd);
	}

	private void initView() {
		String loginName = PreferenceUtils.getPrefString(this,
				"GwSKConf", "sku_login_name", "");
		et_sku_login_name.setText(loginName);
		// A saved name means the user has logged in before, so focus moves straight to the
		// password field.
		if (!TextUtils.isEmpty(loginName)) {
			et_sku_login_pwd.requestFocus();
		}
		button_sku_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_sku_login:
			// The checks run in order and stop at the first failure: empty name, a name
			// StringUtils.isMobileNumber accepts, then empty password.
			if (TextUtils.isEmpty(et_sku_login_name.getText().toString().trim())) {
				showToast(R.string.sku_please_input_login_name);
			} else if (StringUtils.isMobileNumber(et_sku_login_name.getText().toString().trim())) {
				showToast(R.string.sku_please_use_gwnumber_login);
			} else if (TextUtils.isEmpty(et_sku_login_pwd.getText().toString().trim())) {
				showToast(R.string.sku_please_input_password);
			} else {
				login();
			}
			break;

		default:
			break;
		}
	}

	private void login() {
		// The dialog is created with false and is dismissed at the end of the completion action,
		// whatever the result code.
		DialogManager.showAlert(SkuLoginActivity.this, getResources()
				.getString(R.string.loading), false);
		IDataAction action = new IDataAction() {

			@Override
			public Object actionExecute(Object arg0) {
				// Reads the trimmed field values again when the action runs, rather than reusing
				// the values checked in onClick.
				mResultBean = VisitServerUtil.newInstance().skuLogin(
						et_sku_login_name.getText().toString().trim(),
						et_sku_login_pwd.getText().toString().trim());
				return null;
			}
		};

		IDataAction completedAction = new IDataAction() {

			@Override
			public Object actionExecute(Object arg0) {
				if (mResultBean != null) {
					// "1" means success, "0" shows the server reason, "2002" shows the logout
					// dialog from AppInfo, and any other code shows the result data as text.
					if (mResultBean.getResultCode().equals("1")) {
						// 登录成功，跳转页面
						@SuppressWarnings("unchecked")
						Map<String, String> resultDataMap = (Map<String, String>) mResultBean
								.getResultData();

						saveLoginName(et_sku_login_name.getText().toString()
								.trim());
						// Treats the result data as a map with "gaiNumber" and "token" keys, so a
						// missing key passes null to the save method.
						saveGwnumber(resultDataMap.get("gaiNumber"));
						saveToken(resultDataMap.get("token"));
						startActivity(new Intent(SkuLoginActivity.this,
								SkuShopActivity.class));
						// Closing this screen means Back from the shop screen does not return to
						// the login form.
						finish();
					} else if (mResultBean.getResultCode().equals("0")) {
						ToastHelper.showToast(SkuLoginActivity.this,
								mResultBean.getReason());
					} else if (TextUtils.equals("2002",
							mResultBean.getResultCode())) {
						AppInfo.getInstance().showLoginOutDialog(SkuLoginActivity.this);
					} else {
						if (TextUtils.equals("0",
								mResultBean.getResultCode())) {
							ToastUtils.showToast(mResultBean.getReason());
						} else {
							String resultData = mResultBean.getResultData()
									.toString().trim();
							// One exact server message is replaced by a different fixed message,
							// and any other result data is shown unchanged.
							if(!TextUtils.isEmpty(resultData)&&resultData.equals("该用户下不存在商家！")){
								ToastUtils.showToast("该用户暂不是合作商家");
							}else{
								ToastUtils.showToast(mResultBean.getResultData()
										.toString());
							}
						}
					}
				} else {
					ToastUtils.showToast(getString(R.string.loding_failure));
				}
				DialogManager.dismissAlert();
				return null;
			}
		};
		// The completion action depends on mResultBean, so it must run only after the login action
		// has finished.
		CustomRunnable run = new CustomRunnable(action, completedAction);
		run.startAction();
	}

	/**
	 * All three save methods write to the same "GwSKConf" file, and initView reads sku_login_name
	 * back from it.
	 */
	protected void saveLoginName(String loginName) {
		PreferenceUtils.setPrefString(this, "GwSKConf",
				"sku_login_name", loginName);
	}

	protected void saveToken(String token) {
		PreferenceUtils.setPrefString(this, "GwSKConf",
				"sku_token", token);
	}

	protected void saveGwnumber(String gwnumber) {
		PreferenceUtils.setPrefString(this, "GwSKConf",
				"sku_gwnumber", gwnumber);
	}

}
