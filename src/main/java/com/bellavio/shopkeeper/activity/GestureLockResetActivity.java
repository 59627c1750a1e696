/*
 * Lets the user clear the saved unlock pattern after re-typing the login password. onCreate reads
 * the encrypted password from the "GwSKConf" preferences and decrypts it into a static field, and
 * the text watcher keeps the reset button enabled only while the field holds non-blank text. A
 * reset click compares the input with that password, shows a wait alert and posts message 0
 * (mismatch) or 1 (match) to the handler after 3000 ms. The handler closes the alert and either
 * shows an error toast or asks for confirmation; confirming clears the lock and opens
 * GestureLockActivity. finish always sets the app lock flag to false.
 */
package com.bellavio.shopkeeper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dratetix.android.toast.ToastHelper;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.tools.ErrorLogger;
import com.bellavio.shopkeeper.util.AnimUtils;
import com.bellavio.shopkeeper.util.DesUtil;
import com.bellavio.shopkeeper.util.PreferenceUtils;

/**
 * 重设手势密码
 */
public class GestureLockResetActivity extends Activity implements TextWatcher {

	private EditText mEtPassword;
	private Button mBtnResetPwd;
	private ImageButton mIvBtnClear;
	private Context mContext;
	/**
	 * Static, so once a confirmed reset sets it to true it stays true for later instances in the
	 * same process, and finish then uses the open transition instead of the close one.
	 */
	private static boolean mClearPwd = false;
	private AppInfo appInfo;

	/**
	 * Static and refreshed in every onCreate; it is empty when decryption fails, which makes a
	 * reset click do nothing.
	 */
	private static String mPassword;// 登录密码

	/**
	 * Both outcomes arrive here after the 3000 ms delay, so dismissAlert closes the wait alert
	 * that the click opened.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DialogManager.dismissAlert();
			if (msg.what == 0) {
				ToastHelper.showToast(
						GestureLockResetActivity.this,
						getString(R.string.toast_account_gesturelock_reset_pwd_err),
						Toast.LENGTH_LONG);
			} else if (msg.what == 1) {

				final DialogManager dialogUtils = DialogManager.create();
				dialogUtils.initSubmitDialog(mContext);
				dialogUtils.setTitle(R.string.dilog_submie_gesturelock_reset_title);
				dialogUtils.setContent(R.string.dilog_submie_gesturelock_reset_content);
				dialogUtils.setConfirmText(R.string.dilog_submie_btn_reset);
				dialogUtils.setCancelListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogUtils.dismissSubmitDialog();
					}
				});
				dialogUtils.setConfirmListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Set before dismissing and finishing so the finish call below picks the
						// open transition.
						GestureLockResetActivity.mClearPwd = true;
						dialogUtils.dismissSubmitDialog();
						appInfo.getLockPatternUtils().clearLock();
						final Intent intent = new Intent(mContext, GestureLockActivity.class);
						startActivity(intent);
						finish();
					}
				});
				dialogUtils.showSubmitDialog();
			}
		}
	};
	private View.OnClickListener mResetPwdClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Without a stored password there is nothing to compare against, so no alert or
			// message is produced.
			if (TextUtils.isEmpty(mPassword)) {
				return;
			}

			// Trimmed, so input " abc " matches a stored "abc"; the stored value itself is not
			// trimmed.
			String inputPwd = mEtPassword.getText().toString().trim();

			// A wrong password shows the same wait alert and the same delay as a right one; only
			// the delayed message differs.
			if (!TextUtils.equals(inputPwd, mPassword)) {
				DialogManager.showAlert(mContext, R.string.dilog_submie_gesturelock_reset_wait, false);
				mHandler.sendEmptyMessageDelayed(0, 3000);
				return;
			}
			DialogManager.showAlert(mContext, R.string.dilog_submie_gesturelock_reset_wait, false);
			mHandler.sendEmptyMessageDelayed(1, 3000);
		}
	};
	private View.OnClickListener mClearClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mEtPassword.setText("");
		}
	};
	private View.OnClickListener mBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An absent key yields the default "", which then goes through decryptDes like any stored
		// value.
		String password = PreferenceUtils.getPrefString(this, "GwSKConf", "password", "");
		mPassword = decryptDes(password);
		setContentView(R.layout.activity_gesturelock_reset);
		mContext = this;
		findView();
		initView();
	};

	private void findView() {
		appInfo = AppInfo.getInstance();
		mEtPassword = (EditText) findViewById(R.id.account_rl_gesturelock_et_pwd);
		mBtnResetPwd = (Button) findViewById(R.id.account_rl_gesturelock_btn_reset);
		mIvBtnClear = (ImageButton) findViewById(R.id.login_accountet_et_ibtn_pwd_clear);
	}

	private void initView() {
		mEtPassword.addTextChangedListener(this);
		mIvBtnClear.setOnClickListener(mClearClick);
		mBtnResetPwd.setOnClickListener(mResetPwdClick);
	};

	public void finish() {
		super.finish();
		// Runs on every exit path, including back press and the confirmed reset.
		AppInfo.getInstance().setLock(false);
		if (mClearPwd) {
			overridePendingTransition(R.anim.activity_base_open_enter, R.anim.activity_base_open_exit);
		} else {
			overridePendingTransition(AnimUtils.getActivityCloseEnterAnim(this),
					AnimUtils.getActivityCloseExitAnim(this));
		}
	};

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The trimmed text decides, so whitespace-only input hides the clear button and keeps
		// reset disabled.
		if (!TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
			mIvBtnClear.setVisibility(View.VISIBLE);
			mBtnResetPwd.setEnabled(true);
		} else {
			mIvBtnClear.setVisibility(View.INVISIBLE);
			mBtnResetPwd.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 解密
	 */
	private String decryptDes(String str) {
		// Any exception is logged and swallowed, leaving the result "" so callers see an empty
		// password.
		String decryptDES = "";
		try {
			decryptDES = DesUtil.decryptDES(str, "CHANGEME");
		} catch (Exception e) {
			ErrorLogger.appendLog(e.toString());
			e.printStackTrace();
		}
		return decryptDES;
	}
}
