/*
 * Runs an IDataAction on its own thread via startAction and keeps the result in mReturnObj. It
 * then signals completion according to the constructor's mode: mode 1 signals nothing, mode 2
 * posts handlerCode to the caller's handler, and mode 3 passes the result to a second action
 * through myHandler.
 */
package com.dratetix.android.action;

import android.os.Bundle;
import android.os.Message;

import com.dratetix.common.IDataAction;
import com.dratetix.log.EventLogFacade;
import com.dratetix.log.EventLogType;

public class CustomRunnable implements Runnable {
	Thread mThread;

	IDataAction action, mCompleteAction;
	Object mReturnObj;

	public CustomRunnable(IDataAction action) {
		this.mType = 1;
		this.action = action;

	}

	public CustomRunnable(IDataAction action, CustomHandler aHandler,
			int handlerCode) {
		this.mType = 2;
		this.action = action;
		this.handler = aHandler;
		this.handlerCode = handlerCode;
	}

	public CustomRunnable(IDataAction runAction, IDataAction completeAction) {
		this.mType = 3;
		this.action = runAction;
		this.mCompleteAction = completeAction;
	}

	// Runnable定义的接口
	public void run() {

		Message msg = new Message();
		msg.what = handlerCode;
		Bundle b = new Bundle();
		try {
			mReturnObj = action.actionExecute(null);
			msg.setData(b);
			sendMessage(this.mType, msg);
		} catch (Exception ex) {
			// A failure is logged and the same completion is still sent, so in mode 3 the
			// completion action gets whatever mReturnObj already held, which is null on a first
			// run.
			EventLogFacade.log("CustomRunnable异常: action(" + action
					+ ")" + ex.toString() + "  :  " + ex.getMessage(),
					EventLogType.Error);
			sendMessage(this.mType, msg);
		}
	}

	void sendMessage(int type, Message msg) {
		switch (type) {
		case 1:

			break;
		case 2:
			if (handler != null) {
				handler.sendMessage(msg);
			}
			break;
		case 3:
			// This overrides handlerCode, which stays -1 in mode 3, so that case 0 of myHandler
			// fires.
			msg.what = 0;
			myHandler.sendMessage(msg);
			break;
		}

	}

	public void startAction() {
		mThread = new Thread(this);
		mThread.start();
	}

	CustomHandler handler;
	int mType = 1;

	int handlerCode = -1;

	public final static String RESULT_KEY = "result";

	/**
	 * This handler is built with the no-argument Handler constructor while CustomRunnable is
	 * constructed, so it binds to the constructing thread's Looper and the completion action runs
	 * on that thread.
	 */
	CustomHandler myHandler = new CustomHandler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				CustomRunnable.this.mCompleteAction.actionExecute(mReturnObj);
				break;

			default:
				break;
			}
		}
	};
}
