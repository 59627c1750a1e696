package com.dratetix.android.action;

/**
 * The background half of an {@link AsyncAction}: run() is called on a worker thread, so it may
 * block (server calls) but must not touch views. It keeps what it got in fields of its owner,
 * which the {@link AfterAction} then reads on the UI thread.
 */
public interface RunnableEx extends Runnable {
}
