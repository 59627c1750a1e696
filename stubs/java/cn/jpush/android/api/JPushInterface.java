// Stand-in for the JPush push SDK's cn.jpush.android.api.JPushInterface (the SDK jar is served by no
// registry). Written from the app's callers (AppInfo, PushUtils, ConnectService, MyReceiver): there is
// no push server here, so no push ever arrives; the alias is kept in this process and every setAlias
// succeeds. The ACTION_* values are the broadcast actions the manifest's intent filters name.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_standin";

    private static boolean debugMode;
    /** Push counts as stopped until init or resumePush starts it. */
    private static volatile boolean stopped = true;
    private static volatile String alias = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        stopped = false;
        if (debugMode) {
            Log.d(TAG, "init, udid " + getUdid(context));
        }
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /**
     * Keeps the alias ("" clears it) and answers the callback with code 0 on a background thread,
     * as the SDK answers from its own thread.
     */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        new Thread("JPush-setAlias") {
            @Override
            public void run() {
                alias = newAlias == null ? "" : newAlias;
                if (debugMode) {
                    Log.d(TAG, "alias set to \"" + alias + "\"");
                }
                if (callback != null) {
                    callback.gotResult(0, alias, null);
                }
            }
        }.start();
    }

    /**
     * This device's id: ANDROID_ID, or else a random id made once and kept in the stand-in's own
     * preferences.
     */
    public static String getUdid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString("udid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("udid", id).commit();
        }
        return id;
    }
}
