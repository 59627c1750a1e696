/*
 * Base screen that sets up a shared top bar and reports pause and resume to Gardevia. Each
 * initTopBar call looks up the top_left, top_right and top_title views again, so the current
 * layout must contain those ids and setContentView must already have run. onDestroy sets the
 * AppInfo lock to false.
 */
package com.bellavio.shopkeeper.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.common.Config;
import com.gardevia.android.Gardevia;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The two-argument initTopBar's anonymous back listener uses this reference to finish the
		// screen.
		mActivity = this;
	}

	private Activity mActivity;

	private Button top_left;
	private Button top_right;
	private TextView top_title;

	public void initTopBar(OnClickListener l, OnClickListener r, String title) {
		top_left = (Button) findViewById(R.id.top_left);
		top_right = (Button) findViewById(R.id.top_right);
		top_title = (TextView) findViewById(R.id.top_title);
		// A null listener hides the button (GONE) instead of leaving it clickable with no action.
		if (l == null) {
			top_left.setVisibility(View.GONE);
		} else {
			top_left.setOnClickListener(l);
		}
		if (r == null) {
			top_right.setVisibility(View.GONE);
		} else {
			top_right.setOnClickListener(r);
		}
		// In test builds the title gets Config.title_remark in front, for example the remark
		// followed by "Orders".
		if (Config.ISTEST) {
			top_title.setText(Config.title_remark + title);
		} else {
			top_title.setText(title);
		}
	}

	public void initTopBar(OnClickListener r, String title) {
		top_left = (Button) findViewById(R.id.top_left);
		top_right = (Button) findViewById(R.id.top_right);
		top_title = (TextView) findViewById(R.id.top_title);
		// In this overload the left button always closes the screen.
		top_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mActivity.finish();
			}
		});
		if (r == null) {
			top_right.setVisibility(View.GONE);
		} else {
			top_right.setOnClickListener(r);
		}
		if (Config.ISTEST) {
			top_title.setText(Config.title_remark + title);
		} else {
			top_title.setText(title);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Gardevia.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Gardevia.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppInfo.getInstance().setLock(false);
	}
}
