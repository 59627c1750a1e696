package com.dratetix.android.action;

import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;

/**
 * Runs request() on a new thread and hands its result to the SuccessCallback, or the exception it
 * threw to the ErrorCallback, on the thread that called execute() (the UI thread), through
 * {@link ActionRunnable}. request() gives null unless overridden, so an action built with the two
 * callbacks only hands null to the SuccessCallback.
 */
public class ApiAction {
	private SuccessCallback<ResultBean> successCallback;
	private ErrorCallback errorCallback;
	private ResultBean result;
	private Exception error;

	public ApiAction(SuccessCallback<ResultBean> successCallback, ErrorCallback errorCallback) {
		this.successCallback = successCallback;
		this.errorCallback = errorCallback;
	}

	/**
	 * The server call; runs off the UI thread.
	 */
	protected ResultBean request() throws Exception {
		return null;
	}

	public void execute() {
		IDataAction work = new IDataAction() {
			@Override
			public Object actionExecute(Object obj) {
				try {
					result = request();
				} catch (Exception e) {
					error = e;
				}
				return null;
			}
		};
		IDataAction done = new IDataAction() {
			@Override
			public Object actionExecute(Object obj) {
				if (error != null) {
					errorCallback.handle(error, error.getMessage());
				} else {
					successCallback.handle(result);
				}
				return null;
			}
		};
		new ActionRunnable(work, done).start();
	}
}
