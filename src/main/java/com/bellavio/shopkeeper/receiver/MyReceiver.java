/*
 * Handles JPush broadcasts in two stages. First, if the extras JSON mentions "sound", its sound
 * name is mapped to a raw resource and stored in the static soundResId. Second, the intent action
 * decides what happens: a custom message becomes a local notification, a pushed notification plays
 * the stored sound, and an opened notification can launch the order detail screen. Every other
 * action is only logged. Because soundResId and notificationCount are static and never reset, a
 * broadcast without a recognised sound name reuses the last chosen sound. The badge number keeps
 * counting up across every notification built here.
 */
package com.bellavio.shopkeeper.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.activity.SkuOrderActivity;
import com.bellavio.shopkeeper.activity.SkuOrderDetailActivity;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Incremented before use by both notification paths, so the first notification shows 1, the
     * next 2, and so on for the life of the process.
     */
    public static int notificationCount = 0;
    /**
     * 0 means no custom sound. Only the name matching in onReceive sets it, and the value carries
     * over to later broadcasts and to buildNotification.
     */
    private static int soundResId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        LogUtils.logDebug("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
        // Requires a bundle with non-empty extras. The substring test is only a cheap filter: text
        // that contains "sound" but has no "sound" key makes getString throw JSONException, which
        // is caught below.
        if (null != bundle && !StringUtils.isNullOrEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
            if (bundle.getString(JPushInterface.EXTRA_EXTRA).contains("sound")) {
                JSONObject sound = null;
                try {
                    sound = NBSJSONObjectInstrumentation.init(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Log.e("sound", sound.getString("sound"));
                    // Maps four file names onto two raw resources. Any other name leaves
                    // soundResId at whatever an earlier broadcast set.
                    if (sound.getString("sound").equals("newOrder.wav")) {
                        soundResId = R.raw.neworder;
                    } else if (sound.getString("sound").equals("订单提示音.mp3")) {
                        soundResId = R.raw.neworder;
                    } else if (sound.getString("sound").equals("普通推送提示音.mp3")) {
                        soundResId = R.raw.notification;
                    } else if (sound.getString("sound").equals("nofity.wav")) {
                        soundResId = R.raw.notification;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtils.logDebug("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.logDebug("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Custom messages are not shown by JPush itself, so this receiver builds a
            // notification for them.
            showNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.logDebug("JPush", "[MyReceiver] 接收到推送下来的通知");
            LogUtils.logDebug("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            // Plays the sound picked at the top of this call, or one left over from an earlier
            // broadcast if none matched this time.
            playSound(context, soundResId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.logDebug("JPush", "[MyReceiver] 用户点击打开了通知");

            try {
                // Only toUrl "7" is acted on: its "parameter" value becomes the order code of a
                // SkuOrderItem handed to the detail screen. A missing key throws JSONException,
                // which is logged and nothing is opened.
                JSONObject oJSON = NBSJSONObjectInstrumentation.init(bundle.getString(JPushInterface.EXTRA_EXTRA));
                if (oJSON != null && !StringUtils.isNullOrEmpty(oJSON.getString("toUrl"))) {
                    if (oJSON.getString("toUrl").equals("7")) {
                        Intent oIntent = new Intent(context, SkuOrderDetailActivity.class);
                        SkuOrderItem orderItem = new SkuOrderItem();
                        orderItem.setCode(oJSON.getString("parameter"));
                        oIntent.putExtra("SkuOrderItem", orderItem);
                        // NEW_TASK is needed because the receiver's context is not an activity.
                        oIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(oIntent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtils.logDebug("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtils.logWarn("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.logDebug("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    //播放指定的提示音资源，0 表示不播放
    public void playSound(Context context, int soundId) {
        if (soundId != 0) {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);
            RingtoneManager.getRingtone(context.getApplicationContext(), uri).play();
        }
    }

    // show a notification that opens the order list
    private void showNotification(Context context, Bundle bundle) {
        String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, SkuOrderActivity.class);
        // The whole push bundle is forwarded so SkuOrderActivity receives the message extras under
        // the custom action.
        intent.putExtras(bundle);
        intent.setAction("com.bellavio.shopkeeper.intent.ACTION_CUSTOM_MESSAGE");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 100 is fixed and FLAG_CANCEL_CURRENT is set, so each new message cancels
        // the previous PendingIntent. Only the latest extras reach the activity. Android 12 and
        // later refuse a PendingIntent that does not say whether it is mutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = context.getString(R.string.gzg_new_order_tip);
        // Ticker text is the new-order prefix followed by the message body. The legacy path below
        // prepends the prefix a second time for its constructor text.
        String tickerText = context.getString(R.string.new_order_tip) + content;
        Notification notification;

        // Before API 11, setLatestEventInfo is reached through reflection. If that fails, the
        // failure is logged and the notification is still posted without event info.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {//android 3.0 以下
            notification = new Notification(R.drawable.ic_launcher, context.getString(R.string.new_order_tip) + tickerText, System.currentTimeMillis());
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.number = ++notificationCount;
            // The legacy path never sets a sound, so soundResId only affects notifications made by
            // buildNotification.
            notification.sound = null;
            try {
                Method m = notification.getClass().getMethod("setLatestEventInfo", new Class[]{Context.class, CharSequence.class, CharSequence.class, PendingIntent.class});
                m.invoke(notification, new Object[]{context, title, tickerText, pendingIntent});
            } catch (Exception e) {
                Log.w("JPush", "Method not found", e);
            }

        } else {
            notification = buildNotification(context, title, tickerText, pendingIntent);
        }

        // The fixed id 1 means each new notification replaces the previous one. Only the badge
        // number shows how many have arrived.
        manager.notify(1, notification);
    }

    /**
     * Because the notification is ongoing and not auto-cancelled, it stays in the shade after
     * being tapped until it is replaced by id 1 or removed in code. The sound comes from the
     * static soundResId, not from a parameter.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification buildNotification(Context context, String title, String text, PendingIntent pendingIntent) {
        Notification.Builder builder = new Notification.Builder(context)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(text)//内容
                .setContentTitle(title)//标题
                .setTicker(text)//tab显示的内容
                .setAutoCancel(false)//点击通知后再后台是否删除
                .setOngoing(true)
                .setNumber(++notificationCount)
                .setWhen(System.currentTimeMillis());

        if (soundResId != 0) {//播放指定的音乐文件
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundResId));
        }

        return builder.build();
    }

    /**
     * Renders the bundle for logging, one line per key. The notification id is read as an int and
     * the connection flag as a boolean. Each key of the extras JSON gets its own "[key - value]"
     * line, and every other key is read as a string.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();

        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // Empty extras produce no lines, only an info log.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure leaves no extras lines in the output; the other keys are
                    // still listed.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
