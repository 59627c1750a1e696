package com.dratetix.android.action;

import com.dratetix.common.IDataAction;

/**
 * Runs a {@link RunnableEx} on a new thread, then its {@link AfterAction} on the thread that
 * called execute(), through {@link ActionRunnable}. Must be executed on a thread with a Looper
 * (the UI thread). An exception in the task is logged and the AfterAction still runs, so it can
 * close its loading dialog and show the failure from the fields the task left unset.
 */
public class AsyncAction {
	private RunnableEx task;
	private AfterAction after;

	public AsyncAction(RunnableEx task, AfterAction after) {
		this.task = task;
		this.after = after;
	}

	public void execute() {
		IDataAction work = new IDataAction() {
			@Override
			public Object actionExecute(Object obj) {
				task.run();
				return null;
			}
		};
		IDataAction done = new IDataAction() {
			@Override
			public Object actionExecute(Object obj) {
				after.doing();
				return null;
			}
		};
		new ActionRunnable(work, done).start();
	}
}
