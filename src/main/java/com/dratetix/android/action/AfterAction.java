package com.dratetix.android.action;

/**
 * The UI half of an {@link AsyncAction}: doing() is called on the thread that executed the
 * action (the UI thread) once the {@link RunnableEx} has returned, also when it failed.
 */
public interface AfterAction {
	void doing();
}
