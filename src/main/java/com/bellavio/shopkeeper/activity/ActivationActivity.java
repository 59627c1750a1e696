/*
 * Activates the shop from four user-entered codes: a shop code, an activation code, a GW account
 * name and a pass code. On confirm, a registration request runs through VisitServerUtil inside a
 * CustomRunnable. The runnable's completion step reads the resultBean field that the request step
 * wrote. On success the code stores the returned key, serializes the shop details, saves
 * DES-encrypted GW credentials to preferences and moves on to GestureLockActivity. Every other
 * outcome shows a toast and leaves the user on this screen.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.dratetix.util.tools.SerializeManager;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.BaseActivity;
import com.bellavio.shopkeeper.bean.ShopInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.common.Config;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.DesUtil;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.StringUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;

public class ActivationActivity extends BaseActivity implements View.OnClickListener {
	
	private Button btnAcvitation = null;
	private EditText etShopCode = null;
	private EditText etActivationCode = null;
	private EditText etGWCode = null;
	private EditText etPassCode = null;
	/**
	 * Both fields are set only inside the CustomRunnable actions, and resultBean is how the
	 * request step passes the reply to the completion step.
	 */
	private ShopInfo shopInfo = null;
	private ResultBean resultBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation);
		btnAcvitation = (Button) findViewById(R.id.btn_confirmactivation);
		etShopCode = (EditText) findViewById(R.id.et_activation_shopcode);
		etActivationCode = (EditText) findViewById(R.id.et_activation_activationcode);
		etGWCode=(EditText) findViewById(R.id.et_activation_gwname);
		etPassCode=(EditText) findViewById(R.id.et_activation_passcode);
		btnAcvitation.setOnClickListener(this);

		etShopCode.setText("");
		etActivationCode.setText("");
	}

	@Override
	public void onClick(View v) {
		if (v == btnAcvitation) {
			// Concatenating with an empty string turns each Editable into a String before
			// trimming, so whitespace-only input counts as empty.
			final String shopCode = ("" + etShopCode.getText()).trim();
			final String activationCode = ("" + etActivationCode.getText()).trim();
			final String GWCode=(""+etGWCode.getText()).trim();
			final String PassCode=(""+etPassCode.getText()).trim();
			// All four fields must be filled; a single empty field blocks the request and shows a
			// toast instead.
			if (shopCode.equals("") || activationCode.equals("")||GWCode.equals("")||PassCode.equals("")) {
				ToastHelper.showToast(ActivationActivity.this, this.getResources().getString(R.string.xxbnwk));
			} else {
				DialogManager.showAlert(ActivationActivity.this, this
						.getResources().getString(R.string.loading), false);

				// Runs first and only records the server reply in resultBean; completedAction
				// treats a null reply as an activation failure.
				IDataAction action = new IDataAction() {

					@Override
					public Object actionExecute(Object parms) {
						resultBean = new VisitServerUtil().Registration(
								shopCode, activationCode,GWCode,PassCode);
						return null;
					}
				};
				IDataAction completedAction = new IDataAction() {

					@Override
					public Object actionExecute(Object parms) {
						if (resultBean != null) {
							// Result code "1" is the only success value; any other code shows the
							// reason supplied by the server.
							if (resultBean.getResultCode().equals("1")) {
								
								// 保存密钥
								StringUtils.saveKey(resultBean
										.getLogicMessage());
								// The shop key placed in AppInfo comes from readKey after saveKey,
								// so it is read from storage rather than taken straight from the
								// reply.
								AppInfo.getInstance().setShopKey(StringUtils.readKey());
								ToastHelper.showToast(ActivationActivity.this, ActivationActivity.this.getResources().getString(R.string.jhcg));
								shopInfo = (ShopInfo) resultBean
										.getResultData();
								if(shopInfo!=null){
									// The server data is completed with the codes the user typed
									// before serialization, so the saved ShopInfo carries them.
									shopInfo.setShopID(shopCode);
									shopInfo.setActivationCode(activationCode);
									
									// 保存店铺信息
									SerializeManager.saveFile(shopInfo,Config.ShopInfoAppPrivatePath);
									
									AppInfo.getInstance().setShopInfo(shopInfo);
									// 保存GW账号 密码
									saveUserInfo("gwNumber", encryptDes(GWCode));
									// Both credentials are DES-encrypted first and then written to
									// the GwSKConf preferences under gwNumber and password.
									saveUserInfo("password", encryptDes(PassCode));
									
									if(shopInfo!=null){
										Intent intent = new Intent(ActivationActivity.this, 
												GestureLockActivity.class);
										startActivity(intent);
										finish();
									} 
									overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
								} else {
									ToastHelper.showToast(ActivationActivity.this, ActivationActivity.this.getResources().getString(R.string.txycljsb));
								}
							} else {
								ToastHelper.showToast(ActivationActivity.this, resultBean.getReason());
							}
						} else {
							ToastHelper.showToast(ActivationActivity.this, ActivationActivity.this.getResources().getString(R.string.jhsb));
						}
						// Reached on every branch above, so the loading dialog opened before the
						// request is dismissed whatever the outcome.
						DialogManager.dismissAlert();
						return null;
					}
				};
				CustomRunnable run = new CustomRunnable(action,
						completedAction);
				run.startAction();
			}
		}
	}
	
	private void saveUserInfo(String key,String value){
		PreferenceUtils.setPrefString(this, "GwSKConf",key, value);
	}
	
	/**
	 * Encrypts with DesUtil using the fixed key string; on any exception it prints the trace and
	 * returns an empty string, which the caller stores as is.
	 */
	private String encryptDes(String encryptValue){
		String des="";
		try {
			des= DesUtil.encryptDES(encryptValue, "CHANGEME");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return des;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
