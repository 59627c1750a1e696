// Stand-in for the entry points of the com.gardevia.android update/statistics SDK that the base
// activities call (its jar is not in the tree and no registry serves it). Nothing is sent anywhere:
// onPause/onResume do nothing, and onCrashLog only logs an uncaught crash before passing it on.
package com.gardevia.android;

import android.content.Context;
import android.util.Log;

public class Gardevia {

    private static boolean crashLogInstalled;

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    /**
     * Logs an uncaught exception's stack trace, then hands it to the handler that was there before.
     * Installed once per process.
     */
    public static synchronized void onCrashLog() {
        if (crashLogInstalled) {
            return;
        }
        crashLogInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e("Gardevia", "crash in thread " + thread.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
