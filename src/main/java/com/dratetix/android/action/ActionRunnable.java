/*
 * Runs one IDataAction on a worker thread and hands its return value to a completion action on the
 * thread that built the runnable. run stores the value in result, and dispatch routes the message
 * by mode. With mode 3, the only mode the constructor sets, the message goes to uiHandler, which
 * passes result to completeAction. cancel blocks that hand-off after a normal return but does not
 * stop the action itself.
 */
package com.dratetix.android.action;

import android.os.Bundle;
import android.os.Message;

import com.dratetix.common.IDataAction;
import com.dratetix.log.EventLogFacade;
import com.dratetix.log.EventLogType;

public class ActionRunnable implements Runnable {
    /**
     * Read only after the action returns normally; the exception path dispatches either way.
     */
    private boolean cancelled;
    IDataAction completeAction;
    ActionHandler resultHandler;
    IDataAction action = null;
    Object result = null;
    int mode = 1;
    int messageCode = -1;
    Thread worker = null;
    /**
     * Created together with the runnable, so it binds to the Looper of the constructing thread;
     * building one on a thread without a Looper throws.
     */
    ActionHandler uiHandler = new ActionHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ActionRunnable.this.completeAction.actionExecute(ActionRunnable.this.result);
                    return;
                default:
                    return;
            }
        }
    };

    public ActionRunnable(IDataAction action, IDataAction completeAction) {
        // Mode 3 hands the result to the completion action through the UI handler.
        this.mode = 3;
        this.action = action;
        this.completeAction = completeAction;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = this.messageCode;
        Bundle bundle = new Bundle();
        try {
            // The wrapped action always receives null as its input.
            this.result = this.action.actionExecute(null);
            message.setData(bundle);
            if (!this.cancelled) {
                dispatch(this.mode, message);
            }
        } catch (Exception e) {
            EventLogFacade.log("CustomRunnable异常: action(" + this.action + ")" + e.toString() + "  :  " + e.getMessage(), EventLogType.Error);
            // result keeps its earlier value (null on a first run), so the completion action still
            // runs after a failure.
            dispatch(this.mode, message);
        }
    }

    void dispatch(int targetMode, Message message) {
        switch (targetMode) {
            case 2:
                if (this.resultHandler != null) {
                    this.resultHandler.sendMessage(message);
                    return;
                }
                return;
            case 3:
                // This replaces the -1 set from messageCode with 0, the only code uiHandler acts
                // on.
                message.what = 0;
                this.uiHandler.sendMessage(message);
                return;
            default:
                return;
        }
    }

    public void start() {
        // Each call starts a new Thread over the same runnable and its shared result field.
        this.worker = new Thread(this);
        this.worker.start();
    }

    public void cancel() {
        this.cancelled = true;
    }
}
