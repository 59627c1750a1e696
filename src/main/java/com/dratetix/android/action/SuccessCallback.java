package com.dratetix.android.action;

/**
 * Gets the result of an {@link ApiAction} on the UI thread. The result may be null when the
 * request gave nothing back.
 */
public interface SuccessCallback<T> {
	void handle(T result);
}
