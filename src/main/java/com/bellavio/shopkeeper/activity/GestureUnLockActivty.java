/*
 * Unlocks the app by the saved gesture pattern. onCreate binds the views, shows the decrypted
 * stored user name and wires the pattern listener, and onResume sends the user to
 * GestureLockResetActivity whenever no pattern is saved. A matching pattern opens PayActivity.
 * Each miss counts toward a limit of three, updates the remaining-tries hint, and on the third
 * miss clears the saved lock and opens the reset screen. finish always sets the app lock flag to
 * true, and back press starts the home screen instead of finishing.
 */
package com.bellavio.shopkeeper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dratetix.android.toast.ToastHelper;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.uc.LockPatternView;
import com.bellavio.shopkeeper.util.AnimUtils;
import com.bellavio.shopkeeper.util.DesUtil;
import com.bellavio.shopkeeper.util.PreferenceUtils;

import java.util.List;

/**
 * 手势密码解锁
 */
public class GestureUnLockActivty extends Activity {
	private Context mContext;
	private TextView mTvUserName, mTvHint, mTvForget;
	private LockPatternView mLockPatternView;
	private Animation mShakeAnim;
	private Handler mHandler = new Handler();

	private static String mUserName;// 用户名

	/**
	 * Static, taken once when the class is initialised and shared by every instance.
	 */
	private static AppInfo appInfo = AppInfo.getInstance();
	/**
	 * Per instance, so a new instance of this screen starts again at zero misses.
	 */
	private int mFailedPatternCount = 0;
	/**
	 * Posted after a miss that is not the third, so the wrong drawing is cleared and a new attempt
	 * can begin.
	 */
	private Runnable mClearPattern = new Runnable() {
		public void run() {
			mLockPatternView.clearPattern();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gestureunlock);
		mContext = this;
		findView();
		initView();
	};

	private void findView() {
		mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_lockpatternview);
		mTvUserName = (TextView) findViewById(R.id.unlock_gesturepassword_tv_username);
		mTvHint = (TextView) findViewById(R.id.unlock_gesturepassword_tv_hint);
		mTvForget = (TextView) findViewById(R.id.unlock_gesturepwd_tv_forget);
		mShakeAnim = AnimUtils.getShakeAnim();
	}

	private void initView() {
		// An exception here skips every later step, so a decryption failure leaves the pattern
		// listener and the forget link unset.
		try {
			mUserName = PreferenceUtils.getPrefString(mContext, "GwSKConf", "gwNumber", "");
			if (!TextUtils.isEmpty(mUserName)) {
				mTvUserName.setText(DesUtil.decryptDES(mUserName, "CHANGEME"));
			}
			mLockPatternView.setOnPatternListener(mOnPatternListener);
			mLockPatternView.setTactileFeedbackEnabled(true);
			mTvForget.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, GestureLockResetActivity.class);
					startActivity(intent);
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	/**
	 * 判断当前是否还有设置手势密码
	 */
	protected void onResume() {
		super.onResume();
		// Checked on each resume, not only at creation, so a lock cleared while this screen was
		// away still leads to the reset screen.
		if (!appInfo.getLockPatternUtils().savedPatternExists()) {
			Intent intent = new Intent(mContext, GestureLockResetActivity.class);
			startActivity(intent);
			finish();
		}
	};

	protected LockPatternView.OnPatternListener mOnPatternListener = new LockPatternView.OnPatternListener() {

		@Override
		public void onPatternStart() {
			mLockPatternView.removeCallbacks(mClearPattern);
			patternInProgress();
		}

		@Override
		public void onPatternCleared() {
			mLockPatternView.removeCallbacks(mClearPattern);
		}

		@Override
		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		}

		private void patternInProgress() {
		}

		@Override
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if (pattern != null) {
				if (appInfo.getLockPatternUtils().checkPattern(pattern)) {
					mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
					Intent intent = new Intent(mContext, PayActivity.class);
					startActivity(intent);
					finish();
				} else {
					mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
					mFailedPatternCount++;
					// Remaining tries: first miss gives 2, second gives 1, third gives 0, which
					// also shows the exit toast before the hint.
					int need = 3 - mFailedPatternCount;
					if (need >= 0) {
						if (need == 0) {
							ToastHelper.showToast(GestureUnLockActivty.this, getString(R.string.unlock_gesturepassword_err_exit));
						}
						mTvHint.setText(getString(R.string.unlock_gesturepassword_retry) + need + getString(R.string.unlock_gesturepassword_retry2));
						mTvHint.setTextColor(mContext.getResources().getColor(R.color.gesturepassword_tv_hint_err_color));
						if (mShakeAnim != null) {
							mTvHint.startAnimation(mShakeAnim);
						}
					}

					// Three misses clear the saved pattern and disable the view before switching
					// screens; fewer misses only queue the pattern clear.
					if (mFailedPatternCount >= 3) {
						mLockPatternView.clearPattern();
						mLockPatternView.setEnabled(false);
						appInfo.getLockPatternUtils().clearLock();
						mShakeAnim.cancel();
						Intent intent = new Intent(mContext, GestureLockResetActivity.class);
						startActivity(intent);
						finish();
					} else {
						mHandler.post(mClearPattern);
					}
				}
			}
		}
	};

	@Override
	public void onBackPressed() {
		// The home screen is started in a new task and this activity is not finished, so it stays
		// on its task's stack.
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.addCategory(Intent.CATEGORY_HOME);
		startActivity(home);
	}

	public void finish() {
		super.finish();
		// Runs on success as well, so the flag is true when PayActivity opens; the reset screen's
		// finish sets it back to false.
		appInfo.setLock(true);
		overridePendingTransition(R.anim.activity_base_open_enter, R.anim.activity_base_open_exit);
	};

}
