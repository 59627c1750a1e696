/*
 * Draws the payment QR code passed from PayActivity: it reads the Bundle under the extra "data",
 * takes its "contentString" and renders it at two thirds of the screen width. The check button
 * opens the transaction list in PayDetailedActivity.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.BaseActivity;
import com.bellavio.shopkeeper.util.QrCodeUtils;
import com.google.zxing.WriterException;

/**
 * 二维码显示界面
 * 
 */
public class PayRqActivity extends BaseActivity implements View.OnClickListener {
	private Bundle mBundle;
	private ImageView qrImgImageView;
	private Button mPayCheck;
	private int mW;
	private int rqW;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_rq);
		super.initTopBar(null, getString(R.string.title_pay));
		// The bundle must carry "contentString"; PayActivity sets both keys before starting this
		// screen.
		mBundle = getIntent().getBundleExtra("data");
		qrImgImageView = (ImageView) findViewById(R.id.iv_qr_image);
		mPayCheck = (Button) findViewById(R.id.btn_pay_check);
		mPayCheck.setOnClickListener(this);
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		mW = mDisplayMetrics.widthPixels;
		// E.g. a 1080 px wide screen gives a 720 px code.
		rqW = mW * 2 / 3;
		createQR(mBundle.getString("contentString"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay_check:
			startActivity(new Intent(PayRqActivity.this,PayDetailedActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void createQR(String content) {
		// An empty string shows a toast instead of a code; a WriterException leaves the image view
		// empty.
		if (!content.equals("")) {
			Bitmap qrCodeBitmap;
			try {
				qrCodeBitmap = QrCodeUtils.createQrCode(content, rqW);
				qrImgImageView.setImageBitmap(qrCodeBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "Text can not be empty", Toast.LENGTH_SHORT).show();
		}
	}
}
