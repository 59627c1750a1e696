package com.dratetix.android.action;

/**
 * {@link AsyncAction} for named task and callback classes (a task implements {@link RunnableEx}
 * and carries its request arguments, a callback implements {@link AfterAction}).
 */
public class AsyncActionRunner extends AsyncAction {

	public AsyncActionRunner(RunnableEx task, AfterAction callback) {
		super(task, callback);
	}
}
