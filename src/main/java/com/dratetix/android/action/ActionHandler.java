/*
 * A Handler subclass whose no-argument constructor binds it to the creating thread's Looper.
 */
package com.dratetix.android.action;

import android.os.Handler;

public class ActionHandler extends Handler {
    public ActionHandler() {
    }
}
