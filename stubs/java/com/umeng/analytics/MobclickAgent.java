// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (served by no registry).
// Analytics is not rebuilt: nothing is counted or sent, so each call the app makes is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
