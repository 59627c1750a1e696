package com.dratetix.android.action;

import com.dratetix.common.bean.ResultBean;

/**
 * {@link ApiAction} whose request is carried by its success handler: the handler's request() runs
 * on a new thread and its handle(result) on the UI thread; an exception from request() goes to the
 * failure handler instead. Both handlers run on the UI thread, so either can close the loading
 * dialog the caller opened.
 */
public class ActionExecutor extends ApiAction {

	/**
	 * A success handler that also makes the server call it handles.
	 */
	public interface Action extends SuccessCallback<ResultBean> {
		ResultBean request() throws Exception;
	}

	private Action action;

	public ActionExecutor(Action success, ErrorCallback failure) {
		super(success, failure);
		this.action = success;
	}

	@Override
	protected ResultBean request() throws Exception {
		return action.request();
	}
}
