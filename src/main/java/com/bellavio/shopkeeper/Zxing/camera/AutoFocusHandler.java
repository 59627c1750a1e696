/*
 * Passes camera auto-focus results to an Android Handler. setHandler arms a one-shot target, and
 * the next callback posts the success flag as a Boolean message delayed by 1500 ms, then disarms.
 */
package com.bellavio.shopkeeper.Zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {
	private static final String TAG = AutoFocusHandler.class.getSimpleName();
	private Handler handler;
	private int messageWhat;

	void setHandler(final Handler autoFocusHandler, final int message) {
		handler = autoFocusHandler;
		messageWhat = message;
	}

	@Override
	public void onAutoFocus(final boolean success, final Camera camera) {
		if (null != handler) {
			final Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(success));
			handler.sendMessageDelayed(message, 1500L);
			// Clearing the handler makes each setHandler call good for one delivery; later
			// callbacks only log until it is called again.
			handler = null;
		} else {
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}

}
