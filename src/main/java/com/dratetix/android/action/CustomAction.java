/*
 * Adapts an action and its completion action into one IDataAction that runs them through a new
 * ActionRunnable on each call. Either way the runnable is built on the calling thread, so the
 * completion action is delivered to that thread's Looper.
 */
package com.dratetix.android.action;

import android.os.Handler;

import com.dratetix.common.IDataAction;

public class CustomAction implements IDataAction {
    IDataAction mAction;
    IDataAction mCompleteAction;
    Handler mHandler;
    Thread mThread;
    boolean mUseUI = false;

    public CustomAction(IDataAction action, IDataAction completeAction) {
        this.mAction = action;
        this.mCompleteAction = completeAction;
    }

    public CustomAction(IDataAction action, IDataAction completeAction, boolean useUI) {
        this.mAction = action;
        this.mCompleteAction = completeAction;
        this.mUseUI = useUI;
    }

    @Override
    public Object actionExecute(Object value) {
        ActionRunnable runnable = new ActionRunnable(this.mAction, this.mCompleteAction);
        // With mUseUI the action itself is posted to the calling thread's Looper rather than a
        // worker thread, so the caller must have a Looper.
        if (this.mUseUI) {
            this.mHandler = new Handler();
            this.mHandler.post(runnable);
        } else {
            this.mThread = new Thread(runnable);
            this.mThread.start();
        }
        // Returns 0 at once, before the action or the completion action has run.
        return 0;
    }
}
