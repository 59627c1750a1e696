/*
 * Dialog-style activity whose content depends on the integer "flag" extra: 0 shows a new-version
 * prompt with a log, 1 shows a continue prompt, 2 shows an already-latest message. onCreate reads
 * the extras and the flag; onStart reads the remaining extras into fields, inflates the matching
 * layout and wires its buttons to onClick. onClick then uses those fields, acts on the pressed
 * button and always finishes. The back key is consumed, so the buttons are the only way to close
 * it, and onStart/onStop and onResume/onPause make paired calls on z and B.
 */
package com.gardevia.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

public class UpdateNotifyActivity extends Activity implements View.OnClickListener {
	private int dialogType;
	private Bundle extras = null;

	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String localPath;
	private String updateLog;
	private int style;
	private int patch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		extras = new Bundle();
		// The launching intent must carry extras; getExtras returns null otherwise and the flag
		// lookup below fails.
		extras = getIntent().getExtras();
		// A missing "flag" reads as 0, which selects the new-version dialog.
		dialogType = extras.getInt("flag");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows Back, so the dialog can only be left through its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		z.d(true);
		z.c(true);

		// The layout is rebuilt on every onStart, so the fields and views are refreshed each time
		// the activity becomes visible again.
		switch (dialogType) {
		case 0:
			// Missing int extras read as 0 and missing strings as null; patch and versionCode are
			// kept for the submit button in onClick.
			versionCode = extras.getInt("vercode");
			versionName = extras.getString("vername");
			downloadUrl = extras.getString("url");
			updateLog = extras.getString("log");
			style = extras.getInt("style");
			patch = extras.getInt("patch");

			setContentView(y.a(this, "layout",
					"gardevia_download_dialog0"));

			TextView tvTitleInfo0 = (TextView) findViewById(y.a(this, "id",
					"tvTitleInfo0"));
			if (tvTitleInfo0 != null) {
				tvTitleInfo0.setText(String.format(a.a(this,
						"gardevia_update_new_version"), versionName));
			}

			TextView tvPromptInfo0 = (TextView) findViewById(y.a(this, "id",
					"tvPromptInfo0"));
			WebView webview0 = (WebView) findViewById(y.a(this, "id",
					"webView"));
			// The log is shown only when both views exist and the log is non-empty; otherwise they
			// keep the layout's own visibility.
			if (tvPromptInfo0 != null && webview0 != null && updateLog != null
					&& updateLog.length() > 0) {
				// Style 0 shows the log as scrolling plain text; any other style renders it as
				// HTML in the WebView.
				if (style == 0) {
					tvPromptInfo0.setVisibility(View.VISIBLE);
					webview0.setVisibility(View.GONE);
					tvPromptInfo0.setText(updateLog);
					tvPromptInfo0.setMovementMethod(ScrollingMovementMethod
							.getInstance());
				} else {
					tvPromptInfo0.setVisibility(View.GONE);
					webview0.setVisibility(View.VISIBLE);

					webview0.getSettings().setJavaScriptEnabled(true);
					webview0.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
					webview0.getSettings().setDefaultTextEncodingName("utf-8");

					String data = updateLog;
					try {
						// Loading with a base URL lets the log be handed over as a string of UTF-8
						// HTML rather than fetched from a URL.
						webview0.loadDataWithBaseURL("about:blank", data,
								"text/html", "utf-8", "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Null checks let a layout omit either button without crashing; an omitted button
			// simply stays unwired.
			Button tvCancel0 = (Button) findViewById(y.a(this, "id", "tvCancel0"));
			Button tvSubmit0 = (Button) findViewById(y.a(this, "id", "tvSubmit0"));
			if (tvCancel0 != null) {
				tvCancel0.setOnClickListener(this);
			}
			if (tvSubmit0 != null) {
				tvSubmit0.setOnClickListener(this);
			}
			break;
		case 1:
			downloadUrl = extras.getString("url");
			localPath = extras.getString("lpath");

			setContentView(y.a(this, "layout",
					"gardevia_download_dialog1"));

			TextView tvTitleInfo1 = (TextView) findViewById(y.a(this, "id",
					"tvTitleInfo1"));
			if (tvTitleInfo1 != null) {
				tvTitleInfo1.setText(a.a(this,
						"gardevia_update_continue_hint"));
			}

			TextView tvPromptInfo1 = (TextView) findViewById(y.a(this, "id",
					"tvPromptInfo1"));
			if (tvPromptInfo1 != null) {
				// The prompt is shown only when this flag is false; when it is true the text is
				// cleared and the view hidden.
				boolean isNetworkConnected1 = y
						.a(y.q(this));

				if (!isNetworkConnected1) {
					tvPromptInfo1.setVisibility(View.VISIBLE);
					tvPromptInfo1.setText(a.a(this,
							"gardevia_nowifi_dialog_title"));
					tvPromptInfo1.setMovementMethod(ScrollingMovementMethod
							.getInstance());
				} else {
					tvPromptInfo1.setText("");
					tvPromptInfo1.setVisibility(View.GONE);
				}
			}

			Button tvCancel1 = (Button) findViewById(y.a(this, "id", "tvCancel1"));
			Button tvSubmit1 = (Button) findViewById(y.a(this, "id", "tvSubmit1"));
			if (tvCancel1 != null) {
				tvCancel1.setOnClickListener(this);
			}
			if (tvSubmit1 != null) {
				tvSubmit1.setOnClickListener(this);
			}
			break;
		case 2:
			setContentView(y.a(this, "layout",
					"gardevia_download_dialog2"));

			TextView tvPromptInfo2 = (TextView) findViewById(y.a(this, "id",
					"tvPromptInfo2"));
			if (tvPromptInfo2 != null) {
				tvPromptInfo2
						.setText(a.a(this, "gardevia_already_latest"));
				tvPromptInfo2.setMovementMethod(ScrollingMovementMethod
						.getInstance());
			}

			// This dialog has only a submit button, which onClick treats like a cancel.
			Button tvSubmit2 = (Button) findViewById(y.a(this, "id", "tvSubmit2"));
			if (tvSubmit2 != null) {
				tvSubmit2.setOnClickListener(this);
			}
			break;
		// Any other flag sets no content view and wires no buttons.
		default:
			break;
		}

	}

	@Override
	protected void onStop() {
		// Undoes the z.d(true) made in onStart, so the two calls bracket the time the activity is
		// visible.
		z.d(false);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the B.c call in onPause, each passing the current time in milliseconds.
		B.b(System.currentTimeMillis());
	}

	@Override
	protected void onPause() {
		super.onPause();
		B.c(System.currentTimeMillis());
	}

	@Override
	public void onClick(View view) {

		// Ids are looked up by name the same way as when the buttons were wired; cancel buttons
		// and tvSubmit2 call z.c(false), undoing the z.c(true) from onStart, while the two submit
		// buttons do not.
		if (view.getId() == y.a(this, "id", "tvCancel0")) {
			z.c(false);
			finish();
		} else if (view.getId() == y.a(this, "id", "tvSubmit0")) {
			// patch equal to 1 becomes true and any other value false; versionCode and downloadUrl
			// are the values read in the flag-0 branch.
			new j(this, versionCode, patch == 1 ? true
					: false, downloadUrl).execute();
			finish();
		} else if (view.getId() == y.a(this, "id", "tvCancel1")) {
			z.c(false);
			finish();
		} else if (view.getId() == y.a(this, "id", "tvSubmit1")) {
			new j(this).execute();
			finish();
		} else if (view.getId() == y.a(this, "id", "tvSubmit2")) {
			z.c(false);
			finish();
		}
	}
}
