package com.dratetix.android.action;

/**
 * Gets, on the UI thread, the exception that stopped the request of an {@link ApiAction}, with its
 * message.
 */
public interface ErrorCallback {
	void handle(Exception exception, String msg);
}
