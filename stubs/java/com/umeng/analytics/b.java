// Stand-in for the Umeng analytics SDK's internal class com.umeng.analytics.b (its obfuscated name),
// whose a(Context, String) two app callers use where MobclickAgent.onEvent(Context, String) is
// meant. Analytics is not rebuilt: it hands on to the MobclickAgent stand-in, which counts nothing.
package com.umeng.analytics;

import android.content.Context;

public class b {

    public static void a(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
