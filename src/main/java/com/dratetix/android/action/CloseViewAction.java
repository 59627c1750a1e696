/*
 * Closes the given Activity: it sets the result code, finishes the Activity, then applies the
 * given enter and exit animation resources.
 */
package com.dratetix.android.action;

import android.app.Activity;

import com.dratetix.common.IDataAction;

public class CloseViewAction implements IDataAction {
    int animIn;
    int animOut;
    int resultCode;
    Activity targetActivity;

    public CloseViewAction(Activity activity, int animIn, int animOut, int resultCode) {
        this.targetActivity = activity;
        this.animIn = animIn;
        this.animOut = animOut;
        this.resultCode = resultCode;
    }

    @Override
    public Object actionExecute(Object obj) {
        // setResult must come before finish so the caller's onActivityResult receives this code.
        this.targetActivity.setResult(this.resultCode);
        this.targetActivity.finish();
        // Called after finish so the transition applies to this closing Activity; the argument is
        // ignored and null is returned.
        this.targetActivity.overridePendingTransition(this.animIn, this.animOut);
        return null;
    }
}
