/*
 * Walks the user through creating an unlock gesture in two passes: draw a pattern of at least four
 * cells and press Continue, then draw it again to confirm. The Stage enum drives the screen.
 * updateStage applies a stage's hint text, colour, button label, button enablement and whether the
 * pattern view accepts input, while the pattern listener and the button listener choose the next
 * stage. The first pattern is kept in mChosenPattern and mirrored on a 3x3 preview grid. After
 * confirmation the pattern is saved through AppInfo's LockPatternUtils, the lock flag is set and
 * PayActivity starts.
 */
package com.bellavio.shopkeeper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.uc.LockPatternView;
import com.bellavio.shopkeeper.util.AnimUtils;
import com.bellavio.shopkeeper.util.LockPatternUtils;

import java.util.ArrayList;
import java.util.List;

public class GestureLockActivity extends Activity {
	
	private final static String TAG = "CreateGesturePasswordActivity";
	private final static int ID_EMPTY_MESSAGE = -1;
	private final static String KEY_UI_STAGE = "uiStage";
	private final static String KEY_PATTERN_CHOICE = "chosenPattern";
	
	private TextView mTvSetHint;//提示
	private LockPatternView mLockPatternView;
	private Button mBtnSetPwd;
	
	/**
	 * Static, so the remaining confirmation attempts are shared by all instances and survive
	 * recreation of the activity; the count returns to 3 only after the attempts run out.
	 */
	private static int errStateCount = 3;
	/**
	 * Preview grid indexed [row][column], matching Cell.getRow() and getColumn(); initPreviews
	 * fills it.
	 */
	private ImageView[][] mIvPreviews = new ImageView[3][3];
	
	private Stage mUiStage = Stage.Introduction;//当前UI状态
	protected List<LockPatternView.Cell> mChosenPattern = null;//活动区域内触屏轨迹
	private Context mContext;

	/**
	 * Posted by postClearPatternRunnable and cancelled whenever a new stroke starts or the view
	 * reports it was cleared.
	 */
	private Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			mLockPatternView.clearPattern();
		}
	};
	
	/**
	 * Holds the label resource and the enabled flag of the single button; updateStage applies
	 * both, and the click listener branches on this mode rather than on the stage.
	 */
	enum SetGestureButtonMode {
		Continue(R.string.gesturepassword_btn_tv_text, true),
		ContinueDisabled(R.string.gesturepassword_btn_tv_text, false),
		Confirm(R.string.gesturepassword_confirm_btn_tv_text, true),
		ConfirmDisabled(R.string.gesturepassword_confirm_btn_tv_text, false);

		SetGestureButtonMode(int text, boolean enabled) {
			this.text = text;
			this.enabled = enabled;
		}

		final int text;
		final boolean enabled;
	}
	
	/*** 
	 * 设置手势密码的状态
	 */
	protected enum Stage {

		/**
		 * Stages are saved by ordinal in onSaveInstanceState and restored through Stage.values(),
		 * so reordering these constants changes which stage a restored screen returns to. The last
		 * argument says whether the pattern view accepts input.
		 */
		Introduction(R.string.gesturepassword_tv_hint,
				R.color.gesturepassword_tv_hint_color,
				SetGestureButtonMode.ContinueDisabled, ID_EMPTY_MESSAGE, true),
				
		ChoiceTooShort(R.string.gesturepassword_tv_link_line_err_text,
				R.color.gesturepassword_tv_hint_err_color,
				SetGestureButtonMode.ContinueDisabled, ID_EMPTY_MESSAGE, true),
				
		FirstChoiceValid(R.string.gesturepassword_tv_link_line_succeed_text,
				R.color.gesturepassword_tv_hint_color,
				SetGestureButtonMode.Continue, ID_EMPTY_MESSAGE, false),
				
		NeedToConfirm(R.string.gesturepassword_tv_hint_gone,
				R.color.gesturepassword_tv_hint_color,
				SetGestureButtonMode.ConfirmDisabled, ID_EMPTY_MESSAGE, true),
				
		ConfirmWrong(R.string.gesturepassword_reset_tv_link_line_err_text,
				R.color.gesturepassword_tv_hint_err_color,
				SetGestureButtonMode.ConfirmDisabled, ID_EMPTY_MESSAGE, true),
				
		ChoiceConfirmed(R.string.gesturepassword_reset_tv_link_line_succeed_text,
				R.color.gesturepassword_tv_hint_color,
				SetGestureButtonMode.Confirm, ID_EMPTY_MESSAGE, false),
				
		ReIntroduction(R.string.gesturepassword_reset_tv_hint,
				R.color.gesturepassword_tv_hint_color,
				SetGestureButtonMode.ContinueDisabled, ID_EMPTY_MESSAGE, true);
		
		
		Stage(int headerMessage, 
				int textColor,
				SetGestureButtonMode setGestureMode, 
				int footerMessage, 
				boolean patternEnabled) {
			this.headerMessage = headerMessage;
			this.textColor = textColor;
			this.setGestureMode = setGestureMode;
			this.footerMessage = footerMessage;
			this.patternEnabled = patternEnabled;
		}
		
		final int headerMessage;
		final int textColor;
		final SetGestureButtonMode setGestureMode;
		final int footerMessage;
		final boolean patternEnabled;
	}
	
	
	/****
	 * 根据Stage对界面进行更新
	 * @param stage
	 */
	private void updateStage(Stage stage) {
		// The stage is recorded first because the listeners read mUiStage to decide what the next
		// drawn pattern means.
		mUiStage = stage;
		
		// Only the two error stages shake the hint. The too-short hint is formatted with 4, the
		// same minimum that onPatternDetected enforces.
		if (stage == Stage.ChoiceTooShort) {
			//连接的点数不足时
			mTvSetHint.setText(this.getResources().getString(
		            stage.headerMessage, 4));
			
			updateStateColor(stage, true);
		} else if(stage == Stage.ConfirmWrong){
			//当再次输入错误时，显示“再次错误”
			mTvSetHint.setText(stage.headerMessage);
			updateStateColor(stage, true);
		} else {
			//其他状态，会移除“提示”
			mTvSetHint.setText(stage.headerMessage);
			updateStateColor(stage, false);
		}

		mBtnSetPwd.setText(stage.setGestureMode.text);
		mBtnSetPwd.setEnabled(stage.setGestureMode.enabled);

		if (stage.patternEnabled) {
			mLockPatternView.enableInput();
		} else {
			mLockPatternView.disableInput();
		}

		// The view is reset to the normal display first; only the two error stages below switch it
		// to Wrong, and they also schedule a clear after one second.
		mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

		// the rest of the stuff varies enough that it is easier just to handle
		// on a case by case basis.
		switch (mUiStage) {
		case Introduction:
			mLockPatternView.clearPattern();
			break;
		case ChoiceTooShort:
			mLockPatternView
					.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			postClearPatternRunnable();//延时执行clearPattern;
			break;
		case FirstChoiceValid:
			break;
		// Entering confirmation wipes the drawn first pattern from the pattern view and shows it
		// on the preview grid instead.
		case NeedToConfirm:
			mLockPatternView.clearPattern();
			updatePreviewViews();
			break;
		case ConfirmWrong:
			mLockPatternView
					.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			postClearPatternRunnable();//延时执行clearPattern;
			break;
		case ChoiceConfirmed:
			break;
		// This stage is reached after mChosenPattern was cleared, so updatePreviewViews paints
		// every preview cell white.
		case ReIntroduction:
			mLockPatternView.clearPattern();
			updatePreviewViews();
			break;
		}
	}

	private void updateStateColor(Stage stage, boolean playAnim) {
		if(playAnim)
			mTvSetHint.startAnimation(AnimUtils.getShakeAnim());

		mTvSetHint.setTextColor(this.getResources().getColor(stage.textColor));
	}
	
	private void updatePreviewViews() {
		// Nothing is drawn before a first choice exists. With an empty list all nine cells turn
		// white; otherwise each chosen cell turns blue, and cells outside the pattern keep their
		// current background.
		if(mChosenPattern == null)return;
		int listSize = mChosenPattern.size();
		if (listSize <= 0){
			for (int i = 0; i < mIvPreviews.length; i++) {
				for (int j = 0; j < mIvPreviews[i].length; j++) {
					ImageView cell = mIvPreviews[i][j];
					cell.setBackgroundResource(R.drawable.drawfigure_white);
				}
			}
			return;
		}
		
		
		List<LockPatternView.Cell> cells = mChosenPattern;
		for (LockPatternView.Cell cell : cells) {
			ImageView imageView = mIvPreviews[cell.getRow()][cell.getColumn()];
			imageView.setBackgroundResource(R.drawable.drawfigure_blue);
		}
	}
	
	
	/**
	 * Removes pattern existing pattern (if any) and schedule clearing of the
	 * pattern view.
	 */
	private void postClearPatternRunnable() {
		// Removing before posting keeps at most one pending clear, so repeated errors restart the
		// one-second delay instead of stacking callbacks.
		mLockPatternView.removeCallbacks(mClearPatternRunnable);
		mLockPatternView.postDelayed(mClearPatternRunnable, 1000);
	}

	
	/****
	 * 触屏监听
	 */
	private LockPatternView.OnPatternListener mOnPatternListener = new LockPatternView.OnPatternListener() {

		public void onPatternStart() {
			// Cancels a pending clear so that a stroke begun during the one-second error display
			// is not wiped.
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
			patternInProgress();
		}

		public void onPatternCleared() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
		}

		/**
		 * 当最后一个点绘制后调用。
		 * @param pattern
		 */
		public void onPatternDetected(List<LockPatternView.Cell> pattern) {
			if(pattern==null)return;			
			
			// In the confirm stages the new stroke is compared to the stored one with List.equals,
			// so it must contain the same cells in the same order. Starting from 3, a first miss
			// leaves 2 and shows ConfirmWrong, and a second miss leaves 1. A third miss reaches 0,
			// discards the first choice, restores 3 and returns to ReIntroduction.
			if (mUiStage == Stage.NeedToConfirm || mUiStage == Stage.ConfirmWrong) {
				if (mChosenPattern == null)
		            throw new IllegalStateException(getString(R.string.gesturepassword_chosenpattern_err_confirm));
		        
				if (mChosenPattern.equals(pattern)) {
		            updateStage(Stage.ChoiceConfirmed);
		        } else {
		        	errStateCount--;
		        	if (errStateCount > 0) {
		        		updateStage(Stage.ConfirmWrong);
					} else{
						mChosenPattern.clear();
						errStateCount = 3;
						updateStage(Stage.ReIntroduction);
					}
		        }
			} else if (mUiStage == Stage.Introduction || mUiStage == Stage.ChoiceTooShort) {
				// A stroke of fewer than four cells is rejected. A valid stroke is copied into a
				// new list in mChosenPattern, and FirstChoiceValid then disables input until
				// Continue is pressed.
				if (pattern.size() < 4) {
					updateStage(Stage.ChoiceTooShort);
				} else {
					mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
					updateStage(Stage.FirstChoiceValid);
				}
			} else if (mUiStage == Stage.ReIntroduction || mUiStage == Stage.ChoiceTooShort) {
				if (pattern.size() < 4) {
					updateStage(Stage.ChoiceTooShort);
				} else {
					mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
					updateStage(Stage.FirstChoiceValid);
				}
			} else {
				// The remaining stages, FirstChoiceValid and ChoiceConfirmed, have input disabled
				// by updateStage, so reaching this branch means the stage and the view disagree.
				throw new IllegalStateException(getString(R.string.gesturepassword_chosenpattern_err_stage));
			}
		}

		public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

		}

		private void patternInProgress() {
			// The button is disabled while a stroke is being drawn; the next updateStage sets it
			// again from the new stage's mode.
			mBtnSetPwd.setEnabled(false);
		}
	};


	/*** 
	 * 设置手势密码按钮 
	 */
	private View.OnClickListener mSetPwdOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
			// Continue is valid only from FirstChoiceValid and Confirm only from ChoiceConfirmed;
			// any other pairing throws. The disabled modes have no branch because the button is
			// not enabled in them.
			if (mUiStage.setGestureMode == SetGestureButtonMode.Continue) {
		        if (mUiStage != Stage.FirstChoiceValid) {
		            throw new IllegalStateException("expected ui stage " + Stage.FirstChoiceValid
		                    + " when button is " + SetGestureButtonMode.Continue);
		        }
		        updateStage(Stage.NeedToConfirm);
		    } else if (mUiStage.setGestureMode == SetGestureButtonMode.Confirm) {//确认
		        if (mUiStage != Stage.ChoiceConfirmed) {
		            throw new IllegalStateException("expected ui stage " + Stage.ChoiceConfirmed
		                    + " when button is " 
							+ SetGestureButtonMode.Confirm); 
		        }
		        saveChosenPattern();
		    } 
		}
	};

	/****
	 * 保存手势结果
	 */
	protected void saveChosenPattern() {
		//保存当前的选择的触屏位置
		AppInfo.getInstance().getLockPatternUtils().saveLockPattern(mChosenPattern);
		// The lock flag is set after the pattern is saved, and then PayActivity replaces this
		// screen.
		AppInfo.getInstance().setLock(true);
		
		Intent intent = new Intent(mContext, PayActivity.class);
		startActivity(intent);
		finish();
	}


	/** 系统返回键 */
	@Override
	public void onBackPressed() {
		// Back launches the home screen instead of finishing, so pressing back does not close this
		// screen.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}
	
	/********** System Built-in Interface ********* */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesturlock);

		findView();
		initView();

		initPreviews();

		// A fresh start begins at Introduction. A restore first brings back the pattern from its
		// string form and then the stage from its ordinal, so updateStage's preview refresh sees
		// the restored pattern.
		if (savedInstanceState == null) {
			updateStage(Stage.Introduction);
		} else {
			final String patternString = savedInstanceState.getString(KEY_PATTERN_CHOICE);
			if (patternString != null) {
				mChosenPattern = LockPatternUtils.stringToPattern(patternString);
			}
			updateStage(Stage.values()[savedInstanceState.getInt(KEY_UI_STAGE)]);
		}
	}
	
	/**
	 * 关联布局控件
	 */
	private void findView() {
		// mContext is set here and later serves as the Intent origin in saveChosenPattern.
		mContext = this;
		mTvSetHint = (TextView) findViewById(R.id.gesturepassword_tv_hint);
		mLockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_lockpatternview);
		mBtnSetPwd = (Button) findViewById(R.id.gesturepwd_btn_set_pwd);
	}

	/**
	 * 设置当前界面的初始化参数
	 */
	private void initView() {
		
		mLockPatternView.setOnPatternListener(mOnPatternListener);//监听用户触摸事件
		
		mBtnSetPwd.setOnClickListener(mSetPwdOnClickListener);//设置手势密码
		// The button starts disabled; the updateStage call in onCreate then sets it from the
		// stage's mode.
		mBtnSetPwd.setEnabled(false);
	}
	
	//预览图片
	private void initPreviews() {
		// Preview ids 0 to 8 fill the grid row by row, so id n goes to [n / 3][n % 3]; preview_5,
		// for example, lands at [1][2].
		mIvPreviews[0][0] = (ImageView) findViewById(R.id.gesturepassword_iv_setting_preview_0);
		mIvPreviews[0][1] = (ImageView) findViewById(R.id.gesturepassword_iv_setting_preview_1);
		mIvPreviews[0][2] = (ImageView) findViewById(R.id.gesturepassword_iv_setting_preview_2);
		
		mIvPreviews[1][0] = (ImageView) findViewById(R.id.gesturepassword_iv_setting_preview_3);
		mIvPreviews[1][1] = (ImageView) findViewById(R.id.gesturepassword_iv_setting_preview_4);
		mIvPreviews[1][2] = (ImageView) findViewById(R.id.gesturepassword_iv_setting_preview_5);
		
		mIvPreviews[2][0] = (ImageView) findViewById(R.id.gesturepassword_iv_setting_preview_6);
		mIvPreviews[2][1] = (ImageView) findViewById(R.id.gesturepassword_iv_setting_preview_7);
		mIvPreviews[2][2] = (ImageView) findViewById(R.id.gesturepassword_iv_setting_preview_8);
	}
	
	/**
	 * 保存页面状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//保存当前UI状态
		outState.putInt(KEY_UI_STAGE, mUiStage.ordinal());
		if (mChosenPattern != null) {
			//当前选择器的位置序列化成String后进行保存
			outState.putString(KEY_PATTERN_CHOICE, LockPatternUtils.patternToString(mChosenPattern));
		}
	}
}
