/*
 * Opens the Activity class cls from mFirstActivity, passing the stored Bundle as extras and
 * waiting for a result. A custom transition is applied only when both animation ids were given.
 */
package com.dratetix.android.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dratetix.common.IDataAction;

public class OpenViewAction implements IDataAction {
    Activity mFirstActivity;
    Class<?> cls;
    Bundle data;
    int animIn = -1;
    int animOut = -1;

    public OpenViewAction(Activity activity, Class<?> cls, int animIn, int animOut, Bundle reques) {
        this.mFirstActivity = activity;
        this.cls = cls;
        this.animIn = animIn;
        this.animOut = animOut;
        // A null Bundle is replaced with an empty one, so putExtras always gets a Bundle.
        if (reques == null) {
            reques = new Bundle();
        }
        this.data = reques;
    }

    /**
     * Leaves animIn and animOut at -1, so actionExecute applies no transition override.
     */
    public OpenViewAction(Activity activity, Class<?> cls, Bundle reques) {
        this.mFirstActivity = activity;
        this.cls = cls;
        if (reques == null) {
            reques = new Bundle();
        }
        this.data = reques;
    }

    @Override
    public Object actionExecute(Object value) {
        Intent intent = new Intent(this.mFirstActivity, this.cls);
        intent.putExtras(this.data);
        // Uses request code 1, which the caller's onActivityResult will see.
        this.mFirstActivity.startActivityForResult(intent, 1);
        // Both ids must be set; for example, a valid animIn with animOut -1 skips the override
        // entirely.
        if (this.animIn != -1 && this.animOut != -1) {
            this.mFirstActivity.overridePendingTransition(this.animIn, this.animOut);
        }
        return null;
    }
}
